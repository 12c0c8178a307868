/*
 * Pairs the two per-row holders of the competitive list with the adapter that owns them. Both
 * holders start null.
 */
package com.tencent.assistant.adapter;

class CompetitiveItemHolder {

    final CompetitiveAdapter adapter;
    CompetitiveRatingHolder itemHolder;
    CompetitiveViewHolder listItemHolder;

    CompetitiveItemHolder(CompetitiveAdapter adapter) {
        this.adapter = adapter;
    }

}

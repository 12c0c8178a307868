/*
 * Bundles a scroll-picture, a big-picture and a plain item view holder together with their
 * AppAdapter.
 */
package com.tencent.assistant.adapter;

class ItemViewHolderGroup {
    ScrollPicViewHolder scrollPicHolder;
    BigPicViewHolder bigPicHolder;
    AppItemViewHolder2 itemHolder;
    
    final AppAdapter adapter;
    
    ItemViewHolderGroup(AppAdapter adapter) {
        this.adapter = adapter;
    }
}

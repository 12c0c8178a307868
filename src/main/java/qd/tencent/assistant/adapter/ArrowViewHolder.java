/*
 * Caches the child views of an arrow row so SettingAdapter.getArrowView can rebind a recycled row
 * without new lookups.
 */
package qd.tencent.assistant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ArrowViewHolder {
    final SettingAdapter owner;
    View layout;
    TextView titleView;
    ImageView promoIcon;
    View divider;
    ArrowViewHolder(SettingAdapter owner) {
        this.owner = owner;
    }
}

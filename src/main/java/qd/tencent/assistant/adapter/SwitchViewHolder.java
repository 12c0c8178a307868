/*
 * Caches the child views of a switch row so SettingAdapter.getSwitchView can rebind a recycled row
 * without new lookups.
 */
package qd.tencent.assistant.adapter;

import android.view.View;
import android.widget.TextView;

import com.tencent.assistant.component.SwitchButton;

class SwitchViewHolder {
    final SettingAdapter owner;
    View layout;
    TextView titleView;
    SwitchButton switchButton;
    View divider;
    SwitchViewHolder(SettingAdapter owner) {
        this.owner = owner;
    }
}

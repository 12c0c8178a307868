/*
 * Looks up the SettingItem for a clicked settings row through the activity's adapter and passes it
 * to onItemAction. Only position is used, so it must match the adapter's index.
 */
package com.tencent.assistant.activity;

import android.view.View;
import android.widget.AdapterView;

import qd.tencent.assistant.adapter.SettingItem;

class SettingItemClickListener implements AdapterView.OnItemClickListener {

    final SettingActivity activity;

    SettingItemClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        SettingItem item = this.activity.adapter.getSettingItem(position);
        this.activity.onItemAction(item);
    }
}

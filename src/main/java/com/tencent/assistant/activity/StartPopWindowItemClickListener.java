/*
 * Toggles the checked state of the tapped app in the popup's adapter and then refreshes the
 * download button, so the button follows the current selection.
 */
package com.tencent.assistant.activity;

import android.view.View;
import android.widget.AdapterView;

class StartPopWindowItemClickListener implements AdapterView.OnItemClickListener {
    final StartPopWindowActivity activity;

    StartPopWindowItemClickListener(StartPopWindowActivity startPopWindowActivity) {
        this.activity = startPopWindowActivity;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        this.activity.adapter.toggleSelection(position);
        this.activity.refreshDownloadButton();
    }
}

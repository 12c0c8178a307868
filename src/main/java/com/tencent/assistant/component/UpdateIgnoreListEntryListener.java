/*
 * Tracked click listener that opens the ignored-updates screen from UpdateListView. It passes the
 * current page id when the context is a BaseActivity.
 */
package com.tencent.assistant.component;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.activity.UpdateIgnoreListActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.module.AppDataProcessor;

class UpdateIgnoreListEntryListener extends OnTMAParamClickListener {
    final UpdateListView view;

    UpdateIgnoreListEntryListener(UpdateListView self) {
        this.view = self;
    }

    @Override
    public void onTmaClick(View v) {
        // When AppDataProcessor reports an update count of 0, the tap is ignored and no screen
        // opens, although the click still goes through the base listener.
        if (AppDataProcessor.getUpdateCount() != 0) {
            Intent intent = new Intent(this.view.cxt, UpdateIgnoreListActivity.class);
            if (this.view.cxt instanceof BaseActivity) {
                intent.putExtra("preActivityTagName", ((BaseActivity) this.view.cxt).getPageId());
            }
            this.view.cxt.startActivity(intent);
        }
    }

    @Override
    public String getSlotTag() {
        return "06_001";
    }
}

/*
 * Handles clicks on the state button of a normal app row by passing them to the adapter's download
 * handling, and supplies the row's slot tag and state-based action code for reporting.
 */
package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.stat.StatReporter;

class AppStateClickListener extends OnTMAParamClickListener {
    final DownloadInfoMultiAdapter2 adapter;
    final SimpleAppModel model;
    final int position;
    final int subPosition;

    AppStateClickListener(DownloadInfoMultiAdapter2 adapter, SimpleAppModel model, int position, int subPosition) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
        this.subPosition = subPosition;
    }

    @Override
    public void onTmaClick(View v) {
        // The slot tag is rebuilt from the stored positions, e.g. group 0, child 4 gives "03_105".
        adapter.onDownloadAction(model, adapter.buildSlotTag(position, subPosition), position);
    }

    @Override
    public String getSlotTag() {
        return adapter.buildSlotTag(position, subPosition);
    }

    @Override
    public int getRequestLimit() {
        // The action code comes from the app's state at the moment of reporting, not at bind time.
        return StatReporter.getInstance().toActionCode(AppDataProcessor.getAppState(model));
    }
}

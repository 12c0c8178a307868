/*
 * Handles the download button on a competitive card, passing the click to the adapter's download
 * handling. It supplies the card's slot tag and the app's current state as an action code for
 * reporting.
 */
package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.stat.StatReporter;

class SoftDownloadClickListener extends OnTMAParamClickListener {
    final DownloadInfoMultiAdapter2 adapter;
    final SimpleAppModel model;
    final int position;
    final int subPosition;

    SoftDownloadClickListener(DownloadInfoMultiAdapter2 adapter, SimpleAppModel model, int position, int subPosition) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
        this.subPosition = subPosition;
    }

    @Override
    public void onTmaClick(View v) {
        // Same path as a normal row's state button. The group position also selects the group
        // whose id becomes sourceScene.
        adapter.onDownloadAction(model, adapter.buildSlotTag(position, subPosition), position);
    }

    @Override
    public String getSlotTag() {
        // Rebuilt on each call from the stored positions, e.g. group 2, child 0 gives "03_301".
        return adapter.buildSlotTag(position, subPosition);
    }

    @Override
    public int getRequestLimit() {
        // Uses the app state at reporting time, so the code follows the state the click acted on.
        return StatReporter.getInstance().toActionCode(AppDataProcessor.getAppState(model));
    }
}

/*
 * Handles taps on the download grid's shared action button by asking the grid which action applies
 * now. Taps in the START and ALLPAUSE states are counted in statAction. When all tasks have
 * succeeded, a two-button install dialog built by the grid is shown.
 */
package com.tencent.assistant.component;

import android.view.View;

import com.tencent.assistant.ViewDialogItem;
import com.tencent.assistant.utils.DialogUtils;

class DownloadGridActionClickListener implements View.OnClickListener {
    final DownloadGridView gridView;

    DownloadGridActionClickListener(DownloadGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void onClick(View view) {
        DownloadGridView.ACTION action = this.gridView.computeAction();
        if (action == DownloadGridView.ACTION.START) {
            this.gridView.statAction.pauseAllClickCount++;
        } else if (action == DownloadGridView.ACTION.ALLPAUSE) {
            this.gridView.statAction.continueAllClickCount++;
        } else if (action == DownloadGridView.ACTION.ALLSUCC) {
            // createInstallDialog may return null, in which case nothing is shown.
            ViewDialogItem dialog = this.gridView.createInstallDialog();
            if (dialog != null) {
                DialogUtils.show2BtnDialog(dialog);
            }
        }
    }
}

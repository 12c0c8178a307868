package com.tencent.assistant.component;

import android.widget.Toast;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.ViewDialogItem;
import com.tencent.assistant.utils.TemporaryThreadManager;

class UpdateAllDialogCallback extends ViewDialogItem {
    final UpdateAllClickListener outer;
    final UpdateListView.UpdateAllType type;

    UpdateAllDialogCallback(UpdateAllClickListener click, UpdateListView.UpdateAllType outerType) {
        this.outer = click;
        this.type = outerType;
    }

    @Override
    public void onShow() {
    }

    /**
     * The dialog's positive button (DialogUtils hands it onHide; onConfirm is the back key).
     * Downloads start on a worker thread. The toast shows right away, and only for
     * NEEDSTARTDOWNLOAD.
     */
    @Override
    public void onHide() {
        TemporaryThreadManager.get().start(new UpdateAllDownloadRunnable(this));
        if (this.type == UpdateListView.UpdateAllType.NEEDSTARTDOWNLOAD) {
            Toast.makeText(this.outer.view.cxt, this.outer.view.cxt.getResources().getString(R.string.down_add_tips), 0).show();
        }
    }

    @Override
    public void onConfirm() {
    }
}

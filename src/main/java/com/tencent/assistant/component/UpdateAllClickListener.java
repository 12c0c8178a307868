/*
 * Handles UpdateListView's update-all button. Depending on the list's update-all type, it either
 * shows a toast or asks for confirmation in a two-button dialog, whose UpdateAllDialogCallback
 * starts the downloads. It also supplies the slot tag, request limit and an extra statistics
 * parameter to its OnTMAParamClickListener base.
 */
package com.tencent.assistant.component;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.ViewDialogItem;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.utils.DialogUtils;

import java.util.HashMap;
import java.util.Map;

class UpdateAllClickListener extends OnTMAParamClickListener {
    final UpdateListView view;

    UpdateAllClickListener(UpdateListView self) {
        this.view = self;
    }

    @Override
    public void onTmaClick(View v) {
        UpdateListView.UpdateAllType type = this.view.getUpdateAllType();
        // When every update is already downloading or already done, only a short toast appears and
        // no dialog is built.
        if (type == UpdateListView.UpdateAllType.ALLDOWNLOADING) {
            Toast.makeText(this.view.cxt, R.string.toast_all_updating, 0).show();
        } else if (type == UpdateListView.UpdateAllType.ALLUPDATED) {
            Toast.makeText(this.view.cxt, R.string.toast_all_updated, 0).show();
        } else if (AppDataProcessor.getUpdateModels() != null) {
            // The chosen type travels with the dialog item, so the callback can decide whether to
            // show the added-to-downloads toast.
            ViewDialogItem dialogItem = new UpdateAllDialogCallback(this, type);
            dialogItem.visible = true;
            dialogItem.title = AstApp.getInstance().getString(R.string.dialog_updatelist_updateall_title);
            dialogItem.enabled = true;
            dialogItem.summary = AstApp.getInstance().getString(R.string.dialog_updateall_enter);
            Dialog dialog = DialogUtils.get2BtnDialog(dialogItem);
            // If DialogUtils returns null, nothing is shown.
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    @Override
    public String getSlotTag() {
        return "07_001";
    }

    @Override
    public int getRequestLimit() {
        return 906;
    }

    @Override
    public Map getExtraParams() {
        Map map = new HashMap();
        // The recommend count is sent as a decimal string under tma_st_extradata; for example, a
        // count of 3 becomes "3".
        map.put("tma_st_extradata", String.valueOf(AppDataProcessor.getRecommendCount()));
        return map;
    }
}

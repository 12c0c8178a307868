/*
 * Two-button dialog item shown after a successful collection action: showing it starts
 * CollectionListActivity from the current base activity, and hiding it shows a short toast.
 */
package com.tencent.assistant.collection;

import android.content.Intent;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.assistant.ViewDialogItem;
import com.tencent.assistant.activity.BaseActivity;

final class CollectionDialog extends ViewDialogItem {
    final boolean cancel;

    CollectionDialog(boolean cancelRequest) {
        this.cancel = cancelRequest;
    }

    @Override
    public void onShow() {
        AstApp.getInstance();
        BaseActivity activity = AstApp.getBaseActivity();
        Intent intent = new Intent(activity, CollectionListActivity.class);
        AstApp.getInstance();
        AstApp.getBaseActivity().startActivity(intent);
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onHide() {
        String toastText = "收藏成功";
        // The cancel flag from the constructor only picks the toast text: the cancel-success text
        // when true, the plain success text otherwise.
        if (this.cancel) {
            toastText = "取消收藏成功";
        }
        Toast.makeText(AstApp.getInstance(), toastText, Toast.LENGTH_SHORT).show();
    }
}

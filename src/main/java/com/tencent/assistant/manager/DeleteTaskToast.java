/*
 * Runnable that shows a long toast, because the literal 1 is Toast.LENGTH_LONG. The text comes
 * from the delete-package string resource, with the given name as its only format argument.
 */
package com.tencent.assistant.manager;

import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;

class DeleteTaskToast implements Runnable {

    final String packageName;
    final DownloadProxy manager;

    DeleteTaskToast(DownloadProxy proxy, String appName) {
        manager = proxy;
        packageName = appName;
    }

    @Override
    public void run() {
        Toast.makeText(AstApp.getInstance(), AstApp.getInstance().getResources().getString(R.string.download_taost_delete_task_suc_delete_package, new Object[] {packageName}), 1).show();
    }
}

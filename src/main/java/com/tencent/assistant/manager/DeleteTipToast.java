/*
 * Runnable that shows a long toast built from the apkmgr_delete_tip resource. It passes the
 * deleted count as the first format argument and the size, formatted by MemoryUtils.formatSizeM,
 * as the second.
 */
package com.tencent.assistant.manager;

import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.utils.MemoryUtils;

class DeleteTipToast implements Runnable {

    final int count;
    final long size;
    final DownloadProxy manager;

    DeleteTipToast(DownloadProxy proxy, int deletedCount, long deletedSize) {
        manager = proxy;
        count = deletedCount;
        size = deletedSize;
    }

    @Override
    public void run() {
        Toast.makeText(AstApp.getInstance(), AstApp.getInstance().getString(R.string.apkmgr_delete_tip, new Object[] {Integer.valueOf(count), MemoryUtils.formatSizeM(size)}), 1).show();
    }
}

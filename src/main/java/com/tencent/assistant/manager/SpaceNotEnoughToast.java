/*
 * Runnable posted on the main handler by DownloadTaskListener for error code -12. It shows a short
 * not-enough-space toast only when the base context is non-null, and then calls
 * FunctionUtils.whenSpaceNotEnough in either case.
 */
package com.tencent.assistant.manager;

import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.utils.FunctionUtils;

class SpaceNotEnoughToast implements Runnable {

    final DownloadTaskListener outer;

    SpaceNotEnoughToast(DownloadTaskListener listener) {
        outer = listener;
    }

    @Override
    public void run() {
        if (AstApp.getInstance().getBaseContext() != null) {
            Toast.makeText(AstApp.getInstance().getBaseContext(), R.string.download_taost_space_no_enough, 0).show();
        }
        FunctionUtils.whenSpaceNotEnough();
    }
}

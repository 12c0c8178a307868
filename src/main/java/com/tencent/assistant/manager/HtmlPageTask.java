/*
 * Runnable posted on the main handler by DownloadTaskListener for error code -11; it calls
 * FunctionUtils.whenGetHtmlPage.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.utils.FunctionUtils;

class HtmlPageTask implements Runnable {

    final DownloadTaskListener outer;

    HtmlPageTask(DownloadTaskListener listener) {
        outer = listener;
    }

    @Override
    public void run() {
        FunctionUtils.whenGetHtmlPage();
    }
}

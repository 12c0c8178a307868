/*
 * Runnable posted to the search activity's UI thread by AppSearchApkListener. It redraws the app
 * list only while an adapter exists and the activity is not finishing.
 */
package com.tencent.assistant.activity;

class ApkListRefreshTask implements Runnable {
    final AppSearchApkListener listener;

    ApkListRefreshTask(AppSearchApkListener listener) {
        this.listener = listener;
    }

    public void run() {
        if (listener.activity.appAdapter != null && !listener.activity.isFinishing()) {
            listener.activity.appAdapter.notifyDataSetChanged();
        }
    }
}

/*
 * Retry button handler: it makes the progress bar visible (0 is View.VISIBLE) and asks the
 * activity to load its data again.
 */
package com.tencent.assistant.activity;

import android.view.View;

class TencentAppListRetryClickListener implements View.OnClickListener {
    final TencentAppListActivity activity;

    TencentAppListRetryClickListener(TencentAppListActivity tencentAppListActivity) {
        this.activity = tencentAppListActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.progressBar.setVisibility(0);
        this.activity.refreshData();
    }
}

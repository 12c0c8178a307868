/*
 * Opens DownloadActivity when the button is tapped. If the context is a BaseActivity, the current
 * page id is passed along as preActivityTagName.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.activity.DownloadActivity;
import com.tencent.assistant.component.listener.OnTMAClickListener;

class DownloadButtonClickListener extends OnTMAClickListener {
    final DownloadProgressButton button;
    final Context context;

    DownloadButtonClickListener(DownloadProgressButton button, Context context) {
        this.button = button;
        this.context = context;
    }

    @Override
    public void onTmaClick(View v) {
        Intent it = new Intent(this.context, DownloadActivity.class);
        if (this.context instanceof BaseActivity) {
            it.putExtra("preActivityTagName", ((BaseActivity) this.context).getPageId());
        }
        // The activity is started from the stored context; any other kind of context gets the
        // intent without the extra.
        this.context.startActivity(it);
    }
}

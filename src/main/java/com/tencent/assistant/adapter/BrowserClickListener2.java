/*
 * Opens the built-in browser on the URL held in a competitive card model's subtitle.
 */
package com.tencent.assistant.adapter;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.activity.BrowserActivity;
import com.tencent.assistant.model.SimpleAppModel;

class BrowserClickListener2 implements View.OnClickListener {
    final DownloadInfoMultiAdapter2 adapter;
    final SimpleAppModel model;

    BrowserClickListener2(DownloadInfoMultiAdapter2 adapter, SimpleAppModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, BrowserActivity.class);
        // bindCompetitiveCard attaches this listener only when subtitle is non-empty, so the extra
        // is never an empty URL.
        intent.putExtra("com.tencent.assistant.BROWSER_URL", model.subtitle);
        adapter.context.startActivity(intent);
    }
}

/*
 * Opens the in-app browser for an app entry of a CompetitiveAdapter list, passing the model's
 * subtitle as the page address under the BROWSER_URL extra. Unlike the other listeners here, it is
 * a plain click listener and reports no tracking data.
 */
package com.tencent.assistant.adapter;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.activity.BrowserActivity;
import com.tencent.assistant.model.SimpleAppModel;

class BrowserClickListener implements View.OnClickListener {
    final CompetitiveAdapter adapter;
    final SimpleAppModel appModel;

    BrowserClickListener(CompetitiveAdapter adapter, SimpleAppModel appModel) {
        this.adapter = adapter;
        this.appModel = appModel;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, BrowserActivity.class);
        intent.putExtra("com.tencent.assistant.BROWSER_URL", appModel.subtitle);
        adapter.context.startActivity(intent);
    }
}

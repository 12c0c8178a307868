/*
 * Click listener for an app card in CompetitiveAdapter2: a tap hands the app and its position to
 * the adapter's download handling, while the other overrides supply the click's reporting data,
 * namely a slot tag, an action code derived from the app's current state, the app id as a
 * parameter and the app's raw extra bytes.
 */
package qd.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.stat.StatReporter;

import java.util.HashMap;
import java.util.Map;

class AppCardClickListener extends OnTMAParamClickListener {

    final CompetitiveAdapter2 adapter;
    final SimpleAppModel app;
    final int position;
    AppCardClickListener(CompetitiveAdapter2 adapter, SimpleAppModel app, int position) {
        this.adapter = adapter;
        this.app = app;
        this.position = position;
    }
    
    @Override
    public void onTmaClick(View v) {
        this.adapter.handleDownloadClick(this.app, this.position);        
    }

    @Override
    public String getSlotTag()
    {
        // The slot is built from position + 1, so position 0 reports as slot 1;
        // AppDetailClickListener passes the position unchanged.
        return this.adapter.buildSlotPosition(this.position + 1);
    }
    
    @Override
    public int getRequestLimit() {
        return StatReporter.getInstance().toActionCode(AppDataProcessor.getAppState(this.app));
    }
    
    @Override
    public Map getExtraParams() {
        Map params = new HashMap();
        params.put("tma_st_appid", Long.toString(this.app.appId));
        return params;
    }
    
    @Override
    public byte[] getExtraData() {
        return this.app.extraData;
    }
}

/*
 * Opens the app detail screen for a tapped app in CompetitiveAdapter2 and supplies that click's
 * reporting data. onTmaClick fills an intent with the previous page id (only when the context is a
 * BaseActivity), the app model and a StatInfo built from the adapter's source, page info and extra
 * string, then starts the activity from the adapter's context. The other overrides return the slot
 * tag for the position, the app id with an extra-data string, and the app's raw extra bytes,
 * returning empty or null output when the app is null.
 */
package qd.tencent.assistant.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;

import java.util.HashMap;
import java.util.Map;

class AppDetailClickListener extends OnTMAParamClickListener {

    final CompetitiveAdapter2 adapter;
    final SimpleAppModel app;
    final int position;
    AppDetailClickListener(CompetitiveAdapter2 adapter, SimpleAppModel app, int position) {
        this.adapter = adapter;
        this.app = app;
        this.position = position;
    }
    
    @Override
    public void onTmaClick(View v) {
        Intent detail = new Intent(this.adapter.context, AppDetailActivity.class);
        if (this.adapter.context instanceof BaseActivity)
            detail.putExtra("preActivityTagName", ((BaseActivity)this.adapter.context).getPageId());
        detail.putExtra("simpleModeInfo", this.app);
        // The recommend id and the adapter's statExtra are joined with "|", so "r1" and "x" become
        // "r1|x".
        StatInfo statInfo = new StatInfo(this.app.versionCode, this.adapter.statSource, 
                this.adapter.pageInfo.getStatPageId(), this.adapter.pageInfo.getStatRecommendId() + "|" + this.adapter.statExtra, 
                this.adapter.pageInfo.getSearchId(), this.app.label);
        detail.putExtra("statInfo", statInfo);
        this.adapter.context.startActivity(detail);        
    }
    
    @Override
    public String getSlotTag() {
        return this.adapter.buildSlotPosition(this.position);
    }
    
    @Override
    public Map getExtraParams() {
        Map params = new HashMap();
        if (this.app != null) {
            params.put("tma_st_appid", Long.toString(this.app.appId));
            String extra = String.valueOf(this.adapter.statSource);
            // Without a recommend id the extra is just the source, for example "5"; with one it
            // grows to source|recommendId|appId|versionCode.
            if (!TextUtils.isEmpty(this.adapter.pageInfo.getStatRecommendId())) {
                extra = extra + "|" + this.adapter.pageInfo.getStatRecommendId() + "|" + this.app.appId + "|" + this.app.versionCode;
            }
            params.put("tma_st_extradata", extra);
        }
        return params;
    }
    
    @Override
    public byte[] getExtraData() {
        return this.app != null ? this.app.extraData : null;
    }
}

/*
 * Maps taps on the three related-app layouts to entries 0, 1 and 2 of
 * CustomRelateAppView.relateApps and opens the chosen app's detail page. For statistics,
 * getIndexByViewId turns the tapped view into the same index. From that index the class builds the
 * slot tag, the app id parameter and the extra data bytes.
 */
package com.tencent.assistant.component.appdetail;

import android.view.View;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;

import java.util.HashMap;
import java.util.Map;

class RelateAppClickListener extends OnTMAParamClickListener {
    final CustomRelateAppView relateAppView;

    RelateAppClickListener(CustomRelateAppView customRelateAppView) {
        this.relateAppView = customRelateAppView;
    }

    @Override
    public void onTmaClick(View v) {
        SimpleAppModel simpleAppModel;
        // Each layout is checked against the list size. A tap on layout 3 with only two apps
        // loaded therefore does nothing.
        switch (v.getId()) {
            case R.id.ralate_app_layout1:
                if (this.relateAppView.relateApps.size() > 0) {
                    simpleAppModel = (SimpleAppModel) this.relateAppView.relateApps.get(0);
                    break;
                }
                return;
            case R.id.ralate_app_layout2:
                if (this.relateAppView.relateApps.size() > 1) {
                    simpleAppModel = (SimpleAppModel) this.relateAppView.relateApps.get(1);
                    break;
                }
                return;
            case R.id.ralate_app_layout3:
                if (this.relateAppView.relateApps.size() > 2) {
                    simpleAppModel = (SimpleAppModel) this.relateAppView.relateApps.get(2);
                    break;
                }
                return;
            default:
                return;
        }
        // This line is reached only from a case that assigned simpleAppModel, because every other
        // path returns.
        this.relateAppView.openAppDetail(simpleAppModel);
    }

    @Override
    public String getSlotTag() {
        // The slot tag combines slotPrefix with the index of the tapped layout.
        return this.relateAppView.buildSlotTag(this.relateAppView.slotPrefix, this.relateAppView.getIndexByViewId(getViewId()));
    }

    @Override
    public Map getExtraParams() {
        int index = this.relateAppView.getIndexByViewId(getViewId());
        // size() <= index guards the get below. For example, index 2 with 2 apps returns null
        // instead of throwing.
        if (this.relateAppView.relateApps.size() <= index) {
            return null;
        }
        SimpleAppModel simpleAppModel = (SimpleAppModel) this.relateAppView.relateApps.get(index);
        if (simpleAppModel == null) {
            return null;
        }
        Map hashMap = new HashMap();
        // The app id is reported as a decimal string.
        hashMap.put("tma_st_appid", Long.toString(simpleAppModel.appId));
        return hashMap;
    }

    @Override
    public byte[] getExtraData() {
        int index = this.relateAppView.getIndexByViewId(getViewId());
        // Same bounds and null checks as getExtraParams. The app's extraData bytes are returned
        // as extra data.
        if (this.relateAppView.relateApps.size() <= index) {
            return null;
        }
        SimpleAppModel simpleAppModel = (SimpleAppModel) this.relateAppView.relateApps.get(index);
        if (simpleAppModel != null) {
            return simpleAppModel.extraData;
        }
        return null;
    }
}

/*
 * Click handler for one home page banner slot. When the host is a BaseActivity, a tap adds the
 * current page id and a StatInfo carrying the banner id to the bundle. It then opens the banner's
 * link through LinkDispatcher, appending the banner id when the link is non-empty. getSlotTag and
 * getExtraParams supply this position's slot and the banner's ad id, type and optional extra data
 * to the base listener.
 */
package com.tencent.assistant.component;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.link.LinkDispatcher;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.utils.TextUtil;

import java.util.HashMap;
import java.util.Map;

class HomePageBannerClickListener extends OnTMAParamClickListener {
    final HomePageBanner banner;
    final Bundle bundle;
    final String bannerId;
    final String extraData;
    final String link;
    final int position;

    HomePageBannerClickListener(HomePageBanner banner, Bundle bundle, String bannerId, String link, int position, String extraData) {
        this.banner = banner;
        this.bundle = bundle;
        this.bannerId = bannerId;
        this.link = link;
        this.position = position;
        this.extraData = extraData;
    }

    @Override
    public void onTmaClick(View view) {
        if (this.banner.context instanceof BaseActivity) {
            int activityTagName = ((BaseActivity) this.banner.context).getPageId();
            this.bundle.putSerializable("preActivityTagName", Integer.valueOf(activityTagName));
            StatInfo statInfo = new StatInfo(((BaseActivity) this.banner.context).getPageId());
            // parseLongValue turns the banner id string into the numeric ad id.
            statInfo.adId = TextUtil.parseLongValue(this.bannerId);
            this.bundle.putSerializable("statInfo", statInfo);
        }
        // A null or empty link is passed on unchanged, together with the bundle.
        if (this.link == null || TextUtils.isEmpty(this.link)) {
            LinkDispatcher.openWithParams(this.banner.context, this.link, this.bundle);
            return;
        }
        // The id is joined with "&", so the link must already carry a query; for example "x?a=1"
        // becomes "x?a=1&bannerId=7".
        LinkDispatcher.openWithParams(this.banner.context, this.link + "&bannerId=" + this.bannerId, this.bundle);
    }

    @Override
    public String getSlotTag() {
        return this.banner.getSlotId(this.position);
    }

    @Override
    public Map getExtraParams() {
        Map map = new HashMap();
        if (!TextUtils.isEmpty(this.extraData)) {
            map.put("tma_st_other_extradata", this.extraData);
        }
        // The fixed ad type "2" and the raw banner id are always included; extradata is added only
        // when non-empty.
        map.put("tma_adv_type", "2");
        map.put("tma_adv_id", this.bannerId);
        return map;
    }
}

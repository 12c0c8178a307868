/*
 * Fills three fixed slots, each an icon and a name, from a list of SimpleAppModel, and starts
 * AppDetailActivity for a chosen app. The constructor finds every slot, icon and name view once,
 * so the inflated layout must contain all nine ids. setRelateApps copies at most three apps into
 * relateApps and shows them slot by slot. One listener object is set on all three slots;
 * getIndexByViewId, buildSlotTag and openAppDetail are package-private helpers next to relateApps.
 */
package com.tencent.assistant.component.appdetail;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Three fixed slots of related apps; a tap opens the app's detail page.
 */
public class CustomRelateAppView extends LinearLayout {

    /**
     * Used to start the detail activity. When it is a BaseActivity, its page id becomes the source
     * scene.
     */
    private Context context;
    /**
     * The apps shown, at most one per slot.
     */
    List relateApps = new ArrayList();
    /**
     * Prefix of the slot tags reported for taps.
     */
    String slotPrefix = "";

    /**
     * Index i in each of the three arrays belongs to the same slot, and the arrays' length of 3
     * caps how many apps are shown.
     */
    private LinearLayout[] itemLayouts = new LinearLayout[3];
    private TXImageView[] iconViews = new TXImageView[3];
    private TextView[] nameViews = new TextView[3];
    private OnClickListener itemClickListener = new RelateAppClickListener(this);

    public CustomRelateAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate(context, R.layout.custom_relate_app_layout, this);
        itemLayouts[0] = (LinearLayout) findViewById(R.id.ralate_app_layout1);
        itemLayouts[1] = (LinearLayout) findViewById(R.id.ralate_app_layout2);
        itemLayouts[2] = (LinearLayout) findViewById(R.id.ralate_app_layout3);
        iconViews[0] = (TXImageView) findViewById(R.id.soft_icon_img1);
        iconViews[1] = (TXImageView) findViewById(R.id.soft_icon_img2);
        iconViews[2] = (TXImageView) findViewById(R.id.soft_icon_img3);
        nameViews[0] = (TextView) findViewById(R.id.soft_name_txt1);
        nameViews[1] = (TextView) findViewById(R.id.soft_name_txt2);
        nameViews[2] = (TextView) findViewById(R.id.soft_name_txt3);
        // The same listener serves every slot, so the slot can only be told apart by its view id.
        for (int i = 0; i < itemLayouts.length; i++) {
            itemLayouts[i].setOnClickListener(itemClickListener);
        }
    }

    /**
     * Shows the first three apps; unused slots stay INVISIBLE so the others keep their places.
     */
    public void setRelateApps(List apps) {
        // Cleared first so a shorter list does not leave apps from an earlier call behind.
        relateApps.clear();
        if (apps != null) {
            // addAll copies the elements out of the subList view, so relateApps does not change
            // with later changes to the caller's list. For example, five apps keep the first
            // three, while two apps fill slots 0 and 1 and leave slot 2 hidden.
            relateApps.addAll(apps.size() > itemLayouts.length ? apps.subList(0, itemLayouts.length) : apps);
        }
        for (int i = 0; i < itemLayouts.length; i++) {
            if (i < relateApps.size()) {
                // Each element is cast to SimpleAppModel, so an element of any other type throws
                // ClassCastException here.
                SimpleAppModel model = (SimpleAppModel) relateApps.get(i);
                itemLayouts[i].setVisibility(View.VISIBLE);
                iconViews[i].setImageUrl(model.iconUrl, R.drawable.pic_defaule, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
                nameViews[i].setText(model.appName);
            } else {
                itemLayouts[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Example: prefix "08" and index 0 give "08_" + parseSlotId(1).
     */
    String buildSlotTag(String prefix, int index) {
        // The index is 0-based, while parseSlotId receives the 1-based slot number.
        return prefix + "_" + TextUtil.parseSlotId(index + 1);
    }

    /**
     * Slot index of a slot view. Any other id gives 3, past the last slot.
     */
    int getIndexByViewId(int viewId) {
        switch (viewId) {
            case R.id.ralate_app_layout1:
                return 0;
            case R.id.ralate_app_layout2:
                return 1;
            case R.id.ralate_app_layout3:
                return 2;
            default:
                return itemLayouts.length;
        }
    }

    void openAppDetail(SimpleAppModel appModel) {
        if (appModel == null) {
            return;
        }
        Intent intent = new Intent(context, AppDetailActivity.class);
        // 2008 is the source scene when the host is not a BaseActivity.
        int sourceScene = 2008;
        if (context instanceof BaseActivity) {
            sourceScene = ((BaseActivity) context).getPageId();
            // The previous-page extra is only put when the page id is known. Otherwise the intent
            // carries no such tag, and the stat info gets 2008.
            intent.putExtra("preActivityTagName", sourceScene);
        }
        intent.putExtra("simpleModeInfo", appModel);
        StatInfo statInfo = new StatInfo(appModel.versionCode, sourceScene, 0L, "", 0L);
        // The model's extraData is carried over into the stat info that goes with the intent.
        statInfo.extraData = appModel.extraData;
        intent.putExtra("statInfo", statInfo);
        context.startActivity(intent);
    }
}

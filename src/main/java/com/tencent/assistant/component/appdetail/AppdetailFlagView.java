/*
 * Shows up to four badges for an app and hides the ones that don't apply. Three badges come from
 * two-bit slots of attrFlags and one from isNeverShown. setData ignores null and then runs
 * updateFlags. The badges are only ever hidden, never made visible again in this class, so a later
 * setData cannot bring back a badge hidden by an earlier one. When all four are hidden, the whole
 * view is hidden too.
 */
package com.tencent.assistant.component.appdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.model.SimpleAppModel;

public class AppdetailFlagView extends LinearLayout {

    private ImageView originalImg;
    private ImageView noAdImg;
    private ImageView noVirusImg;
    private ImageView userCareImg;

    private SimpleAppModel appModel;

    public AppdetailFlagView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    private void initViews(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.appdetail_flag_view, this);

        originalImg = (ImageView) contentView.findViewById(R.id.product_flag_original_img);
        noAdImg = (ImageView) contentView.findViewById(R.id.product_flag_noad_img);
        noVirusImg = (ImageView) contentView.findViewById(R.id.product_flag_novirus_img);
        userCareImg = (ImageView) contentView.findViewById(R.id.product_flag_usercare_img);

    }

    public void setData(SimpleAppModel appModel) {
        if (appModel == null) {
            return;
        }

        this.appModel = appModel;
        updateFlags();
    }

    // each flag type occupies two bits of the model's flags; a value of 1 means set
    private boolean isFlagSet(SimpleAppModel appModel, int flagType) {

        boolean result = false;

        if (appModel != null) {
            long flags = appModel.attrFlags;

            // Shifts the slot down and keeps its two bits. For example, attrFlags 36 (binary
            // 100100) gives slot 0 = 00 (not set), slot 1 = 01 (set) and slot 2 = 10, which is 2
            // and so not set.
            long temp = flags >> (flagType * 2);
            int flag = (int) (temp & 0x03);
            if (flag == 1) {
                result = true;
            }
        }

        return result;
    }

    private void updateFlags() {

        if (!isFlagSet(appModel, 1)) {
            originalImg.setVisibility(View.GONE);
        }

        if (!isFlagSet(appModel, 0)) {
            noAdImg.setVisibility(View.GONE);
        }

        if (!isFlagSet(appModel, 2)) {
            noVirusImg.setVisibility(View.GONE);
        }
        // The user-care badge depends on isNeverShown() rather than on a two-bit slot.
        if (!appModel.isNeverShown()) {
            userCareImg.setVisibility(View.GONE);
        }

        // When every badge is hidden, the view is hidden as a whole so it takes no space.
        if (originalImg.getVisibility() == View.GONE && noAdImg.getVisibility() == View.GONE
                && noVirusImg.getVisibility() == View.GONE && userCareImg.getVisibility() == View.GONE) {
            this.setVisibility(View.GONE);
        }

    }

}

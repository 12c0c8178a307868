/*
 * Shows a compact header for one app: icon, name, score, formatted download count and attribute
 * badges. The constructor inflates the layout into this view and looks up every child, so all
 * later calls depend on that lookup. setData passes the model through isValidModel and only then
 * stores the model and stat info and pushes them into the child views through updateViews. refresh
 * rebinds only the icon from the stored pair. updateRating changes only the displayed score.
 */
package com.tencent.assistant.component.appdetail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.RatingView;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.protocol.jce.RatingInfo;
import com.tencent.assistant.utils.TextUtil;

public class AppDetailHeaderView extends RelativeLayout {

    private Context context;

    private LayoutInflater inflater;

    private AppIconView appIconView;
    private TextView nameTxt;
    private RatingView ratingView;
    private TextView downloadTimesTxt;

    private AppdetailFlagView flagView;

    private SimpleAppModel appModel;

    /**
     * Every accepted setData call replaces this together with the model.
     */
    private StatInfo statInfo = new StatInfo();
    
    private AstApp mApp;

    public AppDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        mApp = AstApp.getInstance();
        initViews();
    }

    private void initViews() {

        View contentView = inflater.inflate(R.layout.appdetail_floating_layout, this);

        appIconView = (AppIconView) contentView.findViewById(R.id.soft_icon_img);
        nameTxt = (TextView) contentView.findViewById(R.id.soft_name_txt);
        ratingView = (RatingView) contentView.findViewById(R.id.comment_score);
        downloadTimesTxt = (TextView) contentView.findViewById(R.id.download_times_txt);
        // The icon view reports image loading to a listener that holds this header.
        appIconView.setIconLoadListener(new AppIconLoadListener(this));
        flagView = (AppdetailFlagView) contentView.findViewById(R.id.flag_view);
    }

    private void updateViews() {

        if (appModel != null) {
            appIconView.setSimpleAppModel(appModel, statInfo, 0xffffff9c);
            nameTxt.setText(appModel.appName);
            ratingView.setRatingValue(appModel.score);
            downloadTimesTxt.setText(TextUtil.getDownloadNum(appModel.downloadCount, 0));
            flagView.setData(appModel);
        }
    }

    /**
     * A model is accepted only with a non-empty appName and packageName and a downloadCount of
     * zero or more; null fails at once.
     */
    private boolean isValidModel(SimpleAppModel appModel) {
        if (appModel == null) {
            return false;
        }

        if (TextUtils.isEmpty(appModel.appName)) {
            return false;
        }

        if (TextUtils.isEmpty(appModel.packageName)) {
            return false;
        }

        if (appModel.downloadCount < 0) {
            return false;
        }

        return true;
    }

    public void setData(SimpleAppModel appModel, StatInfo statInfo) {
        // A rejected model is dropped without notice, so the previous model, stat info and views
        // stay as they were.
        if (isValidModel(appModel)) {
            this.appModel = appModel;
            this.statInfo = statInfo;
            updateViews();
        }
    }

    /**
     * Only the icon is rebound, from the last accepted model and stat info; name, score, count and
     * badges keep their current values. Before the first accepted setData this does nothing.
     */
    public void refresh() {
        if (appModel != null) {
            appIconView.setSimpleAppModel(appModel, statInfo, 0xffffff9c);
        }
    }

    public void reset() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //消费head view的滑动事件
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Returning true for ACTION_DOWN makes this view the target of the rest of the
            // gesture, so later events of that gesture reach this method and go to the superclass.
            return true;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Treats newRating as one more vote: (average × count + newRating) / (count + 1). For example,
     * an average of 4 over 3 ratings plus a new rating of 0 gives (12 + 0) / 4 = 3. ratingInfo
     * itself is not changed; only the rating view shows the new value.
     */
    public void updateRating(RatingInfo ratingInfo, int newRating) {
        long befAv = ratingInfo.ratingCount + 1;
        double newAv = (ratingInfo.averageRating * (befAv - 1) + newRating) / befAv;
        ratingView.setRatingValue(newAv);

    }

}

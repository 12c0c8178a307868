/*
 * Inflates a title-bar layout into itself and wires its back, right, home, feedback and show-more
 * areas to listener objects that each receive this view. Callers choose which parts appear (home
 * icon, more, download, right button) and pass app data through setData, which a lazily built
 * floating dialog uses. The package-visible fields such as appModel, shareInfo, floatingDialog,
 * showMoreLayout and redDotImage are shared with those listener classes. The listener fields are
 * assigned by field initializers, which run before any constructor body, so initView can already
 * attach them.
 */
package com.tencent.assistant.component;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.Global;
import com.tencent.assistant.component.appdetail.AppdetailFloatingDialog;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.SimpleAppModelBuilder;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.utils.SettingUtils;

import java.util.ArrayList;

public class SecondNavigationTitleView extends LinearLayout implements ITitleView {

    /**
     * Kept from the constructor; used for inflation and later to build the floating dialog.
     */
    Context context;
    private RelativeLayout titleContainerLayout; // 标题容器

    private RelativeLayout backLayout;
    private ImageView backImage;
    private ImageView rightImage;
    private TextView titleText;
    private TextView titleNumText;
    private LinearLayout titleLayout;
    private LinearLayout rightLayout;

    private ImageView mainIcon;
    private LinearLayout feedbackLayout;
    private View feedbackIcon;
    private LinearLayout homeLayout;
    private DownloadProgressButton downloadButton;
    private ImageView barSplit;
    private ImageView barSplit2;
    LinearLayout showMoreLayout;
    ImageView redDotImage;
    private boolean userCare;

    /**
     * Checked against the device's Build.MODEL in initView; a match gives the title container a
     * different background colour. Entries added later only affect views inflated afterwards.
     */
    public static final ArrayList darkBarModels = new ArrayList();
    static {
        darkBarModels.add("MI-ONE Plus");
    }

    private Activity activity = null;

    public SecondNavigationTitleView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public SecondNavigationTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        View newView;
        // Inflating with this as root attaches the layout as children and returns this, so
        // newView.findViewById and the plain findViewById calls below search the same tree.
        newView = LayoutInflater.from(context).inflate(R.layout.second_navigation_layout, this);

        titleContainerLayout = (RelativeLayout) newView.findViewById(R.id.title_container_layout);
        if (darkBarModels.contains(android.os.Build.MODEL)) {
            if (titleContainerLayout != null) {
                titleContainerLayout.setBackgroundResource(R.color.normal_color_bar);
            }
        }

        // 后退按钮
        backLayout = (RelativeLayout) newView.findViewById(R.id.back_layout);
        // Default back behaviour; setBackClickListener can replace it, and setHome(false) puts
        // this same listener back.
        backLayout.setOnClickListener(backClickListener);
        backImage = (ImageView) newView.findViewById(R.id.backImg);
        rightImage = (ImageView) newView.findViewById(R.id.right_img);
        titleText = (TextView) newView.findViewById(R.id.title_txt);
        titleNumText = (TextView) newView.findViewById(R.id.title_num_txt);
        titleLayout = (LinearLayout) newView.findViewById(R.id.title_layout);
        rightLayout = (LinearLayout) findViewById(R.id.right_layout);

        // The tag is stored under the tma_st_slot_tag key; homeLayout gets its own value the same
        // way.
        rightLayout.setTag(R.id.tma_st_slot_tag, "01_001");
        rightLayout.setOnClickListener(rightClickListener);

        mainIcon = (ImageView) findViewById(R.id.main_icon);
        feedbackLayout = (LinearLayout) findViewById(R.id.feedback_layout);
        feedbackLayout.setOnClickListener(feedbackClickListener);
        feedbackIcon = findViewById(R.id.feedback_icon);
        homeLayout = (LinearLayout) findViewById(R.id.home_layout);

        homeLayout.setTag(R.id.tma_st_slot_tag, "10_001");
        homeLayout.setOnClickListener(homeClickListener);

        downloadButton = (DownloadProgressButton) findViewById(R.id.down_layout);
        barSplit = (ImageView) findViewById(R.id.bar_split);
        barSplit2 = (ImageView) findViewById(R.id.bar_split2);
        redDotImage = (ImageView) findViewById(R.id.iv_red_dot);
        showMoreLayout = (LinearLayout) findViewById(R.id.show_more);
        // Each initView gives the more button its own listener instance bound to this view.
        showMoreLayout.setOnClickListener(new SecondNavigationPopListener(this));

        // The test tag label depends on whether Global reports a dev build.
        if (Global.showTestTag) {
            TextView testTag = (TextView) findViewById(R.id.test_tag);
            testTag.setVisibility(View.VISIBLE);
            testTag.setText("(" + (Global.isDevBuild() ? "beta" : "Beta") + ")");
        }
    }

    SimpleAppModelBuilder shareInfo;
    AppdetailFloatingDialog floatingDialog;

    /**
     * Only ever shows the red dot, while the floating dialog has not yet been marked shown in
     * SettingUtils; nothing here hides it again.
     */
    public void checkRedDot() {
        if (!SettingUtils.hasFloatingShow() && redDotImage != null) {
            redDotImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the dialog only once; later calls do nothing, so a listener or userCare value set
     * after the first call does not reach the existing dialog. The window sits top-centre, 250 px
     * down.
     */
    final void initFloatingDialog() {
        if (this.floatingDialog == null) {
            this.floatingDialog = new AppdetailFloatingDialog(context, R.style.notDimdialog);
            Window dialogWindow = this.floatingDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            lp.y = 250;

            Display d = this.floatingDialog.getWindow().getWindowManager().getDefaultDisplay();
            // Sizes come from the default display: on a 1080x1920 screen the dialog is
            // (int)(1920*0.5)=960 high and (int)(1080*0.95)=1026 wide.
            lp.height = (int) (d.getHeight() * 0.5);
            lp.width = (int) (d.getWidth() * 0.95);
            dialogWindow.setAttributes(lp);

            this.floatingDialog.setCanceledOnTouchOutside(true);
            this.floatingDialog.setFloatViewListener(this.floatViewListener);
            this.floatingDialog.setUserCare(userCare);
        }
    }

    @Override
    public void hideRightButton() {
        if (this.rightLayout != null) {
            this.rightLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Showing the more button also shows the second separator; hideHomeButton leaves that
     * separator as it is.
     */
    public void showMoreButton() {
        if (this.showMoreLayout != null) {
            this.showMoreLayout.setVisibility(View.VISIBLE);
        }
        if (this.barSplit2 != null) {
            this.barSplit2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The value is stored for the next dialog creation in initFloatingDialog; it also shows the
     * red dot when the user-care floating view has not been shown yet.
     */
    public void setUserCare(boolean userCare) {
        this.userCare = userCare;
        if (userCare && !SettingUtils.hasFloatingForUserCareShow() && redDotImage != null) {
            redDotImage.setVisibility(View.VISIBLE);
        }
    }

    public void showHomeButton() {
        if (this.homeLayout != null) {
            this.homeLayout.setVisibility(View.VISIBLE);
        }
        if (this.barSplit2 != null) {
            this.barSplit2.setVisibility(View.VISIBLE);
        }
    }

    public void hideHomeButton() {
        if (this.homeLayout != null) {
            this.homeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示下载按钮
     */
    @Override
    public void showDownloadButton() {
        // The first separator is shown only while the right button is visible, so with the right
        // button hidden no separator is shown next to download.
        if (rightLayout.getVisibility() == View.VISIBLE) {
            barSplit.setVisibility(View.VISIBLE);
        }
        downloadButton.setVisibility(View.VISIBLE);
        // Listeners are registered on every call; refreshDownloadButton repeats this only while
        // the button is visible.
        downloadButton.registerListeners();
    }

    /**
     * 下载按钮可见时刷新
     */
    @Override
    public void refreshDownloadButton() {
        if (downloadButton.getVisibility() == View.VISIBLE) {
            downloadButton.registerListeners();
        }
    }

    @Override
    public void setTitle(int resStrId) {
        // 不做任何处理
    }

    // 更新动态数字的 “下载”按钮
    @Override
    public void updateDownloadNumber() {
        downloadButton.updateBadge(false);
    }

    /**
     * 更新标题
     */
    @Override
    public void setTitle(String title) {
        // A null or empty title is ignored, so the current text stays.
        if (titleText == null || TextUtils.isEmpty(title))
            return;

        titleText.setText(title);
    }

    /**
     * 设置标题及省略方式
     */
    public void setTitle(String title, TextUtils.TruncateAt txEllipsize) {
        // Same rule as setTitle(String), with the truncation mode applied before the text.
        if (titleText == null || TextUtils.isEmpty(title))
            return;
        titleText.setEllipsize(txEllipsize);
        titleText.setText(title);
    }

    /**
     * 更新标题数字，为空时隐藏
     */
    @Override
    public void setTitleNumber(String title) {
        // Shows the number when non-empty; a null or empty value hides the number view instead of
        // clearing it.
        if (titleNumText != null && !TextUtils.isEmpty(title)) {
            titleNumText.setText(title);
            titleNumText.setVisibility(View.VISIBLE);
        } else if (titleNumText != null) {
            titleNumText.setVisibility(View.GONE);
        }
    }

    /**
     * 后退键
     */
    public void setBackClickListener(View.OnClickListener clickListener) {
        if (backLayout != null) {
            backLayout.setOnClickListener(clickListener);
        }
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void setHome(boolean isHome) {
        // Home mode swaps the back arrow for the main icon, makes the back area unclickable and
        // shows the download button. Leaving home mode reinstalls backClickListener, so a listener
        // set through setBackClickListener is replaced.
        if (isHome) {
            mainIcon.setVisibility(View.VISIBLE);
            backImage.setVisibility(View.GONE);
            backLayout.setOnClickListener(null);
            backLayout.setClickable(false);
            showDownloadButton();
        } else {
            mainIcon.setVisibility(View.GONE);
            backLayout.setVisibility(View.VISIBLE);
            backImage.setVisibility(View.VISIBLE);
            backLayout.setOnClickListener(backClickListener);
            backLayout.setClickable(true);
        }
    }

    private OnClickListener backClickListener = new SecondNavigationBackListener(this);

    private OnClickListener rightClickListener = new SecondNavigationSearchListener(this);

    private OnClickListener homeClickListener = new SecondNavigationHomeListener(this);

    private OnClickListener feedbackClickListener = new SecondNavigationFeedbackListener(this);

    boolean visible = true;

    public void setFloatViewListener(AppdetailFloatingDialog.IOnFloatViewListener floatViewListener) {
        this.floatViewListener = floatViewListener;
    }

    private AppdetailFloatingDialog.IOnFloatViewListener floatViewListener;

    private StatInfo statInfo;

    /**
     * An invalid model returns early, leaving all three previous values in place. When the dialog
     * is on screen it is refreshed right away with the collected flag from shareInfo.detail and
     * the new app and apk ids.
     */
    public void setData(SimpleAppModel appModel, StatInfo statInfo, SimpleAppModelBuilder shareInfo) {
        if (!isValidModel(appModel)) {
            return;
        }

        this.appModel = appModel;
        this.statInfo = statInfo;
        this.shareInfo = shareInfo;

        if (floatingDialog != null && floatingDialog.isShowing()) {
            // While the dialog is showing, shareInfo and its detail must be non-null.
            floatingDialog.refreshAppInfo(this.shareInfo.detail.hasCollected, this.appModel.appId, appModel.apkId);
        }
    }

    /**
     * Requires a non-null model with non-empty app name and package name and a download count of
     * at least 0; a count of -1 is rejected.
     */
    private boolean isValidModel(SimpleAppModel appModel) {
        return appModel != null && !TextUtils.isEmpty(appModel.appName) && !TextUtils.isEmpty(appModel.packageName)
                && appModel.downloadCount >= 0;
    }

    SimpleAppModel appModel;

}

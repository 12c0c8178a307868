package com.tencent.assistant.component.appdetail;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.android.qqdownloader.wxapi.WXEntryActivity;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.utils.SettingUtils;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Menu of the detail page's title bar: share to QQ, Qzone, WeChat chat or timeline, collect,
 * permissions, report and, when enabled, the user-care page. Every tap closes the menu.
 */
public class AppdetailFloatingDialog extends Dialog {

    /**
     * Told which entry of the menu was tapped.
     */
    public interface IOnFloatViewListener {
        void onPermissionClicked();

        void onReportClicked();

        void onShareQQClicked();

        void onShareQZoneClicked();

        void onShareWXClicked();

        void onShareTimelineClicked();

        void onCollectionClicked();
    }

    Context context;
    IOnFloatViewListener floatingListener;
    /**
     * Whether the user-care entry is shown and opens its page.
     */
    boolean userCareEnabled = false;

    private TextView userCareTxt;
    private TextView collectionTxt;
    private View.OnClickListener clickListener = new FloatingDialogClickListener(this);

    public AppdetailFloatingDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        setContentView(R.layout.appdetail_floating_dialog);
        int[] ids = { R.id.tv_share_qq, R.id.tv_share_qz, R.id.tv_share_wx, R.id.tv_share_timeline,
                R.id.tv_collection, R.id.tv_permission, R.id.tv_report, R.id.tv_usercare };
        for (int id : ids) {
            findViewById(id).setOnClickListener(clickListener);
        }
        userCareTxt = (TextView) findViewById(R.id.tv_usercare);
        collectionTxt = (TextView) findViewById(R.id.tv_collection);
    }

    public void setFloatViewListener(IOnFloatViewListener listener) {
        this.floatingListener = listener;
    }

    public void setUserCare(boolean userCare) {
        this.userCareEnabled = userCare;
        userCareTxt.setVisibility(userCare ? View.VISIBLE : View.GONE);
    }

    /**
     * The bits of what the menu shows, for SettingUtils.saveFloatingShow: FLOATING_SHOWN, plus
     * FLOATING_USER_CARE_SHOWN when the user-care entry is shown.
     */
    public int getFloatingShowState() {
        int state = SettingUtils.FLOATING_SHOWN;
        if (userCareEnabled) {
            state |= SettingUtils.FLOATING_USER_CARE_SHOWN;
        }
        return state;
    }

    /**
     * Binds the menu to the app shown when it opens; the collect entry follows collected.
     */
    public void bindApp(boolean collected, long appId, String packageName) {
        updateCollection(collected);
    }

    /**
     * Called when the app's data changes while the menu is open, after a collect or uncollect.
     */
    public void refreshAppInfo(boolean collected, long appId, long apkId) {
        updateCollection(collected);
    }

    private void updateCollection(boolean collected) {
        collectionTxt.setText(collected ? R.string.cancel_collection : R.string.appdetail_collection);
    }

    /**
     * Both WeChat entries need WeChat installed; without it a toast is shown and the share is
     * dropped. timeline tells the timeline entry from the chat entry.
     */
    boolean interceptWxShare(boolean timeline) {
        if (WXAPIFactory.createWXAPI(context, WXEntryActivity.appId, false).isWXAppInstalled()) {
            return false;
        }
        Toast.makeText(context, R.string.appdetail_share_wx_not_installed, Toast.LENGTH_SHORT).show();
        return true;
    }
}

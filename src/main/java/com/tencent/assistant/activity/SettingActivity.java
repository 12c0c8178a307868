/*
 * Settings screen: a list backed by SettingAdapter whose item clicks pass through a helper
 * listener that receives this activity, with onItemAction picking an action by item key. The
 * activity listens for UI event 1036 only between onResume and onPause, and each such event posts
 * a refresh runnable to the main handler. A server-address picker dialog lists every address from
 * Global and shows the configured one in its title.
 */
package com.tencent.assistant.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import qd.tencent.assistant.adapter.SettingAdapter;
import qd.tencent.assistant.adapter.SettingItem;
import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.Global;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.event.UIEventListener;
import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistant.utils.HandlerUtils;

public class SettingActivity extends BaseActivity implements UIEventListener {
    private Context context;
    private SecondNavigationTitleView titleView;
    private ListView listView;

    SettingAdapter adapter;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_setting);
        this.context = this;
        initData();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration is limited to the resumed state, so a 1036 event sent while paused is not
        // seen here.
        AstApp.getInstance().getConfig().addUIEventListener(1036, this);
    }

    @Override
    protected void onPause() {
        AstApp.getInstance().getConfig().removeUIEventListener(1036, this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
    }

    private void initViews() {
        initTitle();
        this.adapter = new SettingAdapter(this.context);
        this.listView = (ListView) findViewById(R.id.list_view);
        this.listView.setAdapter(this.adapter);
        this.listView.setDivider(null);
        this.listView.setOnItemClickListener(new SettingItemClickListener(this));
    }

    private void initTitle() {
        this.titleView = (SecondNavigationTitleView) findViewById(R.id.title_view);
        this.titleView.bindActivity(this);
        this.titleView.setTitle(getString(R.string.setting_title));
        this.titleView.release();
    }

    void onItemAction(SettingItem settingItem) {
        // Key 5 opens About, 6 opens the server dialog, 7 opens DActivity and 9 starts a
        // self-update check with true. Any other key does nothing.
        switch (settingItem.key) {
            case 5:
                this.context.startActivity(new Intent(this.context, AboutActivity.class));
                return;
            case 6:
                showLanguageDialog(this);
                return;
            case 7:
                this.context.startActivity(new Intent(this.context, DActivity.class));
                return;
            case 9:
                SelfUpdateManager.getInstance().checkSelfUpdate(true);
                return;
            default:
                return;
        }
    }

    private void showLanguageDialog(Context dialogContext) {
        // The configured server index selects the title entry, so an index outside the array
        // throws. The chosen item goes to the dialog listener together with the same array.
        String[] serverAddressAll = Global.getServerAddressAll();
        new AlertDialog.Builder(dialogContext).setTitle("当前: " + serverAddressAll[AppConfig.getInstance().getServerAddress()]).setItems(serverAddressAll, new SettingDialogClickListener(this, serverAddressAll)).show();
    }

    @Override
    public void handleUIEvent(Message message) {
        switch (message.what) {
            case 1036:
                // Posting to the main handler makes the refresh run on the UI thread whatever
                // thread delivered the event.
                HandlerUtils.getMainHandler().post(new SettingRefreshRunnable(this));
                return;
            default:
                return;
        }
    }
}

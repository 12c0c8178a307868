/*
 * Backs the basic settings list: the constructor builds an ordered list of SettingItem rows once,
 * filtered by root status, channel features and build type, and getView inflates a switch row or
 * an arrow row from each item's viewType, recycling views through the two holder classes. Each
 * switch row gets a fresh SettingSwitchListener on every bind, which writes the setting or, for
 * the root-install row, calls back into onSwitchClicked. That path runs RootCheckRunnable on a
 * worker thread, whose result returns through the handler field to RootResultHandler; both share
 * the context and the rootChecking flag with this adapter.
 */
package qd.tencent.assistant.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.Global;
import com.tencent.assistant.component.SwitchButton;
import com.tencent.assistant.silentinstall.PackageUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import app.tencent.assistant.ChannelSettings;
import qd.tencent.market.manager.ChannelInfoProxy;

/* 基本设置适配器
 */
public class SettingAdapter extends BaseAdapter {

    /**
     * Holds SettingItem objects in display order, filled by buildItems during construction.
     */
    List items = new ArrayList();
    /**
     * Package-private so RootResultHandler and SettingSwitchListener can use it for toasts,
     * resources and BaseActivity page ids.
     */
    Context context;
    private LayoutInflater inflater;

    // root保护
    volatile boolean rootChecking = false;
    /**
     * Created with the adapter; RootCheckRunnable sends message 1 to it from the worker thread and
     * RootResultHandler applies the result.
     */
    Handler handler = new RootResultHandler(this);

    public SettingAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        // Rows are built once here; the conditions in buildItems are not re-checked on redraw,
        // except canRootInstall inside getSwitchView.
        buildItems();
    }

    /**
     * 是否允许root静默安装
     * @return true-允许
     */
    private boolean canRootInstall() {
        // Both checks run on every call, so the answer can differ between buildItems and a later
        // bind.
        return !PackageUtils.hasInstallPermission(AstApp.getInstance()) && AppConfig.getInstance().getRootStatus() == AppConst.ROOT_STATUS.ROOTED;
    }

    /**
     * 构造item，按照viewType分类，先放开关类型（viewType=1），然后放其他选项（viewType=0）
     */
    private void buildItems() {

            // topMargin acts as a group marker: 11 opens a new card with a gap above it and 0
            // joins the card above; the thumbnail row is first, with 0.
            SettingItem thumbnailSetItem = createItem(1, 0, context.getString(R.string.setting_thumbnail_item_title), 0);
            items.add(thumbnailSetItem);

        // root静默安装
        if (canRootInstall()) {
            // With root install offered, the card reads root (11), auto-delete (0), auto-install
            // prompt (0), matching the up, mid and down backgrounds picked in getSwitchView.
            SettingItem rootSetItem = createItem(1, 1, context.getString(R.string.setting_root_install_item_title), 11);
            items.add(rootSetItem);
        }

        // 自动删除安装包
        if (ChannelInfoProxy.getInstance().isAutoDeletePackageSupported()) {
            SettingItem downloadAndInstallItem = createItem(1, 2, context.getString(R.string.setting_auto_del_package_item_title), 0);
            items.add(downloadAndInstallItem);
        }

        // 自动安装成功后提示
        if (ChannelInfoProxy.getInstance().isAutoInstallEnabled()) {
            SettingItem noSoundAutoInstallItem = createItem(1, 10, context.getString(R.string.setting_auto_install_succ_prompt_title), 0);
            items.add(noSoundAutoInstallItem);
        }

        // Channel builds (isCoolmartOrLite) drop the background-update and about rows.
        boolean isNonChannel = !ChannelInfoProxy.getInstance().isCoolmartOrLite();
        //非渠道包
        if (isNonChannel) {
            SettingItem updatebackgroundItem = createItem(1, 3, context.getString(R.string.setting_software_update_item_title), 11);
            items.add(updatebackgroundItem);
        }

        //所有包
        SettingItem wifiUpdateItem = createItem(1, 4, context.getString(R.string.setting_wifi_update_item_title), isNonChannel ? 0 : 11);
        items.add(wifiUpdateItem);

        //非渠道包
        if (!ChannelInfoProxy.getInstance().isCoolmartOrLite()) {
            // The about row is the first arrow row (viewType 0) and repeats the channel check
            // already held in isNonChannel.
            SettingItem aboutSetItem = createItem(0, 5, context.getString(R.string.setting_about_item_title), 11);
            items.add(aboutSetItem);
        }

        // 服务器设置和debug选项
        if (Global.isDevBuild()) {
            // Server and debug rows exist only in dev builds, each as its own card with margin 11.
            SettingItem serverSetItem = createItem(0, 6, context.getString(R.string.setting_server_item_title), 11);
            items.add(serverSetItem);

            SettingItem debugSetItem = createItem(0, 7, context.getString(R.string.setting_debug_item_title), 11);
            items.add(debugSetItem);
        }

    }

    /**
     * Only sets fields; viewType must be 0 or 1 to match getViewTypeCount, and key must be one
     * handled in getArrowView or getSwitchView, or the row is inflated but left unbound.
     */
    private SettingItem createItem(int viewType, int key, String title, int topMargin) {
        SettingItem item = new SettingItem(this);
        item.viewType = viewType;
        item.key = key;
        item.title = title;
        item.topMargin = topMargin;
        return item;
    }

    public SettingItem getSettingItem(int position) {
        // Returns null for a position at or past the end instead of throwing.
        return (items != null && items.size() > position ? (SettingItem) items.get(position) : null);
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null && items.size() > position ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions fall back to type 0, the arrow layout.
        SettingItem item = items != null && items.size() > position ? (SettingItem) items.get(position) : null;
        return item != null ? item.viewType : 0;
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is the arrow row and 1 the switch row; ListView only hands back a convertView of
        // the same type, so each holder cast below meets its own holder class.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SettingItem item = (SettingItem) this.getItem(position);
        int type = this.getItemViewType(position);
        // No default branch: any other type returns convertView untouched, possibly null.
        switch (type) {
            case 0:
                convertView = this.getArrowView(item, convertView);
                break;
            case 1:
                convertView = this.getSwitchView(item, convertView);
        }
        return convertView;

    }

    private View getArrowView(SettingItem item, View convertView) {
        ArrowViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.setting_item_arrow, null);
            holder = new ArrowViewHolder(this);
            holder.layout = convertView.findViewById(R.id.item_layout);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_title);
            holder.promoIcon = (ImageView) convertView.findViewById(R.id.item_promot);
            holder.divider = convertView.findViewById(R.id.item_line);
            // The holder rides on the view's tag so a recycled convertView skips the findViewById
            // calls.
            convertView.setTag(holder);
        } else {
            holder = (ArrowViewHolder) convertView.getTag();
        }
        // The params are edited in place and set back on the layout so the new top margin also
        // reaches a recycled view.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)holder.layout.getLayoutParams();
        // The promo icon is hidden on every bind; no case shows it.
        holder.promoIcon.setVisibility(View.GONE);
        // Only keys 5, 6 and 7 are arrow rows; each is drawn as a standalone card with no divider,
        // its topMargin passed through ViewUtils.getSpValueInt.
        switch (item.key) {
            case 5: // about
                lp.setMargins(lp.leftMargin, ViewUtils.getSpValueInt(item.topMargin), lp.rightMargin, lp.bottomMargin);
                holder.layout.setLayoutParams(lp);
                holder.layout.setBackgroundResource(R.drawable.helper_cardbg_all_selector);
                holder.titleView.setText(item.title);
                holder.divider.setVisibility(View.GONE);
                break;
            case 6: // server
            case 7: // debug
                lp.setMargins(lp.leftMargin, ViewUtils.getSpValueInt(item.topMargin), lp.rightMargin, lp.bottomMargin);
                holder.layout.setLayoutParams(lp);
                holder.layout.setBackgroundResource(R.drawable.helper_cardbg_all_selector);
                holder.titleView.setText(item.title);
                holder.divider.setVisibility(View.GONE);
                break;
        }
        return convertView;
    }

    private View getSwitchView(SettingItem item, View convertView) {
        int key = item.key;
        SwitchViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.setting_item_switch, null);
            holder = new SwitchViewHolder(this);
            holder.layout = convertView.findViewById(R.id.item_layout);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_title);
            holder.divider = convertView.findViewById(R.id.item_line);
            holder.switchButton = (SwitchButton) convertView.findViewById(R.id.item_switch);

            convertView.setTag(holder);
        } else {
            holder = (SwitchViewHolder) convertView.getTag();
        }
        // A new listener is attached on every bind because a recycled switch may have served
        // another key; the listener's action must follow the row now shown.
        holder.switchButton.setOnSwitchButtonClickListener(new SettingSwitchListener(this, key));
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)holder.layout.getLayoutParams();

        // Each case sets margin, background and divider: up_selector with a divider opens a card,
        // mid_selector continues it, down_selector without a divider closes it, and all_selector
        // is a card of its own.
        switch (key) {
            case 0: // thumbnail
                lp.setMargins(lp.leftMargin, ViewUtils.getSpValueInt(item.topMargin), lp.rightMargin, lp.bottomMargin);
                holder.layout.setLayoutParams(lp);
                holder.layout.setBackgroundResource(R.drawable.helper_cardbg_all_selector);
                holder.titleView.setText(item.title);
                holder.switchButton.setChecked(AppConfig.getInstance().isShowThumbnail());
                holder.divider.setVisibility(View.GONE);
                break;
            case 1: // root install
                lp.setMargins(lp.leftMargin, ViewUtils.getSpValueInt(item.topMargin), lp.rightMargin, lp.bottomMargin);
                holder.layout.setLayoutParams(lp);
                holder.layout.setBackgroundResource(R.drawable.helper_cardbg_up_selector);
                holder.titleView.setText(item.title);
                holder.switchButton.setChecked(AppConfig.getInstance().isRequestRootPermission());
                holder.divider.setVisibility(View.VISIBLE);
                break;
            case 2: // auto delete when install
                // When the root row is absent this row heads the card, so its stored topMargin is
                // overwritten with 11 and keeps that value for later binds.
                if (!canRootInstall()) {
                    // not show root item, so change topMargin
                    item.topMargin = 11;
                }
                lp.setMargins(lp.leftMargin, ViewUtils.getSpValueInt(item.topMargin), lp.rightMargin, lp.bottomMargin);
                holder.layout.setLayoutParams(lp);
                // When the auto-install prompt row (key 10) follows, this row sits mid-card with a
                // divider; otherwise it closes the card.
                if (ChannelInfoProxy.getInstance().isAutoInstallEnabled()){
                    holder.layout.setBackgroundResource(R.drawable.helper_cardbg_mid_selector);
                    holder.divider.setVisibility(View.VISIBLE);
                }
                else {
                    holder.layout.setBackgroundResource(R.drawable.helper_cardbg_down_selector);
                    holder.divider.setVisibility(View.GONE);
                }
                holder.titleView.setText(item.title);
                holder.switchButton.setChecked(AppConfig.getInstance().isRequestAutoDelPackage());
                break;
            case 10: // noSound auto install prompt
                lp.setMargins(lp.leftMargin, ViewUtils.getSpValueInt(item.topMargin), lp.rightMargin, lp.bottomMargin);
                holder.layout.setLayoutParams(lp);
                holder.layout.setBackgroundResource(R.drawable.helper_cardbg_down_selector);
                holder.divider.setVisibility(View.GONE);
                holder.titleView.setText(item.title);
                holder.switchButton.setChecked(ChannelSettings.isShowOpenAppPrompt());
                break;
            case 3: // software update in background
                lp.setMargins(lp.leftMargin, ViewUtils.getSpValueInt(item.topMargin), lp.rightMargin, lp.bottomMargin);
                holder.layout.setLayoutParams(lp);
                holder.layout.setBackgroundResource(R.drawable.helper_cardbg_up_selector);
                holder.divider.setVisibility(View.VISIBLE);
                holder.titleView.setText(item.title);
                holder.switchButton.setChecked(AppConfig.getInstance().isSoftwareUpdatePrompt());
                break;
            case 4: // wifi update
                lp.setMargins(lp.leftMargin, ViewUtils.getSpValueInt(item.topMargin), lp.rightMargin, lp.bottomMargin);
                holder.layout.setLayoutParams(lp);
                holder.layout.setBackgroundResource(R.drawable.helper_cardbg_down_selector);
                holder.titleView.setText(item.title);
                holder.switchButton.setChecked(ChannelSettings.isRequestAutoUpdate());
                holder.divider.setVisibility(View.GONE);
                break;

        }

        return convertView;
    }

    /**
     * Called by SettingSwitchListener for the root-install switch (key 1). It decides from the
     * stored permission, not from the switch state: if root install is on, it is turned off at
     * once; if off, a root check starts and the handler stores the result later.
     */
    void onSwitchClicked(View view) {
        SwitchButton switchBtn = (SwitchButton) view;
        // 关闭root静默安装时直接调用AppConfig接口保存即可，开启时需要先进行root验证
        if (AppConfig.getInstance().isRequestRootPermission()) {
            AppConfig.getInstance().setRequestRootPermission(false);
            return;

        }
        // 是否正在进行root保护验证
        if (rootChecking) {
            // A check is already running, so this click starts no second worker.
            return;
        }

        // root保护请求
        rootChecking = true;
        // The flag is raised before the thread starts, so a click arriving before
        // RootCheckRunnable runs is also ignored; the runnable clears it after sending its result.
        TemporaryThreadManager.get().start(new RootCheckRunnable(this, switchBtn));
    }
}

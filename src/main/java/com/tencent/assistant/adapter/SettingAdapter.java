/*
 * Fills a settings list whose rows use one of two layouts, chosen by each entry's count field: 0
 * gives an arrow row and 1 a switch row. Within a layout, the entry's type picks the top margin
 * from its flag, the card background and, for switch rows, the checked state read from AppConfig.
 * The inflater and context come lazily from the first parent passed to getView. Toggling root
 * permission goes through onSwitchClicked: when it is off, a SettingSwitchSyncTask runs on a
 * temporary thread guarded by switchBusy; when on, it is cleared directly.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.component.SwitchButton;
import com.tencent.assistant.utils.DeviceUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.ViewUtils;

import java.util.List;

/**
 * 设置的适配器
 */
public class SettingAdapter extends BaseAdapter {

    /**
     * Raw list of SettingEntry objects; null is treated as an empty list by getCount and getItem.
     */
    List items;
    private LayoutInflater inflater;
    private Context context;
    Handler handler;
    /**
     * Volatile so a value written on another thread is seen here; onSwitchClicked sets it before
     * starting the sync task, and while it stays true further taps start no new task.
     */
    volatile boolean switchBusy;

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end give null instead of throwing.
        return items != null && items.size() > position ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        SettingEntry mEntry = null;
        if (items != null && items.size() > position) {
            mEntry = (SettingEntry) items.get(position);
        }
        // The entry's count field doubles as the view type and must be 0 or 1 to match
        // getViewTypeCount; a missing entry maps to 0.
        return mEntry != null ? mEntry.count : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The adapter receives no context elsewhere in this class, so the first parent supplies
        // it.
        if (inflater == null) {
            context = parent.getContext();
            inflater = LayoutInflater.from(context);
        }
        View view = convertView;
        SettingEntry entry = (SettingEntry) getItem(position);
        switch (getItemViewType(position)) {
            case 0:
                view = getArrowItemView(entry, convertView);
                break;
            case 1:
                view = getSwitchItemView(entry, convertView);
                break;
            // Any other view type returns convertView unchanged, which can be null.
            default:
                break;
        }
        return view;
    }

    private View getArrowItemView(SettingEntry item, View convertView) {
        SettingViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.setting_item_arrow, null);
            holder = new SettingViewHolder(this);
            holder.container = convertView.findViewById(R.id.item_layout);
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_promot);
            holder.divider = convertView.findViewById(R.id.item_line);
            convertView.setTag(holder);
        } else {
            holder = (SettingViewHolder) convertView.getTag();
        }
        // The container's params are assumed to be margin params; they are edited in place and
        // reassigned so the new top margin is laid out.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.container
                .getLayoutParams();
        // Hidden up front so a recycled row never keeps the update icon; only type 5 may show it
        // again.
        holder.icon.setVisibility(View.GONE);

        switch (item.type) {
        case 5:// 检查更新
            lp.setMargins(lp.leftMargin, ViewUtils.getSpValueInt(item.flag)
                    , lp.rightMargin, lp.bottomMargin);
            holder.container.setLayoutParams(lp);
            holder.container.setBackgroundResource(R.drawable.helper_cardbg_up_selector);
            holder.title.setText(item.text);
            int selfVersionCode = DeviceUtils.getSelfVersionCode();
            // The icon appears only when the stored newest version code exceeds the installed one:
            // stored 120 against installed 110 shows it, while the default 0 never does.
            if (AppConfig.getInstance().getInt("update_newest_versioncode", 0) > selfVersionCode) {
                holder.icon.setVisibility(View.VISIBLE);
            } else {
                holder.icon.setVisibility(View.GONE);
            }
            holder.divider.setVisibility(View.VISIBLE);
            break;
        case 6:
            lp.setMargins(lp.leftMargin, ViewUtils.getSpValueInt(item.flag), lp.rightMargin
                    , lp.bottomMargin);
            holder.container.setLayoutParams(lp);
            holder.container.setBackgroundResource(R.drawable.helper_cardbg_down_selector);
            holder.title.setText(item.text);
            holder.divider.setVisibility(View.GONE);
            break;
        case 7:
        case 10:
            lp.setMargins(lp.leftMargin, ViewUtils.getSpValueInt(item.flag), lp.rightMargin
                    , lp.bottomMargin);
            holder.container.setLayoutParams(lp);
            holder.container.setBackgroundResource(R.drawable.helper_cardbg_all_selector);
            holder.title.setText(item.text);
            holder.divider.setVisibility(View.GONE);
            break;
        // Other types leave margins, background, title and divider as the recycled view had them.
        default:
            break;
        }

        return convertView;
    }

    private View getSwitchItemView(SettingEntry item, View convertView) {
        SettingSwitchViewHolder holder = null;
        int type = item.type;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.setting_item_switch, null);
            holder = new SettingSwitchViewHolder(this);
            holder.container = convertView.findViewById(R.id.item_layout);
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.divider = convertView.findViewById(R.id.item_line);
            holder.switchButton = (SwitchButton) convertView.findViewById(R.id.item_switch);
            convertView.setTag(holder);
        } else {
            holder = (SettingSwitchViewHolder) convertView.getTag();
        }
        // The switch listener is attached on every bind, with the type of the item being bound.
        holder.switchButton.setOnSwitchButtonClickListener(new SettingSwitchClickListener(this, type));
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.container
                .getLayoutParams();

        // Type 0 is the top card with a divider, 1 to 3 are middle rows with a pressed-state
        // background and divider, and 9 is the bottom card without one; each reads its own
        // AppConfig flag for the checked state.
        switch (type) {
            case 0:
                lp.setMargins(lp.leftMargin, ViewUtils.getSpValueInt(item.flag)
                        , lp.rightMargin, lp.bottomMargin);
                holder.container.setLayoutParams(lp);
                holder.container.setBackgroundResource(R.drawable.helper_cardbg_up_selector);
                holder.title.setText(item.text);
                holder.switchButton.setChecked(AppConfig.getInstance().isShowThumbnail());
                holder.divider.setVisibility(View.VISIBLE);
                break;
            case 1:
                lp.setMargins(lp.leftMargin, ViewUtils.getSpValueInt(item.flag)
                        , lp.rightMargin, lp.bottomMargin);
                holder.container.setLayoutParams(lp);
                // A new background drawable is built on every bind of these rows.
                holder.container.setBackgroundDrawable(AppFlagHelper.createPressedBackground(context));
                holder.divider.setVisibility(View.VISIBLE);
                holder.title.setText(item.text);
                holder.switchButton.setChecked(AppConfig.getInstance().isSoftwareUpdatePrompt());
                break;
            case 2:
                lp.setMargins(lp.leftMargin, ViewUtils.getSpValueInt(item.flag)
                        , lp.rightMargin, lp.bottomMargin);
                holder.container.setLayoutParams(lp);
                holder.container.setBackgroundDrawable(AppFlagHelper.createPressedBackground(context));
                holder.title.setText(item.text);
                holder.switchButton.setChecked(AppConfig.getInstance().isRequestRootPermission());
                holder.divider.setVisibility(View.VISIBLE);
                break;
            case 3:
                lp.setMargins(lp.leftMargin, ViewUtils.getSpValueInt(item.flag)
                        , lp.rightMargin, lp.bottomMargin);
                holder.container.setLayoutParams(lp);
                holder.container.setBackgroundDrawable(AppFlagHelper.createPressedBackground(context));
                holder.title.setText(item.text);
                holder.switchButton.setChecked(AppConfig.getInstance().isRequestAutoInstall());
                holder.divider.setVisibility(View.VISIBLE);
                break;
            case 9:
                lp.setMargins(lp.leftMargin, ViewUtils.getSpValueInt(item.flag)
                        , lp.rightMargin, lp.bottomMargin);
                holder.container.setLayoutParams(lp);
                holder.container.setBackgroundResource(R.drawable.helper_cardbg_down_selector);
                holder.divider.setVisibility(View.GONE);
                holder.title.setText(item.text);
                holder.switchButton.setChecked(AppConfig.getInstance().isRequestAutoDelPackage());
                break;
            // Unlisted types keep the recycled row's margin, title and checked state, though the
            // listener above is still replaced.
            default:
                break;
        }
        return convertView;
    }

    /**
     * Acts only on the root-permission flag, whatever switch was tapped: if the flag is off and no
     * sync task is running, one is started with the button; if it is on, it is turned off at once
     * without a background task.
     */
    final void onSwitchClicked(View view) {
        SwitchButton switchButton = (SwitchButton) view;
        if (!AppConfig.getInstance().isRequestRootPermission()) {
            if (!switchBusy) {
                switchBusy = true;
                TemporaryThreadManager.get().start(new SettingSwitchSyncTask(this, switchButton));
            }

        } else {
            AppConfig.getInstance().setRequestRootPermission(false);
        }
    }
}

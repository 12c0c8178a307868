/*
 * Renders a fixed set of settings-style rows, each a LiteTabItem of type, icon, title and top
 * margin. notifyDataSetChanged reruns buildTabItems, so the row set follows login state on every
 * refresh: types 0 to 6 always, then 7 and 8 when logged in or only 7 otherwise. getView inflates
 * a login layout for type 7 when logged in and a reusable tab row otherwise, styled per type in
 * bindTabItem. Subscribed events post a RefreshTabsTask to the main handler; setUpdateRedDot and
 * setListVisible change flags read by bindTabItem and refresh.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.component.LoginLayoutView;
import com.tencent.assistant.event.UIEventListener;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.login.model.UserProfile;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.utils.DeviceUtils;
import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.TextUtil;
import com.tencent.assistant.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class LiteAssistantTabAdapter extends BaseAdapter implements UIEventListener {

	List tabItems = new ArrayList<LiteTabItem>();

	Context context;
	private boolean showUpdateRedDot = false;
	private boolean showFeedbackMark = false;
	private LayoutInflater inflater;
	private AstApp astApp = AstApp.getInstance();

	public LiteAssistantTabAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);

		buildTabItems();
	}

	private void buildTabItems() {
		// Cleared first so each rebuild replaces the rows instead of appending duplicates.
		tabItems.clear();

		// The last argument is the top margin, converted with ViewUtils.getSpValueInt where it is
		// applied.
		LiteTabItem item = createTabItem(0, R.drawable.helper_cardicon_update, R.string.can_update,
				7);
		tabItems.add(item);

		item = createTabItem(1, R.drawable.helper_cardicon_apkmgr, R.string.apkmgr_title,
				0);
		tabItems.add(item);

		item = createTabItem(2, R.drawable.helper_cardicon_app, R.string.soft_admin, 0);
		tabItems.add(item);

		item = createTabItem(3, R.drawable.helper_cardicon_tran, R.string.mobile_communicate,
				11);
		tabItems.add(item);
		
		item = createTabItem(4, R.drawable.helper_cardicon_upgrade, R.string.setting_check_update_item_title,
				11);
		tabItems.add(item);
		
		item = createTabItem(5, R.drawable.helper_cardicon_set, R.string.setting,
				0);
		tabItems.add(item);

		item = createTabItem(6, R.drawable.helper_cardicon_feedback, R.string.setting_feedback_item_title,
				0);
		tabItems.add(item);

        // Login state is read at build time, so a change shows only after the next refresh.
        if (LoginProxy.getInstance().isLoggedIn())
        {
    		item = createTabItem(7, R.drawable.account_mgr_icon, R.string.setting, 11);
    		tabItems.add(item);

    		item = createTabItem(8, R.drawable.collection_icon, R.string.my_app_collection,
    				0);
    		tabItems.add(item);
        }
        else
        {
        	item = createTabItem(7, R.drawable.account_mgr_icon, R.string.account_login,
    				11);
    		tabItems.add(item);
        }
	}

	@Override
	public int getCount() {
		return tabItems != null ? tabItems.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (tabItems != null && tabItems.size() > position) ? tabItems.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = null;
		LiteTabItem item = (LiteTabItem) getItem(position);

		// The login row is inflated fresh on each call and padded 7 dp on both sides, with the
		// item's top margin as top padding.
		if (item.type == 7 && LoginProxy.getInstance().isLoggedIn())
		{
			view = inflater.inflate(R.layout.assistant_group_login, null);
			view.setTag(R.id.tma_st_slot_tag, getSlotId(item.type));
			bindLoginView(view);
	        view.setPadding(ViewUtils.dip2px(context,7), ViewUtils.getSpValueInt(item.topMargin), ViewUtils.dip2px(context,7),0);
		}
		else
		{

			LiteTabViewHolder holder = null;

			// A convertView is reused only if its plain tag is a LiteTabViewHolder; the login view
			// sets only a keyed tag, so it always forces a new inflate.
			if (convertView == null || !(convertView.getTag() != null && convertView.getTag() instanceof LiteTabViewHolder)) {
				view = inflater.inflate(R.layout.lite_assistant_tab_item, null);
				holder = new LiteTabViewHolder(this);
				holder.rootView = view.findViewById(R.id.root);

				holder.groupIcon = (ImageView) view.findViewById(R.id.group_icon);
				holder.groupTitle = (TextView) view.findViewById(R.id.group_title);

				holder.promoteIcon = (ImageView) view.findViewById(R.id.group_promot);
				holder.numberText = (TextView) view.findViewById(R.id.group_number);
				holder.arrowIcon = (ImageView) view.findViewById(R.id.group_arrow);
				holder.lineView = view.findViewById(R.id.item_line);

				view.setTag(holder);
			} else {
				view = convertView;
				holder = (LiteTabViewHolder) view.getTag();
			}

			view.setTag(R.id.tma_st_slot_tag, getSlotId(item.type));
			bindTabItem(holder, item);
		}

		return view;
	}

	private void bindTabItem(LiteTabViewHolder holder, LiteTabItem item) {
		if (holder == null || item == null) {
			return;
		}
        // Read before styling; only its top margin is changed at the end.
        LinearLayout.LayoutParams p = (android.widget.LinearLayout.LayoutParams)holder.rootView.getLayoutParams();
        // Both badges start hidden because rows are reused across types.
        holder.promoteIcon.setVisibility(View.GONE);
        holder.numberText.setVisibility(View.GONE);
		holder.groupIcon.setImageDrawable(context.getResources().getDrawable(item.iconRes));
		holder.groupTitle.setText(context.getString(item.titleRes));

		if (item.type == 0) {//可升级的应用

			// The count appears only when nonzero, on a gray background for zero and red
			// otherwise.
			int updateCount = AppDataProcessor.getRecommendCount();
			
			holder.promoteIcon.setVisibility(View.GONE);

			if (updateCount != 0) {
				holder.numberText.setVisibility(View.VISIBLE);
				holder.numberText.setText(String.valueOf(updateCount));
			}

			// Changing the background resets the padding, so keep it
			int paddingBottom = holder.numberText.getPaddingBottom();
			int paddingTop = holder.numberText.getPaddingTop();
			int paddingRight = holder.numberText.getPaddingRight();
			int paddingLeft = holder.numberText.getPaddingLeft();
			
			if(updateCount==0){
				holder.numberText.setBackgroundResource(R.drawable.helper_remind_gray);
			}else{
				holder.numberText.setBackgroundResource(R.drawable.helper_remind_red);
			}
			holder.numberText.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
			

			holder.rootView.setBackgroundResource(R.drawable.helper_cardbg_up_selector);


			holder.lineView.setVisibility(View.VISIBLE);
		} else if (item.type == 1) {

			// Types 1 and 5 use the pressed-state drawable from AppFlagHelper; the separator line
			// shows for types 0, 1, 4 and 5 and is hidden for the rest.
			holder.rootView.setBackgroundDrawable(AppFlagHelper.createPressedBackground(context));
			holder.lineView.setVisibility(View.VISIBLE);
		} else if (item.type == 2) {

			holder.rootView.setBackgroundResource(R.drawable.helper_cardbg_down_selector);
			holder.lineView.setVisibility(View.GONE);
		} else if (item.type == 3) {

			holder.rootView.setBackgroundResource(R.drawable.helper_cardbg_all_selector);
			holder.lineView.setVisibility(View.GONE);
		}
		else if (item.type == 6) {

			if (showFeedbackMark) {
				holder.promoteIcon.setVisibility(View.VISIBLE);
			}
			holder.rootView.setBackgroundResource(R.drawable.helper_cardbg_down_selector);
			holder.lineView.setVisibility(View.GONE);
		}
		else if (item.type == 4) {
			
			int newVersion = 0;
			int selfVersion = DeviceUtils.getSelfVersionCode();

			newVersion = AppConfig.getInstance().getInt("update_newest_versioncode", 0);
			
			// E.g. a stored 120 against an installed 118 shows the dot; a missing value reads as
			// 0.
			boolean needUpdate = newVersion > selfVersion;
			
			if(needUpdate||showUpdateRedDot){
				holder.promoteIcon.setVisibility(View.VISIBLE);	
			}else{
				holder.promoteIcon.setVisibility(View.GONE);
			}

			holder.rootView.setBackgroundResource(R.drawable.helper_cardbg_up_selector);
			holder.lineView.setVisibility(View.VISIBLE);
		}
		else if (item.type == 5) {//设置

			holder.rootView.setBackgroundDrawable(AppFlagHelper.createPressedBackground(context));
			holder.lineView.setVisibility(View.VISIBLE);
		}
		else if(item.type == 8){//我的应用收藏
			holder.rootView.setBackgroundResource(R.drawable.helper_cardbg_down_selector);
			holder.lineView.setVisibility(View.GONE);
		}
		else if (item.type == 7)//登陆/帐号管理
		{
			holder.rootView.setBackgroundResource(R.drawable.helper_cardbg_all_selector);
            holder.lineView.setVisibility(View.GONE);
		}
		
		if (p != null)
		{
			// Only the top margin is replaced and the other margins are kept.
			p.setMargins(p.leftMargin, ViewUtils.getSpValueInt(item.topMargin), p.rightMargin, p.bottomMargin);
			holder.rootView.setLayoutParams(p);
		}
	}

	public void unregisterListeners() {
		// Removes the same ten codes that registerListeners adds.
		astApp.getConfig().removeUIEventListener(1014, this);
		astApp.getConfig().removeUIEventListener(1008, this);
		astApp.getConfig().removeUIEventListener(1015, this);
		astApp.getConfig().removeUIEventListener(1017, this);
		astApp.getConfig().removeUIEventListener(1018, this);
		astApp.getConfig().removeUIEventListener(1019, this);
		astApp.getConfig().removeUIEventListener(1020, this);
		astApp.getConfig().removeUIEventListener(1021, this);
		astApp.getConfig().removeUIEventListener(1083, this);
		astApp.getConfig().removeUIEventListener(1084, this);
	}

	public void registerListeners() {
		
		astApp.getConfig().addUIEventListener(1014, this);
		astApp.getConfig().addUIEventListener(1008, this);
		astApp.getConfig().addUIEventListener(1015, this);
		astApp.getConfig().addUIEventListener(1017, this);
		astApp.getConfig().addUIEventListener(1018, this);
		astApp.getConfig().addUIEventListener(1019, this);
		astApp.getConfig().addUIEventListener(1020, this);
		astApp.getConfig().addUIEventListener(1021, this);
		astApp.getConfig().addUIEventListener(1083, this);
		astApp.getConfig().addUIEventListener(1084, this);
		
		notifyDataSetChanged();
	}

	@Override
	public void handleUIEvent(Message msg) {

		// Every subscribed code posts the same RefreshTabsTask to the main handler.
		switch (msg.what) {
		case 1014 :
			
		case 1008 :
			
		case 1015 :
			
		case 1017 :
			
		case 1018 :
			
		case 1019 :
			
		case 1020 :
			
		case 1021 :
			HandlerUtils.getMainHandler().post(new RefreshTabsTask(this));
			break;
			
		case 1083 :
			
		case 1084 :
			HandlerUtils.getMainHandler().post(new RefreshTabsTask(this));
			break;
		}

	}
	

	private void bindLoginView(View view) {
		final LoginLayoutView loginView = (LoginLayoutView)view;
		loginView.setExitListener(new LoginClickListener(this));
		loginView.refresh((UserProfile)null);
	}

	@Override
	public void notifyDataSetChanged() {
		// Rebuilt before the base call, so getCount and getView see the new rows.
		buildTabItems();
		super.notifyDataSetChanged();
	}

	public void setUpdateRedDot(boolean need) {
		showUpdateRedDot = need;
		notifyDataSetChanged();
	}

	public void setListVisible(boolean visible) {
		// Marks the help & feedback row while answers to the user's feedback wait.
		showFeedbackMark = visible;
		notifyDataSetChanged();
	}

	private LiteTabItem createTabItem(int type, int iconRes, int titleRes, int topMargin) {
		LiteTabItem item = new LiteTabItem(this);
		item.type = type;
		item.iconRes = iconRes;
		item.titleRes = titleRes;
		item.topMargin = topMargin;
		return item;
	}

	public String getSlotId(int type) {
		// The slot number is the type plus one, e.g. type 0 gives parseSlotId(1), prefixed with
		// "03_".
		return "03_"+TextUtil.parseSlotId(type + 1);
	}

}

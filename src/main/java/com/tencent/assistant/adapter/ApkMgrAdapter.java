/*
 * List adapter for local APK files. It keeps its own copy of LocalApkInfo items, inflates and
 * recycles rows through a ViewHolder, and binds an icon, name, version, size, selection check and
 * install button to each row. Install progress is remembered in a static map keyed by package name
 * plus version code and shared by every adapter instance, so a rebound row or a new adapter still
 * shows the installing state. The install button is hidden once the cached installed version is at
 * least the file's version.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.silentinstall.PackageUtils;
import com.tencent.assistant.utils.MemoryUtils;
import com.tencent.assistant.utils.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ApkMgrAdapter extends BaseAdapter {

	Context context;
	private LayoutInflater inflater = null;

	OnStateChangedListener callback = null;
	/**
	 * Holds its own list filled by addAll, so later adds or removals on the caller's list do not
	 * show here.
	 */
	List<LocalApkInfo> apkList = new ArrayList<LocalApkInfo>();

	/**
	 * 保存APK的安装状态
	 */
	private static HashMap<String, Integer> installStates = new HashMap<String, Integer>();

	LocalApkManager apkInfoManager;

	@Override
	public Object getItem(int position) {
		return getApkInfo(position);
	}

	public ApkMgrAdapter() {
		super();
	}

	public ApkMgrAdapter(Context context, List list, OnStateChangedListener listener) {
		super();
		if (list != null) {
			apkList.addAll(list);
			this.notifyDataSetChanged();
		}

		this.callback = listener;
		this.context = context;
		inflater = LayoutInflater.from(context);
		apkInfoManager = LocalResManager.getInstance().getApkManager();
	}

	public void setApkList(List list) {
		// A null or empty list is ignored and the current items stay, so this method cannot clear
		// the adapter.
		if (list == null || list.isEmpty()) {
			return;
		}
		apkList.clear();
		apkList.addAll(list);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return apkList.size();
	}

	public LocalApkInfo getApkInfo(int position) {
		// Positions at or past the end give null instead of an exception.
		if (position < apkList.size()) {
			return apkList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View itemView, ViewGroup arg2) {
		ViewHolder holder = null;

		// A convertView without a tag is treated as unusable, and a fresh row is inflated.
		if (itemView == null || itemView.getTag() == null) {
			holder = new ViewHolder(this);
			itemView = inflater.inflate(R.layout.apkmgr_item, null);

			// 图标
			holder.iconView = (TXImageView) itemView.findViewById(R.id.app_icon_img);
			holder.nameView = (TextView) itemView.findViewById(R.id.app_name_txt);
			holder.versionView = (TextView) itemView.findViewById(R.id.app_version);
			holder.sizeView = (TextView) itemView.findViewById(R.id.app_size);
			holder.stateView = (TextView) itemView.findViewById(R.id.app_state);
			holder.dividerLine = itemView.findViewById(R.id.divide_line_vertical);
			holder.checkView = (TextView) itemView.findViewById(R.id.check);
			holder.installButton = (Button) itemView.findViewById(R.id.install_button);
			itemView.setTag(holder);
		} else {
			holder = (ViewHolder) itemView.getTag();
		}
		// The slot tag is set on every bind because a recycled row can show a different position.
		itemView.setTag(R.id.tma_st_slot_tag, getSlotTag(position));
		// 绑定数据
		bindItem(holder, position);
		return itemView;
	}

	/**
	 * 格子编号，形如 03_001
	 * 
	 * @param position
	 * @return
	 */
	public String getSlotTag(int position) {
		// Position is made one-based before formatting; position 0 gives "03_" plus
		// parseSlotId(1), shown above as 03_001.
		return "03_" + TextUtil.parseSlotId(position + 1);
	}

	private void bindItem(ViewHolder holder, int position) {
		if (holder == null || position >= apkList.size()) {
			return;
		}
		LocalApkInfo apkInfo = apkList.get(position);
		if (apkInfo != null) {
			holder.checkView.setSelected(apkInfo.isSelected);
			holder.checkView.setOnClickListener(new ApkSelectClickListener(this, holder, apkInfo, position));
			holder.iconView.setImageDrawable(apkInfo.icon);
			holder.nameView.setText(apkInfo.appName);
			holder.versionView.setText("版本：" + apkInfo.versionName);
			holder.sizeView.setText(MemoryUtils.formatSizeM(apkInfo.fileSize));
			String status = "";
			
			holder.dividerLine.setVisibility(View.GONE);

			// Rows not installed up to date get the uninstall text and a visible divider; other
			// rows keep the empty text and the divider hidden above, which matters when the holder
			// is reused.
			if(!apkInfo.installedUpToDate){
				status = context.getString(R.string.apkmgr_uninstall);
				holder.dividerLine.setVisibility(View.VISIBLE);
			}
			
			bindInstallButton(holder, position);
			holder.stateView.setText(status);
		}
	}

	private String getStateKey(LocalApkInfo apk) {
		return apk.packageName + apk.versionCode;
	}

	/**
	 * 对apk 安装按钮进行绑定处理
	 */
	private void bindInstallButton(ViewHolder holder, int position) {
		LocalApkInfo apkInfo = getApkInfo(position);
		if (apkInfo != null) {
			
			LocalApkInfo cachedApk = LocalResManager.getInstance().getCachedApkInfo(apkInfo.packageName);
			// Hidden when the cached installed copy has the same or a newer version code; e.g.
			// file version 10 against installed 12 hides the button and drops any stored
			// installing state.
			if (cachedApk != null && (cachedApk != null && apkInfo.versionCode <= cachedApk.versionCode)) {
				installStates.remove(getStateKey(apkInfo));
				holder.installButton.setVisibility(View.GONE);
			} else {
				holder.installButton.setText(context.getString(R.string.install));
				holder.installButton.setVisibility(View.VISIBLE); 
				holder.installButton.setBackgroundResource(R.drawable.applist_stateimg_selector);
			}
			// The click listener is reattached on every bind so it carries this row's position and
			// item.
			holder.installButton.setOnClickListener(new ApkMgrItemClickListener(this,position,apkInfo,holder));
			// A stored state overrides the item's own, so an install started earlier survives the
			// row being rebound.
			Integer taskInstallState = installStates.get(getStateKey(apkInfo));
			if (taskInstallState != null) {
				apkInfo.installState = taskInstallState;
			}
			// State 2 is applied only when the button is visible, and re-running setInstalling
			// restores its installing look.
			if (apkInfo.installState == 2 && holder.installButton.getVisibility() == View.VISIBLE) {
				setInstalling(holder, apkInfo);
			}
		}
	}


	private boolean canInstallSilently() {
		return PackageUtils.isSystemApp(AstApp.getInstance()) || AppConfig.getInstance().isRequestRootPermission();
	}

	/**
	 * 设置为安装状态
	 */
	void setInstalling(ViewHolder holder, LocalApkInfo apkInfo) {
		// The row switches to installing and records state 2 only when canInstallSilently holds,
		// meaning a system app or root permission requested; otherwise nothing changes.
		if (canInstallSilently()) {
			apkInfo.installState = 2;
			installStates.put(getStateKey(apkInfo), apkInfo.installState);
			holder.installButton.setBackgroundResource(R.drawable.btn_blue_selector);
			holder.installButton.setText(context.getString(R.string.installing));
			holder.installButton.setVisibility(View.VISIBLE);
		}
	}

}

/*
 * Backs the collection list: it holds SimpleAppModel rows, inflates and binds each row, and turns
 * a tap on a row's state button into the download, install or open action that fits the app's
 * current state. Rows are padded by position so the list reads as one card, with extra space above
 * the first row and below the last. While registered, it listens for UI events 1008, 1015 and 1040
 * and answers each by posting a refresh to the main thread. The activity pairs registerListeners
 * and unregisterListeners with its resume and pause.
 */
package com.tencent.assistant.collection;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.adapter.AppFlagHelper;
import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.component.appdetail.button.InstallStateChecker;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.event.UIEventListener;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.utils.AniUtil;
import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.MemoryUtils;
import com.tencent.assistant.utils.TextUtil;
import com.tencent.assistant.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CollectionAdapter extends BaseAdapter implements UIEventListener {

	/**
	 * A raw list of SimpleAppModel. It is created here and afterwards only cleared and refilled,
	 * so callers' lists are copied in rather than shared.
	 */
	private List items = new ArrayList();

	private Context context;

	/**
	 * Same value the activity returns from getPageId.
	 */
	private int statSceneId = 2013; // 统计场景id
	private AstApp appInstance; // 全局引用
	/**
	 * The list view that holds the rows; handleAppClick searches it by tag for the icon to
	 * animate.
	 */
	private View parentView; // Adapter的父控件

	@Override
	public Object getItem(int position) {
		return getAppModel(position);
	}

	public CollectionAdapter(Context context, View parentView) {
		this.context = context;
		this.parentView = parentView;
		appInstance = AstApp.getInstance();
	}

	/**
	 * 设定appitems，不能使用{@code notifyDataSetChanged}刷新
	 * 
	 * @param items 为空时忽略
	 */
	public void setItems(List items) {
		if (items == null || items.isEmpty()) {
			return;
		}
		// Clearing and then adding copies the entries, so later changes to the caller's list do
		// not reach the adapter.
		this.items.clear();
		this.items.addAll(items);
	}

	/**
	 * 更新appitems,并且刷新
	 * 
	 * @param items 为null时忽略
	 */
	public void updateItems(boolean reload, List items) {
		if (items != null) {
			// reload true, as the activity passes for a full load, replaces the rows; false
			// appends, so 20 rows plus a 10-item page give 30.
			if (reload) {
				this.items.clear();
			}

			this.items.addAll(items);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	/**
	 * @return 返回位置为position的SimpleAppModel对象。列表为null时返回null。
	 */
	public SimpleAppModel getAppModel(int position) {
		SimpleAppModel retSimpleAppModel = null;

		retSimpleAppModel = items != null ? (SimpleAppModel) items.get(position)
				: null;

		return retSimpleAppModel;
	}

	@Override
	public long getItemId(int position) {

		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CollectionViewHolder holder = null;

		SimpleAppModel item = getAppModel(position);
		if (item == null) {
			convertView = null;
		} else {
			// A recycled view is reused only if it carries a holder; otherwise the row layout is
			// inflated and its child views are looked up once and cached in a new holder.
			if (convertView == null || convertView.getTag() == null) {

				holder = new CollectionViewHolder(this);
				convertView = View.inflate(context, R.layout.collection_item,
						null);
				holder.itemView = convertView;
				holder.stateButton = (AppStateButton) convertView
						.findViewById(R.id.down_btn);
				holder.stateButton.setBetaFlag(false);

				holder.appIcon = (AppIconView) convertView
						.findViewById(R.id.app_icon_img);

				holder.nameText = (TextView) convertView
						.findViewById(R.id.app_name);
				holder.badgeImage = (ImageView) convertView
						.findViewById(R.id.last_line);

				holder.divider = convertView
						.findViewById(R.id.app_updatesizeinfo);

				holder.subtitleText = (TextView) convertView
						.findViewById(R.id.app_size_sumsize);
				holder.sizeText = (TextView) convertView
						.findViewById(R.id.app_score_truesize);
				holder.timeText = (TextView) convertView
						.findViewById(R.id.app_size_text);
				
				holder.arrowImage = (ImageView) convertView.findViewById(R.id.sort_num_image);

				convertView.setTag(holder);
			}

			String slotId = buildStatSlot(position);
			// The slot id goes under a keyed tag, so the plain tag still holds the holder that is
			// read back on the next line.
			convertView.setTag(R.id.tma_st_slot_tag, slotId);
			holder = (CollectionViewHolder) convertView.getTag();
			// index is the position this view now shows; bindItem reads it for the click listener.
			holder.index = position;

			// Padding is in sp: 7 on both sides of every row, 7 on top only for the first row and
			// 6 at the bottom only for the last, and badgeImage shows only under the last row. A
			// one-row list has index 0 equal to getCount() - 1, so it gets 7, 7, 7, 6.
			if (holder.index == getCount() - 1) {

				if (holder.index == 0) {
					holder.itemView.setPadding(
							ViewUtils.getSpValueInt(7),
							ViewUtils.getSpValueInt(7),
							ViewUtils.getSpValueInt(7),
							ViewUtils.getSpValueInt(6));
				} else {
					holder.itemView.setPadding(ViewUtils.getSpValueInt(7), 0,
							ViewUtils.getSpValueInt(7),
							ViewUtils.getSpValueInt(6));
				}

				holder.badgeImage.setVisibility(View.VISIBLE);

			} else {

				if (holder.index == 0) {
					holder.itemView.setPadding(ViewUtils.getSpValueInt(7),
							ViewUtils.getSpValueInt(7),
							ViewUtils.getSpValueInt(7), 0);
				} else {
					holder.itemView.setPadding(ViewUtils.getSpValueInt(7), 0,
							ViewUtils.getSpValueInt(7), 0);
				}

				holder.badgeImage.setVisibility(View.GONE);
			}

			AppFlagHelper.applyFlagIcon(item, holder.arrowImage);

			bindItem(holder, item);
		}

		return convertView;
	}

	/**
	 * 绑定收藏列表数据到UI
	 */
	private void bindItem(CollectionViewHolder holder, SimpleAppModel item) {
		// Fills a holder's views from one model and is called from getView after the padding is
		// set; a null model hides the whole row instead.
		if (holder == null) {
			return;
		}

		if (item != null) {
			final int position = holder.index;
			holder.appIcon.setSimpleAppModel(item, new StatInfo(
					item.versionCode, statSceneId, 0, null, 0),
					-100L);

			holder.stateButton.setAppModel(item);
			holder.stateButton.setClickable(true);
			// A new listener is set on every bind, so a recycled button acts on the model and
			// position it now shows rather than the one it showed before.
			holder.stateButton.setOnClickListener(new CollectionItemOptionListener(
					this, item, position));

			holder.nameText.setText(item.appName);

			// Available apps show the divider with the two size texts; other apps hide them and
			// show only timeText, which here also holds the formatted file size.
			if (item.isAvailable()) {
				holder.divider.setVisibility(View.VISIBLE);
				holder.timeText.setVisibility(View.GONE);

				holder.subtitleText
						.setText(MemoryUtils.formatSizeM(item.fileSize));
				holder.sizeText.setText(MemoryUtils.formatSizeM(item.flags));
			} else {
				holder.divider.setVisibility(View.GONE);
				holder.timeText.setVisibility(View.VISIBLE);

				holder.timeText
						.setText(MemoryUtils.formatSizeM(item.fileSize));
			}

			setItemVisible(holder, true);
		} else {
			setItemVisible(holder, false);
		}

	}

	final String buildStatSlot(int position) {
		// Positions start at zero and slot numbering starts at position + 1, so row 0 is tagged
		// with parseSlotId(1).
		return "03_" + TextUtil.parseSlotId(position + 1);
	}

	private void setItemVisible(CollectionViewHolder holder, boolean visible) {
		if (visible) {
			holder.itemView.setVisibility(View.VISIBLE);
		} else {
			holder.itemView.setVisibility(View.GONE);
		}
	}

	void handleAppClick(SimpleAppModel model, View btn) {
		// An app whose install is pending opens its detail page, carrying the page id when the
		// context is a BaseActivity. Any other app is handled according to its current state.
		if (model != null) {

			if (InstallStateChecker.isInstallPending(model)) {
				Intent intent = new Intent(context, AppDetailActivity.class);
				if (context instanceof BaseActivity) {
					int activityTagName = ((BaseActivity) context).getPageId();
					intent.putExtra("preActivityTagName", activityTagName);
				}
				intent.putExtra("simpleModeInfo", model);
				intent.putExtra("statInfo", new StatInfo(model.versionCode, 2013, -1l, null, -1l));
				context.startActivity(intent);
				
				return;
			}

			// Reuses the model's existing download task when there is one, and otherwise builds a
			// new one; either way the scene and stat are set before the state switch acts on it.
			DownloadInfo ds = DownloadProxy.getInstance().getTaskForModel(model);
			StatInfo scene = new StatInfo(model.versionCode, statSceneId, 0, null, 0);
			if (ds == null) {
				ds = DownloadInfo.fromAppModel(model, scene);
			}
			ds.setSceneAndStat(statSceneId, scene);
			AppConst.AppState as = AppDataProcessor.getAppState(model);
			switch (as) {
			case DOWNLOAD:
			case UPDATE:
				// The animation runs only if a view in the parent is tagged with the app name;
				// without one, the download still starts.
				ImageView animImageView = ((ImageView) parentView.findViewWithTag(ds.appName));
				if (animImageView != null) {
					AniUtil.startDownloadAnimation(animImageView);
				}
				DownloadMiddleResolver.startDownload(ds);
				break;
			case DOWNLOADING:
			case QUEUING:
				// Tapping an app that is downloading or queued removes its task rather than
				// pausing it.
				DownloadMiddleResolver.removeTask(ds.appName);
				break;
			case PAUSED:
				DownloadMiddleResolver.resumeDownload(ds);
				break;
			case DOWNLOADED:
				DownloadMiddleResolver.installApk(ds);
				break;
			case ILLEGAL:
			case FAIL:
				DownloadMiddleResolver.startDownload(ds);
				break;
			case INSTALLED:
				DownloadMiddleResolver.openApp(ds);
				break;
			case SDKUNSUPORT:
				Toast.makeText(context, R.string.unsupported, Toast.LENGTH_SHORT).show();
				break;
			case INSTALLING:
				Toast.makeText(context, R.string.tips_slicent_install, Toast.LENGTH_SHORT).show();
				break;
			case UNINSTALLING:
				Toast.makeText(context, R.string.tips_slicent_uninstall, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}

	public void unregisterListeners() {
		// Must mirror registerListeners event for event, since the activity calls the pair from
		// onPause and onResume.
		appInstance.getConfig().removeUIEventListener(1008,
				this);
		appInstance.getConfig().removeUIEventListener(1015,
				this);
		appInstance.getConfig().removeUIEventListener(1040,
				this);
	}

	public void registerListeners() {
		appInstance.getConfig().addUIEventListener(1008, this);
		appInstance.getConfig().addUIEventListener(1015, this);
		appInstance.getConfig().addUIEventListener(1040,
				this);

		// Refreshes once on registration so that changes made while unregistered show up.
		refreshAsync();
	}

	public void release() {

	}

	@Override
	public void handleUIEvent(Message msg) {

		switch (msg.what) {
		// Event 1008 carries a DownloadInfo. The list refreshes only if some row's download key
		// equals its appName, and only once, however many rows match.
		case 1008:
			DownloadInfo ds = null;
			if (msg.obj instanceof DownloadInfo) {
				ds = (DownloadInfo) msg.obj;
				if (ds == null || TextUtils.isEmpty(ds.appName)) {
					return;
				}

				for (Iterator iterator = items.iterator(); iterator.hasNext();) {
					SimpleAppModel info = (SimpleAppModel) iterator.next();
					if (info.getDownloadKey().equals(ds.appName)) {
						refreshAsync();
						break;
					}
				}
			}
			break;
		case 1015:
			// Event 1015 refills the app info of every row and then falls through to the same
			// refresh as 1040.
			AppDataProcessor.fillAllAppInfo(items);
		case 1040:
			refreshAsync();
			break;
		}
	}

	private void refreshAsync() {
		// Queues a NotifyDataRunnable for this adapter on the main thread, after the current call
		// returns, whatever thread raised the event.
		Handler handler = HandlerUtils.getMainHandler();
		NotifyDataRunnable notifyDataRunnable = new NotifyDataRunnable(this);
		handler.post(notifyDataRunnable);
	}

}

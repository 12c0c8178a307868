/*
 * Shows apps with pending updates in an expandable list, with a footer leading to ignored apps, a
 * group title bar and an update-all bar showing download size and savings. Construction inflates
 * the layout, wires the list, adapter, footer and listeners, and fills the size bar from
 * AppDataProcessor's update models. Filter and refresh requests are posted to an
 * UpdateListHandler, so repeated calls collapse into one pending message. downloadAll starts or
 * installs every update, and getUpdateAllType tells callers which update-all step fits the
 * adapter's current models.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.adapter.AppUpdateAdapter;
import com.tencent.assistant.component.invalidater.ListViewScrollListener;
import com.tencent.assistant.component.txscrollview.TXExpandableListView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase.ScrollDirection;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase.ScrollMode;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.module.update.AppUpdateEngine;
import com.tencent.assistant.protocol.jce.StatUpdateManageAction;
import com.tencent.assistant.utils.MemoryUtils;

import java.util.ArrayList;
import java.util.List;

public class UpdateListView extends RelativeLayout {
	/**
	 * What "update all" would do now: nothing left to update, everything already downloading,
	 * start the downloads that are waiting, or update all.
	 */
	public enum UpdateAllType {
		ALLUPDATED, ALLDOWNLOADING, NEEDSTARTDOWNLOAD, NEEDUPDATE
	}

	private UpdateListFooterView footerView = null;
	private LayoutInflater inflater = null;
	TXExpandableListView weListView = null;

	RelativeLayout popBar = null;
	public AppUpdateAdapter adapter = null;
	Context cxt = null;
	private View convertView = null;
	TextView groupTitle = null, groupTitleNum = null;
	int expandedGroup = 0;
	/**
	 * Group index compared in getTopOffset; starts at -1, which matches no group.
	 */
	int updateGroup = -1;
	/**
	 * Y position inside the list that getTopOffset probes, and its default result.
	 */
	int scrollOffset;

	private View buttonLayout;
	private View sizeLayout;
	private TextView sumSizeText;
	private TextView saveSizeText;

	private StatUpdateManageAction statAction;

	public UpdateListView(Context context, AttributeSet attrs) {
		this(context, attrs, null);
	}

	public UpdateListView(Context context, StatUpdateManageAction statAction) {
		this(context, null, statAction);
	}

	/**
	 * Both other constructors delegate here; statAction is null when the view is built from XML
	 * attributes alone, and it is passed on to the adapter.
	 */
	public UpdateListView(Context context, AttributeSet attrs,
			StatUpdateManageAction statAction) {
		super(context, attrs);

		this.statAction = statAction;
		this.astApp = AstApp.getInstance();
		this.cxt = context;
		astApp.getHandler();
		this.inflater = (LayoutInflater) this.cxt
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The field initializers for mListViewSL and handler have already run at this point, so
		// initViews can attach the scroll listener.
		initViews();
	}

	private void initViews() {
		// Inflating with this view as root attaches the layout to it, so the later findViewById
		// calls on this view find popBar and the title views.
		convertView = this.inflater.inflate(
				com.tencent.android.qqplaza4zte.R.layout.updatelist_component,
				this);
		weListView = (TXExpandableListView) convertView
				.findViewById(com.tencent.android.qqplaza4zte.R.id.updatelist);
		weListView.setGroupIndicator(null);
		weListView.setDivider(null);
		weListView.setChildDivider(null);
		weListView.setSelectorRes(com.tencent.android.qqplaza4zte.R.drawable.transparent_selector);
		weListView.setOnScrollListener(mListViewSL);
		weListView.setOnGroupClickListener(new UpdateListGroupClickListener(
				this));
		footerView = new UpdateListFooterView(this.cxt,
				ScrollDirection.SCROLL_DIRECTION_VERTICAL, ScrollMode.NONE);
		footerView.setFooterClickListener(new UpdateIgnoreListEntryListener(this));
		weListView.setFooterLayout(footerView);

		adapter = new AppUpdateAdapter(this.cxt, weListView, statAction);
		weListView.setAdapter(adapter);

		popBar = (RelativeLayout) findViewById(com.tencent.android.qqplaza4zte.R.id.pop_bar);
		groupTitle = (TextView) findViewById(com.tencent.android.qqplaza4zte.R.id.group_title);
		groupTitleNum = (TextView) findViewById(com.tencent.android.qqplaza4zte.R.id.group_title_num);
		popBar.setOnClickListener(new UpdateListNoopClickListener(this));

		buttonLayout = convertView.findViewById(R.id.btnlayout);
		sizeLayout = convertView.findViewById(R.id.sizeLayout);
		sumSizeText = (TextView) convertView.findViewById(R.id.update_sumsize);
		saveSizeText = (TextView) convertView
				.findViewById(R.id.update_savesize);
		sizeLayout.setOnClickListener(new UpdateAllClickListener(this));
		// Runs last because it needs the size views found just above.
		updateSizeInfo();
	}

	private ListViewScrollListener mListViewSL = new UpdateListScrollListener(
			this);

	/**
	 * Returns scrollOffset unless the row at y = scrollOffset belongs to a group other than
	 * updateGroup. In that case it returns the top of that row's view, or 100 if the view is not
	 * found. GridView.INVALID_POSITION is the AdapterView constant, so it also applies to this
	 * list.
	 */
	final int getTopOffset() {
		int offset = scrollOffset;
		int flPos = weListView.pointToPosition(0, scrollOffset);
		if (flPos != GridView.INVALID_POSITION) {
			long packedPos = weListView.getExpandablePosition(flPos);

			int groupPos = ExpandableListView.getPackedPositionGroup(packedPos);
			if (groupPos != updateGroup) {
				// getChildViewAt takes an index among the visible rows, hence subtracting the
				// first visible position.
				View flView = weListView.getChildViewAt(flPos
						- weListView.getFirstVisiblePosition());
				offset = flView != null ? flView.getTop() : 100;
			}
		}
		return offset;
	}

	public void notifyDataChanged() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Stores the scene code on the adapter at once, then posts MESSAGE_FILTER; removing any queued
	 * copy first means a burst of calls leaves only one pending filter pass.
	 */
	public void applyFilter(String scenecode) {
		adapter.setSceneCode(scenecode);
		Message msg = handler.obtainMessage();
		msg.what = MESSAGE_FILTER;
		handler.removeMessages(MESSAGE_FILTER);
		handler.sendMessage(msg);
	}

	public void requestRefresh() {
		Message msg = handler.obtainMessage();
		msg.what = MESSAGE_REFRESH;
		// Drops a refresh still waiting in the queue so only one stays pending.
		handler.removeMessages(MESSAGE_REFRESH);
		handler.sendMessage(msg);
	}

	/**
	 * Picks the footer state from AppDataProcessor counts: 1 with updates and recommendations, 2
	 * with updates only, 3 with no updates. The ignored-apps count text is set only when there are
	 * updates; for example 4 updates, 0 recommendations and 2 ignored apps give state 2 with count
	 * 2 in view_ignorelist.
	 */
	final void updateIgnoreInfo() {
		int rcmCount = AppDataProcessor.getRecommendCount();
		int updateCount = AppDataProcessor.getUpdateCount();
		if (updateCount > 0) {
			if (rcmCount > 0) {
				footerView.setState(1);
			} else {
				footerView.setState(2);
			}
			footerView.setText(String.format(
					getResources().getString(R.string.view_ignorelist),
					AppUpdateEngine.notifyUpdate().getIgnoredApps().size()));
		} else {
			footerView.setState(3);
		}
	}

	/**
	 * Shows the button and size bar with the computed totals when there are update models, and
	 * hides all four size views when the list is null or empty. The savings text appears only when
	 * the summary's second slot is non-empty.
	 */
	final void updateSizeInfo() {
		List<SimpleAppModel> models = AppDataProcessor.getUpdateModels();
		if (models != null && models.size() > 0) {
			String[] size = computeSizeSummary(models);
			if (size != null) {
				buttonLayout.setVisibility(View.VISIBLE);
				sizeLayout.setVisibility(View.VISIBLE);
				sumSizeText.setVisibility(View.VISIBLE);
				sumSizeText.setText(size[0]);
				if (!TextUtils.isEmpty(size[1])) {
					saveSizeText.setVisibility(View.VISIBLE);
					saveSizeText.setText(size[1]);
				} else {
					saveSizeText.setVisibility(View.GONE);
				}
			} else {
				buttonLayout.setVisibility(View.GONE);
				sizeLayout.setVisibility(View.GONE);
				sumSizeText.setVisibility(View.GONE);
				saveSizeText.setVisibility(View.GONE);
			}
		} else {
			buttonLayout.setVisibility(View.GONE);
			sumSizeText.setVisibility(View.GONE);
			saveSizeText.setVisibility(View.GONE);
			sizeLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns {total label, savings label}, or null for a null or empty list. Each model adds
	 * fileSize to the full total. It adds to the download total either fileSize, when isAvailable
	 * is false, or its flags value. The difference between the two totals is the saving.
	 */
	private String[] computeSizeSummary(List<SimpleAppModel> models) {
		if (models != null && models.size() > 0) {
			String[] summary = new String[2];
			long updateSize = 0, fullSize = 0, patchSize;
			for (SimpleAppModel model : models) {
				fullSize += model.fileSize;
				if (!model.isAvailable()) {
					updateSize += model.fileSize;
				} else {
					updateSize += model.flags;
				}
			}
			patchSize = fullSize - updateSize;
			// Savings above 10240 use the sllupdateall label plus a totalsave suffix in
			// parentheses; otherwise the plain updateall label and an empty suffix. E.g. fileSizes
			// 5000 and 8000, the second available with flags 2000: full 13000, download 7000,
			// saving 6000, so no suffix.
			if (patchSize > 10240) {
				summary[0] = getResources().getString(R.string.sllupdateall)
						+ MemoryUtils.formatSizeM(updateSize);
				summary[1] = "  ("
						+ getResources().getString(R.string.totalsave)
						+ MemoryUtils.formatSizeM(patchSize) + ")";
			} else {
				summary[0] = getResources().getString(R.string.updateall)
						+ MemoryUtils.formatSizeM(updateSize);
				summary[1] = "";
			}
			return summary;
		}
		return null;
	}

	/**
	 * Sorts the adapter's models by app state: downloading or queuing counts as in progress,
	 * installed as done, and update or download as waiting; any other state counts in none. All
	 * done gives ALLUPDATED, which includes an empty list. Done plus in progress covering every
	 * model gives ALLDOWNLOADING. Otherwise any waiting model gives NEEDSTARTDOWNLOAD, and none
	 * gives NEEDUPDATE.
	 */
	final UpdateAllType getUpdateAllType() {
		UpdateAllType type;
		List<SimpleAppModel> ml = adapter.getModels();
		int count = ml.size();
		int doneCount = 0;
		int pCount = 0;
		int uCount = 0;
		for (SimpleAppModel m : ml) {
			AppState state = AppDataProcessor.getAppState(m);
			if (state == AppState.DOWNLOADING || state == AppState.QUEUING) {
				pCount++;
			} else if (state == AppState.INSTALLED) {
				doneCount++;
			} else if (state == AppState.UPDATE || state == AppState.DOWNLOAD) {
				uCount++;
			}
		}
		if (doneCount == count) {
			type = UpdateAllType.ALLUPDATED;
		} else {
			// The labelled block lets the ALLDOWNLOADING case skip the uCount check. E.g. 3 models
			// with 1 installed, 1 downloading and 1 in UPDATE: 2 < 3 and uCount is 1, so
			// NEEDSTARTDOWNLOAD.
			opts: {
				if ((pCount + doneCount) >= count) {
					type = UpdateAllType.ALLDOWNLOADING;
					break opts;
				}
				if (uCount > 0) {
					type = UpdateAllType.NEEDSTARTDOWNLOAD;
				} else {
					type = UpdateAllType.NEEDUPDATE;
				}
			}
		}
		return type;
	}

	/**
	 * Returns at once when there are no update models; otherwise marks the stat action as
	 * update-all and handles each model that has a non-empty download key.
	 */
	final void downloadAll() {
		List<SimpleAppModel> models = AppDataProcessor.getUpdateModels();
		if (models == null || models.size() == 0) {
			return;
		}

		statAction.updateAll = true;

		DownloadInfo info;
		int sceneid;

		List<DownloadInfo> alreadyDownloaded = new ArrayList<DownloadInfo>();

		// One StatInfo is built here; its versionCode and sceneId are overwritten for each model
		// before it is handed to that model's task.
		StatInfo statInfo = new StatInfo(0, 2000, 0,
				null, 0);

		for (SimpleAppModel model : models) {
			if (TextUtils.isEmpty(model.getDownloadKey())) {
				continue;
			}
			// An existing download task is reused; only a newly built task is marked primary.
			info = DownloadProxy.getInstance().getTaskForModel(model);
			sceneid = adapter.getSceneId();
			statInfo.versionCode = model.versionCode;
			statInfo.sceneId = sceneid;

			if (info == null) {
				info = DownloadInfo.fromAppModel(model, statInfo);
				info.setFlagPrimary();
			}

			info.setSceneAndStat(sceneid, statInfo);

			// Apps already downloaded whose file still exists are collected and installed together
			// after the loop instead of being downloaded again; every other model goes to
			// startDownload.
			if (AppDataProcessor.getAppState(model) == AppState.DOWNLOADED
					&& info.isTargetFileExists()) {
				info.clearSecondaryFlag();
				alreadyDownloaded.add(info);
			} else {
				DownloadMiddleResolver.startDownload(info);
			}

			// Records apkType under the package name's hash code in the adapter's pendingSizes for
			// each processed model, whichever branch it took.
			adapter.pendingSizes.put(model.packageName.hashCode(), model.apkType);
		}
		if (alreadyDownloaded.size() > 0) {
			DownloadMiddleResolver.installList(alreadyDownloaded, false);
		}
	}

	final void expandAllGroups() {
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			weListView.expandGroup(i);
		}
	}

	/**
	 * On a press while the adapter's popup is showing, dismisses the popup and intercepts, so that
	 * press closes it without reaching the list rows; every other event passes through.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean intercept = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (adapter.popupWindow != null && adapter.popupWindow.isShowing()) {
				adapter.popupWindow.dismiss();
				intercept = true;
			}
		}
		return intercept;
	}

	/**
	 * Consumes every touch that reaches this view, so none passes on to views behind it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	// 处理消息
	private Handler handler = new UpdateListHandler(this);
	private final int MESSAGE_FILTER = 1;
	private final int MESSAGE_REFRESH = 2;

	private AstApp astApp;

}

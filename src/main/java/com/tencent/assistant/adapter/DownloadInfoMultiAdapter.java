/*
 * Backs a two-group expandable download list: one group for tasks still in progress, one for
 * finished tasks, with a special "task being created" row as the first child of the first group.
 * refreshData pulls every task from DownloadProxy, removes duplicates and stale entries, splits
 * the rest by resolved state into activeTasks and finishedTasks, and then rebuildVisibleLists
 * copies them into the visible lists that every adapter callback reads. UI events received through
 * handleUIEvent are wrapped and handed to the CommonViewInvalidater; handleInvalidateMessage then
 * edits the four lists in place or refreshes a single row, and re-expands every group. Group
 * headers, the pause-all and continue-all throttling, and the footer recommendation request all
 * read the same visible lists, so they follow whatever the last rebuild or event left there.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.ActionDialogItem;
import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.ViewDialogItem;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.component.DownloadListFooterView;
import com.tencent.assistant.component.invalidater.CommonViewInvalidater;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;
import com.tencent.assistant.component.txscrollview.TXExpandableListView;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;
import com.tencent.assistant.event.UIEventListener;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.module.RecommendAppListEngine;
import com.tencent.assistant.module.listener.ArrayListener;
import com.tencent.assistant.protocol.jce.InstalledAppItem;
import com.tencent.assistant.protocol.jce.RecommendAppInfo;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.DialogUtils;
import com.tencent.assistant.utils.MemoryUtils;
import com.tencent.assistant.utils.TextUtil;
import com.tencent.assistant.utils.TimeUtil;
import com.tencent.assistant.utils.ViewUtils;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Group 0 is the active group whenever it has tasks or a creating status; otherwise the only group
 * is the finished one.
 */
public class DownloadInfoMultiAdapter extends BaseExpandableListAdapter implements UIEventListener {

	/**
	 * State of the download task being created from the list: none, being created, or failed.
	 */
	public enum CreatingTaskStatusEnum {
		/**
		 * NONE hides the creating row. CREATING and FAIL show it and also keep group 0 present
		 * even when there are no active tasks.
		 */
		NONE, CREATING, FAIL
	}

	/**
	 * Full partitioned lists come from refreshData. The visible lists are what the adapter shows.
	 * Events change both kinds directly, so they can drift apart until the next rebuild.
	 */
	private final List activeTasks = new ArrayList();
	private final List visibleActiveTasks = new ArrayList();
	final List finishedTasks = new ArrayList();
	/**
	 * When not in compact mode, this is finishedTasks cut short after the second installed entry
	 * unless showAllFinished is set. In compact mode it is not rebuilt.
	 */
	final List visibleFinishedTasks = new ArrayList();

	private Comparator activeComparator = new DownloadTaskComparator();
	private Comparator finishedComparator = new DownloadTaskComparator2();

	private TXExpandableListView listView;
	private LayoutInflater inflater;
	Context context;
	private AstApp app;

	private CommonViewInvalidater invalidater;
	/**
	 * Maps a task's appName to the row view last bound to it, so refreshItemView can update
	 * progress without a full notifyDataSetChanged. Entries are never removed, so one view can
	 * appear under several names after recycling.
	 */
	private Map viewByTaskId = new HashMap();

	private CreatingTaskStatusEnum creatingTaskStatus = CreatingTaskStatusEnum.NONE;
	/**
	 * The single creating-row holder, built lazily by getCreatingHolder and shared by every place
	 * that shows that row.
	 */
	private MultiItemHolder creatingHolder = null;

	private View.OnClickListener retryClickListener = null;

	private RecommendAppListEngine downloadModule = RecommendAppListEngine.getInstance();

	/**
	 * In compact mode group headers are hidden and the finished list is not rebuilt; with
	 * showAllFinished, finished tasks are appended to the active list.
	 */
	private boolean compactMode = false;
	boolean showAllFinished = false;
	DownloadListFooterView footerView;
	private ArrayListener downloadCallback = new MultiAdapterDataListener(this);

	public View.OnClickListener clearClickListener = new DeleteSelectedClickListener(this);
	View.OnClickListener pauseAllClickListener = new PauseAllClickListener(this);
	View.OnClickListener continueAllClickListener = new ContinueAllClickListener(this);

	/**
	 * Holder most recently bound for group position 0 in getGroupView.
	 */
	GroupHeaderHolder groupHolder;

	public DownloadInfoMultiAdapter(Context context, TXExpandableListView listView,
			View.OnClickListener retryClickListener) {
		this.context = context;
		this.listView = listView;
		this.inflater = LayoutInflater.from(context);
		this.app = AstApp.getInstance();
		this.retryClickListener = retryClickListener;
	}

	public void setCompactMode(boolean flag) {
		this.compactMode = flag;
	}

	public void setInvalidater(CommonViewInvalidater invalidater) {
		this.invalidater = invalidater;
	}

	public void setFooterView(DownloadListFooterView footerView) {
		this.footerView = footerView;
	}

	/**
	 * Rebuilds everything from DownloadProxy, then calls rebuildVisibleLists and
	 * notifyDataSetChanged. An empty or null task list leaves both full lists empty.
	 */
	public void refreshData() {
		activeTasks.clear();
		finishedTasks.clear();

		List allTasks = DownloadProxy.getInstance().getAllTasks();
		if (allTasks != null && allTasks.size() > 0) {
			try {
				// Natural ordering decides which duplicate survives below, because the first task
				// seen for each appId is kept. A sort failure is only logged.
				Collections.sort(allTasks);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// existedPackageName列表，根据appId去重，重复的任务被停止
			Set existedPackageName = new HashSet(allTasks.size());
			// 去重后的所有app任务列表
			List allVisibleTasks = new ArrayList(allTasks.size());
			for (int i = 0; i < allTasks.size(); i++) {
				DownloadInfo task = (DownloadInfo) allTasks.get(i);
				if (existedPackageName.contains(task.appId)) {
					// A task whose appId was already seen is stopped through DownloadProxy and
					// left out of every list.
					DownloadProxy.getInstance().stopTask(task.appName, false);
				} else {
					existedPackageName.add(task.appId);
					allVisibleTasks.add(task);
				}
			}

			// 把所有按状态划分进两个list
			for (DownloadInfo task : (List<DownloadInfo>) allVisibleTasks) {
				// UPDATE, DOWNLOADING, PAUSED, QUEUING, DOWNLOAD and FAIL count as active. Every
				// other resolved state, including INSTALLED, goes to the finished list.
				AppState appState = AppDataProcessor.resolveState(task, true, true);
				switch (appState) {
					case UPDATE:
					case DOWNLOADING:
					case PAUSED:
					case QUEUING:
					case DOWNLOAD:
					case FAIL:
						activeTasks.add(task);
						break;
					default:
						finishedTasks.add(task);
						break;
				}
			}

			// 01、对两个列表都进行排序
			try {
				// If a comparator throws, the exception is only logged, and the list may be only
				// partly ordered.
				Collections.sort(activeTasks, activeComparator);
				Collections.sort(finishedTasks, finishedComparator);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// 02、已完成中已卸载或本地版本低于任务版本的去掉
			if (finishedTasks.size() > 0) {
				synchronized (finishedTasks) {
					// 去掉已安装，但本地包已更改的任务
					List toSortList = new ArrayList();
					for (int i = 0; i < finishedTasks.size(); i++) {
						DownloadInfo task = (DownloadInfo) finishedTasks.get(i);
						AppState taskState = AppDataProcessor.resolveState(task, true, true);
						PackageInfo pi = ApkUtil.getInstalledPackageInfo(task.packageName, 0);
						// An entry resolved as INSTALLED is dropped when the package is missing on
						// the device, or when the installed versionCode is lower than the task's.
						// For example, installed 10 against task 12 is dropped.
						if (taskState == AppState.INSTALLED && pi == null) {
							toSortList.add(i);
						}
						if (taskState == AppState.INSTALLED && pi != null && pi.versionCode < task.versionCode) {
							toSortList.add(i);
						}

					}
					if (toSortList.size() > 0) {
						// Indices are removed from last to first so earlier ones stay valid. For
						// example, with indices [1, 4], index 4 is removed first, then index 1.
						// The int argument makes remove work by position.
						for (int i = toSortList.size() - 1; i >= 0; i--) {
							int indexi = (Integer) toSortList.get(i);
							DownloadInfo task = (DownloadInfo) finishedTasks.get(indexi);
							finishedTasks.remove(indexi);
							DownloadProxy.getInstance().stopTask(task.appName, false);
						}
					}
				}
			}

			// 03、已完成中已安装的最多保留50条
			if (finishedTasks.size() > 50) {
				synchronized (finishedTasks) {
					List toSortList = new ArrayList();
					for (int i = 0; i < finishedTasks.size(); i++) {
						DownloadInfo task = (DownloadInfo) finishedTasks.get(i);
						// This call passes false as the last argument, unlike the other
						// resolveState calls in this class.
						AppState taskState = AppDataProcessor.resolveState(task, true, false);
						if (taskState == AppState.INSTALLED) {
							toSortList.add(i);
						}
					}
					if (toSortList.size() > 50) {
						// Keeps the first 50 installed entries in sorted order and stops the rest,
						// walking back from the end. For example, with 53 installed positions,
						// toSortList[52], [51] and [50] are removed in that order.
						for (int i = toSortList.size() - 1; i >= 50; i--) {
							int indexi = (Integer) toSortList.get(i);
							DownloadInfo task = (DownloadInfo) finishedTasks.get(indexi);
							finishedTasks.remove(indexi);
							DownloadProxy.getInstance().stopTask(task.appName, false);
						}
					}
				}
			}
		}
		rebuildVisibleLists();

		notifyDataSetChanged();
	}

	/**
	 * Must run after any change to the full lists or to showAllFinished or compactMode, because
	 * every adapter callback reads only the visible lists.
	 */
	final void rebuildVisibleLists() {
		visibleActiveTasks.clear();
		visibleActiveTasks.addAll(activeTasks);

		if (visibleFinishedTasks != null && !compactMode) {
			visibleFinishedTasks.clear();
			visibleFinishedTasks.addAll(finishedTasks);

			// count rises once per INSTALLED entry, and from the third one onward every entry is
			// removed, installed or not. For example, with I, I, D, I, D, the first three stay and
			// the last two go.
			if (!showAllFinished && !visibleFinishedTasks.isEmpty()) {
				int count = 0;
				Iterator it = visibleFinishedTasks.iterator();
				while (it.hasNext()) {
					DownloadInfo task = (DownloadInfo) it.next();
					AppState taskState = AppDataProcessor.resolveState(task, true, true);
					if (taskState == AppState.INSTALLED) {
						count++;
					}
					if (count > 2) {
						it.remove();
					}
				}
			}
		} else if (showAllFinished && finishedTasks != null && !finishedTasks.isEmpty()) {
			// In compact mode with showAllFinished, finished tasks are shown as extra children of
			// the active group.
			visibleActiveTasks.addAll(finishedTasks);
		}
	}

	/**
	 * 请求推荐，附带最近安装app
	 */
	public void requestRecommend(InstalledAppItem appItem) {
		if (footerView != null) {
			DownloadInfo downTask = null;
			if (visibleActiveTasks != null && visibleActiveTasks.size() > 0) {
				downTask = (DownloadInfo) visibleActiveTasks.get(0);
			} else if (visibleFinishedTasks != null && visibleFinishedTasks.size() > 0) {
				downTask = (DownloadInfo) visibleFinishedTasks.get(0);
			}
			if (appItem == null) {
				InstalledAppItem installedAppItem = new InstalledAppItem();
				installedAppItem.appId = downTask != null ? downTask.appId : 0L;
				installedAppItem.packageName = downTask != null ? downTask.packageName : "";
				installedAppItem.versionCode = downTask != null ? downTask.versionCode : 0;

				appItem = installedAppItem;
			}

			// Sends at most 5 active and 2 finished tasks. toInstalledItems returns null for an
			// empty list, so either array may be null.
			ArrayList runningArray = toInstalledItems(visibleActiveTasks, 5);
			ArrayList finishedArray = toInstalledItems(visibleFinishedTasks, 2);
			// The callback is added on every request and removed only in onPause.
			this.downloadModule.addListener(this.downloadCallback);
			this.downloadModule.requestRecommendAppList(2, appItem, finishedArray, runningArray, (byte) 0);
		}
	}

	/**
	 * Keeps only recommendations whose package has no task in DownloadProxy; a null or empty task
	 * list counts as none.
	 */
	ArrayList excludeDownloadingApps(List dataList) {
		ArrayList retList = new ArrayList();
		Iterator iterator = dataList.iterator();
		while (iterator.hasNext()) {
			RecommendAppInfo info = (RecommendAppInfo) iterator.next();
			List tasks = DownloadProxy.getInstance().getTasksByPackage(info.getPkgName());
			if (tasks == null || tasks.isEmpty()) {
				retList.add(info);
			}

		}
		return retList;
	}

	/**
	 * Keeps only recommendations whose package has no cached local APK info.
	 */
	ArrayList excludeLocalApps(List dataList) {
		ArrayList retList = new ArrayList();
		Iterator iterator = dataList.iterator();
		while (iterator.hasNext()) {
			RecommendAppInfo info = (RecommendAppInfo) iterator.next();
			if (LocalResManager.getInstance().getCachedApkInfo(info.getPkgName()) == null) {
				retList.add(info);
			}
		}
		return retList;
	}

	/**
	 * Copies at most number tasks, in list order, into InstalledAppItem records. For example,
	 * number 2 on a list of 4 gives 2 items.
	 */
	private ArrayList toInstalledItems(List dataList, int number) {
		if (dataList == null || dataList.isEmpty()) {
			return null;
		}
		ArrayList retList = new ArrayList();
		Iterator iterator = dataList.iterator();

		int count = 0;
		while (iterator.hasNext()) {
			DownloadInfo task = (DownloadInfo) iterator.next();
			// The limit is checked before the next item is converted, so exactly number items are
			// produced when enough exist.
			if (count >= number) {
				break;
			}
			InstalledAppItem item = new InstalledAppItem();
			item.setAppId(task.appId);
			item.setPackageName(task.packageName);
			item.setVersionCode(task.versionCode);
			retList.add(item);

			count++;
		}
		return retList;
	}

	/**
	 * Compared with getVisibleTaskCount to decide whether hidden finished tasks remain to offer a
	 * "view all" row.
	 */
	private int getTotalTaskCount() {
		return activeTasks.size() + finishedTasks.size();
	}

	public int getVisibleTaskCount() {
		return visibleActiveTasks.size() + visibleFinishedTasks.size();
	}

	/**
	 * Pairs with unregisterListeners through onResume and onPause. Event 1002 is handled
	 * separately by registerUiListener.
	 */
	public void registerListeners() {
		app.getConfig().addUIEventListener(1014, this);
		app.getConfig().addUIEventListener(1010, this);
		app.getConfig().addUIEventListener(1008, this);
		app.getConfig().addUIEventListener(1005, this);
		app.getConfig().addUIEventListener(1007, this);
		app.getConfig().addUIEventListener(1006, this);
		app.getConfig().addUIEventListener(1004, this);
		app.getConfig().addUIEventListener(1003, this);
	}

	public void unregisterListeners() {
		app.getConfig().removeUIEventListener(1014, this);
		app.getConfig().removeUIEventListener(1010, this);
		app.getConfig().removeUIEventListener(1008, this);
		app.getConfig().removeUIEventListener(1005, this);
		app.getConfig().removeUIEventListener(1007, this);
		app.getConfig().removeUIEventListener(1006, this);
		app.getConfig().removeUIEventListener(1004, this);
		app.getConfig().removeUIEventListener(1003, this);
	}

	public int getGroupCount() {
		return (visibleActiveTasks.size() > 0 || creatingTaskStatus != CreatingTaskStatusEnum.NONE ? 1 : 0)
				+ (visibleFinishedTasks.size() > 0 ? 1 : 0);
	}

	// 0：正在下载分组，1：已完成分组
	public int resolveGroupType(int groupPosition) {
		// Returns 0 for the active group and 1 for the finished group. Position 1 is always the
		// finished group, and position 0 is the finished group when there is no active group.
		return (groupPosition == 0 && (visibleActiveTasks.size() > 0 || creatingTaskStatus != CreatingTaskStatusEnum.NONE)) ? 0
				: 1;
	}

	public int getChildrenCount(int groupPosition) {
		// The active group has one more child than it has tasks, because child 0 is the creating
		// row even when its status is NONE.
		return resolveGroupType(groupPosition) == 0 ? visibleActiveTasks.size() + 1 : visibleFinishedTasks.size();
	}

	public Object getGroup(int groupPosition) {
		return groupPosition;
	}

	public int getChildType(int groupPosition, int childPosition) {
		// Type 1 is the creating row, only at child 0 of the active group; every other child is
		// type 0, a task row.
		return ((resolveGroupType(groupPosition) == 0) && (childPosition == 0) ? 1 : 0);
	}

	public int getChildTypeCount() {
		return 2;
	}

	/**
	 * Shifts active-group positions past the creating row: child 1 maps to task 0.
	 */
	private int toTaskIndex(int childPosition) {
		return childPosition - 1;
	}

	public Object getChild(int groupPosition, int childPosition) {
		Object retObj = null;
		if (resolveGroupType(groupPosition) == 0) {
			final int taskIndex = toTaskIndex(childPosition);
			// Child 0 of the active group has no task and returns null; getChildView relies on
			// this for the creating row.
			retObj = ((taskIndex < 0) || (taskIndex >= visibleActiveTasks.size()) ? null : visibleActiveTasks
					.get(taskIndex));
		} else {
			// Finished-group children map straight to list indices with no offset.
			retObj = visibleFinishedTasks.size() > childPosition ? visibleFinishedTasks.get(childPosition) : null;
		}
		return retObj;
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Ids are plain positions, so they change whenever the lists change.
	 */
	public boolean hasStableIds() {
		return false;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		GroupHeaderHolder holder = null;
		if (convertView == null) {

			// Recycled headers keep their GroupHeaderHolder in the view tag; only new views are
			// inflated and bound.
			convertView = inflater.inflate(R.layout.downloadapp_group_item, null);

			holder = new GroupHeaderHolder(this);

			holder.bindViews(convertView);
			convertView.setTag(holder);
		} else {
			holder = (GroupHeaderHolder) convertView.getTag();
		}

		if (groupPosition == 0) {
			groupHolder = holder;
		}

		bindGroupHeader(holder, groupPosition);
		// 紧凑模式下隐藏分组头
		if (compactMode) {
			holder.groupLayout.setVisibility(View.GONE);
		}

		return convertView;
	}
	
	/**
	 * 获取分组标题
	 */
	public String[] getGroupTitles(int groupPosition) {
		String[] titles = new String[2];
		if (resolveGroupType(groupPosition) == 0) {
			// 正在下载
			final int N = visibleActiveTasks.size();
			int n = 0;
			for (int i = 0; i < N; i++) {
				AppState downloadState = AppDataProcessor.getDownloadState((DownloadInfo) visibleActiveTasks.get(i));
				if (downloadState != AppState.INSTALLED) {
					n++;
				}
			}

			titles[0] = context.getResources().getString(R.string.down_page_group_downloading_title);
			titles[1] = "(" + ((creatingTaskStatus != CreatingTaskStatusEnum.NONE) ? n + 1 : n) + ")";
		} else {
			// 已完成
			titles[0] = context.getResources().getString(R.string.down_page_group_finish_title);
			titles[1] = "(" + visibleFinishedTasks.size() + ")";
		}
		
		return titles;
	}

	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		// isLastGroup decides below whether this last child may carry the "view all" row.
		boolean isLastGroup = groupPosition == getGroupCount() - 1;
		View childView = null;
		int childType = getChildType(groupPosition, childPosition);
		final DownloadInfo task = (DownloadInfo) getChild(groupPosition, childPosition);
		// A task row with no task, such as an out-of-range index, returns null.
		if (task == null && childType == 0) {
			return childView;
		}

		ItemHolder itemHolder = null;
		if (convertView != null && convertView.getTag() != null) {
			itemHolder = (ItemHolder) convertView.getTag();
			// A recycled view may have been built for the other child type, so the missing holder
			// kind is created on demand. Only the part matching childType is used.
			if (childType == 0 && itemHolder.viewHolder == null) {
				itemHolder.viewHolder = createItemHolder();
			} else if (childType == 1 && itemHolder.itemInfo == null) {
				itemHolder.itemInfo = getCreatingHolder();
			}
			// For type 1 this always uses the shared creating view.
			childView = childType == 0 ? itemHolder.viewHolder.itemView : itemHolder.itemInfo.rootView;

		} else {
			itemHolder = new ItemHolder();

			if (childType == 0) {
				itemHolder.viewHolder = createItemHolder();
				childView = itemHolder.viewHolder.itemView;
			} else {
				itemHolder.itemInfo = getCreatingHolder();
				childView = itemHolder.itemInfo.rootView;
			}

			childView.setTag(itemHolder);
		}

		if (childType == 1) {
			updateCreatingView(itemHolder.itemInfo, creatingTaskStatus);
			if (isLastChild) {
				itemHolder.itemInfo.arrow.setVisibility(View.VISIBLE);
			} else {
				itemHolder.itemInfo.arrow.setVisibility(View.GONE);
			}

		} else if (childType == 0) {
			DownloadItemHolder viewHolder = itemHolder.viewHolder;
			// holder 数据设置
			viewHolder.position = childPosition;
			// cardType holds the group position and position holds the raw child index, which
			// still includes the creating-row offset. Both are passed to buildSlotId.
			viewHolder.cardType = groupPosition;
			viewHolder.slotTag = task.appName;
			
			// Records which view currently shows this task, for refreshItemView's partial updates.
			viewByTaskId.put(task.appName, childView);
			bindTaskItem(viewHolder, task);
			// 更多
			viewHolder.updateLayout.setVisibility(View.GONE);
			
			if (isLastChild) {
				// The "view all" row appears only on the last child of the last group, while
				// finished items are still hidden and visible entries are fewer than the total.
				boolean moreResolved = getVisibleTaskCount() == getTotalTaskCount();
				if (isLastGroup && !showAllFinished && !moreResolved) {
					viewHolder.updateLayout.setVisibility(View.VISIBLE);
					viewHolder.updateLayout.setOnClickListener(new EmptyMultiClickListener(this));
					viewHolder.sizeLayout.setOnClickListener(new HideViewClickListener(this, viewHolder));
				}
				viewHolder.lastLine.setVisibility(View.VISIBLE);
			} else {
				viewHolder.lastLine.setVisibility(View.GONE);
			}
		}
		if (isLastChild) {
			// Padding and minimum height are reset on non-last rows because recycled views may
			// carry the last-row values.
			childView.setPadding(0, 0, 0, ViewUtils.getSpValueInt(6));
			childView.setMinimumHeight(ViewUtils.dip2px(context, 72));
		} else {
			childView.setPadding(0, 0, 0, 0);
			childView.setMinimumHeight(0);
		}

		return childView;
	}

	/**
	 * A null holder is ignored, so setAllCreatingStatus works before the creating row has ever
	 * been built.
	 */
	private void updateCreatingView(MultiItemHolder itemHolder, CreatingTaskStatusEnum state) {
		if (itemHolder == null) {
			return;
		}
		if (state == CreatingTaskStatusEnum.NONE) {
			itemHolder.progressContainer.setVisibility(View.GONE);
			// NONE collapses the row to 0 by 0 layout params instead of removing it, because the
			// active group always reserves child 0 for it.
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(0, 0);
			itemHolder.rootView.setLayoutParams(params);
			return;
		}
		switch (state) {
			case CREATING : {
				itemHolder.icon.setImageResource(R.drawable.small_morefunction_installion);
				Animation rotateAni = AnimationUtils.loadAnimation(context, R.anim.circle);
				itemHolder.icon.startAnimation(rotateAni);
				itemHolder.title.setText(context.getResources().getString(R.string.down_page_pop_loading));
				itemHolder.button.setVisibility(View.INVISIBLE);
				break;
			}
			case FAIL : {
				// Clears the rotation that CREATING may have started before switching to the
				// warning icon and the retry button.
				itemHolder.icon.setAnimation(null);
				itemHolder.button.setText(context.getResources().getString(R.string.down_page_pop_retry));
				itemHolder.icon.setImageResource(R.drawable.down_warn);
				itemHolder.title.setText(context.getResources().getString(R.string.down_page_pop_fail));
				itemHolder.button.setVisibility(View.VISIBLE);
				break;
			}
		}
		// Any state other than NONE restores full width and wrap-content height, undoing the
		// collapse above.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		itemHolder.rootView.setLayoutParams(params);
		itemHolder.progressContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * 构建slotId
	 */
	private String buildSlotId(int groupIndex, int childIndex) {
		// The prefix is "03_" for the active group and "04_" for the finished group, joined with
		// TextUtil.parseSlotId of the one-based child index. For example, group 0, child 1 uses
		// parseSlotId(2).
		return (resolveGroupType(groupIndex) == 0 ? "03_" : "04_") + TextUtil.parseSlotId(childIndex + 1);
	}

	/**
	 * 绑定下载任务数据
	 */
	private void bindTaskItem(DownloadItemHolder holder, DownloadInfo task) {

		if (holder == null) {
			return;
		}
		if (task != null) {
			// The state is resolved once and reused for the progress and status lines. A null task
			// hides the whole item view.
			AppState appState = AppDataProcessor.resolveState(task, true, true);

			holder.icon.setImageUrl(task.appCategory, R.drawable.pic_defaule, TXImageViewType.NETWORK_IMAGE_ICON);
			holder.stateButton.setDownloadInfo(task);
			String slotId = buildSlotId(holder.cardType, holder.position);
			// A new click listener carries the task and its slot id, so a recycled button never
			// acts on an earlier task.
			holder.stateButton.setOnClickListener(new DownloadTaskClickListener(this, task, slotId));
			/** 设置名称 */
			holder.nameText.setText(task.displayName);
			// 设置状态和进度
			updateProgressAndStatus(holder, task, appState);

			setItemVisible(holder, true);
		} else {
			setItemVisible(holder, false);
		}

	}

	private void setItemVisible(DownloadItemHolder holder, boolean visible) {
		if (visible) {
			holder.itemView.setVisibility(View.VISIBLE);
		} else {
			holder.itemView.setVisibility(View.GONE);
		}
	}

	/**
	 * DOWNLOADING, QUEUING and PAUSED or FAIL all show the same progress, percentage and
	 * downloaded/total size; they differ only in the speed line. Every other state hides those
	 * three views and shows a finish display built from fileSize.
	 */
	private void updateProgressAndStatus(DownloadItemHolder holder, DownloadInfo task, AppState appState) {
		switch (appState) {
			case DOWNLOADING : {
				// 下载中
				int progress = AppDataProcessor.getDownloadProgress(task, appState);
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.percentText.setVisibility(View.VISIBLE);
				holder.sizeInfoText.setVisibility(View.VISIBLE);
				holder.progressBar.setProgress(progress);
				holder.percentText.setText(String.format(context.getString(R.string.down_page_download_percent),
						progress));

				String downloaded = MemoryUtils.formatSizeM(task.progress.downloadedBytes);
				String totalSize = MemoryUtils.formatSizeM(SimpleDownloadInfo.getTotalBytes(task));
				String sizeInfo = downloaded + "/" + totalSize;
				holder.sizeInfoText.setText(sizeInfo);
				// Only the downloading state puts the live speed text into the status line.
				holder.speedText.setText(String.format(context.getResources().getString(R.string.down_page_downloading),
						task.progress.speedText));
				break;
			}
			case QUEUING : {
				// 排队中
				int progress = AppDataProcessor.getDownloadProgress(task, appState);
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.percentText.setVisibility(View.VISIBLE);
				holder.sizeInfoText.setVisibility(View.VISIBLE);
				holder.progressBar.setProgress(progress);
				holder.percentText.setText(String.format(context.getString(R.string.down_page_download_percent),
						progress));

				String downloaded = MemoryUtils.formatSizeM(task.progress.downloadedBytes);
				String totalSize = MemoryUtils.formatSizeM(SimpleDownloadInfo.getTotalBytes(task));
				String sizeInfo = downloaded + "/" + totalSize;
				holder.sizeInfoText.setText(sizeInfo);
				holder.speedText.setText(context.getResources().getString(R.string.down_page_queuing));
				break;
			}
			case FAIL :
			case PAUSED : {
				// 暂停或失败
				int progress = AppDataProcessor.getDownloadProgress(task, appState);
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.percentText.setVisibility(View.VISIBLE);
				holder.sizeInfoText.setVisibility(View.VISIBLE);
				holder.progressBar.setProgress(progress);
				holder.percentText.setText(String.format(context.getString(R.string.down_page_download_percent),
						progress));

				String downloaded = MemoryUtils.formatSizeM(task.progress.downloadedBytes);
				String totalSize = MemoryUtils.formatSizeM(SimpleDownloadInfo.getTotalBytes(task));
				String sizeInfo = downloaded + "/" + totalSize;
				holder.sizeInfoText.setText(sizeInfo);
				holder.speedText.setText(context.getResources().getString(R.string.down_page_pause));
				break;
			}

			default : {
				// INVISIBLE rather than GONE keeps the row height the same for finished items.
				holder.progressBar.setVisibility(View.INVISIBLE);
				holder.percentText.setVisibility(View.INVISIBLE);
				holder.sizeInfoText.setVisibility(View.INVISIBLE);
				holder.speedText.setText(TimeUtil.getDownloadFinishDisplay(task.fileSize));
				break;
			}
		}

	}

	/**
	 * Acts on the freshly resolved state rather than the bound one. Every branch ends with
	 * notifyDataSetChanged so rows redraw with the new state.
	 */
	void onButtonClick(DownloadInfo task) {
		AppState appState = AppDataProcessor.resolveState(task, true, true);
		switch (appState) {
			case SDKUNSUPORT : {
				Toast.makeText(context, R.string.unsupported, Toast.LENGTH_SHORT).show();
				break;
			}
			case UPDATE :
			case DOWNLOAD : {
				// 下载
				DownloadMiddleResolver.resumeDownload(task);
				break;
			}
			case DOWNLOADING :
			case QUEUING : {
				// 暂停
				DownloadMiddleResolver.removeTask(task.appName);
				break;
			}

			case PAUSED : {
				// 继续
				DownloadMiddleResolver.resumeDownload(task);
				break;
			}
			case DOWNLOADED : {
				// 安装
				if (!task.isTargetFileExists()) {
					ViewDialogItem dialogItem = buildDeleteDialog(task);
					if (dialogItem != null) {
						DialogUtils.show2BtnDialog(dialogItem);
					}
				} else {
					DownloadMiddleResolver.installApk(task);
				}
				break;
			}
			case INSTALLING : {
				// 安装中
				Toast.makeText(context, R.string.tips_slicent_install, Toast.LENGTH_SHORT).show();
				break;
			}
			case UNINSTALLING : {
				// 卸载中
				Toast.makeText(context, R.string.tips_slicent_uninstall, Toast.LENGTH_SHORT).show();
				break;
			}
			case FAIL :
			case ILLEGAL : {
				DownloadMiddleResolver.resumeDownload(task);
				break;
			}
			case INSTALLED : {
				// 启动
				String apkPackageName = task.packageName;
				if (!TextUtils.isEmpty(apkPackageName)) {
					Intent intent = AstApp.getInstance().getPackageManager().getLaunchIntentForPackage(apkPackageName);
					// With no launch intent, a one-button dialog opens; its summary depends on
					// whether the package is still installed. An empty package name does nothing.
					if (intent == null) {
						ActionDialogItem dialogItem = new DownloadCancelDialogListener(this, task);
						dialogItem.title = context.getResources().getString(R.string.down_uninstall_title);
						PackageInfo pkgLocalInfo = ApkUtil.getInstalledPackageInfo(apkPackageName, 0);
						if (pkgLocalInfo != null) {
							dialogItem.summary = context.getResources().getString(R.string.down_cannot_open_tips);
						} else {
							dialogItem.summary = context.getResources().getString(R.string.down_uninstall_tips);

						}
						dialogItem.label = context.getResources().getString(R.string.down_uninstall_tips_close);
						DialogUtils.show1BtnDialog(dialogItem);
					} else {
						DownloadMiddleResolver.launchApp(apkPackageName);
					}
				}
				break;
			}
		}
		notifyDataSetChanged();
		XLog.i("DownloadInfoMultiAdapter", "onIconAndBtnClick");
	}

	private ViewDialogItem buildDeleteDialog(DownloadInfo task) {
		// The returned item is a DownloadAddDialogListener bound to this adapter and the task,
		// with all texts taken from resources.
		ViewDialogItem dialogItem = new DownloadAddDialogListener(this, task);
		dialogItem.visible = true;
		dialogItem.title = context.getResources().getString(R.string.down_page_dialog_title);
		dialogItem.summary = context.getResources().getString(R.string.down_page_dialog_content);
		dialogItem.negativeButtonText = context.getResources().getString(R.string.down_page_dialog_left_del);
		dialogItem.description = context.getResources().getString(R.string.down_page_dialog_right_down);
		return dialogItem;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Event 1002 is registered apart from the onResume set and is not removed by onPause, so
	 * unregisterUiListener must be called on its own.
	 */
	public void registerUiListener() {
		app.getConfig().addUIEventListener(1002, this);
	}

	public void unregisterUiListener() {
		app.getConfig().removeUIEventListener(1002, this);
	}

	public void onResume() {
		registerListeners();
	}

	public void onPause() {
		unregisterListeners();
		downloadModule.removeListener(downloadCallback);
	}

	/**
	 * invalidater must be set through setInvalidater before any event arrives. The message keeps
	 * the event code and payload and travels with invalidateHandler.
	 */
	public void handleUIEvent(Message msg) {
		ViewInvalidateMessage message = new ViewInvalidateMessage(msg.what, msg.obj, invalidateHandler);
		invalidater.sendMessage(message);
	}

	private ViewInvalidateMessageHandler invalidateHandler = new MultiAdapterInvalidateHandler(this);

	void handleInvalidateMessage(final ViewInvalidateMessage invalidateMessage) {
		String taskId = "";
		// A String payload is taken as a task id, and an empty one ends handling. Other payloads
		// leave taskId as "", which only the 1002 and 1007 cases use.
		if (invalidateMessage.obj instanceof String) {
			taskId = (String) invalidateMessage.obj;
			if (TextUtils.isEmpty(taskId)) {
				return;
			}
		}

		try {
			switch (invalidateMessage.what) {

				case 1002 :
				case 1007 : {
					// Moves the task into the active lists when needed. If nothing moved, only
					// that task's row is refreshed in place.
					if (!updateTaskInLists(taskId)) {
						refreshItemView(taskId);
					}
					break;
				}
				case 1003 :
				case 1005 :
				case 1006 : {
					// Notifies now and posts a GroupViewRefreshTask to run 800 ms later. The
					// Handler is bound to the looper of the thread running this method.
					new Handler().postDelayed(new GroupViewRefreshTask(this), 800);
					notifyDataSetChanged();
					break;
				}
				case 1004 :
				case 1010 :
					notifyDataSetChanged();
					break;
				case 1008 : {
					if (invalidateMessage.obj instanceof DownloadInfo) {
						DownloadInfo task = (DownloadInfo) invalidateMessage.obj;
						boolean hasDeletion = false;
						// Removes the task by appName from both the active and finished lists. The
						// visible lists are rebuilt only if something was removed.
						synchronized (visibleActiveTasks) {
							boolean deleteFromVisible = removeTask(visibleActiveTasks, task);
							boolean deleteFromAll = removeTask(activeTasks, task);
							if (deleteFromVisible || deleteFromAll) {
								hasDeletion = true;
							}
						}
						synchronized (visibleFinishedTasks) {
							boolean deleteFromVisible = removeTask(visibleFinishedTasks, task);
							boolean deleteFromAll = removeTask(finishedTasks, task);
							if (deleteFromVisible || deleteFromAll) {
								hasDeletion = true;
							}
						}
						if (hasDeletion) {
							rebuildVisibleLists();
							notifyDataSetChanged();
						}
					}
					break;
				}
				case 1014 : {
					DownloadInfo task = (DownloadInfo) invalidateMessage.obj;
					if (task != null) {
						// Event 1014 removes the task by appId from all four lists, then puts it
						// at the head of both active lists. No rebuild follows.
						removeTaskById(visibleActiveTasks, task.appId);
						removeTaskById(activeTasks, task.appId);
						removeTaskById(visibleFinishedTasks, task.appId);
						removeTaskById(finishedTasks, task.appId);
						insertTask(visibleActiveTasks, task, 0);
						insertTask(activeTasks, task, 0);

						notifyDataSetChanged();
					}
					break;
				}
				default :
					rebuildVisibleLists();
					notifyDataSetChanged();
					break;
			}

			// Every group is expanded again after each event, since the group count may have
			// changed. Any exception here is only logged.
			for (int i = 0; i < getGroupCount(); i++) {
				listView.expandGroup(i);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}

	/**
	 * Looks up the view by appName and updates progress only if its holder's slotTag still names
	 * this task, because recycled views can stay in viewByTaskId under an old name.
	 */
	private void refreshItemView(String taskId) {
		DownloadInfo task = DownloadProxy.getInstance().getTask(taskId);
		if (task == null) {
			return;
		}
		View taskView = (View) this.viewByTaskId.get(task.appName);
		if (taskView != null) {
			ItemHolder holder = (ItemHolder) taskView.getTag();
			if (holder != null) {
				DownloadItemHolder viewHolder = holder.viewHolder;
				if ((viewHolder != null) && (TextUtil.isStringEqual(task.appName, viewHolder.slotTag))) {
					AppState appState = AppDataProcessor.resolveState(task, true, true);
					updateProgressAndStatus(viewHolder, task, appState);
				}

			}
		}

	}

	/**
	 * Moves a task out of the finished lists and to the head of both active lists when the visible
	 * active list does not contain it; contains compares with equals. Returns true when anything
	 * changed, after notifying.
	 */
	private boolean updateTaskInLists(String taskId) {
		boolean dataHasChanged = false;
		DownloadInfo task = DownloadProxy.getInstance().getTask(taskId);
		if (task != null) {
			synchronized (visibleFinishedTasks) {
				boolean deleteFromVisible = removeTask(visibleFinishedTasks, task);
				boolean deleteFromAll = removeTask(finishedTasks, task);
				if (deleteFromVisible || deleteFromAll) {
					dataHasChanged = true;
				}
			}

			if (!visibleActiveTasks.contains(task)) {
				insertTask(visibleActiveTasks, task, 0);
				insertTask(activeTasks, task, 0);
				dataHasChanged = true;
			}

			if (dataHasChanged) {
				notifyDataSetChanged();
			}
		}
		return dataHasChanged;

	}

	/**
	 * 在list中插入一个task
	 */
	private boolean insertTask(List list, DownloadInfo task, int index) {
		if (list != null && list.size() >= 0 && task != null && index >= 0) {
			list.add(index, task);
		}
		return false;
	}

	/**
	 * 将一个任务从列表中删除
	 */
	private boolean removeTask(List list, DownloadInfo task) {
		boolean isDelete = false;
		if (list != null && list.size() > 0 && task != null) {
			String packageNameToRemove = task.appName;
			int indx = -1;
			for (int i = 0; i < list.size(); i++) {
				DownloadInfo item = (DownloadInfo) list.get(i);
				if (item != null && item.appName != null && item.appName.equals(packageNameToRemove)) {
					indx = i;
					break;
				}
			}

			if (indx >= 0) {
				list.remove(indx);
				isDelete = true;
			}
		}

		return isDelete;
	}

	/**
	 * Matches on appId and removes only the first match; entries with a null appName are skipped.
	 */
	private boolean removeTaskById(List list, final long id) {
		boolean isDelete = false;
		if (list != null && list.size() > 0) {
			int indx = -1;
			for (int i = 0; i < list.size(); i++) {
				DownloadInfo item = (DownloadInfo) list.get(i);
				if (item.appName != null && item.appId == id) {
					indx = i;
					break;
				}
			}

			if (indx >= 0) {
				list.remove(indx);
				isDelete = true;
			}
		}

		return isDelete;
	}

	/**
	 * Inflated once and reused. The retry listener from the constructor is attached to its button.
	 */
	private MultiItemHolder getCreatingHolder() {
		if (this.creatingHolder != null) {
			return this.creatingHolder;
		}

		View convertView = View.inflate(context, R.layout.appinfo_download_creating_item, null);

		this.creatingHolder = new MultiItemHolder(this);
		this.creatingHolder.rootView = convertView;
		this.creatingHolder.progressContainer = convertView.findViewById(R.id.loading_container);
		this.creatingHolder.icon = ((ImageView) convertView.findViewById(R.id.app_icon));
		this.creatingHolder.title = ((TextView) convertView.findViewById(R.id.task_status));
		this.creatingHolder.button = ((Button) convertView.findViewById(R.id.retry_btn));
		this.creatingHolder.button.setOnClickListener(this.retryClickListener);
		this.creatingHolder.arrow = ((ImageView) convertView.findViewById(R.id.last_line));
		return this.creatingHolder;
	}

	/**
	 * Inflates a new task row each time, caching its child views in the holder.
	 */
	private DownloadItemHolder createItemHolder() {
		DownloadItemHolder holder = new DownloadItemHolder();

		View convertView = View.inflate(context, R.layout.appinfo_download_item, null);

		holder.itemView = convertView;
		// 条目布局
		holder.leftLayout = ((RelativeLayout) convertView.findViewById(R.id.layout_item));
		// 下载按钮
		holder.stateButton = ((AppStateButton) convertView.findViewById(R.id.down_btn));
		holder.stateButton.setBetaFlag(true);
		holder.stateButton.setFirstReleaseFlag(true);
		// icon
		holder.icon = ((TXImageView) convertView.findViewById(R.id.app_icon));
		// 标题
		holder.nameText = ((TextView) convertView.findViewById(R.id.app_name));
		// 下载信息
		// 百分比
		holder.percentText = ((TextView) convertView.findViewById(R.id.down_percent));
		holder.speedText = ((TextView) convertView.findViewById(R.id.down_speed));
		holder.sizeInfoText = ((TextView) convertView.findViewById(R.id.down_size));
		holder.progressBar = ((ProgressBar) convertView.findViewById(R.id.down_progress));
		holder.updateLayout = ((RelativeLayout) convertView.findViewById(R.id.view_all_layout));
		holder.sizeLayout = ((RelativeLayout) convertView.findViewById(R.id.view_all_btn_layout));
		holder.lastLine = ((ImageView) convertView.findViewById(R.id.last_line));

		return holder;
	}

	public CreatingTaskStatusEnum getCreatingTaskStatus() {
		return this.creatingTaskStatus;
	}

	/**
	 * Only stores the status; getChildView applies it on the next bind. Use setAllCreatingStatus
	 * to update a creating row that is already shown.
	 */
	public void setCreatingTaskStatus(CreatingTaskStatusEnum status) {
		this.creatingTaskStatus = status;
	}

	public void setAllCreatingStatus(CreatingTaskStatusEnum status) {
		this.creatingTaskStatus = status;

		updateCreatingView(this.creatingHolder, this.creatingTaskStatus);
	}
	/**
	 * 正在下载和已完成分组布局
	 */
	GroupHeaderHolder headerHolder;

	void bindGroupHeader(GroupHeaderHolder holder, int groupPosition) {
		if (holder == null) {
			return;
		}
		String[] titles = getGroupTitles(groupPosition);
		if (titles != null) {
			holder.groupTitle.setText(titles[0]);
			holder.groupTitleNum.setText(titles[1]);
		}
		
		// The finished group shows only the clear button. The active group shows pause-all and
		// continue-all, enabled from the tasks' raw downloadState rather than the resolved state.
		if (resolveGroupType(groupPosition) == 1) {
			holder.clearButton.setVisibility(View.VISIBLE);
			holder.pauseAllButton.setVisibility(View.GONE);
			holder.continueAllButton.setVisibility(View.GONE);
		} else {
			holder.pauseAllButton.setVisibility(View.VISIBLE);
			holder.continueAllButton.setVisibility(View.VISIBLE);
			holder.clearButton.setVisibility(View.GONE);
			// 全部暂停
			holder.pauseAllButton.setEnabled(hasDownloading());
			// 全部继续
			holder.continueAllButton.setEnabled(hasFailedOrPaused());
		}
		
	}

	/**
	 * 绑定外部分组头视图
	 */
	public void setHeaderView(View view) {
		if (view != null) {
			headerHolder = new GroupHeaderHolder(this);
			headerHolder.bindViews(view);
		}
	}
	
	public void refreshGroup(int groupPosition) {
		// Does nothing until setHeaderView has bound a header.
		bindGroupHeader(headerHolder, groupPosition);
	}

	// 全部暂停/全部继续按钮的防连点处理，1秒内重复点击无效
	boolean throttleClick(View v) {
		int thisBtnFiled = 0;
		int otherBtnField = 0;
		switch (v.getId()) {
			case R.id.group_action_pauseall :
				thisBtnFiled = R.id.tag_lastClick_pauseAllBtn;
				otherBtnField = R.id.tag_continueAllBtn;
				break;
			case R.id.group_action_continueall :
				thisBtnFiled = R.id.tag_lastClick_continueAllBtn;
				otherBtnField = R.id.tag_pauseAllBtn;
				break;
			default :
				return false;
		}
		// This expects a Long under the button's last-click tag before the first click, because
		// the value is unboxed directly.
		long lastClickTime = (Long) v.getTag(thisBtnFiled);
		long now = System.currentTimeMillis();
		if ((lastClickTime > now) || (now - lastClickTime < 1000L)) {
			return false;
		}
		v.setEnabled(false);
		v.setTag(thisBtnFiled, now);
		View otherBtn = (View) v.getTag(otherBtnField);
		otherBtn.setEnabled(true);

		return true;
	}
	
	
	/**
	 * Continue-all is enabled when any visible active task is paused or failed by its raw download
	 * state.
	 */
	private boolean hasFailedOrPaused() {
		for (DownloadInfo task : (List<DownloadInfo>) this.visibleActiveTasks) {
			if ((DownloadState.PAUSED == task.downloadState) || (DownloadState.FAIL == task.downloadState)) {
				return true;
			}
		}
		return false;
		
	}

	/**
	 * Pause-all is enabled when any visible active task is downloading or queued.
	 */
	private boolean hasDownloading() {
		for (final DownloadInfo task : (List<DownloadInfo>) this.visibleActiveTasks) {
			if ((DownloadState.DOWNLOADING == task.downloadState) || (DownloadState.QUEUING == task.downloadState)) {
				return true;
			}
		}
		return false;
		
	}
}

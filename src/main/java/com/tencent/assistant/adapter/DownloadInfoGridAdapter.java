/*
 * Feeds a drag-enabled grid with download tasks kept in a synchronized list, and builds each cell
 * once, caching it by position in a SparseArray so later getView calls for that position reuse it.
 * setData drops tasks whose app state is INSTALLED, deleting them through DownloadProxy, then
 * sorts the rest and refreshes. Events subscribed in registerListeners arrive in handleUIEvent,
 * which mostly posts remove, add or refresh tasks to the main handler; any other code, such as
 * 1005, reloads data through setData. onDragPosition and the grid's dragged item decide which cell
 * getView hides, onItemMoved swaps two entries, and handleItemAction picks a download action from
 * the app state.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.component.AppStateText;
import com.tencent.assistant.component.DownloadIconView;
import com.tencent.assistant.component.DragGridView;
import com.tencent.assistant.component.slidingdrawer.SlidingDrawerFrameLayout;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.event.UIEventListener;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.manager.MemoryManager;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.utils.HandlerUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DownloadInfoGridAdapter extends BaseAdapter implements UIEventListener, DragGridView.IDragGridAdapter {
	
	/**
	 * handleUIEvent locks on this list while scanning it, whereas setData and onItemMoved are
	 * synchronized on the adapter.
	 */
	List appInfoList = Collections.synchronizedList(new ArrayList());
	/**
	 * Cells keyed by adapter position; convertView is never used, so each cached cell stays tied
	 * to one position and is rebound on every getView.
	 */
	private SparseArray viewCache;
	private AstApp astApp;
	/**
	 * -1 means no position has been reported by onDragPosition.
	 */
	private int selectedPosition;
	private Context context;
	private DragGridView gridView;
	
	private SlidingDrawerFrameLayout slidingDrawer;
	
	public DownloadInfoGridAdapter(Context context, DragGridView gridView) {
		this.selectedPosition = -1;
		this.viewCache = new SparseArray();
		this.astApp = AstApp.getInstance();
		this.context = context;
		this.gridView = gridView;
	}
	
	@Override
	public int getCount() {
		return (this.appInfoList != null)? this.appInfoList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getDownloadInfo(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	public DownloadInfo getDownloadInfo(int position) {
		DownloadInfo downloadInfo = null;
		// Returns null for an empty list or a position at or past the end, e.g. position 3 in a
		// 3-item list.
		if ((this.appInfoList != null && this.appInfoList.size() > 0) && position < this.appInfoList.size()) {
			downloadInfo = (DownloadInfo) this.appInfoList.get(position);
		}
		
		return downloadInfo;
	}
	
	public void unregisterListeners() {
		// Removes exactly the four codes that registerListeners adds.
		astApp.getConfig().removeUIEventListener(1014, this);
		astApp.getConfig().removeUIEventListener(1010, this);
		astApp.getConfig().removeUIEventListener(1008, this);
		astApp.getConfig().removeUIEventListener(1005, this);
	}

	public void registerListeners() {
		// Refreshes the grid first, then subscribes to the four codes handled in handleUIEvent.
		notifyDataSetChanged();
		astApp.getConfig().addUIEventListener(1014, this);
		astApp.getConfig().addUIEventListener(1010, this);
		astApp.getConfig().addUIEventListener(1008, this);
		astApp.getConfig().addUIEventListener(1005, this);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		final DownloadInfo downloadInfo = getDownloadInfo(position);
		// With no task at this position the adapter hands the grid a null view.
		if (downloadInfo == null) {
			view = null;
		} else {
			view = (View) this.viewCache.get(position);
			GridItemHolder holder = null;
			if (view == null) {
				holder = new GridItemHolder(this);
				view = View.inflate(this.context, R.layout.appinfo_grid_item, null);
				holder.rootView = view;
				holder.downloadIcon = (DownloadIconView) view.findViewById(R.id.app_icon);
				holder.stateText = (AppStateText) view.findViewById(R.id.app_name);
				view.setTag(holder);
				// Stored under the position, so the next getView for it takes the cached branch
				// and reads the holder from the tag.
				this.viewCache.append(position, view);
			} else {
				holder = (GridItemHolder) view.getTag();
			}
			
			// The item being dragged stays hidden at its position
			if (this.selectedPosition == -1 || this.selectedPosition != position 
					|| this.gridView.getDraggedItem() == null || !(this.gridView.getDraggedItem() instanceof DownloadInfo)
					|| !(this.gridView.getDraggedItem().equals(downloadInfo))) {
				// The cell is shown and bound unless every one holds: a drag position is set, it
				// equals this position, and the grid's dragged item is a DownloadInfo equal to
				// this task.
				setItemVisible(holder, true);
				this.bindItem(holder, position);
			} else {
				this.setItemVisible(holder, false);
				holder.downloadIcon.setShowProgress(false);
			}
			// Any animation left on the cached cell is cleared each time it is handed out.
			view.clearAnimation();
		}
		
		return view;
	}

	private void bindItem(GridItemHolder holder, int position) {
		final DownloadInfo downloadInfo = getDownloadInfo(position);
		if (holder != null && downloadInfo != null) {
			if (AppDataProcessor.getDownloadState(downloadInfo) == AppConst.AppState.INSTALLED) {
				// An installed task is deleted instead of bound, so the cell keeps whatever it
				// showed before.
				DownloadProxy.getInstance().deleteTask(downloadInfo.appName);
			} else {
				// The appName tag lets updateItemBackground find this cell later with
				// findViewWithTag.
				holder.stateText.setTag(downloadInfo.appName);
				holder.downloadIcon.setShowProgress(true);
				holder.stateText.setDownloadInfo(downloadInfo);
				holder.downloadIcon.bind(downloadInfo);
				
				// SUCC gets the normal card background and any other state the gray one;
				// updateItemBackground applies the same rule.
				if (downloadInfo.downloadState == SimpleDownloadInfo.DownloadState.SUCC) {
					holder.rootView.setBackgroundResource(R.drawable.bg_card_selector);
				} else {
					holder.rootView.setBackgroundResource(R.drawable.bg_card_gray_selector);
				}
			}
					
		} else {
			// Reached only when the holder or the task is null; an existing cell is then hidden
			// with progress off.
			if (holder != null) {
				this.setItemVisible(holder, false);
				holder.downloadIcon.setShowProgress(false);
			}
		}
	}
	
	private void setItemVisible(GridItemHolder holder, boolean visible) {
		if (visible) {
			holder.rootView.setVisibility(View.VISIBLE);
		} else {
			holder.rootView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	
	public void handleItemAction(View itemView, int position) {
		// Unlike getDownloadInfo this reads the list directly, so the position must be in range.
		final DownloadInfo downloadInfo = (DownloadInfo) this.appInfoList.get(position);
		if (downloadInfo != null && !TextUtils.isEmpty(downloadInfo.appName)) {
			// The scene is set to 2010 before dispatch, so whichever resolver call follows sees
			// it.
			downloadInfo.scene = 2010;
			// UPDATE, DOWNLOAD, FAIL and ILLEGAL start a download, DOWNLOADING and QUEUING remove
			// the task, PAUSED resumes, DOWNLOADED installs, INSTALLING posts a tip; other states
			// do nothing.
			switch (AppDataProcessor.getDownloadState(downloadInfo)) {
			case UPDATE :
			case DOWNLOAD :
				DownloadMiddleResolver.startDownload(downloadInfo);
				break;
			case DOWNLOADING :
			case QUEUING :
				DownloadMiddleResolver.removeTask(downloadInfo.appName);
				break;
			case PAUSED :
				DownloadMiddleResolver.resumeDownload(downloadInfo);
				break;
			case DOWNLOADED :
				DownloadMiddleResolver.installApk(downloadInfo);
				break;
			case INSTALLING : {
				HandlerUtils.getMainHandler().post(new SilentInstallTipTask(this));
				break;
			}
			case FAIL :
			case ILLEGAL:
				DownloadMiddleResolver.startDownload(downloadInfo);
				break;
			}
		}
	}
	
	public synchronized void setData(List downloadInfoList) {
		if (this.appInfoList != null) {
			// The existing list is cleared in place; a plain ArrayList is created only if the
			// field is null.
			this.appInfoList.clear();
		} else {
			this.appInfoList = new ArrayList();
		}
		
		String packageName = "";
		boolean needRemove = false;
		// The given list must not be null.
		for (DownloadInfo downloadInfo : (List<DownloadInfo>)downloadInfoList) {
			if (AppDataProcessor.getDownloadState(downloadInfo) == AppConst.AppState.INSTALLED) {
				DownloadProxy.getInstance().deleteTask(downloadInfo.appName);
				needRemove = true;
				// Only the last installed task's name is kept, so two installed tasks yield one
				// message naming the second.
				packageName = downloadInfo.appName; 
			} else {
				this.appInfoList.add(downloadInfo);
			}
		}
		
		if (needRemove) {
			// Sends a 1008 message carrying that name through the application's handler.
			AstApp.getInstance().getHandler().sendMessage(AstApp.getInstance().getHandler().obtainMessage(1008, packageName));
		}
		
		// Uses DownloadInfo's natural ordering; a failure is only logged.
		sortList(appInfoList);
		
		notifyDataSetChanged();
	}
	
	public void sortList(List list) {
		try {
			Collections.sort(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public synchronized void onItemMoved(int draggedPos, int destPos) {
        // Swaps the two entries. Trace with [A,B,C], dragged 0, dest 2: remove(2) gives [A,B],
        // add(2,A) gives [A,B,A], remove(0) gives [B,A], add(0,C) gives [C,B,A]. Equal positions
        // leave the list unchanged.
        DownloadInfo draggedItem = getDownloadInfo(draggedPos);
        DownloadInfo destItem = getDownloadInfo(destPos);

        appInfoList.remove(destPos);
        appInfoList.add(destPos, draggedItem);

        appInfoList.remove(draggedPos);
        appInfoList.add(draggedPos, destItem);
        
        this.notifyDataSetChanged();
    }
	
	@Override
	public void onDragPosition(int position) {
		// getView compares this with each position and hides the match while the grid reports an
		// equal dragged item.
		this.selectedPosition = position;
	}

	@Override
	public View getDragView(int position) {
		// Maps an adapter position to a child index, e.g. position 12 with first visible 8 gives
		// child 4; outside the visible range getChildAt returns null.
		return this.gridView.getChildAt(position - this.gridView.getFirstVisiblePosition());
	}

	@Override
	public void handleUIEvent(Message msg) {
		String packageName = "";
		// An empty String payload ends handling; a non-String payload leaves packageName as "".
		if (msg.obj instanceof String) {
			packageName = (String) msg.obj;
			if (TextUtils.isEmpty(packageName)) {
				return;
			}
		}
		
		switch (msg.what) {
		case 1008 : {
			DownloadInfo downloadInfo = null;
			// Code 1008 accepts either a DownloadInfo or a package-name String, and both are
			// matched against appName.
			if (msg.obj instanceof DownloadInfo) {
				 downloadInfo = (DownloadInfo) msg.obj;
				if (downloadInfo == null || TextUtils.isEmpty(downloadInfo.appName)) {
					return;
				}
			}
			
			String appName = (downloadInfo != null) ? downloadInfo.appName : packageName;
			synchronized (this.appInfoList) {
				for (DownloadInfo listed : (List<DownloadInfo>)this.appInfoList) {
					if (listed != null && listed.appName.equals(appName)) {
						// Only the first match is handled, and its removal is posted to the main
						// handler rather than done inside this loop.
						HandlerUtils.getMainHandler().post(new GridDownloadRemover(this, listed));
						break;
					}
				}
			}
			
			break;
		}
		case 1010 : {
			synchronized (this.appInfoList) {
				for (DownloadInfo downloadInfo : (List<DownloadInfo>)this.appInfoList) {
					// Code 1010 matches the packageName field, not appName, against the payload.
					if (downloadInfo != null && downloadInfo.packageName.equals((String) msg.obj)) {
						HandlerUtils.getMainHandler().post(new GridDownloadRemoverSecond(this, downloadInfo));
						break;
					}
				}
			}
				
			break;
		}
		case 1014 : {
			if (this.appInfoList != null) {
				if (msg.obj == null) {
					// A null payload posts a refresh; the else branch below posts another.
					HandlerUtils.getMainHandler().post(new GridRefreshTask(this));
				}
				
				DownloadInfo downloadInfo = (DownloadInfo) msg.obj;
				
				if (downloadInfo != null) {
					// A task whose appName is not yet listed is added on the main thread.
					if (!this.containsItem(this.appInfoList, downloadInfo)) {
						HandlerUtils.getMainHandler().post(new GridDownloadAdder(this, downloadInfo));
					}
					
					// If the list and the proxy disagree on task count, a further refresh is
					// posted.
					if (this.appInfoList.size() != DownloadProxy.getInstance().getTaskCount()) {
						HandlerUtils.getMainHandler().post(new GridRefreshTaskSecond(this));
					}
				} else {
					HandlerUtils.getMainHandler().post(new GridRefreshTaskThird(this));
				}
			} else {
				HandlerUtils.getMainHandler().post(new GridResetRefreshTask(this));
			}
			break;
		}
		default: {
			// Runs on the calling thread, reloading the tasks for packageName ("" for a non-String
			// payload).
			List downloadInfoList = DownloadProxy.getInstance().getTasksByPackage(packageName);
			this.setData(downloadInfoList);
			break;
		}
		}
	}
	
	private boolean containsItem(List list, DownloadInfo downloadInfo) {
		boolean contain = false;
		if (list != null && downloadInfo != null) {
			for (DownloadInfo listed : (List<DownloadInfo>)list) {
				// Matches by appName, so every listed task needs a non-null appName.
				if (listed.appName.equals(downloadInfo.appName)) {
					contain = true;
					break;
				}
			}
		}
		return contain;
	}
	
	private void updateItemBackground(DownloadInfo downloadInfo) {
		if (downloadInfo != null) {
			// Finds the cell through the appName tag set in bindItem and styles its parent as the
			// card.
			AppStateText appTextView = (AppStateText) this.gridView.findViewWithTag(downloadInfo.appName);
			View rootView = null;
			if (appTextView != null) {
				rootView = (View) appTextView.getParent();
			}
			
			if (rootView != null) {
				try {
					if (downloadInfo.downloadState == SimpleDownloadInfo.DownloadState.SUCC) {
						rootView.setBackgroundResource(R.drawable.bg_card_selector);
					} else {
						rootView.setBackgroundResource(R.drawable.bg_card_gray_selector);
					}
				} catch (Throwable e) {
					// Any Throwable while setting the background, such as running out of memory,
					// triggers a memory release.
					MemoryManager.getInstance().releaseMemory();
				}
			}
		}
	}

	public void setSlidingDrawer(SlidingDrawerFrameLayout drawer) {
		this.slidingDrawer = drawer;
	}
}

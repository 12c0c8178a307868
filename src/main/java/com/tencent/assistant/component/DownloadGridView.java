/*
 * Hosts a drag-enabled grid of download tasks inside a sliding drawer, with one action button and
 * a delete area for drag-to-delete. Opening the drawer registers for UI events and reloads every
 * task; closing it unregisters and hides the delete area. Each relevant event reruns
 * computeAction, which sorts tasks by state into an ACTION and posts a DownloadGridButtonUpdater
 * to the main handler. During a drag, DragGridView calls onDragItemReady, then isOverTarget as the
 * item moves, onDropped and onDragEnd, and currentTask carries the dragged task between them.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.ViewDialogItem;
import com.tencent.assistant.adapter.DownloadInfoGridAdapter;
import com.tencent.assistant.component.slidingdrawer.IOnScrollOverListener;
import com.tencent.assistant.component.slidingdrawer.ISlidingDrawerView;
import com.tencent.assistant.component.slidingdrawer.SlidingDrawerFrameLayout;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.event.UIEventListener;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.protocol.jce.StatDownloadManageAction;
import com.tencent.assistant.utils.HandlerUtils;

import java.util.ArrayList;

public class DownloadGridView extends RelativeLayout implements UIEventListener, DragGridView.DragListener, IOnScrollOverListener, ISlidingDrawerView {

	private Context context;
	private AstApp app;

	private LayoutInflater inflater;
	private View rootView;
	DragGridView dragGridView;
	private ImageView deleteIcon;
	View actionLayout;
	TextView pauseAllText;
	DownloadInfoGridAdapter adapter;
	SlidingDrawerFrameLayout drawer;

	/**
	 * The dragged task: getDragData returns it, onDropped stops it, and onDragEnd clears it.
	 */
	DownloadInfo currentTask;
	/**
	 * Also used as the pixel slack in isOverTarget for counting a drag as over the delete area.
	 */
	public int maxItems = 20;
	private View deleteArea = null;

	/**
	 * Overwritten by every computeAction call; handleUIEvent compares against it to skip
	 * recomputing for some events.
	 */
	private ACTION currentAction = ACTION.START;

	/**
	 * isOverTarget increments deleteHoverCount on this object, so it must be set before a drag
	 * reaches the delete area.
	 */
	StatDownloadManageAction statAction = null;

	public DownloadGridView(Context context, AttributeSet tSet) {
		super(context, tSet);
		this.context = context;
		this.app = AstApp.getInstance();
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initViews();
	}

	private void initViews() {
		rootView = inflater.inflate(R.layout.downloadgrid_componnent, this);
		dragGridView = (DragGridView) rootView.findViewById(R.id.draggrid);
		dragGridView.setOnItemClickListener(new DownloadGridItemClickListener(this));
		dragGridView.setOnItemLongClickListener(new DownloadGridItemLongClickListener(this));
		adapter = new DownloadInfoGridAdapter(context, dragGridView);
		// drawer is not assigned before this call, so the adapter gets whatever drawer holds at
		// this point.
		adapter.setSlidingDrawer(drawer);
		dragGridView.setDragAdapter(adapter);
		dragGridView.setDragListener((DragGridView.DragListener) this);
		dragGridView.setScrollOverListener((IOnScrollOverListener) this);
		actionLayout = rootView.findViewById(R.id.btn_actionlayout);
		pauseAllText = (TextView) rootView.findViewById(R.id.text_pauseall);
		actionLayout.setOnClickListener(new DownloadGridActionClickListener(this));
		// Computing once here makes the button match the current tasks before the drawer first
		// opens.
		postAction(computeAction());
	}

	public void refreshList() {
		adapter.setData(DownloadProxy.getInstance().getAllTasks());
	}

	@Override
	public void onDragEnd() {
		if (deleteIcon != null) {
			deleteIcon.setBackgroundResource(R.drawable.delete_1);
		}
		if (deleteArea != null) {
			deleteArea.setBackgroundColor(0xecd23f3f);
			deleteArea.setVisibility(View.GONE);
		}
		currentTask = null;
	}

	@Override
	public void onDragItemReady(Object currentTask) {
		if (deleteArea != null) {
			deleteArea.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Counts a point as over the delete area when it is above the area's bottom edge plus maxItems
	 * pixels: bottom at 120 and y 130 gives 120 - 130 = -10 > -20, which is a hit; y 150 gives
	 * -30, which is a miss. Each hit also increments the hover count.
	 */
	@Override
	public boolean isOverTarget(int x, int y) {
		if (deleteArea != null) {
			int[] pos = new int[2];
			deleteArea.getLocationOnScreen(pos);
			int maxY = pos[1] + deleteArea.getHeight();
			if (maxY - y > -maxItems) {
				deleteIcon.setBackgroundResource(R.drawable.delete_2);
				deleteArea.setBackgroundColor(0xfcbf1111);
				statAction.deleteHoverCount++;
				return true;
			} else {
				deleteIcon.setBackgroundResource(R.drawable.delete_1);
				deleteArea.setBackgroundColor(0xecd23f3f);
			}
		}
		return false;
	}

	@Override
	public void onDropped() {
		if (currentTask != null) {
			// The task is stopped by its appName, and the drawer closes once no task is left.
			DownloadProxy.getInstance().stopTask(currentTask.appName, false);
			if (DownloadProxy.getInstance().getTaskCount() == 0) {
				// 一个DownloadTask都没了，关闭侧边栏
				drawer.closeDrawer(1, false);
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean isDragLocked() {
		return false;
	}

	@Override
	public Object getDragData() {
		return currentTask;
	}

	@Override
	public int getSlidingPriority() {
		return -1;
	}

	@Override
	public void onDrawerOpen() {
		registerListeners();
		refreshList();
	}

	@Override
	public void onDrawerClose() {
		unregisterListeners();
		if (deleteArea != null) {
			deleteArea.setVisibility(GONE);
		}
	}

	/**
	 * These touch and scroll callbacks all ask the drawer not to intercept, so gestures inside the
	 * grid stay with the grid; each one returns false.
	 */
	@Override
	public boolean onTopPullDown(int position) {
		if (drawer != null) {
			drawer.requestDisallowIntercept(true);
		}
		return false;
	}

	@Override
	public boolean onBottomPullUp(int position) {
		if (drawer != null) {
			drawer.requestDisallowIntercept(true);
		}
		return false;
	}

	@Override
	public boolean onTouchDown(MotionEvent event) {
		if (drawer != null) {
			drawer.requestDisallowIntercept(true);
		}
		return false;
	}

	@Override
	public boolean onTouchMove(MotionEvent event, int position) {
		if (drawer != null) {
			drawer.requestDisallowIntercept(true);
		}
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent event) {
		if (drawer != null) {
			drawer.requestDisallowIntercept(true);
		}
		return false;
	}

	public void registerListeners() {
		adapter.registerListeners();

		// Nine event codes are registered here, and unregisterListeners removes the same nine; the
		// order does not matter.
		app.getConfig().addUIEventListener(1005, this);
		app.getConfig().addUIEventListener(1001, this);
		app.getConfig().addUIEventListener(1007, this);
		app.getConfig().addUIEventListener(1003, this);
		app.getConfig().addUIEventListener(1006, this);
		app.getConfig().addUIEventListener(1004, this);
		app.getConfig().addUIEventListener(1008, this);
		app.getConfig().addUIEventListener(1010, this);
		app.getConfig().addUIEventListener(1017, this);

		// Recomputing on open covers changes that happened while the drawer was closed and no
		// events were being received.
		postAction(computeAction());
	}

	public void unregisterListeners() {

		adapter.unregisterListeners();

		app.getConfig().removeUIEventListener(1005, this);
		app.getConfig().removeUIEventListener(1001, this);
		app.getConfig().removeUIEventListener(1007, this);
		app.getConfig().removeUIEventListener(1003, this);
		app.getConfig().removeUIEventListener(1004, this);
		app.getConfig().removeUIEventListener(1008, this);
		app.getConfig().removeUIEventListener(1010, this);
		app.getConfig().removeUIEventListener(1006, this);
		app.getConfig().removeUIEventListener(1017, this);
	}

	@Override
	// event
	public void handleUIEvent(Message msg) {
		// 1001, 1003 and 1007 recompute only when the action is not START, 1004 only when it is
		// not ALLPAUSE, 1005 only when it is not ALLSUCC; 1006 always recomputes, and 1008 and
		// 1010 recompute and close the drawer when no task is left.
		switch (msg.what) {
			case 1001:
			case 1003:
			case 1007:
				if (currentAction != ACTION.START) {
					postAction(computeAction());
				}
				break;
			case 1004:
				if (currentAction != ACTION.ALLPAUSE) {
					postAction(computeAction());
				}
				break;
			case 1005:
				if (currentAction != ACTION.ALLSUCC) {
					postAction(computeAction());
				}
				break;
			case 1006:
				postAction(computeAction());
				break;
			case 1008:
			case 1010:
				postAction(computeAction());
				if (DownloadProxy.getInstance().getTaskCount() == 0) {
					drawer.closeDrawer(1, false);
				}
				break;
			// Only closes the drawer when the list is empty; the button is not recomputed.
			case 1017:
				if (DownloadProxy.getInstance().getTaskCount() == 0) {
					drawer.closeDrawer(1, false);
				}
				break;
		}
	}

	/**
	 * computeAction runs on the caller's thread, and only the button update is posted to the main
	 * thread.
	 */
	private void postAction(ACTION action) {
		HandlerUtils.getMainHandler().post(new DownloadGridButtonUpdater(this, action));
	}

	/**
	 * Rules are checked in order: no tasks gives NONE; any paused with none running gives
	 * ALLPAUSE; all succeeded gives ALLSUCC; any failed with all failed or none running gives
	 * ALLPAUSE; otherwise START. For example, 1 failed plus 1 succeeded with none running gives
	 * ALLPAUSE, and 1 downloading plus 1 failed gives START. Tasks in any other state are not
	 * counted, so a list made only of them gives START.
	 */
	final ACTION computeAction() {
		ArrayList<DownloadInfo> list = DownloadProxy.getInstance().getAllTasks();

		if (list.size() == 0) {
			currentAction = ACTION.NONE;
			return currentAction;
		}

		int runningCount = 0;
		int pauseCount = 0;
		int succCount = 0;
		int failCount = 0;

		for (DownloadInfo d : list) {
			if (d.downloadState == SimpleDownloadInfo.DownloadState.PAUSED) {
				pauseCount++;
			} else if (d.downloadState == SimpleDownloadInfo.DownloadState.SUCC) {
				succCount++;
			} else if ((d.downloadState == SimpleDownloadInfo.DownloadState.DOWNLOADING) || (d.downloadState == SimpleDownloadInfo.DownloadState.QUEUING)) {
				runningCount++;
			} else if (d.downloadState == SimpleDownloadInfo.DownloadState.FAIL) {
				failCount++;
			}
		}

		if ((pauseCount > 0) && (runningCount == 0)) {
			currentAction = ACTION.ALLPAUSE;
			return currentAction;
		}

		if ((succCount > 0) && (succCount == list.size())) {
			currentAction = ACTION.ALLSUCC;
			return currentAction;
		}

		if ((failCount > 0) && ((failCount == list.size()) || (runningCount == 0))) {
			currentAction = ACTION.ALLPAUSE;
			return currentAction;
		}

		currentAction = ACTION.START;
		return currentAction;
	}

	/**
	 * Returns null when there is no succeeded task; otherwise the count of succeeded tasks is
	 * inserted into the summary string.
	 */
	final ViewDialogItem createInstallDialog() {
		ArrayList<DownloadInfo> list = DownloadProxy.getInstance().getSucceededTasks();
		if (list == null || list.isEmpty()) {
			return null;
		}
		int count = list.size();

		ViewDialogItem dialog = new DownloadGridStartAllListener(this);
		dialog.title = getContext().getString(R.string.dialog_title_download_grid_click_all_install);
		dialog.summary = getContext().getString(R.string.dialog_content_download_grid_click_all_install, count);
		dialog.negativeButtonText = getContext().getString(R.string.dialog_left_btn_download_grid_click_all_install);
		// description holds the right-hand button's text, while negativeButtonText holds the
		// left-hand one.
		dialog.description = getContext().getString(R.string.dialog_right_btn_download_grid_click_all_install);
		dialog.enabled = true;

		return dialog;
	}

	/**
	 * What the shared action button does: pause all (START), continue all (ALLPAUSE), install all
	 * (ALLSUCC), or nothing when there are no tasks (NONE).
	 */
	public enum ACTION {
		START, ALLPAUSE, ALLSUCC, NONE
	}
}

/*
 * Shows a download entry button whose badge counts download tasks. It keeps two sets of package
 * names: one for downloading or queued tasks and one for the rest (paused, failed, waiting,
 * update). registerListeners seeds both sets from DownloadProxy and subscribes to eight UI event
 * ids, and handleUIEvent moves one package between the sets per event. updateBadge redraws the
 * count only when either set size changed.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.event.UIEventListener;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.utils.HandlerUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DownloadProgressButton extends RelativeLayout implements UIEventListener{

	private Context context;
	private TextView countText;
	private ImageView arrowImage;
	/**
	 * Set sizes at the last badge update, compared by updateBadge to skip redundant refreshes.
	 */
	private int lastDownloadingCount = 0;
	private int lastOtherCount = 0;
	
	/**
	 * Package names of queued or downloading tasks; otherIds holds the remaining counted tasks,
	 * and a package is kept in at most one of them.
	 */
	private Set downloadingIds = new HashSet();
	private Set otherIds = new HashSet();
	
	
	public DownloadProgressButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.download_progress_button_layout, this);
		arrowImage = (ImageView) findViewById(R.id.down_arrow_img);
		countText = (TextView) findViewById(R.id.down_task_count);
		
		// Tag value stored under the tma_st_slot_tag id, and a click handler that receives this
		// view and the context.
		this.setTag(R.id.tma_st_slot_tag, "02_001");
		this.setOnClickListener(new DownloadButtonClickListener(this,context));
	}
	
	
	public void registerListeners() {
		// Seeds the sets only once the proxy is ready; before that, events are ignored and the
		// badge waits for a 1040 reload.
		if (DownloadProxy.getInstance().isInitialized()) {
			reloadTasks();
			updateBadge(false);
		}
		// UI event ids of download task changes
		AstApp.getInstance().getConfig().addUIEventListener(1014, this);
		AstApp.getInstance().getConfig().addUIEventListener(1005, this);
		AstApp.getInstance().getConfig().addUIEventListener(1004, this);
		AstApp.getInstance().getConfig().addUIEventListener(1006, this);
		AstApp.getInstance().getConfig().addUIEventListener(1007, this);
		AstApp.getInstance().getConfig().addUIEventListener(1008, this);
		AstApp.getInstance().getConfig().addUIEventListener(1003, this);
		AstApp.getInstance().getConfig().addUIEventListener(1040, this);
	}
	
	/**
	 * Removes the same eight ids registerListeners added; call it when this button goes away so
	 * the config stops calling it.
	 */
	public void unregisterListeners() {
		AstApp.getInstance().getConfig().removeUIEventListener(1014, this);
		AstApp.getInstance().getConfig().removeUIEventListener(1005, this);
		AstApp.getInstance().getConfig().removeUIEventListener(1004, this);
		AstApp.getInstance().getConfig().removeUIEventListener(1006, this);
		AstApp.getInstance().getConfig().removeUIEventListener(1007, this);
		AstApp.getInstance().getConfig().removeUIEventListener(1008, this);
		AstApp.getInstance().getConfig().removeUIEventListener(1003, this);
		AstApp.getInstance().getConfig().removeUIEventListener(1040, this);
	}
	
	@Override
	public void handleUIEvent(Message msg) {
		
		// Events arriving before DownloadProxy is initialized are dropped, so the sets never
		// reflect a partly loaded task list.
		if (!DownloadProxy.getInstance().isInitialized())
			return;

		String packageName = "";
		// String payloads carry a package name, and an empty one drops the event. Events 1014 and
		// 1008 carry a DownloadInfo instead.
		if (msg.obj instanceof String) {
			packageName = (String) msg.obj;
			if (TextUtils.isEmpty(packageName))
				return;
		}

		boolean needUpdate = true;

		switch (msg.what) {
			case 1003:
				downloadingIds.add(packageName);
				otherIds.remove(packageName);
				break;
			case 1004:
				otherIds.add(packageName);
				downloadingIds.remove(packageName);
				break;
			case 1005:
				otherIds.remove(packageName);
				downloadingIds.remove(packageName);
				break;
			case 1006:
				otherIds.add(packageName);
				downloadingIds.remove(packageName);
				break;
			case 1007:
				otherIds.add(packageName);
				downloadingIds.remove(packageName);
				break;
			case 1040: {
				// A full reload shows the new count at once, with no delayed refresh.
				needUpdate = false;
				reloadTasks();
				break;
			}
			case 1014:{
				DownloadInfo info = (DownloadInfo) msg.obj;
				if (info != null) {
					// The task's current state decides its set, so this event can move a package
					// either way.
					if (AppDataProcessor.getDownloadState(info) == AppConst.AppState.DOWNLOADING) {
						downloadingIds.add(info.packageName);
						otherIds.remove(info.packageName);
					} else {
						otherIds.add(info.packageName);
						downloadingIds.remove(info.packageName);
					}
				}
				break;
			}
			case 1008: {
				DownloadInfo info = (DownloadInfo) msg.obj;
				if (info != null) {
					otherIds.remove(info.packageName);
					downloadingIds.remove(info.packageName);
				}
				break;
			}
		}

		// Runs for every event; updateBadge itself does nothing if neither set size changed.
		updateBadge(needUpdate);
	}


	private void reloadTasks() {
		List<DownloadInfo> tasks = DownloadProxy.getInstance().getAllTasks();
		// Rebuilds both sets from scratch. A null or empty task list leaves the badge count at 0.
		downloadingIds.clear();
		otherIds.clear();
		if ((tasks != null) && (tasks.size() > 0)) {
			for (DownloadInfo downloadTask : tasks) {
				AppConst.AppState state = AppDataProcessor.resolveState(downloadTask, true, true);
				// States not listed in either group are not counted at all.
				switch (state) {
					case DOWNLOAD:
					case FAIL:
					case UPDATE:
					case PAUSED: {
						otherIds.add(downloadTask.packageName);
						break;
					}
					case QUEUING:
					case DOWNLOADING: {
						downloadingIds.add(downloadTask.packageName);
						break;
					}
				}
			}
		}
	}

	public void updateBadge(boolean withAnimation) {
		// Only a size change triggers a refresh. For example, 1004 on a downloading package
		// changes both sizes (2,1 to 1,2) and refreshes, while re-adding an existing package does
		// not.
		if (downloadingIds.size() != lastDownloadingCount || otherIds.size() != lastOtherCount) {
			lastDownloadingCount = downloadingIds.size();
			lastOtherCount = otherIds.size();
			
			if (downloadingIds.size() > 0 || otherIds.size() > 0) {
				if (withAnimation) {
					// When tasks remain, the change is shown through a DownloadProgressRefresher
					// posted 800 ms later on the main thread. Reaching zero always refreshes at
					// once.
					HandlerUtils.getMainHandler().postDelayed(new DownloadProgressRefresher(this), 800);
				} else {
					refreshView();
				}
			} else {
				refreshView();
			}
		}
	}
	
	private int getTotalCount() {
		int count = downloadingIds.size() + otherIds.size();
		// Capped at two digits: 80 downloading plus 30 others gives 110, shown as 99.
		if (count > 99)
			count = 99;
		return count;
	}

	final void refreshView() {
		int count = getTotalCount();
		if (count > 0) {
			countText.setText(String.valueOf(count));
			countText.setVisibility(View.VISIBLE);
			arrowImage.setImageResource(R.drawable.icon_xiazai_empty);
		} else {
			countText.setText(String.valueOf(0));
			countText.setVisibility(View.GONE);
			arrowImage.setImageResource(R.drawable.icon_xiazai);
		}
	}
}

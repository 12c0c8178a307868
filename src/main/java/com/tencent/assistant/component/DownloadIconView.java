/*
 * Shows one download task's app icon with a progress overlay and keeps both current as the app's
 * state changes. bind stores the task, draws the icon and progress, and registers with
 * AppStateDispatcher under the task's appName. onStateChanged drops events for other packages and
 * posts a DownloadIconUpdater to the main handler. The helpers decide mask visibility and the
 * progress value and style from the AppState that AppDataProcessor derives from the task.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.manager.ApkStateListener;
import com.tencent.assistant.manager.AppStateDispatcher;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.utils.HandlerUtils;

public class DownloadIconView extends RelativeLayout implements ApkStateListener {

	private Context context;
	DownloadInfo task; // 显示的信息
	AppIconImageView iconImage;
	DownloadProgressBar progressBar;
	private LayoutInflater inflater;

	private boolean showProgress = true;

	public DownloadIconView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		initViews();
	}

	private void initViews() {
		inflater.inflate(R.layout.component_appicon, this);
		iconImage = (AppIconImageView) this.findViewById(R.id.icon_img);
		progressBar = (DownloadProgressBar) this.findViewById(R.id.download_progress);
	}

	/**
	 * downloadInfo must be non-null, because updateIcon reads its fields before any check.
	 */
	public void bind(DownloadInfo downloadInfo) {
		this.task = downloadInfo;
		updateIcon();
		updateProgress();
		AppStateDispatcher.getInstance().registerListener(this.task.appName, this);
	}

	/**
	 * Takes effect on the next progress update; the bar is not refreshed here.
	 */
	public void setShowProgress(boolean showProgress) {
		this.showProgress = showProgress;
	}

	private void updateIcon() {
		// An empty appCategory shows the local default picture; otherwise it is loaded as a
		// network icon with the same picture as placeholder.
		if (TextUtils.isEmpty(task.appCategory)) {
			iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.pic_defaule));
		} else {
			iconImage.setImageUrl(task.appCategory, R.drawable.pic_defaule, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
		}

		AppConst.AppState state = AppDataProcessor.getDownloadState(task);
		updateIconState(iconImage, state);
	}

	private void updateProgress() {
		// With no task or an empty appName there is nothing to track, so the bar is hidden.
		if (task == null || TextUtils.isEmpty(task.appName)) {
			progressBar.setVisibility(View.GONE);
			return;
		}

		// 显示进度条
		switch (task.downloadState) {
			case QUEUING:
			case DOWNLOADING:
			case PAUSED:
			case FAIL:
				AppConst.AppState state = AppDataProcessor.getDownloadState(task);
				updateProgressBar(progressBar, task, state);
				break;
			default:
				progressBar.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * When the state is downloading, or paused or failed with bytes already fetched, the shown
	 * percent is never below percentThreshold: threshold 5 with real progress 2 shows 5, and real
	 * progress 40 shows 40. A queued task with no bytes shows its real percent.
	 */
	final void updateProgressBar(DownloadProgressBar progressBar, DownloadInfo info, AppConst.AppState state) {
		if (progressBar == null) {
			return;
		}
		if (state == AppConst.AppState.DOWNLOADING || state == AppConst.AppState.FAIL || state == AppConst.AppState.PAUSED || state == AppConst.AppState.QUEUING) {
			// With no info or no progress object, neither the value nor the visibility changes.
			if (info != null && info.progress != null) {
				DownloadProgressBar.ProgressDownloadType progressDownloadType = DownloadProgressBar.ProgressDownloadType.DEFAULT;
				if (state == AppConst.AppState.DOWNLOADING) {
					progressDownloadType = DownloadProgressBar.ProgressDownloadType.DOWNLOADING;
				} else if (state == AppConst.AppState.QUEUING) {
					progressDownloadType = DownloadProgressBar.ProgressDownloadType.QUEUING;
				}

				boolean isDownloading = state == AppConst.AppState.DOWNLOADING || (info.progress.downloadedBytes > 0 && (state == AppConst.AppState.PAUSED || state == AppConst.AppState.FAIL));
				if (isDownloading && info.progress.percentThreshold > SimpleDownloadInfo.progressPercent(info)) {
					this.progressBar.setDownloadProgress(info.progress.percentThreshold, progressDownloadType);
				} else {
					this.progressBar.setDownloadProgress(SimpleDownloadInfo.progressPercent(info), progressDownloadType);
				}
				if (showProgress) {
					progressBar.setVisibility(View.VISIBLE);
				} else {
					progressBar.setVisibility(View.GONE);
				}
			}
		} else if (state == AppConst.AppState.DOWNLOADED) {
			// A finished download sets the bar to 100 and then hides it.
			progressBar.setDownloadProgress(100, DownloadProgressBar.ProgressDownloadType.QUEUING);
			progressBar.setVisibility(View.GONE);
		} else {
			progressBar.setVisibility(View.GONE);
		}
	}

	final void updateIconState(AppIconImageView view, AppConst.AppState state) {
		// The mask is removed only for DOWNLOADED; every other state shows it.
		if (state == AppConst.AppState.DOWNLOADED) {
			view.setShowMask(false);
		} else {
			view.setShowMask(true);
		}
	}

	@Override
	public void onStateChanged(String packageName, AppConst.AppState state) {
		// packageName must be non-null, and events for any package other than the bound task are
		// ignored.
		if (task == null || !packageName.equals(task.appName)) {
			return;
		}
		// The state change may arrive off the UI thread, so the view update is posted to the main
		// handler.
		HandlerUtils.getMainHandler().post(new DownloadIconUpdater(this, packageName, state));
	}

	@Override
	public int getType() {
		return 1000;
	}
}

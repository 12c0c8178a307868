package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.manager.ApkStateListener;
import com.tencent.assistant.manager.AppStateDispatcher;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.stat.StatReporter;
import com.tencent.assistant.utils.HandlerUtils;

/**
 * Icon of an app in a list, with its download progress under it. A tap opens the app's detail
 * page, or cancels a running download and resumes a paused or failed one; the icon follows the
 * app's state through the state dispatcher.
 */
public class AppIconView extends RelativeLayout implements ApkStateListener {

	/**
	 * Replaces the default tap, which opens the detail page.
	 */
	public interface OnAppIconClickListener {
		void onClick();
	}

	Context context;
	SimpleAppModel appModel;
	StatInfo statInfo;
	OnAppIconClickListener clickListener;
	AppIconImageView iconImage;
	View progressView;
	private DownloadProgressBar progressBar;

	public AppIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.component_appicon, this);
		iconImage = (AppIconImageView) findViewById(R.id.icon_img);
		progressBar = (DownloadProgressBar) findViewById(R.id.download_progress);
		progressView = progressBar;
		setOnClickListener(new AppIconClickListener(this));
	}

	public void setIconLoadListener(OnAppIconClickListener listener) {
		this.clickListener = listener;
	}

	/**
	 * Shows the app's icon and state. statInfo, if any, goes with the taps' reports and the detail
	 * page, and takes sourceId as the list the app came from.
	 */
	public void setSimpleAppModel(SimpleAppModel model, StatInfo statInfo, long sourceId) {
		this.appModel = model;
		this.statInfo = statInfo;
		if (statInfo != null) {
			statInfo.sourceId = sourceId;
		}
		if (model == null) {
			iconImage.setImageUrl(null, R.drawable.pic_defaule, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
			iconImage.setShowMask(false);
			progressView.setVisibility(View.GONE);
			return;
		}
		iconImage.setImageUrl(model.iconUrl, R.drawable.pic_defaule, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
		AppConst.AppState state = AppDataProcessor.getAppState(model);
		updateView(DownloadProxy.getInstance().getTaskForModel(model), state);
		refreshState(model.packageName, state);
		AppStateDispatcher.getInstance().registerListener(model.packageName, this);
	}

	/**
	 * Shows the task's progress while it is queued, downloading, paused or failed; hides it
	 * otherwise.
	 */
	final void updateView(DownloadInfo task, AppConst.AppState state) {
		if (task == null) {
			progressView.setVisibility(View.GONE);
			return;
		}
		DownloadProgressBar.ProgressDownloadType type;
		switch (state) {
		case DOWNLOADING:
			type = DownloadProgressBar.ProgressDownloadType.DOWNLOADING;
			break;
		case QUEUING:
			type = DownloadProgressBar.ProgressDownloadType.QUEUING;
			break;
		case PAUSED:
		case FAIL:
			type = DownloadProgressBar.ProgressDownloadType.DEFAULT;
			break;
		default:
			progressView.setVisibility(View.GONE);
			return;
		}
		progressBar.setDownloadProgress(AppDataProcessor.getDownloadProgress(task, state), type);
		progressView.setVisibility(View.VISIBLE);
	}

	/**
	 * Dims the icon while the app is being downloaded.
	 */
	final void refreshState(String packageName, AppConst.AppState state) {
		boolean downloading = state == AppConst.AppState.DOWNLOADING || state == AppConst.AppState.QUEUING
				|| state == AppConst.AppState.PAUSED || state == AppConst.AppState.FAIL;
		iconImage.setShowMask(downloading);
	}

	/**
	 * The report code of a tap, which follows the app's state.
	 */
	int getRequestLimit() {
		return StatReporter.getInstance().toActionCode(AppDataProcessor.getAppState(appModel));
	}

	@Override
	public int getType() {
		return 1000;
	}

	@Override
	public void onStateChanged(String packageName, AppConst.AppState state) {
		// Changes for another app are ignored; the view is updated on the main thread.
		if (appModel == null || packageName == null || !packageName.equals(appModel.packageName)) {
			return;
		}
		HandlerUtils.getMainHandler().post(new AppIconStateRunnable(this, packageName, state));
	}
}

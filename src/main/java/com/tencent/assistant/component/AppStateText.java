/*
 * Text-only view of an app's download or install state. Unlike AppStateButton, it prefers
 * downloadInfo over appModel as the source. setDownloadInfo fills the text at once and registers
 * under appName. Matching dispatcher events post an AppStateTextUpdateTask to the main handler,
 * and applyState then shows either the display name or a state label chosen by updateText.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.manager.AppStateDispatcher;
import com.tencent.assistant.manager.AppStateListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.utils.HandlerUtils;

public class AppStateText extends RelativeLayout implements AppStateListener {

	private TextView textView;

	private LayoutInflater inflater;
	private DownloadInfo downloadInfo;
	private SimpleAppModel appModel;

	public AppStateText(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		
		inflater = LayoutInflater.from(ctx);
		initViews();
	}

	private void initViews() {
		inflater.inflate(R.layout.component_appstatetext, this);
		textView = (TextView) findViewById(R.id.text);
	}

	public void setDownloadInfo(DownloadInfo downloadInfo) {
		this.downloadInfo = downloadInfo;
		refreshState();
		AppStateDispatcher.getInstance().registerListener(downloadInfo.appName, this);
	}

	/**
	 * A download info is resolved with getDownloadState, and the model with getAppState.
	 */
	private void refreshState() {
		if (downloadInfo != null) {
			AppConst.AppState state = AppDataProcessor.getDownloadState(downloadInfo);
			updateText(state);
		} else {
			AppConst.AppState state = AppDataProcessor.getAppState(appModel);
			updateText(state);
		}
	}

	@Override
	public void onStateChanged(String packageName, AppConst.AppState state) {

		if(TextUtils.isEmpty(packageName)){
			return;
		}
		
		// With downloadInfo set, the key must equal appName. Otherwise it only has to start with
		// the model's download key, so key "com.a" also matches an event for "com.ab".
		if (downloadInfo != null ? packageName.equals(downloadInfo.appName) :
			(appModel != null && packageName.startsWith(appModel.getDownloadKey()))) {
			HandlerUtils.getMainHandler().post(new AppStateTextUpdateTask(this, packageName, state));
		}
	}

	/**
	 * DOWNLOADED shows the app's name directly and skips updateText. Other states need a text view
	 * and a source before updateText runs.
	 */
	final void applyState(String pkgName, AppConst.AppState state) {
		if(TextUtils.isEmpty(pkgName)){
			return;
		}
		if(state == AppConst.AppState.DOWNLOADED){
			if(textView != null){
				if(downloadInfo != null){
					textView.setText(downloadInfo.displayName);
				}else{
					textView.setText(appModel.appName);
				}
			}
		}else{
			if (textView == null || (downloadInfo == null && appModel == null)) {
				return;
			}
			updateText(state);
		}

	}

	/**
	 * A null or ILLEGAL state is recomputed from the same source refreshState uses. For DOWNLOAD
	 * and UPDATE, a model picks the first-release, beta or plain label in that order, while a
	 * download info shows its displayName.
	 */
	private void updateText(AppConst.AppState state) {
		
		if(state == null || state == AppConst.AppState.ILLEGAL){	
			if(downloadInfo != null){
				state = AppDataProcessor.getDownloadState(downloadInfo);
			}else{
				state= AppDataProcessor.getAppState(appModel);
			}
		}

		switch (state) {
		case DOWNLOAD:
			if(appModel != null){
				if(appModel.hasFlagTen()){
					textView.setText(R.string.jionfirstrelease);
					break;
				}else if(appModel.isPatchFlag()){
					textView.setText(R.string.jionbeta);
					break;
				}else
					textView.setText(R.string.download);
			}else{
				textView.setText(downloadInfo.displayName);
			}
			break;
		case UPDATE:
			if(appModel != null){
				if(appModel.hasFlagTen()){
					textView.setText(R.string.jionfirstrelease);
				}else if(appModel.isPatchFlag()){
					textView.setText(R.string.jionbeta);
				}else
					textView.setText(R.string.update);
			}else{
				textView.setText(downloadInfo.displayName);
			}
			break;
		case DOWNLOADING:
			textView.setText(R.string.downloading);
			break;
		case QUEUING:
			textView.setText(R.string.queuing);
			break;
		case PAUSED:
		case FAIL:
			textView.setText(R.string.continuing);
			break;
		case DOWNLOADED:
			textView.setText(downloadInfo.displayName);
			break;
		case INSTALLED:
			textView.setText(R.string.open);
			break;
		case INSTALLING:
			textView.setText(R.string.installing);
			break;
		case UNINSTALLING:
			textView.setText(R.string.uninstalling);
			break;
		default:
			textView.setText(R.string.unknown);
			break;
		}
	}

	/**
	 * Returns the same fixed value as AppStateButton.getType.
	 */
	@Override
	public int getType() {
		return 1001;
	}

}

/*
 * Shows one app's download or install state as a label, a button background and a progress bar,
 * all inflated from a layout. The state is read from a SimpleAppModel or, when no model is set,
 * from a DownloadInfo. Setting either one computes the state at once and registers this view with
 * AppStateDispatcher under the same key that getCurrentPackageName returns. Dispatcher callbacks
 * whose key matches post an AppStateButtonUpdateTask to the main handler. applyState then updates
 * the text colour, label, background and visibility, in that order.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.manager.AppStateDispatcher;
import com.tencent.assistant.manager.AppStateListener;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.HandlerUtils;

public class AppStateButton extends RelativeLayout implements AppStateListener {

	private Button stateButton;
	private ProgressBar progressBar;
	private TextView floatingText;
	
	private SimpleAppModel appModel;
	private DownloadInfo downloadInfo;
	
	private LayoutInflater inflater;
	private Context context;
	
	/**
	 * Read only by refreshState, which passes it to resolveState when the state comes from
	 * downloadInfo.
	 */
	private boolean betaFlag = false;
	
	/**
	 * Passed to resolveState both in refreshState and in applyState's fallback for a null or
	 * ILLEGAL state.
	 */
	private boolean firstReleaseFlag = false;
	
	public AppStateButton(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		context = ctx;
		inflater = LayoutInflater.from(context);
		initViews();
	}

	/**
	 * Called from the constructor through initViews, so an override runs before subclass fields
	 * are initialised and must not rely on them.
	 */
	protected int getLayoutResId() {
		return R.layout.component_appbutton;
	}
	
	private void initViews() {
		inflater.inflate(getLayoutResId(), this);
		stateButton = (Button) findViewById(R.id.state_btn);
		progressBar = (ProgressBar) findViewById(R.id.appdownload_progress_bar);
		floatingText = (TextView) findViewById(R.id.app_floating_txt);
	}
	
	/**
	 * The state is computed before registering. The registration key is getDownloadKey, which is
	 * also what getCurrentPackageName returns, so onStateChanged will match events for this model.
	 */
	public void setAppModel(SimpleAppModel appModel) {
		this.appModel = appModel;
		refreshState();
		AppStateDispatcher.getInstance().registerListener(appModel.getDownloadKey(), this);
	}
	
	/**
	 * Registered under appName. If appModel was set earlier it still takes priority, both in
	 * refreshState and as the key that onStateChanged compares against.
	 */
	public void setDownloadInfo(DownloadInfo downloadInfo) {
		this.downloadInfo = downloadInfo;
		refreshState();
		AppStateDispatcher.getInstance().registerListener(downloadInfo.appName, this);
	}
	
	private void refreshState() {
		
		AppConst.AppState state;
		if(appModel != null){
			state = AppDataProcessor.getAppState(appModel);
		}else{
			state= AppDataProcessor.resolveState(downloadInfo, betaFlag, firstReleaseFlag);
		}
		
		applyState(getCurrentPackageName(), state);
	}
	
	@Override
	public void onStateChanged(String pkgName, AppConst.AppState state) {
		
		if (TextUtils.isEmpty(pkgName)) {
			return;
		}
		
		String currentPkgName = getCurrentPackageName();
		
		if (currentPkgName != null && currentPkgName.equals(pkgName)) {
			HandlerUtils.getMainHandler().post(
					new AppStateButtonUpdateTask(this, pkgName, state));
		}
	}
	
	private void setProgressVisibility(int visibility) {
		if(progressBar != null){
			progressBar.setVisibility(visibility);
		}
	}

	private void setButtonVisibility(int visibility) {
		if(stateButton != null){
			stateButton.setVisibility(visibility);
		}
	}
	
	/**
	 * True when downloading, or when paused or failed with some bytes already received, and only
	 * while percentThreshold is above the computed percent. Example: DOWNLOADING, threshold 30,
	 * computed 20 gives true, so the bar shows 30. With a computed 40 it gives false, so the bar
	 * shows 40.
	 */
	private boolean isProgressVisible(DownloadInfo info, AppConst.AppState state) {
		return ((state == AppConst.AppState.DOWNLOADING)
				|| (info.progress.downloadedBytes > 0 && (state == AppConst.AppState.PAUSED || state == AppConst.AppState.FAIL)))
				&& info.progress.percentThreshold > SimpleDownloadInfo.progressPercent(info);
	}

	private void updateProgress(int progress, int secondaryProgress) {
		if (progressBar != null) {
			progressBar.setProgress(progress);
			progressBar.setSecondaryProgress(secondaryProgress);
			invalidate();
		}
	}

	/**
	 * A null or ILLEGAL state is recomputed from the model or the download info. Without this,
	 * updateVisibility would switch on null.
	 */
	final void applyState(String pkgName, AppConst.AppState state) {
		
		if(state == null || state == AppConst.AppState.ILLEGAL){	
			if(appModel != null){
				state = AppDataProcessor.getAppState(appModel);
			}else{
				state= AppDataProcessor.resolveState(downloadInfo,false,firstReleaseFlag);
			}
		}
		
		updateTextColor(state);
		updateButtonText(pkgName, state);
		updateBackground(state);
		updateVisibility(state);
	}
	
	private void updateTextColor(AppConst.AppState state){
		if(state == AppConst.AppState.INSTALLED){
			floatingText.setTextColor(context.getResources().getColor(R.color.blue_color_down));
		}else{
			floatingText.setTextColor(context.getResources().getColor(android.R.color.white));
		}
	}

	private void updateButtonText(String pkgName, AppConst.AppState state) {

		// The beta and first-release labels win and return early, which also skips the progress
		// update and the switch below. The progress comes from the DownloadProxy task for pkgName.
		// If no task is found it stays 0, so a DOWNLOADING label without downloadInfo reads "0%".
		if (state != null) {
			if (shouldShowBeta()) {
				floatingText.setText(R.string.jionbeta);
				return;
			}
			
			if(shouldShowFirstRelease()){
				floatingText.setText(R.string.jionfirstrelease);
				return;
			}
			
			int progress = 0;

			DownloadInfo info = DownloadProxy.getInstance().getTask(pkgName);
			if (info != null && info.progress != null ) {
				progress = isProgressVisible(info, state) ? info.progress.percentThreshold
						: SimpleDownloadInfo.progressPercent(info);
				updateProgress(progress, 0);
			}

			switch (state) {
			// For a model with hasFlagTen set, the first-release label takes precedence over the
			// beta label given for isPatchFlag.
			case DOWNLOAD:
				
				// 首发应用
				if(appModel != null && appModel.hasFlagTen()){
					floatingText.setText(R.string.jionfirstrelease);
					break;
				}
				if(appModel !=null && appModel.isPatchFlag()){
					floatingText.setText(R.string.jionbeta);
				}else
					floatingText.setText(R.string.appbutton_download);
				break;
			case UPDATE:
				
				//升级没有
				floatingText.setText(R.string.appbutton_update);
				break;
			case DOWNLOADING:
				if(downloadInfo != null){
					floatingText.setText(context.getResources().getString(R.string.downloading_display_pause));
				}else{
					floatingText.setText(progress + "%");
				}
				break;
			case QUEUING:
				floatingText.setText(R.string.queuing);
				break;
			case PAUSED:
			case FAIL:
				floatingText.setText(R.string.appbutton_continuing);
				break;
			case DOWNLOADED:
				floatingText.setText(R.string.appbutton_install);
				break;
			case INSTALLED:
				floatingText.setText(R.string.appbutton_open);
				break;
			case SDKUNSUPORT:
				floatingText.setText(R.string.not_support);
				break;
			case ILLEGAL:
				// no need to update 
				break;
			case INSTALLING:
				floatingText.setText(R.string.installing);
				break;
			case UNINSTALLING:
				floatingText.setText(R.string.uninstalling);
				break;
			default:
				floatingText.setText(R.string.appbutton_unknown);
				break;
			}
		}
	}

	/**
	 * DOWNLOADED and unlisted states share the green selector with DOWNLOAD and UPDATE. ILLEGAL
	 * and UNINSTALLING keep whatever background was set before.
	 */
	private void updateBackground(AppConst.AppState state) {

		if (state != null) {

			switch (state) {
			case DOWNLOAD:
			case UPDATE:
				stateButton.setBackgroundResource(R.drawable.btn_green_selector);
				break;
			case DOWNLOADING:
			case QUEUING:	
			case PAUSED:
			case FAIL:
			case INSTALLING:
				stateButton.setBackgroundResource(R.drawable.btn_blue_selector);
				break;
			case DOWNLOADED:
				stateButton.setBackgroundResource(R.drawable.btn_green_selector);
				break;
			case INSTALLED:
				stateButton.setBackgroundResource(R.drawable.btn_gray_selector);
				break;
			case ILLEGAL:
			case UNINSTALLING:
				// Do nothing
				break;
			default:
				stateButton.setBackgroundResource(R.drawable.btn_green_selector);
				break;
			}
		}
	}

	/**
	 * In DOWNLOADING, PAUSED and FAIL the progress bar replaces the button. floatingText is not
	 * touched here and stays visible in both cases.
	 */
	private void updateVisibility(AppConst.AppState state) {
	
		switch (state) {
		case DOWNLOADING:
		case PAUSED:
		case FAIL:
			this.setProgressVisibility(View.VISIBLE);
			this.setButtonVisibility(View.GONE);
			break;
		default:
			this.setProgressVisibility(View.GONE);
			this.setButtonVisibility(View.VISIBLE);
			break;
		}
	}
	
	@Override
	public int getType() {
		// Returns the fixed value 1001, the same as AppStateText.getType.
		return 1001;
	}

	/**
	 * Applies only with a model. It needs either no download task for the key or one whose
	 * versionCode differs from apkType, plus an available gift, a nonzero permission & 3, and the
	 * app not reported installed by ApkUtil.
	 */
	private boolean shouldShowBeta(){
		if(appModel == null)
			return false;
		final DownloadInfo mInfo = DownloadProxy.getInstance().getTask(appModel.getDownloadKey());
		if((mInfo == null || mInfo.versionCode != appModel.apkType) && appModel.isGiftAvailable()) {
			if( (appModel.permission & 3) > 0){
				return !ApkUtil.isAppInstalled(appModel.packageName, appModel.apkType, appModel.position);
			}
		}
		return false;
	}
	
	
	/**
	 * 首发应用
	 */
	private boolean shouldShowFirstRelease(){
		// Same test as shouldShowBeta, except that isCouponAvailable takes the place of
		// isGiftAvailable.
		if(appModel == null)
			return false;
		final DownloadInfo mInfo = DownloadProxy.getInstance().getTask(appModel.getDownloadKey());
		if((mInfo == null || mInfo.versionCode != appModel.apkType) && appModel.isCouponAvailable()) {
			if( (appModel.permission & 3) > 0){
				return !ApkUtil.isAppInstalled(appModel.packageName, appModel.apkType, appModel.position);
			}
		}
		return false;
	}
	
	/**
	 * Prefers the model's download key over downloadInfo.appName. When neither is set it returns
	 * null, and onStateChanged then ignores every event.
	 */
	final String getCurrentPackageName(){
		if(appModel != null){
			return appModel.getDownloadKey();
		}else if(downloadInfo != null){
			return downloadInfo.appName;
		}else{
			return null;
		}
	}
	
	/**
	 * Does not refresh the view. It must be called before setDownloadInfo to affect the state
	 * computed there.
	 */
	public void setBetaFlag(boolean beta){
		betaFlag = beta;
	}
	
	/**
	 * Also takes no effect until the next refreshState or applyState fallback.
	 */
	public void setFirstReleaseFlag(boolean isFirstRelease){
		firstReleaseFlag = isFirstRelease;
	}
}

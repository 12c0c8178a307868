/*
 * Shows the details of a forced self-update and then its download progress. showUpdateInfo fills
 * the texts from SelfUpdateManager and binds the update button; the constructor registers this
 * view for six UI event ids, and handleUIEvent turns each id into progress-bar text, progress
 * values and a new click listener for the progress area. The AppConfig flag
 * update_force_downloading persists the downloading state, so a newly built view shows the
 * progress area and schedules a refresh 300 ms later. onDetach must be called to unregister the
 * listeners added at construction.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.event.UIEventListener;
import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistant.manager.SelfUpdateManager.SelfUpdateInfo;
import com.tencent.assistant.stat.SelfUpdateReporter;
import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.MemoryUtils;
import com.tencent.assistant.utils.TimeUtil;
import com.tencent.assistant.utils.XLog;

/**
 * 客户端强制升级提示view
 *
 */
public class SelfForceUpdateView extends RelativeLayout implements UIEventListener {

	/**
	 * Source of the config object used both to add and to remove the UI event listeners.
	 */
	public AstApp astApp;
	
	private View contentView;
	private TextView updateButton;
	private TextView downloadTipText;
	private TextView versionNameText;
	private TextView versionTimeText;
	private TextView versionSizeText;
	private TextView versionFeatureText;
	
	// 下载进度相关
	private View downloadLayout;
	private TextView downloadTxt;
	private ProgressBar progressBar;
	
	/**
	 * Re-read from the manager on each event; events are ignored while it is null.
	 */
	public SimpleDownloadInfo downloadInfo;
	/**
	 * Set by showUpdateInfo; until then handleUIEvent ignores every event.
	 */
	public SelfUpdateManager.SelfUpdateInfo updateInfo;
	
	public SelfForceUpdateView(Context context) {
		this(context,null);
	}
	
	public SelfForceUpdateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initData();
	}

	/**
	 * Registration happens before inflation and lasts until onDetach, so the view receives events
	 * from construction on.
	 */
	private void initData() {
		astApp = AstApp.getInstance();
		registerEvents();
		initViews();
	}

	private void initViews() {
		contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_selfupdate_force, this);
		downloadTipText = (TextView) contentView.findViewById(R.id.msg_download_tip); 
		versionNameText = (TextView) contentView.findViewById(R.id.msg_versionname);
		versionTimeText = (TextView) contentView.findViewById(R.id.msg_versiontime);
		versionSizeText = (TextView) contentView.findViewById(R.id.msg_versionsize);
		versionFeatureText = (TextView) contentView.findViewById(R.id.msg_versionfeature);
		updateButton = (TextView) contentView.findViewById(R.id.btn_update);
		
		// 下载进度相关
		downloadLayout = contentView.findViewById(R.id.downloadlayout);
        downloadTxt = (TextView) contentView.findViewById(R.id.update_download_txt);
        progressBar = (ProgressBar) contentView.findViewById(R.id.update_download_progressbar);
	}
	
	/**
	 * The download tip is hidden unless the update apk is already downloaded. Each text is set
	 * only when its value is present (non-empty, or above 0), otherwise the layout's own text
	 * stays. With no update info, updateListener is called without a null check, so
	 * setUpdateListener must come first.
	 */
	public void showUpdateInfo(){
		updateInfo = SelfUpdateManager.getInstance().getUpdateInfo();
		if(updateInfo != null){
			if (!SelfUpdateManager.getInstance().isUpdateApkDownloaded()) {
				downloadTipText.setVisibility(View.GONE);
			} 
			
			if(!TextUtils.isEmpty(updateInfo.versionName)){
				versionNameText.setText(String.format(getResources().getString(R.string.dialog_update_versionname), updateInfo.versionName));
			}
			
			if (updateInfo.publishTime > 0) {
				String datestr = TimeUtil.getDateFromMillisecond(updateInfo.publishTime);
				versionTimeText.setText(String.format(getResources().getString(R.string.dialog_update_time), datestr));
			}
			
			if (updateInfo.getFileSize() > 0) {
				versionSizeText.setText(String.format(getResources().getString(R.string.dialog_update_size), MemoryUtils.formatSizeMB(updateInfo.getFileSize())));
			}
			
			if (!TextUtils.isEmpty(updateInfo.newFeature)) {
				versionFeatureText.setText(String.format(getResources().getString(R.string.dialog_update_feature), updateInfo.newFeature));
			}
			
			// 点击立即更新
			updateButton.setOnClickListener(new SelfForceUpdateListener(this));
			
			// 检查现在是不是下载中
			boolean isDldMerge = AppConfig.getInstance().getBoolean("update_force_downloading", false);
			XLog.v("SelfForceUpdateView", "downloading:"+isDldMerge);
			if (isDldMerge) {
				// 如果是下载中则显示进度条，并更新进度
				downloadLayout.setVisibility(View.VISIBLE);
				HandlerUtils.getMainHandler().postDelayed(new SelfForceUpdateRefreshRunnable(this), 300);
			} else {
				// 不是下载中
				downloadLayout.setVisibility(View.GONE);
			}
		}else{
			// 没有更新信息，通知关闭
			updateListener.onDismiss();
		}
	}
	
	/**
	 * Uses the dismiss callback type declared by SelfNormalUpdateView.
	 */
	private SelfNormalUpdateView.UpdateListener updateListener;
	public void setUpdateListener(SelfNormalUpdateView.UpdateListener listener){
		updateListener = listener;
	}
	
	public void onHide() {
		
	}
	
	/**
	 * Counterpart of the registration done in the constructor.
	 */
	public void onDetach() {
		unregisterEvents();
	}
	
	/**
	 * The ids registered here must match those removed in unregisterEvents, or listeners are left
	 * behind.
	 */
	private void registerEvents(){
		astApp.getConfig().addUIEventListener(1030, this);
		astApp.getConfig().addUIEventListener(1031, this);
		astApp.getConfig().addUIEventListener(1033, this);
		astApp.getConfig().addUIEventListener(1034, this);
		astApp.getConfig().addUIEventListener(1032, this);
		astApp.getConfig().addUIEventListener(1035, this);
	}
	
	private void unregisterEvents(){
		astApp.getConfig().removeUIEventListener(1030, this);
		astApp.getConfig().removeUIEventListener(1031, this);
		astApp.getConfig().removeUIEventListener(1033, this);
		astApp.getConfig().removeUIEventListener(1034, this);
		astApp.getConfig().removeUIEventListener(1032, this);
		astApp.getConfig().removeUIEventListener(1035, this);
	}
	

	/**
	 * The UI switch and persisted flag come first, then the manager starts the FORCE update.
	 */
	protected void startForceUpdate() {
		showDownloading();
		startUpdate();
	
	}
	
	private void showDownloading() {
		updateButton.setVisibility(View.GONE);
		downloadLayout.setVisibility(View.VISIBLE);
		// Persisting the flag lets a later showUpdateInfo restore the progress display.
		AppConfig.getInstance().putValue("update_force_downloading", true);
	}

	/**
	 * 开始强制更新
	 */
	final void startUpdate() {
	    SelfUpdateManager.getInstance().startUpdate(SelfUpdateManager.SelfUpdateType.FORCE);
	}
	
	@Override
	public void handleUIEvent(Message msg) {
		if(updateInfo == null)
			return;
		downloadInfo = SelfUpdateManager.getInstance().getDownloadInfo();
		if(downloadInfo == null)
			return;
		
		// Each case also replaces the progress area's click listener, so a tap always acts on the
		// latest state.
		switch (msg.what) {
		case 1030:  {
			downloadTxt.setText(R.string.downloading);
			progressBar.setSecondaryProgress(0);
			int progress = SelfUpdateManager.getInstance()
					.getDownloadProgress();
			// Progress comes from the manager, not from the message.
			progressBar.setProgress(progress);
			// 下载中，无点击事件
			downloadLayout.setOnClickListener(null);
		    break;
		}
		case 1031: {
			 
			downloadTxt.setText(R.string.install);
			progressBar.setSecondaryProgress(0);
			progressBar.setProgress(100);
			downloadLayout.setOnClickListener(new SelfForceUpdateStartClickListener(this));	
			
			 // Install is started only if the manager has not started it already, so repeated
			 // events do not start it twice.
			 if (!(SelfUpdateManager.getInstance().isInstallStarted())) {
			            SelfUpdateManager.getInstance().startInstall();
			        } 
		    break;
		}
		case 1032: {
			progressBar.setSecondaryProgress(0);
			if (downloadInfo != null) {
				progressBar.setProgress(SelfUpdateManager.getInstance()
						.getDownloadProgress());
			}
			downloadTxt.setText(R.string.sleftupdate_clickcontinue);
			downloadLayout
					.setOnClickListener(new SelfForceUpdateBackClickListener(this));	
			
			break;
		}
		case 1033:
			downloadLayout.setOnClickListener(new SelfForceUpdateDetailClickListener(this));
			resetDownloadProgress();
			break;
		// Retry state: the flag is set again, primary progress is 0 and secondary progress is
		// filled to 100.
		case 1034: {
			AppConfig.getInstance().putValue("update_force_downloading", true);
			downloadTxt.setText(R.string.sleftupdate_clickretry);
			progressBar.setProgress(0);
			progressBar.setSecondaryProgress(100);
			downloadLayout.setOnClickListener(new SelfForceUpdateMoreClickListener(this));	
			
			break;
		}
		case 1035: {
			 
			downloadTxt.setText(R.string.install);
			progressBar.setSecondaryProgress(0);
			// This case also changes the progress bar background and uses a listener class from
			// the normal-update flow.
			progressBar.setBackgroundResource(R.drawable.btn_green_selector);
			downloadLayout.setOnClickListener(new SelfNormalUpdateStartClickListener(this));
		   break;
		}
		default:
			break;
		}
	}
	
	/**
	 * Clears both progress values, restarts the forced update through startForceUpdate and sends
	 * an upgrade report with fixed byte values.
	 */
	private void resetDownloadProgress() {
		progressBar.setProgress(0);
        progressBar.setSecondaryProgress(0);
        startForceUpdate();
        SelfUpdateReporter.getInstance().reportUpgrade(true, (byte) 7, (byte) 1, (byte) -1);
	}
	
}

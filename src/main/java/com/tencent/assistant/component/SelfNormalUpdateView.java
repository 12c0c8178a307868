/*
 * Shows the details of an optional self-update with an ignore button and an update button.
 * showUpdateInfo fills the texts from SelfUpdateManager and binds both buttons to listener objects
 * that receive this view. ignoreVersion records the skipped version code and time; performUpdate
 * starts a NORMAL update and then closes through onCancel. Closing is reported through
 * UpdateListener, which SelfForceUpdateView also uses.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistant.manager.SelfUpdateManager.SelfUpdateInfo;
import com.tencent.assistant.utils.MemoryUtils;
import com.tencent.assistant.utils.TimeUtil;

import app.tencent.assistant.ChannelSettings;

public class SelfNormalUpdateView extends RelativeLayout{

    public AstApp astApp = AstApp.getInstance();
	private View contentView;
	
	//textview
	private TextView updateButton;
	private TextView downloadTipText;
	private TextView versionNameText;
	private TextView versionTimeText;
	private TextView versionSizeText;
	private TextView versionFeatureText;
	
	// 忽略按钮
	private ImageView ignoreButton;
	
    public SelfUpdateManager.SelfUpdateInfo updateInfo;
	
	public SelfNormalUpdateView(Context context) {
		this(context,null);
	}
	
	public SelfNormalUpdateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initViews();
	}

	private void initViews() {
		contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_selfupdate_normal, this);
		downloadTipText = (TextView) contentView.findViewById(R.id.msg_download_tip);
		versionNameText = (TextView) contentView.findViewById(R.id.msg_versionname);
		versionTimeText = (TextView) contentView.findViewById(R.id.msg_versiontime);
		versionSizeText = (TextView) contentView.findViewById(R.id.msg_versionsize);
		versionFeatureText = (TextView) contentView.findViewById(R.id.msg_versionfeature);
		ignoreButton = (ImageView) contentView.findViewById(R.id.btn_ignore);
		updateButton = (TextView) contentView.findViewById(R.id.btn_update);
	}
	
	public void showUpdateInfo(){
	    // The tip is hidden before the update info is fetched, so this happens even when there is
	    // no info.
	    if (!SelfUpdateManager.getInstance().isUpdateApkDownloaded()) {
	    	downloadTipText.setVisibility(View.GONE);
		} 
		
		updateInfo = SelfUpdateManager.getInstance().getUpdateInfo();
		// With no update info nothing is bound and no dismissal is reported, unlike the forced
		// view.
		if(updateInfo != null){
			if(!TextUtils.isEmpty(updateInfo.versionName)){
				versionNameText.setText(String.format(getResources().getString(R.string.dialog_update_versionname), updateInfo.versionName));
			}
			
			if (updateInfo.publishTime > 0) {
		    	String datestr = TimeUtil.getDateFromMillisecond(updateInfo.publishTime);
		    	versionTimeText.setText(String.format(getResources().getString(R.string.dialog_update_time), datestr));
		    }
			
			if (updateInfo.getFileSize() > 0) {
				versionSizeText.setText(String.format(getResources().getString(R.string.dialog_update_size),MemoryUtils.formatSizeMB(updateInfo.getFileSize())));
			}
			
			if (!TextUtils.isEmpty(updateInfo.newFeature)) {
				versionFeatureText.setText(String.format(getResources().getString(R.string.dialog_update_feature), updateInfo.newFeature));
			}
			
			// 忽略按钮
			ignoreButton.setOnClickListener(new SelfNormalUpdateConfirmClickListener(this));
			// 更新按钮
			updateButton.setOnClickListener(new SelfNormalUpdateCancelClickListener(this));
		}
	}
	
	
	private UpdateListener updateListener;
	public void setUpdateListener(UpdateListener listener){
		updateListener = listener;
	}
	
	/**
	 * Notifies the listener if one is set, then always marks the update dialog closed in the
	 * manager.
	 */
	protected void onCancel() {
		if(updateListener != null){
			updateListener.onDismiss();
		}
		SelfUpdateManager.getInstance().setUpdateDialogClosed(true);
		
	}

	
	public void onHide(){
	
	}

	public void onDetach() {
	}

	/**
	 * 忽略
	 */
	final void ignoreVersion() {
        AppConfig.getInstance().putValue("update_newest_versioncode", updateInfo.versionCode);
        ChannelSettings.setIgnoreUpgradeTime(System.currentTimeMillis());
        if(updateListener != null){
			updateListener.onDismiss();
		}
	}
	
	/**
	 * 进行更新
	 */
	final void performUpdate() {
	    startNormalUpdate();
	    onCancel();
	}
	
    /**
     * 开始普通更新
     */
    private void startNormalUpdate() {
        SelfUpdateManager.getInstance().startUpdate(SelfUpdateManager.SelfUpdateType.NORMAL);
    }
	
	/**
	 * Told when the update dialog should go away.
	 */
	public interface UpdateListener {
		void onDismiss();
	}
}

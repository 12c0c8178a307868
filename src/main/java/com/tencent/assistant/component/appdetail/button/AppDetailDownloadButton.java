/*
 * Drives the action button on an app detail page: it maps the app's AppState to the button text,
 * the icon's visibility and a progress range, and it maps taps to DownloadMiddleResolver actions.
 * init must run first, because it stores the context, model and stat info that every other method
 * reads. State changes arrive through onStateChanged from AppStateDispatcher, keyed by the model's
 * download key, and through UI event 1015. Both paths end in updateButtonUI, which finishes with
 * updateButtonTextByState. detailMode and commentEnabled together decide whether an installed
 * app's button opens the app or offers the comment dialog.
 */
package com.tencent.assistant.component.appdetail.button;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.component.PopViewDialog;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.event.UIEventListener;
import com.tencent.assistant.manager.AppStateDispatcher;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.manager.PackageStateListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.utils.MemoryUtils;
import com.tencent.assistant.utils.XLog;

public class AppDetailDownloadButton extends BaseButtonStrategy implements  UIEventListener, PackageStateListener
{
	private Context context;
	private PopViewDialog commentDialog;
	private SimpleAppModel appModel = null;
	private long statAppId;

	/**
	 * Replaced in init by the caller's StatInfo, whose appId is then overwritten with the stat id,
	 * so the caller's object itself is changed.
	 */
	private StatInfo statInfo = new StatInfo();
	/**
	 * Only setPageState changes this, and only to 1 or 2; with the default 1, an installed app's
	 * button opens the app whatever commentEnabled holds.
	 */
	private int detailMode = 1;
	private AstApp app;
	
	public AppDetailDownloadButton(AppDetailController appDetailController)
	{
		super(appDetailController);
	}

	@Override
	public void init(SimpleAppModel simpleAppModel, long id,
			boolean isCommentEnabled, PopViewDialog popViewDialog,
			StatInfo statInfo, Bundle bundle,boolean isSdcardFull, Context context)
	{
		this.context = context;
		this.app = AstApp.getInstance();
		// 是否是可评论的
		this.commentEnabled = isCommentEnabled;
		this.appModel = simpleAppModel;
		this.statAppId = id;
		this.commentDialog = popViewDialog;
		this.statInfo = statInfo;
		this.statInfo.appId = id;
		// The state is read once here, and only a supported app registers with AppStateDispatcher,
		// so init leaves an SDKUNSUPORT button with a fixed label and no state updates.
		AppState appState = getAppState(appModel);
		if (AppState.SDKUNSUPORT == appState)
		{
			setButtonText(context.getString(R.string.unsupported));
			setTextColor(context.getResources().getColor(R.color.apk_size));
		}
		else
		{
			AppStateDispatcher.getInstance().registerListener(appModel.getDownloadKey(), this);
			refreshState(appState);
			setAuthOptionsVisible(false);
		}

	}
	
	/**
	 * 更新APP状态取的方式
	 */
	private void refreshState(AppState appState) {
		updateStatusText(appState);
	}

	@Override
	public void onStateChanged(String pkgName, AppState appState)
	{
		// The task is looked up by the name the dispatcher passes; if it is null, updateButtonUI
		// leaves the progress bar untouched for in-progress states.
		DownloadInfo task = DownloadProxy.getInstance().getTask(pkgName);
		updateButtonUI(task, appState);
	}
	
	@Override
	public int getType() {
		return 1002;
	}

	private void updateStatusText(AppState appState) {
		String downloadKey = appModel != null ? appModel.getDownloadKey() : null;
		// Without a download key no task can be looked up, so the button shows the illegal-data
		// label and the icon and progress stay as they were.
		if (TextUtils.isEmpty(downloadKey)) {
			setButtonText(context.getResources().getString(R.string.illegal_data));
			return;
		}
		// A null or ILLEGAL state from the caller counts as unknown and is re-read from
		// AppDataProcessor.
		if(appState == null || appState == AppState.ILLEGAL) {
			appState = getAppState(appModel);
		}
		DownloadInfo task = DownloadProxy.getInstance().getTaskForModel(appModel);

		updateButtonUI(task, appState);
	}

	@Override
	public void handleUIEvent(Message msg)
	{
		switch (msg.what)
		{
		
		// Event 1015, registered in onStart, makes the button re-read its state from the model and
		// redraw fully.
		case 1015:
			if (appModel != null) {
				updateStatusText(getAppState(appModel));
			}
			break;
			
		default:
			break;
		}
	}

	private void updateButtonUI(DownloadInfo info, AppState appState)
	{
		// The four in-progress states hide the icon and show the progress bar, but only when a
		// task with progress exists; otherwise nothing changes before the text update.
		if (appState == AppState.DOWNLOADING || appState == AppState.FAIL || appState == AppState.PAUSED || appState == AppState.QUEUING)
		{
			if (info != null && info.progress != null)
            {
                setProgressVisibility(0);
                setButtonVisibility(false,R.drawable.btn_green_selector);

                // Example: while DOWNLOADING, with percentThreshold 40 and a computed percentage
                // of 35, 40 is passed to setProgressRange.
                if (hasPendingProgress(info, appState)) {
                	setProgressRange(info.progress.percentThreshold, 0);
                } else {
                    setProgressRange(SimpleDownloadInfo.progressPercent(info), 0);
                }
            }
		}
		else if (appState == AppState.INSTALLED)
		{
			// Each settled state shows the green icon; DOWNLOADED passes (0, 0) to
			// setProgressRange, and the others pass (0, 100).
			setProgressRange(0, 100);
			setButtonVisibility(true,R.drawable.btn_green_selector);
		}
		else if (appState == AppState.DOWNLOADED)
		{
			setProgressRange(0, 0);
			setButtonVisibility(true, R.drawable.btn_green_selector);
		}
		else if (appState == AppState.INSTALLING)
		{
			setProgressRange(0, 100);
			setButtonVisibility(true,R.drawable.btn_green_selector);
		}
		else
		{
			setProgressRange(0, 100);
			setButtonVisibility(true,R.drawable.btn_green_selector);
		}
		// The text is set after either branch, so every state gets a label even when the progress
		// bar was left unchanged.
		updateButtonTextByState(appState);
	}
	
	// Whether the stored progress is ahead of the percentage computed from the task
    private boolean hasPendingProgress(DownloadInfo info, AppState appState) {
    	// The stored threshold is used while downloading, or when paused or failed after some
    	// bytes arrived, and only if it is strictly greater than the computed percentage; a paused
    	// task with zero bytes uses the computed value.
    	return (appState == AppState.DOWNLOADING || (info.progress.downloadedBytes > 0L && (appState == AppState.PAUSED || appState == AppState.FAIL)))
                && info.progress.percentThreshold > SimpleDownloadInfo.progressPercent(info);
    }
	
	/**
	 * Hiding leaves the icon as it is; showing reloads the drawable from resources on every call.
	 */
	private void setButtonVisibility(boolean isShow,int resId) {
		if (isShow) {
			setVisibility(View.VISIBLE);
			setButtonIcon(context.getResources().getDrawable(resId));
		}else {
			setVisibility(View.GONE);
		}
	}

	@Override
	public String getExtraInfo()
	{
		// Empty rather than null when no model is bound; otherwise appId and sourceScene joined by
		// "|", e.g. 123 and 2001 give "123|2001".
		String reportKey = "";
		if (appModel != null)
		{
			reportKey = appModel.appId + "|" + statInfo.sourceScene;
		}
		return reportKey;
	}

	@Override
	public void onClick()
	{
		// The state is read fresh at tap time rather than taken from the label last shown.
		AppState appState = getAppState(appModel);
		if(AppState.SDKUNSUPORT == appState)
		{
			Toast.makeText(context, context.getResources().getString(R.string.canot_support_sofrware), Toast.LENGTH_SHORT).show();
			return;
		}
		DownloadInfo info = DownloadProxy.getInstance().getTaskForModel(appModel);
		// With no existing task, a new DownloadInfo is built from the model; the scene and stat
		// are applied to it in both cases.
		if (info == null)
		{
			info = DownloadInfo.fromAppModel(appModel, statInfo);
		}
		info.setSceneAndStat(getCategoryId(), statInfo);
		String downloadKey = appModel.getDownloadKey();
		// Checked after the DownloadInfo is built, so an empty key still builds it but triggers no
		// action.
		if (TextUtils.isEmpty(downloadKey))
		{
			return;
		}

		switch (appState)
		{
		case INSTALLED:
			// 判断是否需要弹发表评论窗口
			if (commentEnabled || detailMode == 1)
			{
				// In the default mode 1 this branch is always taken; the comment dialog opens only
				// in mode 2 with comments disabled.
				DownloadMiddleResolver.openApp(info);
				setButtonText(context.getResources().getString(R.string.open));
			}
			else
			{
				// bindComment gets the pkgName and sourceType last stored by updateState, and the
				// context must be an AppDetailActivity for the cast to succeed.
				commentDialog.bindComment(appModel.appId, statAppId, pkgName, sourceType, (AppDetailActivity) context);
				commentDialog.show();
				setButtonText(context.getResources().getString(R.string.comment_detail_write_text));
			}
			break;

		case DOWNLOAD:
		case UPDATE:
			XLog.i("Robin", "HaHaHaHaHa8");
			// A new download or update also opens the detail page, and showProgress switches the
			// label to a percentage at once.
			openDetailPage(context);
			DownloadMiddleResolver.startDownload(info);
			showProgress(info, appState);
			break;
		case DOWNLOADED:
			DownloadMiddleResolver.installApk(info);
			setButtonText(context.getResources().getString(R.string.install));
			break;
		case FAIL:
		case ILLEGAL:
			XLog.i("Robin", "HaHaHaHaHa7");
			// FAIL and ILLEGAL go through startDownload, while PAUSED below goes through
			// resumeDownload.
			DownloadMiddleResolver.startDownload(info);
			showProgress(info, appState);
			break;
		case PAUSED:
			DownloadMiddleResolver.resumeDownload(info);
			showProgress(info, appState);
			break;
		case DOWNLOADING:
			// Tapping an active or queued task removes it by appName; the label becomes
			// R.string.continuing for DOWNLOADING and R.string.pause for QUEUING.
			DownloadMiddleResolver.removeTask(info.appName);
			setButtonText(context.getResources().getString(R.string.continuing));
            break;
        case QUEUING:
            DownloadMiddleResolver.removeTask(info.appName);
            setButtonText(context.getResources().getString(R.string.pause));
            break;
		case INSTALLING:
			Toast.makeText(this.context, R.string.tips_slicent_install, Toast.LENGTH_SHORT).show();
			break;
		case UNINSTALLING:
			Toast.makeText(this.context, R.string.tips_slicent_uninstall, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	private void updateButtonTextByState(AppState appState)
	{
		// The same fallback as in updateStatusText, so the ILLEGAL case below runs only when
		// AppDataProcessor itself returns ILLEGAL.
		if(appState == null || appState == AppState.ILLEGAL) {
			appState = getAppState(appModel);
		}
		switch (appState)
		{
		case INSTALLED:
			// 判断是否需要弹发表评论窗口
			if (commentEnabled || detailMode == 1)
			{
				setButtonText(context.getResources().getString(R.string.open));
			}
			else
			{
				setButtonText(context.getResources().getString(R.string.comment_detail_write_text));
			}
			break;
		case DOWNLOADED:
			setButtonText(context.getResources().getString(R.string.install));
			break;
		case DOWNLOADING:
			// While downloading, the label is a percentage; refreshProgress re-reads both the task
			// and the state instead of using the state passed in.
			refreshProgress();
			break;
		case QUEUING:
            setButtonText(context.getResources().getString(R.string.queuing));
            break;
		case DOWNLOAD:
			// The checks run in order: hasFlagTen wins over isPatchFlag, which wins over
			// isUpdateFlag; the last two give the same label, and each label appends the formatted
			// fileSize.
			if (appModel.hasFlagTen())
			{
				setButtonText(context.getResources().getString(R.string.jionfirstrelease) + " " + MemoryUtils.formatSizeM(appModel.fileSize));
			}
			else if (this.appModel.isPatchFlag())
			{
				setButtonText(context.getResources().getString(R.string.jionbeta) + " " + MemoryUtils.formatSizeM(appModel.fileSize));
			}
			else if (appModel.isUpdateFlag())
			{
				setButtonText(context.getResources().getString(R.string.jionbeta) + " " + MemoryUtils.formatSizeM(appModel.fileSize));
			}
			else
			{
				setButtonText(context.getResources().getString(R.string.download) + " " + MemoryUtils.formatSizeM(appModel.fileSize));
			}
			break;
		case UPDATE:
			if (appModel.isAvailable())
			{
				// The slim update label takes two values, fileSize and appModel.flags, both passed
				// through formatSizeM.
				setSlimUpdateText(context.getResources().getString(R.string.slim_update), MemoryUtils.formatSizeM(appModel.fileSize),
						MemoryUtils.formatSizeM(appModel.flags));
			}
			else
			{
				setButtonText(context.getResources().getString(R.string.update) + " " + MemoryUtils.formatSizeM(appModel.fileSize));
			}
			break;
		case FAIL:
		case PAUSED:
			setButtonText(context.getResources().getString(R.string.continuing));
			break;
		case INSTALLING:
			setButtonText(context.getResources().getString(R.string.installing));
			break;
		case ILLEGAL:
			setButtonText(context.getResources().getString(R.string.download) + " " + MemoryUtils.formatSizeM(appModel.fileSize));
			break;
		case UNINSTALLING:
			setButtonText(context.getResources().getString(R.string.uninstalling));
			break;
		default:
			setButtonText(context.getResources().getString(R.string.download) + " " + MemoryUtils.formatSizeM(appModel.fileSize));
			break;
		}
	}

	private void refreshProgress()
	{
		DownloadInfo info = DownloadProxy.getInstance().getTaskForModel(appModel);
		AppState appState = getAppState(appModel);
		showProgress(info, appState);
	}

	/**
	 * 根据应用的下载状态来显示状态数据
	 * 
	 * @param info
	 * @param appState
	 */
	private void showProgress(DownloadInfo info, AppState appState)
	{
		// Starts at 0, so a null task shows 0 percent; otherwise it makes the same
		// threshold-or-computed choice as updateButtonUI.
		int percent = 0;
		if (info != null)
		{
			if (hasPendingProgress(info, appState)) {
				percent = info.progress.percentThreshold;
			} else {
				percent = SimpleDownloadInfo.progressPercent(info);
			}
		}
		// The downloading_percent resource is a format string that receives the integer
		// percentage.
		setButtonText(String.format(context.getResources().getString(R.string.downloading_percent), percent));
	}
	
	@Override
	public void updateState(boolean isCommentEnable, AppState appState, String reportKey, int sourceType)
	{
		// The comment flag is stored before the text refresh so the INSTALLED label uses it;
		// pkgName and sourceType only affect later taps.
		this.commentEnabled = isCommentEnable;
		updateButtonTextByState(appState);
		this.pkgName = reportKey;
		this.sourceType = sourceType;
	}
	
	@Override
	public void setPageState(int pageState)
	{
		AppState appState = getAppState(this.appModel);
		// Only 1 and 2 are accepted, and not for an SDKUNSUPORT app; any other value leaves
		// detailMode and the label unchanged.
		if ((appState == null || AppState.SDKUNSUPORT != appState) && (pageState <= 2 && pageState >= 1))
		{
			this.detailMode = pageState;
			if (appModel != null)
			{
				AppState state = getAppState(appModel);
				updateButtonTextByState(state);
			}
		}
	}
	
	private AppState getAppState (SimpleAppModel appModel) {
		return AppDataProcessor.getAppState(appModel);
	}

	@Override
	public void onStart()
	{
		// Registers with AppStateDispatcher again and redraws from a fresh state on each start;
		// unlike init, it has no SDKUNSUPORT check.
		if(appModel != null)
		{
			AppState appState = getAppState(appModel);
			AppStateDispatcher.getInstance().registerListener(appModel.getDownloadKey(), this);
			refreshState(appState);
		}
		// The 1015 listener is added here and removed in onStop; handleUIEvent acts only on 1015.
		app.getConfig().addUIEventListener(1015, this);

	}

	@Override
	public void onStop()
	{
		app.getConfig().removeUIEventListener(1015, this);

	}

	@Override
	public void onDestroy()
	{
		app.getConfig().removeUIEventListener(1051, this);
		app.getConfig().removeUIEventListener(1052, this);
	}
}

/*
 * Drives the main action button on an app detail page. It resolves the app's state from download
 * tasks, install checks and AppDataProcessor, shows matching text or progress, and on click runs
 * that state's action: start, pause, resume, install, open or comment. When launch parameters
 * switch on WeChat-authorization or QQ number-grab mode, a click instead starts a QQ login, and
 * results come back as numbered UI events matched by pendingRequestId. init must run before
 * everything else. Once finished is set it is never cleared, which ends both auth modes for the
 * life of the object.
 */
package com.tencent.assistant.component.appdetail.button;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.TextDialogItem;
import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.config.ConfigKeys;
import com.tencent.assistant.component.PopViewDialog;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.event.UIEventListener;
import com.tencent.assistant.manager.AppStateDispatcher;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.manager.PackageStateListener;
import com.tencent.assistant.manager.QqOpenLoginManager;
import com.tencent.assistant.manager.WxLoginManager;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.model.VerifyInfoHolder;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.protocol.jce.VerifyInfo;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.CommonUtil;
import com.tencent.assistant.utils.DialogUtils;
import com.tencent.assistant.utils.MemoryUtils;
import com.tencent.assistant.utils.XLog;

/**
 * Also listens for UI events and package state changes. These arrive through the dispatchers it
 * registers with in init and onStart.
 */
public class AppDetailButtonHandler extends BaseButtonStrategy implements UIEventListener, PackageStateListener {

	private Context context = null;
	private SimpleAppModel appModel = null;
	private PopViewDialog popDialog = null;
	private StatInfo statInfo = null;
	private long appId;
	/**
	 * Bit 0x1 selects the two-option auth layout in updateButtons, updateText and onAuthResult.
	 * Bit 0x2 must be set before authMode alone can force an auth mode.
	 */
	private byte authFlags;
	private int authMode = 0; // 1 对应微信授权，2 对应QQ抢号
	/**
	 * setPageState accepts only 1 or 2. With 1, an installed app's button opens it even when
	 * comments are disabled.
	 */
	private int pageType = 1;
	private QqOpenLoginManager verifyManager = null;
	private Dialog loadingDialog = null;
	/**
	 * -1 means no request is pending. handleUIEvent ignores auth events whose arg2 differs from
	 * this id.
	 */
	private int pendingRequestId = -1;
	/**
	 * Used only by isAuthRequired.
	 */
	private boolean fromSource = false;
	private Bundle extras;
	private String authValue;
	private String authType;
	/**
	 * Only ever set to true, by the mode checks or by auth results 0 and 4.
	 */
	private boolean finished = false;
	/**
	 * Set when the launch parameters carry any non-null finish action. It keeps the page open
	 * after the app is opened.
	 */
	private boolean hasFinishAction = false;
	private AstApp astApp;
	public AppDetailButtonHandler(AppDetailController controller) {
		super(controller);
	}

	/**
	 * Joins the model's appId and the stat scene with a bar. For example, appId 100 and scene 2001
	 * give "100|2001". Either value alone is returned by itself, and with neither the result is
	 * empty.
	 */
	@Override
	public String getExtraInfo() {
		if (statInfo != null && appModel != null)
			return appModel.appId + "|" + statInfo.sourceScene;
		else if (appModel != null) {
			return appModel.appId + "";
		} else if (statInfo != null) {
			return statInfo.sourceScene + "";
		}
		return "";
	}

	/**
	 * In an auth mode, a click starts a QQ login and stores its request id for handleUIEvent.
	 * Otherwise the state is resolved again at click time, so the action follows the real state
	 * rather than the current label.
	 */
	@Override
	public void onClick() {
		if(isWxAuthorizing() || isQqAuthing()) {
			pendingRequestId = verifyManager.loginWithQQ((Activity)context);
		}else{
			AppConst.AppState state = resolveState(appModel);//获取最新状态
			if (AppConst.AppState.SDKUNSUPORT == state) {
				Toast.makeText(context, context.getResources().getString(R.string.canot_support_sofrware),Toast.LENGTH_SHORT).show();
				return;
			}
			// An existing task is reused so its progress and stats carry on. Otherwise a new one
			// is built from the model.
			DownloadInfo info = DownloadProxy.getInstance().getTaskForModel(appModel);
			if(info == null){
				info = DownloadInfo.fromAppModel(appModel,statInfo);		
			}
			// Launch parameters from init are applied to either kind of task, and then the scene
			// and stat info are set over them.
			if (this.extras != null) {
				info.restoreFromBundle(this.extras);
			}
			info.setSceneAndStat(this.getCategoryId(), statInfo);//设置scene和mstaat
			
			// With no download key, the click does nothing and the label stays as it is.
			String key = appModel.getDownloadKey();
	        if (TextUtils.isEmpty(key)) {
	            // 数据有问题
	            return;
	        }else {
				// Each case runs the action and sets the label at once, without waiting for a
				// state event. For example, a queued task is removed and its label becomes pause,
				// while a downloading task is removed and shows continuing.
				switch (state) {
				case QUEUING:
					DownloadMiddleResolver.removeTask(info.appName);
					setButtonText(context.getResources().getString(R.string.pause));
					break;
				case DOWNLOADING: // temp pause now
					DownloadMiddleResolver.removeTask(info.appName);
					setButtonText(context.getResources().getString(R.string.continuing));
					break;
				case PAUSED:
					DownloadMiddleResolver.resumeDownload(info);
					showProgressText(info, state);
					break;
				case INSTALLED:
					// Opening wins when comments are enabled or the page type is 1. Otherwise the
					// comment dialog is bound and shown instead.
					if(commentEnabled || pageType == 1){
					DownloadMiddleResolver.openApp(info);
					setButtonText(context.getResources().getString(R.string.open));
					// The page is finished after opening the app unless a finish action was
					// supplied.
					if(context != null && !hasFinishAction)
					((Activity)context).finish(); //打开应用后，finish当前页面
					} 
					else{
						// popDialog comes from init(), and context must be an AppDetailActivity
						// here.
						popDialog.bindComment(appModel.appId, appId,pkgName, sourceType, (AppDetailActivity)context);
						popDialog.show();
						setButtonText(context.getResources().getString(R.string.comment_detail_write_text));
					}
					break;
				case DOWNLOADED:
					DownloadMiddleResolver.installApk(info);
					setButtonText(context.getResources().getString(R.string.install));
					break;
				case FAIL:
					XLog.i("Morgan", "HaHaHaHaHa11");
					DownloadMiddleResolver.startDownload(info);
					showProgressText(info, state);
					break;
				case ILLEGAL:
					XLog.i("Morgan", "HaHaHaHaHa11");
					DownloadMiddleResolver.startDownload(info);
					showProgressText(info, state);
					break;
				// UPDATE and DOWNLOAD open the detail page before starting. FAIL and ILLEGAL only
				// start the download.
				case UPDATE:
					XLog.i("Morgan", "HaHaHaHaHa12");
					openDetailPage(context);
					DownloadMiddleResolver.startDownload(info);
					showProgressText(info, state);
					break;
				case DOWNLOAD:
					XLog.i("Morgan", "HaHaHaHaHa12");
					openDetailPage(context);
					DownloadMiddleResolver.startDownload(info);
					showProgressText(info, state);
					break;
				case INSTALLING:
					Toast.makeText(context, R.string.tips_slicent_install,
							Toast.LENGTH_SHORT).show();
					break;
				case UNINSTALLING:
					Toast.makeText(context,
							R.string.tips_slicent_uninstall, Toast.LENGTH_SHORT)
							.show();
					break;
				}
			}
		}
	}
	
	/**
	 * Sends a request only when bit 0x2 of the stored flag for appId is clear and both authValue
	 * and authType are present. game_openId sends account type 5 and qqNumber sends account type
	 * 3, both as non-silent type-1 verifies. Any other type sends nothing.
	 */
	private void requestAuth() {
		byte hasAuthed = WxLoginManager.getFlag(appId);
		if ((hasAuthed & 2) == 0) {
			if (!TextUtils.isEmpty(authValue) && !TextUtils.isEmpty(authType)) {
				if ("game_openId".equals(authType)) {
					setActive(false);
					pendingRequestId = requestVerify(authValue, (byte) 1, (byte) 5, false);
				} else if ("qqNumber".equals(authType)) {
					setActive(false);
					pendingRequestId = requestVerify(authValue, (byte) 1, (byte) 3, false);
				}
			}
		}
	}
	
	/**
	 * Builds the dialog lazily, with text for the current mode. If neither mode is active and no
	 * dialog exists yet, nothing is shown. Once built, later calls reshow the same dialog with the
	 * text it was built with.
	 */
	private void showLoading() {
		if (loadingDialog == null) {
			TextDialogItem item = new DetailStateTask(this);
			if (isQqAuthing()){
				item.content = context.getResources().getString(R.string.vie_number_doing);
			}else if (isWxAuthorizing()) {
				item.content = context.getResources().getString(R.string.wx_auth_doing);
			} else {
				return;
			}

			loadingDialog = DialogUtils.showLoadingDialog(item);
		} else{
			loadingDialog.show();
		}
	}

	private void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
	/**
	 * Fills a VerifyInfo from the model and submits it through verifyManager. It returns the task
	 * id that handleUIEvent compares with arg2. A null account is sent as empty. The isToast
	 * argument becomes data.silent, and onAuthResult later passes it to onAuthSuccess, where true
	 * skips refreshController. The loading dialog is shown before the request is built.
	 */
	public int requestVerify(String string, byte value, byte rank, boolean isToast){
		showLoading();
		if(string == null){
			string = "";
		}
		VerifyInfoHolder data = new VerifyInfoHolder();
		VerifyInfo info = new VerifyInfo();
		info.appId = appModel.appId;
		info.versionCode = appModel.versionCode;
		info.packageName = appModel.packageName;
		info.account = string;
		info.extra = "";
		info.openAppId = QqOpenLoginManager.qqOpenAppId;
		info.verifyType = value;
		info.accountType = rank;
		info.qqVersionCode = getQqVersionCode();
		info.apkType = appModel.apkType;
		info.sourceFlag = getSourceFlag();
		info.clientType = 2;
		data.verifyInfo = info;
		data.silent = isToast;
		return verifyManager.submitTask(data);
	}
	/**
	 * The label is recomputed with the new comment setting. pkgName and sourceType are stored for
	 * the bindComment call in onClick.
	 */
	@Override
	public void updateState(boolean commentEnable, AppConst.AppState state,
			String pkgName, int sourceType) {
		this.commentEnabled = commentEnable;
		updateText(state);
		this.pkgName = pkgName;
		this.sourceType = sourceType;
	}

	/**
	 * Must run first. Both params and statInfo are dereferenced straight away, so neither may be
	 * null.
	 */
	@Override
	public void init(SimpleAppModel appModel, long appId, boolean commentEnabled, PopViewDialog popDialog,
			StatInfo statInfo, Bundle params, boolean fromSource, Context context) {
		verifyManager = QqOpenLoginManager.getInstance();
		this.extras = params;
		String authFlags = params.getString(ConfigKeys.PARAM_AUTH_FLAGS);
		String authMode = params.getString(ConfigKeys.PARAM_AUTH_MODE);
		String hijackStatInfo = params.getString(ConfigKeys.PARAM_EXTRA_DATA);
		authValue = params.getString(ConfigKeys.PARAM_AUTH_VALUE);
		authType = params.getString(ConfigKeys.PARAM_AUTH_TYPE);
		String finishAction = params.getString(ConfigKeys.PARAM_FINISH_ACTION);
		if (finishAction != null) {
			hasFinishAction = true;
		}

		this.fromSource = fromSource;
		astApp = AstApp.getInstance();
		this.context = context;
		this.appModel = appModel;
		this.appId = appId;
		this.statInfo = statInfo;
		this.statInfo.extraInfo = hijackStatInfo;
		// A non-numeric auth value is ignored, and authAccountId keeps whatever it held before.
		if (!TextUtils.isEmpty(authValue)) {
		    try {
		        this.statInfo.authAccountId = Long.valueOf(authValue);
		    } catch (NumberFormatException e) {
		    }
		}
		
		this.commentEnabled = commentEnabled;
		this.popDialog = popDialog;
		this.statInfo = statInfo;
		// Uses the appId argument, which can differ from appModel.appId.
		this.statInfo.appId=appId;
		
		// An explicit flags parameter overrides the model's permission. Text outside the byte
		// range, such as "300", throws NumberFormatException and is swallowed, so authFlags keeps
		// its prior value.
		if (!TextUtils.isEmpty(authFlags)) {
			try {
				this.authFlags = Byte.valueOf(authFlags);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} else {
			this.authFlags = appModel.permission;
		}
		// 授权模式
		if (!TextUtils.isEmpty(authMode)) {
			try {
				this.authMode = Integer.valueOf(authMode);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			appModel.rank = (byte)this.authMode;
		} else {
			if (this.appModel.isGiftAvailable()) {
				this.appModel.rank = 1;
			}
			if (this.appModel.isCouponAvailable()) {
				this.appModel.rank = 2;
			}
		}
		// 解析下载状态
		AppConst.AppState state = resolveState(appModel);
		// For an unsupported SDK, only the label and color are set. No listeners are registered,
		// so no event updates this button later.
		if (AppConst.AppState.SDKUNSUPORT == state) {
			this.setButtonText(context.getString(R.string.unsupported));
			this.setTextColor(context.getResources().getColor(R.color.apk_size));
		} else {
			// 注册下载事件
			AppStateDispatcher.getInstance().registerListener(
					this.appModel.getDownloadKey(), this);
			// Auth-result listeners are added only in an auth mode. requestAuth may then submit a
			// verify immediately. Listener 1015 is added in both cases.
			if (isWxAuthorizing() || isQqAuthing()) {
				verifyManager.registerUIEventHandlers();
				astApp.getConfig().addUIEventListener(1058, this);
				astApp.getConfig().addUIEventListener(1057, this);
				astApp.getConfig().addUIEventListener(1060, this);
				astApp.getConfig().addUIEventListener(1061, this);
				astApp.getConfig().addUIEventListener(1059, this);
				requestAuth();
			}
			astApp.getConfig().addUIEventListener(1015, this);
			refreshState(state);
			updateButtons();
		}
	}

	
	/**
	 * Let A = authFlags & 1, W = stored & 1 and Q = stored & 2. The options are hidden when auth
	 * is required and, with A set, W or Q is clear, or, with A clear, Q is clear. For example,
	 * with authFlags 1 and stored 1, Q is clear, so the options are hidden. Otherwise A set shows
	 * both options: the WeChat option is hidden once W is set, and the second option is disabled
	 * once Q is set. With A clear, the options stay hidden and the single option is disabled once
	 * Q is set.
	 */
	private void updateButtons() {
		if (!isWxAuthorizing() && !isQqAuthing()) {
			setAuthOptionsVisible(false);
		} else {
			byte hasAuthed = WxLoginManager.getFlag(appId);
			if (isAuthRequired() && (((authFlags & 1) == 0) || ((hasAuthed & 1) == 0) || ((hasAuthed & 2) == 0))
					&& ((authFlags & 1) != 0 || ((hasAuthed & 2) == 0))) {
				setAuthOptionsVisible(false);
			} else if ((authFlags & 1) != 0){
				setAuthOptionsVisible(true);
				if ((hasAuthed & 1) != 0){
					setWxVisible(false);
				} else {
					setWxVisible(true);
				}
				if ((hasAuthed & 2) != 0){
					setSecondOptionEnabled(false);
				} else {
					setSecondOptionEnabled(true);
				}
			} else {
				setAuthOptionsVisible(false);
				if ((hasAuthed & 2) != 0){
					setSingleOptionEnabled(false);
				}
			}
		}
	}

	/**
	 * Removes all six UI listeners whatever mode init chose.
	 */
	@Override
	public void onDestroy() {
		astApp.getConfig().removeUIEventListener(1015, this);
		astApp.getConfig().removeUIEventListener(1058, this);
		astApp.getConfig().removeUIEventListener(1057, this);
		astApp.getConfig().removeUIEventListener(1059, this);
		astApp.getConfig().removeUIEventListener(1060, this);
		astApp.getConfig().removeUIEventListener(1061, this);
	}

	/**
	 * The download-based state wins. AppDataProcessor is consulted only when that state is
	 * ILLEGAL.
	 */
	private AppConst.AppState resolveState(SimpleAppModel infoData){
       AppConst.AppState state = resolveDownloadState(infoData);
        if (state == AppConst.AppState.ILLEGAL) {
            // 下载数据，不能决定下载状态，所以交给解析器解析
            AppConst.AppState tempState = AppDataProcessor.getAppState(infoData);
            state = tempState;
        }
		return state;
	}
	
	/**
	 * An apkStatus above the device SDK level means unsupported. For example, 21 on SDK 19 gives
	 * SDKUNSUPORT. A task's state is used when present. Failing that, a checked model becomes
	 * INSTALLED or UPDATE by an install check, and an unchecked one stays ILLEGAL.
	 */
	private AppConst.AppState resolveDownloadState(SimpleAppModel infoData) {
        if (infoData == null)
            return AppConst.AppState.ILLEGAL;
		else if (infoData.apkStatus > CommonUtil.getAndroidSDKVersion()) {
			return AppConst.AppState.SDKUNSUPORT;
		}
		AppConst.AppState ret = AppConst.AppState.ILLEGAL;
		DownloadInfo info = DownloadProxy.getInstance().findTask(infoData.packageName,infoData.apkType,infoData.position);
		if(info != null){
			ret = AppDataProcessor.getDownloadState(info);
		}
		if(ret == AppConst.AppState.ILLEGAL){
			if(infoData.checked){
				if(ApkUtil.isAppInstalled(infoData.packageName,infoData.apkType,infoData.position))
					ret = AppConst.AppState.INSTALLED;
				else
					ret = AppConst.AppState.UPDATE;
			}else
				ret = AppConst.AppState.ILLEGAL;
		}
		return ret;
	}
	
	/**
	 * Auth modes update only the text. Otherwise progress and visibility are refreshed too.
	 */
	private void refreshState(AppConst.AppState state) {
		if (isWxAuthorizing() || isQqAuthing()) {
			updateText(state);
		} else {
			updateDownloadButton(state);
		}
	}

	/*
	 * 是否授权登录，
	 */
	public boolean isAuthRequired() {
		// All three values must be present. Without fromSource, the other two values alone do not
		// make auth required.
		return fromSource && !TextUtils.isEmpty(authValue) && !TextUtils.isEmpty(authType);
	}
	/**
	 * Has a lasting side effect. When a task exists whose versionCode equals the model's apkType
	 * and the processor state is not INSTALLED, DOWNLOAD or UPDATE, finished is set and both modes
	 * end. Otherwise authMode 1 with flag bit 0x2 forces the mode. Failing that, the mode holds
	 * only for an available gift with permission bit 2 and the app not installed.
	 */
	private boolean isWxAuthorizing() {
		if (appModel == null || finished) {
			return false;
		}
		DownloadInfo di = DownloadProxy.getInstance().getTaskForModel(appModel);
		AppConst.AppState state = AppDataProcessor.getAppState(appModel);
		// 如果该任务是已经启动的任务
		if (di != null && di.versionCode == appModel.apkType) {
			// 且状态不是 下载/已安装/更新 状态,则直接返回false
			if (state != AppConst.AppState.INSTALLED && state != AppConst.AppState.DOWNLOAD && state != AppConst.AppState.UPDATE) {
				finished = true;
				return false;
			}
		}
		if (authMode == 1 && (authFlags & 2) != 0) {
			return true;
		}
		if (appModel.isGiftAvailable()) {
			return (appModel.permission & 2) > 0 && !ApkUtil.isAppInstalled(appModel.packageName,appModel.apkType,appModel.position);
		}
		return false;
	}

	/**
	 * Mirrors isWxAuthorizing, but uses authMode 2 and the coupon. updateText and onClick test the
	 * WeChat mode first when both would hold.
	 */
	private boolean isQqAuthing() {
		if (appModel == null || finished) {
			return false;
		}
		DownloadInfo di = DownloadProxy.getInstance().getTaskForModel(appModel);
		AppConst.AppState state = AppDataProcessor.getAppState(appModel);
		// 如果该任务是已经启动的任务
		if (di != null && di.versionCode == appModel.apkType) {
			// 且状态不是 下载/已安装/更新 状态,则直接返回false
			if (state != AppConst.AppState.INSTALLED && state != AppConst.AppState.DOWNLOAD && state != AppConst.AppState.UPDATE) {
				finished = true;
				return false;
			}
		}
		if (authMode == 2 && (authFlags & 2) != 0) {
			return true;
		}
		return appModel.isCouponAvailable() && (appModel.permission & 2) > 0 && !ApkUtil.isAppInstalled(appModel.packageName,appModel.apkType,appModel.position);
	}

	/**
	 * hasCoupon needs flag bit 0x1 and both stored bits. hasNumber needs the flag bit clear and
	 * stored bit 2. For example, authFlags 1 with stored 3 gives hasCoupon, and authFlags 0 with
	 * stored 2 gives hasNumber. While active, the start tip or the failure toast shows once, and
	 * then setActive(false) stops it from repeating.
	 */
	private void updateText(AppConst.AppState state) {
		boolean hasCoupon = false;
		boolean hasNumber = false;
		byte hasAuthed = WxLoginManager.getFlag(appId);
		if ((authFlags & 1) != 0) {
			if ((hasAuthed & 1) != 0 && (hasAuthed & 2) != 0) {
				hasCoupon = true;
			}
		} else if ((hasAuthed & 2) != 0) {
			hasNumber = true;
		}
		if (isWxAuthorizing()) {
			if (hasNumber) {
				this.setButtonText(context.getString(R.string.auth_btn_no_number));
			} else {
				this.setButtonText(context.getString(R.string.jionbeta));
			}
			if (isActive()) {
				if (!hasCoupon && !hasNumber) {
					showTip(context.getString(R.string.start_wx_auth));
				} else {
					Toast.makeText(context, R.string.auth_fail_list_over,Toast.LENGTH_SHORT).show();
				}
				setActive(false);
			}
		} else if (isQqAuthing()) {
			if (hasNumber) {
				setButtonTextWithIcon(context.getString(R.string.vie_number_end), R.drawable.icon_qq);
			} else {
				setButtonTextWithIcon(context.getString(R.string.qq_vie_number), R.drawable.icon_qq);
			}
			if (isActive()) {
				if (!hasNumber && !hasCoupon) {
					showTip(appModel.appName + context.getResources().getString(R.string.start_vie_number));
				} else {
					Toast.makeText(context, R.string.vie_number_fail_no_number,Toast.LENGTH_SHORT).show();
				}
				setActive(false);
			}
		} else {
			// A null or ILLEGAL state is resolved again. If it is still ILLEGAL, the download
			// label with the file size is shown.
			AppConst.AppState finalState = state;
			if (finalState == null || finalState == AppConst.AppState.ILLEGAL) {
				finalState = resolveState(appModel);
			}
			switch (finalState) {
			case PAUSED:
				this.setButtonText(context.getResources().getString(R.string.continuing));
				break;
			case DOWNLOADED:
				this.setButtonText(context.getResources().getString(R.string.install));
				break;
			case DOWNLOAD:
				if(appModel.hasFlagTen()){
					setButtonText(context.getResources().getString(R.string.jionfirstrelease) + " "+ MemoryUtils.formatSizeM(appModel.fileSize));
				}
				else if(appModel.isPatchFlag()){
					setButtonText(context.getResources().getString(R.string.jionbeta) + " "+ MemoryUtils.formatSizeM(appModel.fileSize));
				}
				else{
					setButtonText(context.getResources().getString(R.string.download) + " "+ MemoryUtils.formatSizeM(appModel.fileSize));
				}
				break;
			case INSTALLED:
				if(commentEnabled || pageType == 1){
					setButtonText(context.getResources().getString(R.string.open));
				} 
				else{
					setButtonText(context.getResources().getString(R.string.comment_detail_write_text));
				}
				break;
			case QUEUING:
				setButtonText(context.getResources().getString(R.string.queuing));
				break;
			case DOWNLOADING:
				// The label becomes the percentage computed by showProgressText.
				updateProgress();
				break;
			case UPDATE:
				if (appModel.isAvailable()) {
					// Passes the formatted fileSize and the formatted flags value as the two
					// sizes.
					setSlimUpdateText(context.getResources().getString(R.string.slim_update), MemoryUtils.formatSizeM(appModel.fileSize), MemoryUtils.formatSizeM(appModel.flags));
				} else {
					this.setButtonText(context.getResources().getString(R.string.update) + " " + MemoryUtils.formatSizeM(appModel.fileSize));
				}
				break;
			case ILLEGAL:
				this.setButtonText(context.getResources().getString(R.string.download) + " "+ MemoryUtils.formatSizeM(appModel.fileSize));
				break;
			case FAIL:
				this.setButtonText(context.getResources().getString(R.string.continuing));
				break;
			case INSTALLING:
				setButtonText(context.getResources().getString(R.string.installing));
				break;
			case UNINSTALLING:
				setButtonText(context.getResources().getString(R.string.uninstalling));
				break;
			default:
				this.setButtonText(context.getResources().getString(R.string.download) + " "
						+ MemoryUtils.formatSizeM(appModel.fileSize));
				break;
			}
		}
	}

	/**
	 * A missing model or empty key leaves only the illegal-data label, with no change to progress
	 * or visibility.
	 */
	private void updateDownloadButton(AppConst.AppState state) {

		String key = null;
		if (appModel != null) {
			key = appModel.getDownloadKey();
		}
		// 获取下载key异常，无法确定下载状态
		if (TextUtils.isEmpty(key)) {
			this.setButtonText(context.getResources().getString(R.string.illegal_data));
			return;
		}
		// 获取当前下载状态
		// 外部传入的状态为空或是未知状态，再解析下载状态
		AppConst.AppState finalState = state;
		if (finalState == null || finalState == AppConst.AppState.ILLEGAL) {
			finalState = resolveState(appModel);
		}
		DownloadInfo downloadInfo = DownloadProxy.getInstance().getTaskForModel(appModel);
		// 更新界面
		updateDownloadButtonState(downloadInfo, finalState);
	}

	private void updateProgress() {
		DownloadInfo downloadInfo = DownloadProxy.getInstance().getTaskForModel(appModel);
		AppConst.AppState state = resolveState(appModel);
		showProgressText(downloadInfo, state);
	}
	
	
	/**
	 * Shows percentThreshold when isProgressActive holds, and the computed percent otherwise. With
	 * no task it shows 0 percent.
	 */
	private void showProgressText(DownloadInfo downloadInfo, AppConst.AppState state) {
		int progress = 0;
		if (downloadInfo != null) {
			if (isProgressActive(downloadInfo, state)) {
				progress = downloadInfo.progress.percentThreshold;
			} else {
				progress = SimpleDownloadInfo.progressPercent(downloadInfo);
			}
		}
		setButtonText(String.format(context.getResources().getString(R.string.downloading_percent),progress));
	}

	/**
	 * Progress states with a progress object show the progress view (0 is View.VISIBLE) and hide
	 * the button. All other states show the button. updateText always runs last to set the label.
	 */
	private void updateDownloadButtonState(DownloadInfo downloadInfo,
			AppConst.AppState state) {
		// 显示进度的状态
		if (state == AppConst.AppState.DOWNLOADING || state == AppConst.AppState.FAIL
				|| state == AppConst.AppState.PAUSED || state == AppConst.AppState.QUEUING) {
			if (downloadInfo != null && downloadInfo.progress != null) {
				setProgressVisibility(0);
				setButtonVisible(false, R.drawable.btn_green_selector);
				if (isProgressActive(downloadInfo, state)) {
					setProgressRange(downloadInfo.progress.percentThreshold, 0);
				} else {
					setProgressRange(SimpleDownloadInfo.progressPercent(downloadInfo), 0);
				}
			}
		} else if (state == AppConst.AppState.INSTALLED) {
			setProgressRange(0, 100);
			setButtonVisible(true, R.drawable.btn_green_selector);
		} else if (state == AppConst.AppState.DOWNLOADED) {
			setProgressRange(0, 0);
			setButtonVisible(true, R.drawable.btn_green_selector);
		} else if (state == AppConst.AppState.INSTALLING) {
			setProgressRange(0, 100);
			setButtonVisible(true, R.drawable.btn_green_selector);
		} else {
			setProgressRange(0, 100);
			setButtonVisible(true, R.drawable.btn_green_selector);
		}
		updateText(state);
	}

	/**
	 * True only for DOWNLOADING, or for PAUSED or FAIL with bytes already downloaded, and only
	 * when the threshold is ahead of the computed percent. For example, a threshold of 40 against
	 * a computed 35 returns true, so 40 is shown.
	 */
	private boolean isProgressActive(DownloadInfo downloadInfo, AppConst.AppState state) {
		boolean isProgressActive = state == AppConst.AppState.DOWNLOADING
				|| (downloadInfo.progress.downloadedBytes > 0 && (state == AppConst.AppState.PAUSED || state == AppConst.AppState.FAIL));

		// downloading state or in paused state with show active progress
		if (isProgressActive) {
			int newProgress = downloadInfo.progress.percentThreshold;
			int progressValue = SimpleDownloadInfo.progressPercent(downloadInfo);
			return newProgress > progressValue;
		} else {
			return false;
		}
	}

	/**
	 * backgroundResId is applied only when the button is shown.
	 */
	private void setButtonVisible(boolean isVisible, int backgroundResId) {
		if (isVisible) {
			this.setVisibility(View.VISIBLE);
			this.setButtonIcon(context.getResources().getDrawable(backgroundResId));
		} else {
			this.setVisibility(View.GONE);
		}
	}

	/**
	 * Ignored for an unsupported SDK and for scenes outside 1 to 2, so a scene of 3 leaves
	 * pageType unchanged. The label is redrawn only outside the auth modes.
	 */
	@Override
	public void setPageState(int scene) {
		
		AppConst.AppState state = resolveState(appModel);
		if (state != null && AppConst.AppState.SDKUNSUPORT == state) {
			return;
		}
		if (scene > 2 || scene < 1) {
			return;
		}
		pageType = scene;
		if (appModel != null && !isWxAuthorizing() && !isQqAuthing()) {
			updateText(resolveState(appModel));
		}
	}

	/**
	 * Event 1015 refreshes the button for any message. The other events act only when arg2 matches
	 * pendingRequestId. An unmatched one returns early and skips the refresh at the end.
	 */
	@Override
	public void handleUIEvent(Message msg) {
		switch (msg.what) {
		case 1015: {
			if (appModel != null) {
				updateDownloadButton(resolveState(appModel));
			}
			break;
		}
		case 1057: {
			if (pendingRequestId == msg.arg2) {
				pendingRequestId = -1;
				Bundle bundle = (Bundle) msg.obj;
				// The bundle's qqNumber is sent as a silent verify with account type 3, and the
				// new id replaces the pending one.
				String qq = bundle.getString("qqNumber");
				pendingRequestId = requestVerify(qq, (byte) 1, (byte) 3, true);
			} else {
				return;
			}
			break;
		}
		case 1058: {
			if (pendingRequestId == msg.arg2) {
				pendingRequestId = -1;
				// Retries with a fresh QQ auth request and toasts the failure.
				pendingRequestId = requestQqAuth();
				Toast.makeText(context, R.string.qq_auth_fail,Toast.LENGTH_SHORT).show();
			} else {
				return;
			}
			break;
		}
		case 1059: {
			if (pendingRequestId == msg.arg2) {
				pendingRequestId = -1;
				Toast.makeText(context, R.string.qq_auth_fail_cancel,Toast.LENGTH_SHORT).show();
			} else {
				return;
			}
			break;
		}
		case 1060: {
			if (pendingRequestId == msg.arg2) {
				pendingRequestId = -1;
				int errorCode = msg.arg1;
				VerifyInfoHolder data = (VerifyInfoHolder) msg.obj;
				hideLoading();
				// arg1 carries the result code that onAuthResult switches on.
				onAuthResult(errorCode,data);
			} else {
				return;
			}
			break;
		}
		case 1061: {
			if (pendingRequestId == msg.arg2) {
				pendingRequestId = -1;
				VerifyInfoHolder data = (VerifyInfoHolder) msg.obj;
				// Only a type-1 verify closes the loading dialog here.
				if(data.verifyInfo.verifyType == 1){
					hideLoading();
					if ((isQqAuthing())){
						Toast.makeText(context,R.string.vie_number_fail,Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				return;
			}
			break;
		}
		}
		// Every matched event ends with a full refresh, including 1015, which has already updated
		// the button.
		refreshState(resolveState(appModel));
	}

	/**
	 * Acts only on type-1 verifies. On code 0, finished is set after onAuthSuccess, so the mode
	 * checks inside it still see the auth mode.
	 */
	private void onAuthResult(int errorCode, VerifyInfoHolder data) {
		if(data.verifyInfo.verifyType == 1){
			switch (errorCode) {
			case 0:
				onAuthSuccess(data.silent);
				finished = true;
				break;
			case 2:
				Toast.makeText(context, context.getResources().getString(R.string.wx_qq_auth_fail_code_invalid),Toast.LENGTH_SHORT).show();
				break;
			case 3:
				// Records bit 0x2 for appId and disables the matching option: the second option in
				// the two-option layout, otherwise the single one.
				QqOpenLoginManager.addFlag(appId, (byte) 2);
				if ((authFlags & 1) != 0) {
					setSecondOptionEnabled(false);
				} else {
					setSingleOptionEnabled(false);
					setButtonTextWithIcon(getStringOrEmpty(R.string.vie_number_end), R.drawable.icon_qq);

				}
				Toast.makeText(context, R.string.vie_number_fail_no_number,Toast.LENGTH_SHORT).show();
				break;
			case 4:
				Toast.makeText(context, R.string.vie_number_fail_no_need,Toast.LENGTH_SHORT).show();
				// Clearing the flags and mode and setting finished ends both auth modes. The
				// buttons and label then fall back to the plain download view.
				authFlags = 0;
				authMode = 0;
				finished = true;
				updateButtons();
				refreshState(resolveState(appModel));
				break;
			default:
				if (isWxAuthorizing()) {
					Toast.makeText(context, R.string.qq_auth_fail,Toast.LENGTH_SHORT).show();
				} else if (isQqAuthing()) {
					Toast.makeText(context, R.string.vie_number_fail,Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	}
	
	/**
	 * A type-0 request with account type 2 and an empty account. Unlike requestVerify, it does not
	 * show the loading dialog.
	 */
	private int requestQqAuth() {
		VerifyInfoHolder data = new VerifyInfoHolder();
		VerifyInfo info = new VerifyInfo();
		info.appId = appModel.appId;
		info.versionCode = appModel.versionCode;
		info.reserved = "";
		info.packageName = appModel.packageName;
		info.account = "";
		info.extra = "";
		info.openAppId = QqOpenLoginManager.qqOpenAppId;
		info.verifyType = 0;
		info.accountType = 2;
		info.qqVersionCode = getQqVersionCode();
		info.apkType = appModel.apkType;
		info.sourceFlag = getSourceFlag();
		data.verifyInfo = info;
		return verifyManager.submitTask(data);
	}
	
	/**
	 * When the app is already downloaded or installed, only a tip is shown. Otherwise, on Wi-Fi
	 * the download starts in the same way as onClick, and off Wi-Fi only a tip tells the user to
	 * tap download. The QQ mode is captured once at the start, while the WeChat mode is rechecked
	 * at each use.
	 */
	private void onAuthSuccess(boolean isToast) {
		setAuthOptionsVisible(false);
		boolean qq = isQqAuthing();
		AppConst.AppState state = resolveState(appModel);
		if (qq) {
			if (state == AppConst.AppState.DOWNLOADED) {
				
				showTip(context.getString(R.string.vie_number_suc_install));
				return;
			} else if (state == AppConst.AppState.INSTALLED) {
				
				showTip(context.getString(R.string.vie_number_suc_open));
				return;
			}
		} else if (isWxAuthorizing()) {
			if (state == AppConst.AppState.DOWNLOADED) {
				
				showTip(context.getString(R.string.auth_suc_download));
				return;
			} else if (state == AppConst.AppState.INSTALLED) {
				
				showTip(context.getString(R.string.auth_suc_open));
				return;
			}
		}
		boolean isWifi = NetworkUtils.isWifi();
		if (isWifi){
			if (AppConst.AppState.SDKUNSUPORT == state) {
				return;
			}
			// Silent results, such as the verify sent from event 1057, skip refreshController.
			if (!isToast) {
				refreshController();
			}
			if (qq) {
				Toast.makeText(context, R.string.vie_number_suc_download,Toast.LENGTH_SHORT).show();
			} else if (isWxAuthorizing()) {
				Toast.makeText(context, R.string.auth_suc_download,Toast.LENGTH_SHORT).show();
			}
			DownloadInfo info = DownloadProxy.getInstance().getTaskForModel(appModel);
			if(info == null){
				info = DownloadInfo.fromAppModel(appModel,statInfo);
			}
			if (this.extras != null) {
				info.restoreFromBundle(this.extras);
			}
			info.setSceneAndStat(this.getCategoryId(), statInfo);
			
			String key = appModel.getDownloadKey();
	        if (TextUtils.isEmpty(key)) {
	            return;
	        }
	        // States not listed, such as DOWNLOADING or QUEUING, start nothing.
	        switch (state) {
			case DOWNLOAD:
				XLog.i("Morgan", "HaHaHaHaHa10");
				openDetailPage(context);
				DownloadMiddleResolver.startDownload(info);
				showProgressText(info, state);
				break;
			case UPDATE:
				XLog.i("Morgan", "HaHaHaHaHa10");
				openDetailPage(context);
				DownloadMiddleResolver.startDownload(info);
				showProgressText(info, state);
				break;
			case FAIL:
				XLog.i("Morgan", "HaHaHaHaHa9");
				DownloadMiddleResolver.startDownload(info);
				showProgressText(info, state);
				break;
			case ILLEGAL:
				XLog.i("Morgan", "HaHaHaHaHa9");
				DownloadMiddleResolver.startDownload(info);
				showProgressText(info, state);
				break;
			case PAUSED:
				DownloadMiddleResolver.resumeDownload(info);
				showProgressText(info, state);
				break;
			}
		} else {
			if (qq) {
				showTip(context.getResources().getString(R.string.vie_number_suc_click_download));
			} else if (isWxAuthorizing()) {
				showTip(context.getResources().getString(R.string.auth_suc_click_download));
			}
		}
	}
	
	/**
	 * Ignored in the auth modes. The task is looked up by package name.
	 */
	@Override
	public void onStateChanged(String pkgName, AppConst.AppState state) {
		if (!isWxAuthorizing() && !isQqAuthing()) {
			DownloadInfo info = DownloadProxy.getInstance().getTask(pkgName);
			updateDownloadButtonState(info, state);
		}
	}
	/**
	 * Registers again under the current download key and redraws. appModel must be non-null here.
	 */
	@Override
	public void onStart() {
		AppConst.AppState state = resolveState(appModel);
		AppStateDispatcher.getInstance().registerListener(appModel.getDownloadKey(), this);
		refreshState(state);
	}
	
	@Override
	public int getType() {
		return 1002;
	}

    
    /**
     * Returns 0 when the QQ package is not installed.
     */
    private int getQqVersionCode() {
    	PackageInfo pi = ApkUtil.getInstalledPackageInfo("com.tencent.mobileqq", 0);
    	return pi != null ? pi.versionCode : 0;
    }
    /**
     * Returns empty rather than failing when there is no context.
     */
    private String getStringOrEmpty(int res) {
    	return context == null ? "" : context.getResources().getString(res);
    }
    
    private byte getSourceFlag() {
    	// Returns 0 when there is no model. Otherwise it returns the rank set in init().
    	return appModel == null ? 0 : appModel.rank;
    }
}

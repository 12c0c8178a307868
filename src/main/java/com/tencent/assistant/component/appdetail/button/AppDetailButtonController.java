/*
 * Drives the main action button of an app detail page: it works out the app's state from the
 * download proxy, install checks and the model, then turns that state into button text, progress
 * and a click action (download, resume, install, open, or a comment dialog). When the page's flags
 * select the auth or vie-number flow, a click instead starts a login through WxLoginManager, sends
 * a verify request, and reacts to result events 1051 to 1056 in handleUIEvent, matching each
 * event's arg2 against pendingRequestId. init must run first, because it fills in the bundle,
 * model, flags and context that every later call reads. onStart and onStop add and remove the 1015
 * listener, and onDestroy removes the six result listeners.
 */
package com.tencent.assistant.component.appdetail.button;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.android.qqdownloader.wxapi.WXEntryActivity;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.TextDialogItem;
import com.tencent.assistant.ViewDialogItem;
import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.config.ConfigKeys;
import com.tencent.assistant.component.PopViewDialog;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.event.UIEventListener;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.login.identity.WxCodeCredential;
import com.tencent.assistant.manager.AppStateDispatcher;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.manager.PackageStateListener;
import com.tencent.assistant.manager.WxLoginManager;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.model.VerifyInfoHolder;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.protocol.jce.VerifyInfo;
import com.tencent.assistant.stat.StatReporter;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.CommonUtil;
import com.tencent.assistant.utils.DialogUtils;
import com.tencent.assistant.utils.MemoryUtils;
import com.tencent.assistant.utils.TextUtil;
import com.tencent.assistant.utils.XLog;

import java.util.HashMap;
import java.util.Map;

public class AppDetailButtonController extends BaseButtonStrategy implements UIEventListener, PackageStateListener
{
    /**
     * Set in init and used for strings and toasts. onClick casts it to Activity or
     * AppDetailActivity, and reportStat only reports when it is a BaseActivity.
     */
    Context context;

    private SimpleAppModel appModel = null;
    private StatInfo statInfo = new StatInfo();
    /**
     * Only setPageState changes this, and it accepts only 1 or 2. With 1, or with comments
     * enabled, an INSTALLED app gets the open action; otherwise it gets the write-comment action.
     */
    private int pageMode = 1;
    private long appId;

    private String sourceId;
    private String authCode;
    private String authType;
    private AstApp astApp;

    private PopViewDialog popDialog;

    /**
     * Bundle kept from init. startLoginIfNeeded and hasLoginParams read it again, and onClick and
     * onAuthSuccess restore it into the DownloadInfo. init reads it without a null check, so it
     * must be non-null there.
     */
    private Bundle extras;

    /**
     * Set by onClick once loginWeixin returns a positive id, and it makes further clicks do
     * nothing. Results 1054, 1055 and 1056 clear it, and so does onStart.
     */
    private boolean requestPending = false;
    /**
     * Created lazily by the first showLoadingDialog and reused on later calls.
     */
    private Dialog loadingDialog;
    
    /**
     * Bit value 1 together with userFlags turns on the auth flows and lets getWxVersionCode report
     * a version. Bit value 2 selects the two-option layout and the "both flag bits set" rule for a
     * used-up list.
     */
    private int declaredFlags = 0;
    /**
     * Bit value 1 selects the wx auth flow and bit value 2 selects the vie-number flow. Either one
     * needs declaredFlags bit 1 as well.
     */
    private int userFlags     = 0;
    
    /**
     * Id of the outstanding login or verify task, or -1 when none is outstanding. handleUIEvent
     * ignores result events whose arg2 differs, which drops stale or foreign results.
     */
    private int pendingRequestId = -1;
    
    private boolean fromLink = false;
    
    /**
     * Becomes true when the bundle holds any value for KEY_KEEP_ACTIVITY. It stops onClick from
     * finishing the activity after opening the installed app.
     */
    private boolean keepActivity = false;
    
    /**
     * A one-way latch. Once it is true, isWxAuth and isVieNumber return false for the rest of this
     * controller's life, so every branch falls back to the plain download behaviour.
     */
    private boolean stateResolved = false;
    
    private WxLoginManager taskManager = null;

    public AppDetailButtonController(AppDetailController controller)
    {
        super(controller);
    }

    @Override
    public void init(SimpleAppModel appModel, long appId, boolean commentEnabled, PopViewDialog popDialog,
            StatInfo pageStatInfo, Bundle bundle, boolean fromLink, Context context)
    {
        // Flags and identifiers arrive as bundle strings. Empty values fall back to model data,
        // and values that fail to parse leave the field at its current value.
        taskManager = WxLoginManager.getInstance();
        this.extras = bundle;
        String declaredFlagsStr = bundle.getString(ConfigKeys.KEY_DECLARED_FLAGS);
        String userFlagsStr = bundle.getString(ConfigKeys.KEY_USER_FLAGS);
        this.sourceId = bundle.getString(ConfigKeys.KEY_SOURCE_ID);
        this.authCode = bundle.getString(ConfigKeys.KEY_AUTH_CODE);
        this.authType = bundle.getString(ConfigKeys.KEY_AUTH_TYPE);
        if(bundle.getString(ConfigKeys.KEY_KEEP_ACTIVITY)!=null) {
            keepActivity = true;
        }
        this.fromLink = fromLink;
        this.context = context;
        astApp = AstApp.getInstance();
        this.commentEnabled = commentEnabled;
        this.appModel = appModel;
        this.appId = appId;
        this.statInfo = pageStatInfo;
        // The source id goes through TextUtil.parseLongValue. The auth code is parsed only when
        // present, and a non-numeric code leaves authCodeValue unchanged without an error.
        statInfo.sourceId = TextUtil.parseLongValue(sourceId);
        if (!TextUtils.isEmpty(authCode)) {
            try {
                statInfo.authCodeValue = Long.valueOf(authCode);
            } catch (NumberFormatException e) {
            }
        }
        this.popDialog = popDialog;
        statInfo.appId = appId;
        
        if (!TextUtils.isEmpty(declaredFlagsStr))
        {
            try
            {
                this.declaredFlags = Integer.valueOf(declaredFlagsStr);
            } catch (NumberFormatException e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            // With no declared flags in the bundle, the model's permission value acts as the
            // declared flags.
            this.declaredFlags = appModel.permission;
        }
        
        if (!TextUtils.isEmpty(userFlagsStr))
        {
            try
            {
                this.userFlags = Integer.valueOf(userFlagsStr);
            } catch (NumberFormatException e)
            {
                e.printStackTrace();
            }
            // Only the low 8 bits of userFlags survive the byte cast. For example, 258 stores rank
            // 2. getSourceFlag later sends rank as the verify request's sourceFlag.
            this.appModel.rank = (byte)this.userFlags;
        }
        else
        {
            // Without user flags, rank becomes 1 for a gift and 2 for a coupon. The coupon check
            // runs second, so it wins when both are available. If neither applies, the model's
            // rank is left as it was.
            if (this.appModel.isGiftAvailable())
            {
                this.appModel.rank = 1;
            }
            if (this.appModel.isCouponAvailable()) {
                this.appModel.rank = 2;
            }
        }
        
        AppState resolveState = getAppState(appModel);
        // An unsupported SDK gets fixed text and colour, and init registers no listeners for it.
        if (AppState.SDKUNSUPORT == resolveState) {
            String msg = context.getString(R.string.unsupported);
            setButtonText(msg);
            setTextColor(context.getResources().getColor(R.color.apk_size));
        } else {
            AppStateDispatcher.getInstance().registerListener(this.appModel.getDownloadKey(), this);
            // The six result listeners are added only when an auth flow is active at init. A
            // cached result from an earlier page is replayed first, and only if none exists does a
            // login start from link parameters.
            if(isWxAuth() || isVieNumber()) {
                astApp.getConfig().addUIEventListener(1051, this);
                astApp.getConfig().addUIEventListener(1052, this);
                astApp.getConfig().addUIEventListener(1053, this);
                astApp.getConfig().addUIEventListener(1054, this);
                astApp.getConfig().addUIEventListener(1055, this);
                astApp.getConfig().addUIEventListener(1056, this);
                if(!resendCachedMessage()) {
                    startLoginIfNeeded();
                }
            } 
            refreshView();
        }
        
    }
    
    /**
     * Recomputes the state, repaints the button for the active flow, then sets which auth options
     * are visible.
     */
    private void refreshView() {
        AppState state = getAppState(appModel);
        applyStateView(state);
        updateAuthButtons();
    }
    
    /**
     * Auth flows change only the label; other pages also get progress and icon styling through
     * updateDownloadButton.
     */
    private void applyStateView(AppState state) {
        if(isWxAuth() || isVieNumber()){
            setButtonText(state);
        } else {
            updateDownloadButton(state);
        }
    }
    
    private void updateAuthButtons() {
        if(isWxAuth() || isVieNumber()){
            byte flags = WxLoginManager.getFlag(appId);
            // Options stay hidden while the page carries login parameters and the list is not used
            // up. With declared bit 2, the list counts as used up only when flag bits 1 and 2 are
            // both set; without it, flag bit 1 alone is enough. For example, declared bit 2 with
            // flags 1 hides the options, while flags 3 shows them.
            if(hasLoginParams()
                && ((declaredFlags & 2) != 0 || (flags & 1) == 0) 
                && ((declaredFlags & 2) == 0 || (flags & 1) == 0 || (flags & 2) == 0 ) ) {
                setAuthOptionsVisible(false);    
            } else { 
                // In the two-option layout each option reflects its own flag bit: bit 1 hides the
                // wx option and bit 2 disables the second option. In the single-option layout, bit
                // 1 disables that option.
                if ((declaredFlags & 2) != 0) {
                    setAuthOptionsVisible(true);
                    if ((flags & 1) != 0) {
                        setWxVisible(false);
                    }else {
                        setWxVisible(true);
                    }
                    if ((flags & 2) != 0) {
                        setSecondOptionEnabled(false);
                    }else {
                        setSecondOptionEnabled(true);
                    }
                } else {
                    setAuthOptionsVisible(false);
                    if ((flags & 1) != 0) {
                        setSingleOptionEnabled(false);
                    }
                }
            }              
        } else {
            setAuthOptionsVisible(false);
        }
    }
    
    
    private void setButtonText(AppState state) {
        boolean listOver = false, noNumberOver = false;
        // listOver and noNumberOver use the same used-up rules as updateAuthButtons, based on the
        // per-app flags kept by WxLoginManager.
        final byte flags = WxLoginManager.getFlag(appId);
        if ((declaredFlags & 2) != 0) {
            if ((flags & 1) != 0 && (flags & 2) != 0) {
                listOver = true;
            }
        } else {
            if ((flags & 1) != 0) {
                noNumberOver = true;
            }
        }
        if (isWxAuth()) {
            if (noNumberOver) {
                setButtonText(context.getString(R.string.auth_btn_no_number));
            } else {
                setButtonText(context.getString(R.string.jionbeta));
            }
            // The tip for an active button is one-shot. setActive(false) makes sure it is not
            // repeated on the next repaint.
            if (isActive()) {
                if (listOver || noNumberOver) {
                    Toast.makeText(context, R.string.auth_fail_list_over, Toast.LENGTH_SHORT).show();
                } else {
                    showTip(context.getString(R.string.start_wx_auth));
                }
                setActive(false);
            }
        } else if (isVieNumber()) {
            if (noNumberOver) {
                setButtonTextWithIcon(context.getString(R.string.vie_number_end), R.drawable.icon_wx);
            } else {
                setButtonTextWithIcon(context.getString(R.string.wx_vie_number), R.drawable.icon_wx);
            }
            if (isActive()) {
                if (listOver || noNumberOver) {
                    Toast.makeText(context, R.string.vie_number_fail_no_number, Toast.LENGTH_SHORT).show();
                } else {
                    showTip(appModel.appName + context.getString(R.string.start_vie_number));
                }
                setActive(false);
            }
        }
        else {
            // A missing or ILLEGAL state passed in is recomputed. getAppState can still return
            // ILLEGAL, which has its own case below.
            if(state == null || state == AppState.ILLEGAL){
                state = getAppState(appModel);
            }
            
            switch (state) {
                case DOWNLOAD:
                    // Three labels are possible for a fresh download, each followed by the file
                    // size in MB. hasFlagTen takes priority over the patch flag.
                    if(appModel.hasFlagTen()){
                        String releaseTip = context.getResources().getString(R.string.jionfirstrelease);
                        String describe = releaseTip + " " + MemoryUtils.formatSizeM(appModel.fileSize);
                        setButtonText(describe);
                    } else if(appModel.isPatchFlag()) {
                        String betaTip = context.getResources().getString(R.string.jionbeta);
                        String describe = betaTip + " " + MemoryUtils.formatSizeM(appModel.fileSize);
                        setButtonText(describe);
                    } else {
                        String defaultTip = context.getResources().getString(R.string.download);
                        String describe = defaultTip + " " + MemoryUtils.formatSizeM(appModel.fileSize);
                        setButtonText(describe);
                    }
                    break;
                case DOWNLOADED:
                    String installHint = context.getResources().getString(R.string.install);
                    setButtonText(installHint);
                    break;
                case UNINSTALLING:
                    String uninstallTip = context.getResources().getString(R.string.uninstalling);
                    setButtonText(uninstallTip);
                    break;
                case INSTALLED:
                    // This matches the INSTALLED branch of onClick, so the label always names the
                    // action a click will take.
                    if (commentEnabled || pageMode == 1) {
                        String openTip = context.getResources().getString(R.string.open);
                        setButtonText(openTip);
                    } else {
                        String commentTip = context.getResources().getString(R.string.comment_detail_write_text);
                        setButtonText(commentTip);
                    }
                    break;
                case ILLEGAL:
                    String tip = context.getResources().getString(R.string.download) + " "
                    + MemoryUtils.formatSizeM(appModel.fileSize);
                    setButtonText(tip);
                    break;
                case UPDATE:
                    // The slim-update label shows two formatted sizes: the model's fileSize and
                    // its flags field.
                    if(appModel.isAvailable()){
                        String slimUpdateTip = context.getResources().getString(R.string.slim_update);
                        setSlimUpdateText(slimUpdateTip, MemoryUtils.formatSizeM(appModel.fileSize), MemoryUtils.formatSizeM(appModel.flags));
                    } else {
                        String updateTip = context.getResources().getString(R.string.update) + " "
                        + MemoryUtils.formatSizeM(appModel.fileSize);
                        setButtonText(updateTip);
                    }
                    break;
                case DOWNLOADING:
                    // While downloading, the label is the live percentage from showProgressText
                    // rather than fixed text.
                    updateDownloadProgress();
                    break;
                case FAIL:
                case PAUSED:
                    String continueTip = context.getResources().getString(R.string.continuing);
                    setButtonText(continueTip);
                    break;
                case QUEUING:
                    String queueTip = context.getResources().getString(R.string.queuing);
                    setButtonText(queueTip);
                    break;
                case INSTALLING:
                    String installingTip = context.getResources().getString(R.string.installing);
                    setButtonText(installingTip);
                    break;
                default: {
                        String defaultTip = context.getResources().getString(R.string.download) + " "
                        + MemoryUtils.formatSizeM(appModel.fileSize);
                        setButtonText(defaultTip);
                    }
            }
        }
    }
    

    private void startLoginIfNeeded() {
        // Runs only while flag bit 1 (list used up) is clear. The credential is picked in priority
        // order: wx code, then ticket, then auth code. Each path sends a non-silent verify request
        // with platform 1 and shows the loading dialog.
        final byte flags = WxLoginManager.getFlag(appId);
        if ((flags & 1) == 0) {
            final String wxCode = extras.getString(ConfigKeys.KEY_WX_CODE);
            if (!TextUtils.isEmpty(wxCode)) {
                setActive(false);
                WxCodeCredential identity = new WxCodeCredential(wxCode, true);
                LoginProxy.getInstance().setIdentityFromOuter(identity);
                // The wx code travels through LoginProxy as the identity, so the request itself
                // carries an empty code with verifyType 1.
                sendVerifyRequest("", (byte) 1, (byte) 1, false);
                showLoadingDialog();
            } else {
                final String ticket = extras.getString(ConfigKeys.KEY_TICKET);
                if (!TextUtils.isEmpty(ticket)) {
                    setActive(false);
                    // A ticket is sent as the code with verifyType 2.
                    sendVerifyRequest(ticket, (byte) 1, (byte) 2, false);
                    showLoadingDialog();
                }
                else{
                     String openId = extras.getString(ConfigKeys.KEY_AUTH_CODE);
                     if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(authType)) {
                         // An auth code is used only with a known authType: "game_openId" sends
                         // verifyType 5 and "code" sends verifyType 1. Any other type starts
                         // nothing.
                         if ("game_openId".equals(authType)) {
                             setActive(false);
                             sendVerifyRequest(openId, (byte) 1, (byte) 5, false);
                             showLoadingDialog();
                         } else if("code".equals(authType)){
                             setActive(false);
                             sendVerifyRequest(openId, (byte) 1, (byte) 1, false);
                             showLoadingDialog();
                         }
                     }
                }
            }
        }
        
    }
    
    public boolean hasLoginParams() {
        // Parameters count only for pages opened from a link. Any one of auth code plus type, wx
        // code, or ticket is enough.
        if(!fromLink) return false;
        if(!TextUtils.isEmpty(authCode) && !TextUtils.isEmpty(authType)) return true;
        
        // wxcode
        final String wxCode = extras.getString(ConfigKeys.KEY_WX_CODE);
        if (!TextUtils.isEmpty(wxCode)) {
            return true;
        }
        // ticket
        final String ticket = extras.getString(ConfigKeys.KEY_TICKET);
        if (!TextUtils.isEmpty(ticket)){
            return true;
        }
        return false;
    }
  

    public boolean isWxAuth() {
        // Besides answering, this check can set stateResolved. If a download task exists whose
        // versionCode equals the model's apkType, and the app is not INSTALLED, DOWNLOAD or
        // UPDATE, the latch closes and the auth flow ends for good, whichever method made the
        // call.
        if(appModel == null || stateResolved == true) return false;
        DownloadInfo task = DownloadProxy.getInstance().getTaskForModel(appModel);
        AppState state = AppDataProcessor.getAppState(appModel);
        if (task != null && task.versionCode == appModel.apkType
                && state != AppState.INSTALLED && state != AppState.DOWNLOAD
                        && state != AppState.UPDATE) {
            stateResolved = true;
            return false;
        }     
        // Explicit flags win: declared bit 1 plus user bit 1. Otherwise the flow applies to an
        // available gift when permission bit 1 is set and the app is not installed.
        if((declaredFlags & 1) != 0 && (userFlags & 1) != 0){
            return true;
        } 
        if(appModel.isGiftAvailable()){
            if((appModel.permission & 1) > 0) {
                if (!ApkUtil.isAppInstalled(appModel.packageName, appModel.apkType, appModel.position)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isVieNumber() {
        // Mirrors isWxAuth with user bit 2 and coupons, and it closes the same latch under the
        // same task condition.
        if(appModel == null || stateResolved == true) return false;
        DownloadInfo task = DownloadProxy.getInstance().getTaskForModel(appModel);
        AppState state = AppDataProcessor.getAppState(appModel);
        if (task != null && task.versionCode == appModel.apkType
                && state != AppState.INSTALLED && state != AppState.DOWNLOAD
                        && state != AppState.UPDATE) {
            stateResolved = true;
            return false;
        }  
        if((declaredFlags & 1) != 0 && (userFlags & 2) != 0){
            return true;
        }
        if(appModel.isCouponAvailable()) {
            if((appModel.permission & 1) > 0) {
                if (!ApkUtil.isAppInstalled(appModel.packageName, appModel.apkType, appModel.position)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onStateChanged(String packageName, AppState state)
    {
      // In auth flows the label is driven by the login results, so package state changes are
      // ignored.
      if(isWxAuth() || isVieNumber()){
            //do nothing
        } else {
            updateButtonStyle(DownloadProxy.getInstance().getTask(packageName), state);
        }
    }
    
    @Override
    public int getType()
    {
        return 1002;
    }
    
    private void updateDownloadButton(AppState state){
        // A model without a download key gets the illegal-data label instead of a state-based one.
        String key = appModel != null ? appModel.getDownloadKey() : null;
        if (!TextUtils.isEmpty(key)) {
            if(state == null || state == AppState.ILLEGAL){
                state = getAppState(appModel);
            }
            DownloadInfo downloadInfo = DownloadProxy.getInstance().getTaskForModel(appModel);
            updateButtonStyle(downloadInfo, state);
        } else {
            setButtonText(context.getResources().getString(R.string.illegal_data));
        }
    }

    @Override
    public void handleUIEvent(Message msg)
    {
        switch (msg.what)
        {
            // Refresh event. This listener is added in onStart and removed in onStop.
            case 1015:
                if (appModel != null)
                {
                    updateDownloadButton(getAppState(appModel));
                }
                break;
                
            case 1051:
                // Login succeeded. pendingRequestId is reset before sendVerifyRequest, which then
                // stores the new task id so that the later 1054 or 1055 result matches it. The
                // stat's extra data ends in 4.
                if(pendingRequestId == msg.arg2) {
                    pendingRequestId = -1;
                    sendVerifyRequest("", (byte) 1, (byte) 1, true);
                    showLoadingDialog();
                    reportStat(appModel.appId +"|" + statInfo.sceneKey 
                            +"|"+declaredFlags+"|4");
                    taskManager.setPendingMessage(null);
                }
                break;

            case 1052:
                if(pendingRequestId == msg.arg2) {
                    pendingRequestId = -1;
                    // Login failed. A silent request with platform 0 is still sent, and
                    // handleUIEvent reacts only to platform 1 results, so no second toast follows.
                    // The cached message is cleared so that init does not replay it.
                    sendVerifyRequest("", (byte) 0, (byte) 1, true);
                    Toast.makeText(context, context.getResources().getString(R.string.wx_auth_fail), Toast.LENGTH_SHORT).show();
                    taskManager.setPendingMessage(null);
                }
                break;
            case 1053:
                if(pendingRequestId == msg.arg2) {
                    pendingRequestId = -1;
                    Toast.makeText(context, context.getResources().getString(R.string.wx_auth_fail_cancel), Toast.LENGTH_SHORT).show();
                    taskManager.setPendingMessage(null);
                }
                break;
            case 1054:
                if(pendingRequestId == msg.arg2) {
                    pendingRequestId = -1;                                       
                    // arg1 carries the server's result code and obj carries the request holder
                    // that submitTask was given.
                    final int ret = msg.arg1;
                    dismissLoadingDialog();
                    handleAuthResult(ret, (VerifyInfoHolder)msg.obj);
                    requestPending = false;
                }
            break;    
            case 1055:
                if (pendingRequestId == msg.arg2) {
                    pendingRequestId = -1;
                    dismissLoadingDialog();

                    // Only platform 1 failures give feedback. The toast follows whichever flow is
                    // still active, and vie-number is checked first.
                    final VerifyInfo verifyInfo = ((VerifyInfoHolder) msg.obj).verifyInfo;
                    if (verifyInfo.platform == 1) {
                        if (isVieNumber()) {
                            Toast.makeText(context, R.string.vie_number_fail, Toast.LENGTH_SHORT).show();
                        } else if(isWxAuth()) {
                            Toast.makeText(context, context.getResources().getString(R.string.wx_auth_fail), Toast.LENGTH_SHORT).show();
                        }
                    }
                    requestPending = false;
                }
                break;
            case 1056:
                // This event is not matched against pendingRequestId, so every listener that
                // receives it shows the dialog.
                showOldVersionDialog();
                requestPending = false;
                break;
        }
    }

    
    private void handleAuthResult(int ret, VerifyInfoHolder vi) {
        // Results for other platforms, or without a holder, are ignored.
        if (vi != null && vi.verifyInfo != null && vi.verifyInfo.platform == 1) {                            
            switch (ret) {
                case 0:
                    dismissLoadingDialog();
                    // onAuthSuccess runs before stateResolved is set, so it still sees the active
                    // flow. Afterwards the latch sends applyStateView down the plain download
                    // path. The stat's extra data ends in 3.
                    onAuthSuccess(vi.silent);
                    stateResolved = true;
                    AppState state = getAppState(appModel);
                    applyStateView(state);
                    reportStat(appModel.appId +"|" + statInfo.sceneKey +"|"+declaredFlags+"|3");
                    break;
                case 2:
                    Toast.makeText(context, R.string.wx_qq_auth_fail_code_invalid, Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    if (isVieNumber()) {
                        Toast.makeText(context, R.string.vie_number_fail_no_number, Toast.LENGTH_SHORT).show();
                    } else if(isWxAuth()) {
                        Toast.makeText(context, R.string.auth_fail_list_over, Toast.LENGTH_SHORT).show();
                    }
                    // Code 3 marks the list as used up: flag bit 1 is recorded for this app, so
                    // later getFlag calls, updateAuthButtons and startLoginIfNeeded treat it as
                    // used up.
                    WxLoginManager.addFlag(appId, (byte) 1);
                    if ((declaredFlags & 2) != 0) {
                        setWxVisible(false);
                    } else {
                        if (isVieNumber()) {
                            setButtonTextWithIcon(getStringSafe(R.string.vie_number_end), R.drawable.icon_wx);
                        } else if(isWxAuth()){                         
                            setButtonText(getStringSafe(R.string.auth_btn_no_number));
                        }
                        setSingleOptionEnabled(false);
                    }
                    break;
                case 4:
                    if (isVieNumber()) {
                        Toast.makeText(context, R.string.vie_number_fail_no_need, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, R.string.auth_fail_no_need, Toast.LENGTH_SHORT).show();
                    }
                    // Code 4 means the flow is not needed. Both flag sets are cleared and the
                    // latch closes, which turns the page into a normal download page.
                    this.declaredFlags = 0;
                    this.userFlags = 0;
                    stateResolved = true;
                    updateAuthButtons();
                    applyStateView(getAppState(appModel));
                    break;
                default:
                    if(isWxAuth()){
                        Toast.makeText(context, R.string.wx_auth_server_fail, Toast.LENGTH_SHORT).show();
                    } else if(isVieNumber()){
                        Toast.makeText(context, R.string.vie_number_fail_s, Toast.LENGTH_SHORT).show();
                    }
                    
                   break;
            }
            
        }
    
    }
    
    private void reportStat(String tmaStExtraData){
        // Reports only from a BaseActivity context. The extra data is joined with pipes; for
        // example, appId 123, sceneKey 2000, declaredFlags 3 and step 4 give "123|2000|3|4". An
        // empty string sends a null map.
        if(this.context instanceof BaseActivity){
            BaseActivity baseActivity = (BaseActivity) this.context;
            int pageId = baseActivity.getPageId();
            int prePageId = baseActivity.getPrePageId();
            Map<String, String> reportContent = null;
            if(!TextUtils.isEmpty(tmaStExtraData)) {
                reportContent = new HashMap<String, String>();
                reportContent.put("tma_st_extradata", tmaStExtraData);
            }
            StatReporter.getInstance().reportDelayed(
                pageId, prePageId, "-1", 4, (byte) 1, reportContent);
            
            
        }    
        
    }
    
    private void onAuthSuccess(boolean silent) {
        setAuthOptionsVisible(false);
        // The flow is read before the caller closes the latch, because afterwards both checks
        // return false.
        final boolean isVie = isVieNumber();
        final boolean isWx = isWxAuth();
        final AppState state = getAppState(appModel);
        if (state == AppState.DOWNLOADED) {
            if (isVie) {
                showTip(context.getString(R.string.vie_number_suc_install));
            } else if(isWx){
                showTip(context.getString(R.string.auth_suc_install));
            }
        } else if (state == AppState.INSTALLED) {
            if (isVie) {
                showTip(context.getString(R.string.vie_number_suc_open));
            } else if(isWx) {
                showTip(context.getString(R.string.auth_suc_open));
            }
        } else if (NetworkUtils.isWifi()) {
            if (AppState.SDKUNSUPORT != state) {
                // Silent requests (the ones sent after a login result) skip refreshController.
                if(!silent){
                    refreshController();
                }
                
                if (isVie) {
                    Toast.makeText(context, R.string.vie_number_suc_download, Toast.LENGTH_SHORT).show();
                }else if(isWx){
                    Toast.makeText(context, R.string.auth_suc_download, Toast.LENGTH_SHORT).show();
                }                   
                // Reuses an existing task, or builds one from the model, and restores the bundle
                // extras into it just as onClick does.
                DownloadInfo downloadInfo = DownloadProxy.getInstance().getTaskForModel(appModel);
                if (downloadInfo == null) {
                    downloadInfo = DownloadInfo.fromAppModel(appModel, statInfo);
                }
                if (extras != null) {
                    downloadInfo.restoreFromBundle(extras);
                }
                downloadInfo.setSceneAndStat(getCategoryId(), statInfo);
                String key = appModel.getDownloadKey();
                if (!TextUtils.isEmpty(key)) {
                    switch (state) {
                        case DOWNLOAD:
                        case UPDATE:
                            XLog.i("Morgan", "HaHaHaHaHa16");
                            openDetailPage(context);
                            DownloadMiddleResolver.startDownload(downloadInfo);
                            showProgressText(downloadInfo, state);
                            break;
                        case ILLEGAL:
                        case FAIL:
                            XLog.i("Morgan", "HaHaHaHaHa15");
                            DownloadMiddleResolver.startDownload(downloadInfo);
                            showProgressText(downloadInfo, state);
                            break;
                        case PAUSED:
                            DownloadMiddleResolver.resumeDownload(downloadInfo);
                            showProgressText(downloadInfo, state);
                            break;
                        case DOWNLOADED:
                        default:
                            break;
                    }
                }
            }
        } else {
            if (isVie) {
                showTip(context.getString(R.string.vie_number_suc_click_download));
            } else if(isWx){
                showTip(context.getString(R.string.auth_suc_click_download));
            } 
        }

    }
    
    private void updateButtonStyle(DownloadInfo downloadInfo, AppState state)
    {
        // Progress is shown only for in-flight states that have progress data. When the data is
        // missing, the bar and button are left as they were and only the label changes.
        if (state == AppState.DOWNLOADING || state == AppState.FAIL
                || state == AppState.PAUSED || state == AppState.QUEUING)
        {
            if (downloadInfo != null && downloadInfo.progress != null)
            {
                setProgressVisibility(View.VISIBLE);
                setButtonVisible(false, R.drawable.btn_green_selector);
                
                // The stored threshold is used when it is ahead of the computed percent, so the
                // bar does not jump back.
                if (hasValidProgress(downloadInfo, state))
                {
                    setProgressRange(downloadInfo.progress.percentThreshold, 0);
                }
                else 
                {
                    setProgressRange(SimpleDownloadInfo.progressPercent(downloadInfo), 0);
                }
            }
        }
        else
        {
            if (state == AppState.INSTALLED) {
                setProgressRange(0, 100);
                setButtonVisible(true, R.drawable.btn_green_selector);
            } else if (state == AppState.DOWNLOADED) {
                // DOWNLOADED sets the range to (0, 0), while the other settled states use (0,
                // 100).
                setProgressRange(0, 0);
                setButtonVisible(true, R.drawable.btn_green_selector);
            }else if (state == AppState.INSTALLING) {
                setProgressRange(0, 100);
                setButtonVisible(true, R.drawable.btn_green_selector);
            }else {
                setProgressRange(0, 100);
                setButtonVisible(true, R.drawable.btn_green_selector);
            }
        }
        // The label is always updated last, whichever branch ran.
        setButtonText(state);

    }
    
    private boolean hasValidProgress(DownloadInfo downloadInfo, AppState state)
    {
        // 正在下载时
        if (state == AppState.DOWNLOADING )
        {
            // For example, a threshold of 40 against a computed 35 returns true, and 40 is shown.
            // Both callers read progress directly, so it must be non-null here.
            return downloadInfo.progress.percentThreshold > SimpleDownloadInfo.progressPercent(downloadInfo);
        }
        // 下载已经暂停
        else if ((downloadInfo.progress.downloadedBytes > 0) && (state == AppState.PAUSED || state == AppState.FAIL))
        {
            return downloadInfo.progress.percentThreshold > SimpleDownloadInfo.progressPercent(downloadInfo);
        }
        
        return false;
    }
    
    private void setButtonVisible(boolean visible, int id)
    {
        if (visible)
        {
            setVisibility(View.VISIBLE);
            Resources resources = context.getResources();
            setButtonIcon(resources.getDrawable(id));
        }
        else
        {
            setVisibility(View.GONE);
        }
    }
    
    @Override
    public String getExtraInfo() {
        // Format is "appId|sceneKey", or empty without a model.
        return (appModel != null ? ""+appModel.appId +"|"+statInfo.sceneKey : "");
    }
    
    @Override
    public void onClick()
    {
        if (requestPending) {
            return;
        }
        
        // Auth clicks only start the login; the results arrive in handleUIEvent. Only a positive
        // id counts as started and blocks further clicks.
        if(isWxAuth() || isVieNumber()){
            pendingRequestId = taskManager.loginWeixin(context);
            if (pendingRequestId > 0) {
                requestPending = true;
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.wx_auth_fail_call), Toast.LENGTH_SHORT).show();
            }
            
        
            return;
        }
        
        
        AppState state = getAppState(appModel);
        if (AppState.SDKUNSUPORT == state) {
            String tip = context.getResources().getString(R.string.canot_support_sofrware);
            Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
            return;
        }

        // Reuses an existing task, or builds one from the model. Bundle extras and scene stats are
        // applied before any download call.
        DownloadInfo downloadInfo = DownloadProxy.getInstance().getTaskForModel(appModel);
        if (downloadInfo == null) {
            downloadInfo = DownloadInfo.fromAppModel(appModel, statInfo);
        }
        if (extras != null) {
            downloadInfo.restoreFromBundle(extras);
        }
        downloadInfo.setSceneAndStat(getCategoryId(), statInfo);
        String key = appModel.getDownloadKey();
        if (!TextUtils.isEmpty(key)) {
            switch (state) {
                case DOWNLOAD:
                case UPDATE:
                    XLog.i("Morgan", "HaHaHaHaHa14");
                    openDetailPage(context);
                    DownloadMiddleResolver.startDownload(downloadInfo);
                    showProgressText(downloadInfo, state);
                    break;
                case ILLEGAL:
                case FAIL:
                    XLog.i("Morgan", "HaHaHaHaHa13");
                    DownloadMiddleResolver.startDownload(downloadInfo);
                    showProgressText(downloadInfo, state);
                    break;
                case DOWNLOADED:
                    DownloadMiddleResolver.installApk(downloadInfo);
                    setButtonText(context.getResources().getString(R.string.install));
                    break;
                case DOWNLOADING:
                    // A click while downloading removes the task by appName and shows the continue
                    // label.
                    DownloadMiddleResolver.removeTask(downloadInfo.appName);
                    setButtonText(context.getResources().getString(R.string.continuing));

                    break;
                case INSTALLED:
                    if (commentEnabled || pageMode == 1) {
                        DownloadMiddleResolver.openApp(downloadInfo);
                        setButtonText(context.getResources().getString(R.string.open));
                        // Opening the app finishes the hosting Activity unless keepActivity is
                        // set.
                        if(context != null) {
                            if(!keepActivity)
                                ((Activity)context).finish();
                        }
                    } else {
                        // The comment path needs the context to be an AppDetailActivity. It uses
                        // the pkgName and sourceType stored by updateState.
                        final AppDetailActivity activity = (AppDetailActivity) context;
                        popDialog.bindComment(appModel.appId, appId, pkgName, sourceType, activity);
                        popDialog.show();
                        setButtonText(context.getResources().getString(R.string.comment_detail_write_text));
                    }
                    break;
                case PAUSED:
                    DownloadMiddleResolver.resumeDownload(downloadInfo);
                    showProgressText(downloadInfo, state);
                    break;
                case QUEUING:
                    // A queued task is removed on click and gets the pause label.
                    DownloadMiddleResolver.removeTask(downloadInfo.appName);
                    setButtonText(context.getResources().getString(R.string.pause));
                    break;
                case INSTALLING:
                    Toast.makeText(context, R.string.tips_slicent_install, Toast.LENGTH_SHORT).show();
                    break;
                case UNINSTALLING:
                    Toast.makeText(context, R.string.tips_slicent_uninstall, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
        
    }

    private void updateDownloadProgress()
    {
        DownloadInfo downloadInfo = DownloadProxy.getInstance().getTaskForModel(appModel);
        AppState state = getAppState(appModel);
        showProgressText(downloadInfo, state);
    }
    
    private void showProgressText(DownloadInfo downloadInfo, AppState state)
    {
        // A null task shows 0. Otherwise the percent comes from the same threshold-or-computed
        // rule as the progress bar.
        int progress = 0;
        if (downloadInfo != null)
        {
            if (hasValidProgress(downloadInfo, state))
            {
                progress = downloadInfo.progress.percentThreshold;
            }
            else {
                progress = SimpleDownloadInfo.progressPercent(downloadInfo);
            }
        }
        String describe = String.format(context.getResources().getString(R.string.downloading_percent), progress);
        setButtonText(describe);
    }
    
    @Override
    public void updateState(boolean commentEnabled, AppState appState, String pkgName, int sourceType)
    {
        // The label is redrawn before pkgName and sourceType are stored. setButtonText does not
        // read them.
        this.commentEnabled = commentEnabled;
        setButtonText(appState);
        this.pkgName = pkgName;
        this.sourceType = sourceType;
    }

    @Override
    public void setPageState(int pageState)
    {
        AppState appState = getAppState(appModel);
        // Unsupported apps keep their fixed label. Values outside 1 to 2 are ignored, and auth
        // flows keep their own labels.
        if (appState == null || AppState.SDKUNSUPORT != appState)
        {
            if ((pageState <= 2) && (pageState >= 1))
            {
                pageMode = pageState;
                if(appModel != null && !isWxAuth() && !isVieNumber()) {
                    setButtonText(getAppState(appModel));
                }
            }
        }
    }

    private AppState getAppState(SimpleAppModel appModel) {
        AppState status = AppState.ILLEGAL;
        // The local computation wins. AppDataProcessor is asked only when that result is ILLEGAL.
        status = computeAppState(appModel);

        if(status == AppState.ILLEGAL){
            status = AppDataProcessor.getAppState(appModel);
        }
        return status;
    }

    private AppState computeAppState(SimpleAppModel appModel) {
        AppState status = AppState.ILLEGAL;
        if (appModel == null) {
            status = AppState.ILLEGAL;
        } else if (appModel.apkStatus > CommonUtil.getAndroidSDKVersion()) {
            status = AppState.SDKUNSUPORT;
        } else {
            DownloadInfo downloadInfo = DownloadProxy.getInstance().findTask(
                    appModel.packageName, appModel.apkType, appModel.position);
            if (downloadInfo != null) {
                status = AppDataProcessor.getDownloadState(downloadInfo);
            }
            // With no task state, a checked model is INSTALLED if present and UPDATE otherwise. An
            // unchecked model stays ILLEGAL, so getAppState falls back.
            if (status == AppState.ILLEGAL) {// 该任务的状态尚未初始化
                if (appModel.checked) {
                    if (ApkUtil.isAppInstalled(appModel.packageName, appModel.apkType, appModel.position)) {
                        status = AppState.INSTALLED;
                    } else {
                        status = AppState.UPDATE;
                    }
                } else {
                    status = AppState.ILLEGAL;
                }
            }
        }
        return status;
    }

    
    
    private void sendVerifyRequest(String code, byte platform, byte verifyType,
            boolean silent) {
        // A null code becomes an empty string before it goes into VerifyInfo.
        if (code == null) {
            code = "";
        }

        VerifyInfo vi = new VerifyInfo();

        vi.appId = appModel.appId;
        vi.versionCode = appModel.versionCode;
        vi.packageName = appModel.packageName;
        vi.code = code;
        vi.extraInfo = "";
        vi.wxAppId = WXEntryActivity.appId;
        vi.platform = platform;
        vi.verifyType = verifyType;
        // The version code is 0 unless declared bit 1 is set and the queried package is installed.
        vi.wxVersionCode = getWxVersionCode();
        vi.apkType = appModel.apkType;
        vi.sourceFlag = getSourceFlag();
        vi.clientFlag = 1;
                
        VerifyInfoHolder verifyHolder = new VerifyInfoHolder();
        verifyHolder.verifyInfo = vi;
        verifyHolder.silent = silent;
        // The new task id replaces pendingRequestId. Only results carrying this id pass the checks
        // in handleUIEvent.
        pendingRequestId = taskManager.submitTask(verifyHolder);
           
    }
    
    private void showOldVersionDialog(){
        DetailActionListener l = new DetailActionListener(this);
        final ViewDialogItem btnItem = l;
        // The button item is hidden and carries the old-version message. DetailActionListener is
        // bound to this controller.
        btnItem.visible = false;
        btnItem.summary = context.getString(R.string.auth_fail_download_old);
        DialogUtils.get2BtnDialog(btnItem).show();
          
    }
    
    private int getWxVersionCode() {
        // declaredFlags & 1 equals 1 exactly when bit 1 is set.
        if((declaredFlags & 1) == 1) {
            final PackageInfo packageInfo = ApkUtil.getInstalledPackageInfo("com.tencent.mm", 0);
            if(packageInfo != null) {
              return packageInfo.versionCode;
            }
        }
        return 0;
    }    

    @Override
    public void onStart()
    {       
        // Returning to the page clears any stuck request, re-registers for state changes and
        // repaints, so changes made while the page was stopped become visible.
        requestPending = false;
        if (appModel != null)
        {
            AppState state = getAppState(appModel);
            AppStateDispatcher.getInstance().registerListener(appModel.getDownloadKey(), this);
            applyStateView(state);
        }
        
        astApp.getConfig().addUIEventListener(1015, this);
    }

    @Override
    public void onStop()
    {    
        astApp.getConfig().removeUIEventListener(1015, this);
    }
    
    @Override
    public void onDestroy() {
        // These undo the six listeners added in init's auth branch. The 1015 listener is handled
        // by onStop instead.
        astApp.getConfig().removeUIEventListener(1051, this);
        astApp.getConfig().removeUIEventListener(1052, this);
        astApp.getConfig().removeUIEventListener(1053, this);
        astApp.getConfig().removeUIEventListener(1054, this);
        astApp.getConfig().removeUIEventListener(1055, this);
        astApp.getConfig().removeUIEventListener(1056, this);
    }
    
    private void showLoadingDialog() {
        
        // When neither flow is active, nothing is created and loadingDialog stays null. Later
        // calls re-show the one existing dialog.
        if (loadingDialog == null) {
            DetailStateHelper l = new DetailStateHelper(this);
            final TextDialogItem btnItem = l;
            if (isVieNumber()) {
                btnItem.content =context.getResources().getString(R.string.vie_number_doing);
            }
            else if(isWxAuth()) {
                btnItem.content =context.getResources().getString(R.string.wx_auth_doing);
            }
            else {
                return;
            }
            loadingDialog = DialogUtils.showLoadingDialog(btnItem);
        } else {
            loadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
    
    private boolean resendCachedMessage() {
        boolean ret = false;
        // A stored result from an earlier page is posted on the app handler after 1000 ms. Its
        // arg2 becomes pendingRequestId so that the result passes the matching check. The cache is
        // cleared in both cases, so it is replayed at most once.
        Message msg = taskManager.getPendingMessage();
        if(msg != null) {
           pendingRequestId = msg.arg2;
           AstApp.getInstance().getHandler().sendMessageDelayed(msg, 1000); 
           ret = true;
        }   
        taskManager.setPendingMessage(null);
        return ret;
    }
    
    private String getStringSafe(int resId) {
        // Returns an empty string when no context is set, instead of dereferencing null.
        return context == null ? "" : context.getString(resId);
    }
    
    /**
     * rank comes from the user flags or the gift and coupon checks made in init. It is 0
     * without a model.
     */
    private byte getSourceFlag() {
        if(this.appModel == null) {
            return 0;
        }
        return this.appModel.rank;
    }

}

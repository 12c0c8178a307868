/*
 * Drives a download, install or open button for one app. It resolves the app's state, renders
 * matching text, progress and background through the base setters, and on a click starts, resumes,
 * removes, installs or opens the task through DownloadMiddleResolver. init parses stat extras,
 * registers with AppStateDispatcher and, when action flags are passed in, may start or install a
 * task at once. Later changes arrive through onStateChanged and through UI event 1015, which is
 * registered in onStart and removed in onStop, and both paths redraw the button. resolveState
 * prefers the download-task state when flagsText is set and otherwise asks AppDataProcessor.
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
import com.tencent.assistant.config.ConfigKeys;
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
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.CommonUtil;
import com.tencent.assistant.utils.MemoryUtils;
import com.tencent.assistant.utils.TextUtil;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.List;

public class DownloadButtonStrategy extends BaseButtonStrategy implements UIEventListener, PackageStateListener {
    private Context context;
    private AstApp app;
    private SimpleAppModel appModel = null;
    private PopViewDialog popDialog;
    /**
     * init replaces this with the caller's object and writes apkId, scene and adId into it, so the
     * controller's statInfo sees those writes.
     */
    private StatInfo statInfo = new StatInfo();
    private String flagsText;
    private Bundle extras;
    private String secondaryText;
    private long appId;
    /**
     * Only 1 or 2 are ever stored, because setPageState ignores other values. At 1 the installed
     * button opens the app; otherwise it can offer the comment action.
     */
    private int pageState = 1;
    /**
     * Holds the tokens of flagsText split on ';', which checkDownloadTasks searches for "1", "2"
     * and "3".
     */
    private List flagTags = new ArrayList();

    public DownloadButtonStrategy(AppDetailController controller) {
        super(controller);
    }

    @Override
    public void init(SimpleAppModel model, long livetime, boolean isFloat, PopViewDialog dialog, StatInfo info,
            Bundle bundle, boolean local, Context mContext) {
        extras = bundle;
        // extras must be non-null here, and a missing key yields a null string.
        String flags = extras.getString(ConfigKeys.KEY_ACTION_FLAGS);
        String secondaryFlags = extras.getString(ConfigKeys.KEY_SECONDARY_FLAGS);
        String scene = extras.getString(ConfigKeys.KEY_SCENE);
        String adId = extras.getString(ConfigKeys.KEY_AD_ID);

        context = mContext;
        app = AstApp.getInstance();
        commentEnabled = isFloat;// 保存模块是否在bubble里面
        appModel = model;
        appId = livetime;
        popDialog = dialog;
        statInfo = info;
        // A null info would fail here; the object is shared with the controller.
        statInfo.apkId = livetime;
        statInfo.scene = TextUtil.parseIntValue(scene);
        // A non-numeric ad id is ignored and leaves adId unchanged.
        if (!TextUtils.isEmpty(adId)) {
            try {
                statInfo.adId = Long.valueOf(adId);
            } catch (NumberFormatException e) {
            }
        }
        flagsText = flags;// 保存外部传入的标识
        secondaryText = secondaryFlags;// 保存外部传入的标识

        AppState state = resolveState(model);
        // For SDKUNSUPORT the button only shows the unsupported text in the apk_size colour, with
        // no listener registration and no tags.
        if (AppState.SDKUNSUPORT == state) {
            setButtonText(mContext.getString(R.string.unsupported));
            setTextColor(mContext.getResources().getColor(R.color.apk_size));
        } else {
            // Registration comes before loadTags, which may start a download, so this strategy is
            // already listening when that task changes state.
            AppStateDispatcher.getInstance().registerListener(appModel.getDownloadKey(), this);
            loadTags();
            applyState(state);// 更新界面
            // Auth options are hidden for this plain download button.
            setAuthOptionsVisible(false);
        }
    }

    private void loadTags() {
        // Without action flags nothing starts on its own; e.g. "1;3" gives tags "1" and "3" and
        // then runs checkDownloadTasks.
        if (flagsText != null) {
            String[] array = flagsText.split(";");
            for (int i = 0; i < array.length; i++) {
                flagTags.add(array[i]);
            }
            checkDownloadTasks();
        }
        return;
    }

    private void applyState(AppState state) {
        applyStateText(state);
        return;
    }

    /**
     * Acts only when tag 1, 2 or 3 is present. An installed app just shows its installed text;
     * otherwise the task is fetched or built, then installed, started or resumed according to the
     * resolved state. Tag 2 turns autoInstall off, and tag 3 off Wi-Fi blocks starting and
     * resuming, although an already downloaded task is still installed.
     */
    private void checkDownloadTasks() {
        boolean autoInstall = true;
        boolean needFurtherCheck = false;
        if (flagTags.contains("1") || flagTags.contains("2") || flagTags.contains("3")) {
            if (flagTags.contains("3")) {
                if (!NetworkUtils.isWifi()) {
                    needFurtherCheck = true;
                }
            }

            if (ApkUtil.isAppInstalled(appModel.packageName, appModel.apkType, appModel.position)) {
                updateStateText(AppState.INSTALLED);
            } else {
                DownloadInfo info = DownloadProxy.getInstance().getTaskForModel(appModel);
                if (info == null) {
                    // With tag 3 off Wi-Fi and no existing task, the method returns before any
                    // task is created or any stat is reported.
                    if (needFurtherCheck) {
                        return;
                    }
                    info = DownloadInfo.fromAppModel(appModel, statInfo);
                }

                // The page-show stat is reported only when a task exists or is about to be
                // created.
                refreshController();
                info.setSceneAndStat(getCategoryId(), statInfo);

                // 恢复上报的参数
                if (extras != null) {
                    info.restoreFromBundle(extras);
                }
                if (flagTags.contains("2")) {
                    autoInstall = false;
                }

                // Set on both existing and newly built tasks; it stays true unless tag 2 is
                // present.
                info.autoInstall = autoInstall;
                AppState state = resolveState(appModel);
                // States not listed here, such as DOWNLOADING or QUEUING, leave the task
                // untouched.
                switch (state) {
                    case DOWNLOADED:
                        DownloadMiddleResolver.installApk(info);
                        break;
                    case FAIL:
                    case ILLEGAL:
                        if (!needFurtherCheck) {
                            XLog.i("Morgan", "HaHaHaHaHa1");
                            DownloadMiddleResolver.startDownload(info);
                        }
                        break;
                    case PAUSED:
                        if (!needFurtherCheck) {
                            XLog.i("Morgan", "HaHaHaHaHa2");
                            DownloadMiddleResolver.resumeDownload(info);
                        }
                        break;
                    case DOWNLOAD:
                    case UPDATE:
                        if (!needFurtherCheck) {
                            XLog.i("Morgan", "HaHaHaHaHa3");
                            // Only scrolls the detail activity to the top before the download
                            // starts.
                            openDetailPage(context);
                            DownloadMiddleResolver.startDownload(info);
                        }
                        break;
                }
            }

        }
        return;
    }

    @Override
    public void onStateChanged(String pkgName, AppState appState) {
        // The task is looked up by the package key from the dispatcher and may be null, which
        // applyDownloadState tolerates.
        DownloadInfo info = DownloadProxy.getInstance().getTask(pkgName);
        applyDownloadState(info, appState);
    }

    @Override
    public int getType() {
        return 1002;
    }

    private void applyStateText(AppState state) {
        AppState newState;
        String pkgName = null;
        if (appModel != null) {
            pkgName = appModel.getDownloadKey();
        }
        // Without a download key the button shows the illegal-data text, and nothing else is
        // drawn.
        if (TextUtils.isEmpty(pkgName)) {
            setButtonText(context.getResources().getString(R.string.illegal_data));
            return;
        }
        // A null or ILLEGAL state is resolved again before the button is rendered.
        if (state == null || state == AppState.ILLEGAL) {
            newState = resolveState(appModel);
        } else {
            newState = state;
        }
        DownloadInfo info = DownloadProxy.getInstance().getTaskForModel(appModel);
        applyDownloadState(info, newState);
    }

    @Override
    public void handleUIEvent(Message msg) {
        // Only event 1015 is handled: the state is resolved again and the button redrawn.
        switch (msg.what) {
            case 1015:
                if (appModel != null) {
                    applyStateText(resolveState(appModel));
                }
                break;
        }
        return;
    }

    /**
     * For active-task states the action button is hidden and the progress shown, using the stored
     * percentThreshold when hasValidProgress allows. Every other state shows the green button with
     * range (0,100), except DOWNLOADED, which uses (0,0). In all cases updateStateText sets the
     * text afterwards.
     */
    private void applyDownloadState(DownloadInfo info, AppState state) {
        if (state == AppState.DOWNLOADING || state == AppState.FAIL || state == AppState.PAUSED
                || state == AppState.QUEUING) {
            // With no task or no progress object, visibility and progress stay as they were, and
            // only the text below changes.
            if (info != null && info.progress != null) {
                // Passes 0, which is the value of View.VISIBLE.
                setProgressVisibility(0);
                setButtonVisible(false, R.drawable.btn_green_selector);
                if (hasValidProgress(info, state)) {
                    setProgressRange(info.progress.percentThreshold, 0);
                } else {
                    setProgressRange(SimpleDownloadInfo.progressPercent(info), 0);
                }
            }
        } else if (state == AppState.INSTALLED) {
            setProgressRange(0, 100);
            setButtonVisible(true, R.drawable.btn_green_selector);
        } else if (state == AppState.DOWNLOADED) {
            setProgressRange(0, 0);
            setButtonVisible(true, R.drawable.btn_green_selector);
        } else if (state == AppState.INSTALLING) {
            setProgressRange(0, 100);
            setButtonVisible(true, R.drawable.btn_green_selector);
        } else {
            setProgressRange(0, 100);
            setButtonVisible(true, R.drawable.btn_green_selector);
        }

        updateStateText(state);
        return;
    }

    /**
     * True when the stored percentThreshold exceeds the computed percentage and the task is
     * downloading, or is paused or failed with bytes already downloaded; e.g. DOWNLOADING with
     * threshold 40 and computed 35 shows 40. The caller must pass a task whose progress is set.
     */
    private boolean hasValidProgress(DownloadInfo info, AppState state) {
        return (state == AppState.DOWNLOADING
                || ((info.progress.downloadedBytes > 0) && (state == AppState.PAUSED || state == AppState.FAIL)))
                && info.progress.percentThreshold > SimpleDownloadInfo.progressPercent(info);
    }

    /**
     * Hiding uses GONE and leaves the background as it is; the drawable is applied only when the
     * button is shown.
     */
    private void setButtonVisible(boolean visible, int resource) {
        if (visible) {
            setVisibility(View.VISIBLE);
            setButtonIcon(context.getResources().getDrawable(resource));
        } else {
            setVisibility(View.GONE);
        }
    }

    // 填充额外信息
    @Override
    public String getExtraInfo() {
        // e.g. appId 123 and extraInfo "x" give "123|x"; a null extraInfo is printed as "null".
        return appModel != null ? appModel.appId + "|" + statInfo.extraInfo : "";
    }

    // 处理点击事件
    @Override
    public void onClick() {
        // Each click resolves the state again, so the action follows the latest task state rather
        // than the last rendered one.
        AppState state = resolveState(appModel);
        if (AppState.SDKUNSUPORT == state) {
            Toast.makeText(context, context.getResources().getString(R.string.canot_support_sofrware),
                    Toast.LENGTH_SHORT).show();
        } else {
            DownloadInfo info = DownloadProxy.getInstance().getTaskForModel(appModel);
            // A missing task is built from the model; the stat extras are restored and the scene
            // set before any action.
            if (info == null) {
                info = DownloadInfo.fromAppModel(appModel, statInfo);
            }

            // 恢复上报的参数
            if (extras != null) {
                info.restoreFromBundle(extras);
            }
            info.setSceneAndStat(getCategoryId(), statInfo);
            // Without a download key the click does nothing after the task has been prepared.
            if (!TextUtils.isEmpty(appModel.getDownloadKey())) {
                switch (state) {
                    case DOWNLOADED:
                        DownloadMiddleResolver.installApk(info);
                        setButtonText(context.getResources().getString(R.string.install));
                        break;
                    case FAIL:
                    case ILLEGAL:
                        XLog.i("Morgan", "HaHaHaHaHa4");
                        DownloadMiddleResolver.startDownload(info);
                        showDownloadPercent(info, state);
                        break;
                    case PAUSED:
                        DownloadMiddleResolver.resumeDownload(info);
                        showDownloadPercent(info, state);
                        break;
                    case DOWNLOAD:
                    case UPDATE:
                        XLog.i("Morgan", "HaHaHaHaHa5");
                        openDetailPage(context);
                        DownloadMiddleResolver.startDownload(info);
                        showDownloadPercent(info, state);
                        break;
                    case DOWNLOADING:
                        // DOWNLOADING and QUEUING clicks remove the task by its appName and set
                        // the button text directly.
                        DownloadMiddleResolver.removeTask(info.appName);
                        setButtonText(context.getResources().getString(R.string.continuing));
                        break;
                    case QUEUING:
                        DownloadMiddleResolver.removeTask(info.appName);
                        setButtonText(context.getResources().getString(R.string.pause));
                        break;
                    case INSTALLED:
                        // Same condition as in updateStateText, so the text and the action agree;
                        // in this branch context must be an AppDetailActivity for the cast to
                        // work.
                        if (!commentEnabled && pageState != 1) {
                            // pkgName and sourceType come from the last updateState call.
                            popDialog.bindComment(appModel.appId, appId, pkgName, sourceType,
                                    (AppDetailActivity) context);
                            popDialog.show();
                            setButtonText(context.getResources().getString(R.string.comment_detail_write_text));
                        } else {
                            DownloadMiddleResolver.openApp(info);
                            setButtonText(context.getResources().getString(R.string.open));
                        }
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
    }

    /**
     * Maps a state to the button text; every size shown is formatted by MemoryUtils.formatSizeM.
     */
    private void updateStateText(AppState state) {
        AppState newState;
        if (state == null || state == AppState.ILLEGAL) {
            newState = resolveState(appModel);
        } else {
            newState = state;
        }
        switch (newState) {
            case DOWNLOAD:
                // The checks run in order, so a model with both flag ten and the patch flag gets
                // the first-release label.
                if (appModel.hasFlagTen()) {
                    setButtonText(context.getResources().getString(R.string.jionfirstrelease) + " "
                            + MemoryUtils.formatSizeM(appModel.fileSize));
                } else if (appModel.isPatchFlag()) {
                    setButtonText(context.getResources().getString(R.string.jionbeta) + " "
                            + MemoryUtils.formatSizeM(appModel.fileSize));

                } else if (appModel.isUpdateFlag()) {
                    setButtonText(context.getResources().getString(R.string.jionbeta) + " "
                            + MemoryUtils.formatSizeM(appModel.fileSize));
                } else {
                    setButtonText(context.getResources().getString(R.string.download) + " "
                            + MemoryUtils.formatSizeM(appModel.fileSize));
                }
                break;
            case UPDATE:
                // setSlimUpdateText needs all three strings non-empty; otherwise nothing is shown.
                if (appModel.isAvailable()) {
                    // The second size shown is taken from appModel.flags.
                    setSlimUpdateText(context.getResources().getString(R.string.slim_update),
                            MemoryUtils.formatSizeM(appModel.fileSize),
                            MemoryUtils.formatSizeM(appModel.flags));
                } else {
                    setButtonText(context.getResources().getString(R.string.update) + " "
                            + MemoryUtils.formatSizeM(appModel.fileSize));
                }
                break;
            case DOWNLOADING:
                // The percentage is computed from a fresh task lookup, not from a task passed in.
                refreshProgress();
                break;
            case DOWNLOADED:
                setButtonText(context.getResources().getString(R.string.install));
                break;
            case INSTALLED:
                if (!commentEnabled && pageState != 1) {
                    setButtonText(context.getResources().getString(R.string.comment_detail_write_text));
                } else {
                    setButtonText(context.getResources().getString(R.string.open));
                }
                break;
            case FAIL:
            case PAUSED:
                setButtonText(context.getResources().getString(R.string.continuing));
                break;
            case QUEUING:
                setButtonText(context.getResources().getString(R.string.queuing));
                break;
            case INSTALLING:
                setButtonText(context.getResources().getString(R.string.installing));
                break;
            case UNINSTALLING:
                setButtonText(context.getResources().getString(R.string.uninstalling));
                break;
            // Any other state, e.g. SDKUNSUPORT, falls back to the download label with the file
            // size.
            default:
                setButtonText(context.getResources().getString(R.string.download) + " "
                        + MemoryUtils.formatSizeM(appModel.fileSize));
                break;
        }
        return;
    }

    private void refreshProgress() {
        // The task is fetched again here, because updateStateText receives only a state.
        DownloadInfo info = DownloadProxy.getInstance().getTaskForModel(appModel);
        showDownloadPercent(info, resolveState(appModel));
    }

    private void showDownloadPercent(DownloadInfo info, AppState state) {
        // With no task the text shows 0%; the percentage is put into the downloading_percent
        // format string.
        int progress = 0;
        if (info != null) {
            if (hasValidProgress(info, state)) {
                progress = info.progress.percentThreshold;
            } else {
                progress = SimpleDownloadInfo.progressPercent(info);
            }
        }
        setButtonText(String.format(context.getResources().getString(R.string.downloading_percent), progress));
    }

    @Override
    public void updateState(boolean isFloat, AppState state, String text, int value) {
        // The text is drawn before pkgName and sourceType are stored; those two are read
        // only when the installed button is clicked.
        commentEnabled = isFloat;
        updateStateText(state);
        pkgName = text;
        sourceType = value;
    }

    // 设置更新状态的接口
    @Override
    public void setPageState(int state) {
        // Ignored for SDKUNSUPORT apps and for values outside 1 to 2; e.g. 3 leaves pageState
        // unchanged.
        AppState appState = resolveState(appModel);
        if ((appState != null && AppState.SDKUNSUPORT == appState) || state > 2 || state < 1) {
            return;
        }
        pageState = state;
        // The button is redrawn only when a model is present.
        if (appModel != null) {
            updateStateText(resolveState(appModel));
        }
    }

    /**
     * With action flags set, the task-based state wins unless it is ILLEGAL, in which case
     * AppDataProcessor decides; without flags, only AppDataProcessor is used.
     */
    private AppState resolveState(final SimpleAppModel model) {
        AppState state = null;
        if (!TextUtils.isEmpty(flagsText)) {
            state = resolveDownloadState(model);
            if (state != AppState.ILLEGAL) {
                return state;
            }
        }
        return AppDataProcessor.getAppState(model);
    }

    private AppState resolveDownloadState(final SimpleAppModel model) {
        AppState state = AppState.ILLEGAL;
        if (model == null) {
            state = AppState.ILLEGAL;
        } else {
            // SDKUNSUPORT when the model's apkStatus exceeds the device SDK level; otherwise the
            // state of the found task is used.
            if (model.apkStatus > CommonUtil.getAndroidSDKVersion()) {
                state = AppState.SDKUNSUPORT;
            } else {
                state = AppState.ILLEGAL;
                DownloadInfo info = DownloadProxy.getInstance().findTask(model.packageName, model.apkType,
                        model.position);
                if (null != info) {
                    state = AppDataProcessor.getDownloadState(info);
                }

                // With no task, a checked model counts as INSTALLED or UPDATE by its install
                // status, e.g. checked and not installed gives UPDATE. An unchecked model keeps
                // ILLEGAL, which sends resolveState to AppDataProcessor.
                if (state == AppState.ILLEGAL) {
                    if (TextUtils.isEmpty(flagsText) || !model.checked) {
                        state = AppState.ILLEGAL;
                    } else if (ApkUtil.isAppInstalled(model.packageName, model.apkType, model.position)) {
                        state = AppState.INSTALLED;
                    } else {
                        state = AppState.UPDATE;
                    }
                }
            }
        }
        return state;
    }

    @Override
    public void onStart() {
        if (appModel != null) {
            // Registers again and redraws on each start, so a state change that happened while
            // stopped is shown.
            AppState state = resolveState(appModel);
            AppStateDispatcher.getInstance().registerListener(appModel.getDownloadKey(), this);
            applyState(state);
        }
        // UI event 1015 is listened to only between onStart and onStop.
        app.getConfig().addUIEventListener(1015, this);
        return;
    }

    @Override
    public void onStop() {
        app.getConfig().removeUIEventListener(1015, this);
        return;
    }

    @Override
    public void onDestroy() {
        app.getConfig().removeUIEventListener(1051, this);
        app.getConfig().removeUIEventListener(1052, this);
        return;
    }
}

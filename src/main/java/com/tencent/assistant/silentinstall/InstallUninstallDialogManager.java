/*
 * Shows a prompt for one of five install problems and, by default, blocks the calling thread until
 * the prompt is dismissed. showDialogForType builds a dialog item whose listener is given this
 * manager, posts it in a message to a handler on the main looper, then waits on a private lock.
 * The wait ends when notifyDialogDismissed signals it. dispatchDialog shows the item as a one- or
 * two-button dialog, or signals right away when there is no base activity or showing throws. The
 * handled flag is cleared before each prompt and returned afterwards, and the class also offers
 * helpers to reinstall a task's package and to start background tasks for a package.
 */
package com.tencent.assistant.silentinstall;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.ActionDialogItem;
import com.tencent.assistant.BaseDialogItem;
import com.tencent.assistant.ViewDialogItem;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.utils.DialogUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;

public class InstallUninstallDialogManager {
    public static enum DIALOG_DEALWITH_TYPE {
        HAS_INSTALLED, SPACE_NOT_ENOUGH, BROKEN, ROM_UNSUPPORT, DIFF_SIGNATURE
    }

    /**
     * Result of the current prompt: cleared at the start of showDialogForType, set to false by
     * dispatchDialog when the dialog cannot be shown, and returned once the wait ends.
     */
    boolean handled = false;
    /**
     * Monitor that the asking thread waits on and notifyDialogDismissed signals; showDialogForType
     * holds it from posting until waiting.
     */
    private final Object lock = new Object();

    /**
     * Static, so every manager posts to one handler on the application's main looper.
     */
    private static Handler handler = new DialogResultHandler(AstApp.getInstance().getMainLooper());
    TaskBean task;
    /**
     * When false, showDialogForType returns right after posting and notifyDialogDismissed sends no
     * signal.
     */
    private boolean waitForDismiss = true;

    /**
     * The caller must already hold lock, as showDialogForType does; wait releases it so the
     * dismissing thread can enter notifyDialogDismissed. An interrupt is only printed and ends the
     * wait early, leaving handled as it was.
     */
    private void waitForDialog() {
        synchronized (lock) {
            try {
                lock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Wakes every thread blocked in waitForDialog; with waiting switched off no thread is blocked,
     * so nothing is sent.
     */
    final void notifyDialogDismissed() {
        if (waitForDismiss) {
            synchronized (lock) {
                lock.notifyAll();
            }
        }
    }

    public void setWaitForDismiss(boolean waitForDismiss) {
        this.waitForDismiss = waitForDismiss;
    }

    /**
     * For example, a DIFF_SIGNATURE prompt for a non-silent task with an app name uses that name
     * as title and blocks until dismissal. The same call for a silent task builds the item but
     * returns false without showing it.
     */
    public boolean showDialogForType(DIALOG_DEALWITH_TYPE type, TaskBean task) {
        this.handled = false;
        this.task = task;
        BaseDialogItem dialog = null;
        switch (type) {
            case HAS_INSTALLED:
                dialog = buildInstalledDialog();
                break;
            case SPACE_NOT_ENOUGH:
                dialog = buildSpaceNotEnoughDialog();
                break;
            case BROKEN:
                dialog = buildBrokenDialog();
                break;
            case ROM_UNSUPPORT:
                dialog = buildRomUnsupportDialog();
                break;
            case DIFF_SIGNATURE:
                dialog = buildSignatureDiffDialog();
                break;
        }
        if (dialog == null) {
            return handled;
        }
        // Silent tasks never show a prompt, and handled was just cleared, so the caller gets
        // false.
        if (task.isSilent()) {
            return handled;
        }
        dialog.enabled = true;
        // The lock is held from the post until the wait begins, so a dismissal that comes first
        // waits for it instead of notifying nobody.
        synchronized (lock) {
            sendDialogMessage(dialog);
            if (waitForDismiss) {
                waitForDialog();
            }
        }
        return handled;
    }

    private void sendDialogMessage(BaseDialogItem dialogInfo) {
        // The message carries this manager so the side that shows the dialog can report back into
        // it.
        DialogMessage msg = new DialogMessage(this);
        msg.dialogManager = this;
        msg.info = dialogInfo;
        Message message = new Message();
        message.obj = msg;
        handler.sendMessage(message);
    }

    /**
     * With no base activity, or if showing throws, it clears handled and signals the waiting
     * caller so it does not stay blocked. An item of neither dialog type is ignored and no signal
     * is sent.
     */
    public void dispatchDialog(BaseDialogItem info) {
        try {
            if (AstApp.getBaseActivity() != null) {
                if (info instanceof ViewDialogItem) {
                    DialogUtils.show2BtnDialog((ViewDialogItem) info);
                } else if (info instanceof ActionDialogItem) {
                    DialogUtils.show1BtnDialog((ActionDialogItem) info);
                }
            } else {
                handled = false;
                notifyDialogDismissed();
            }
        } catch (Exception ex) {
            handled = false;
            notifyDialogDismissed();
        }
    }

    /**
     * The summary depends on the locally cached info for the task's package. Equal version codes
     * pick the equal-version text, and a task version below the cached one, e.g. 5 against 7,
     * picks the higher-version-installed text. A higher task version or no cached info leaves the
     * summary unset. The right-button string is stored in description.
     */
    private DialogListenerBase buildInstalledDialog() {
        DialogListenerBase hasInstalledInfo = new InstallDialogListener(this);
        hasInstalledInfo.bean = task;
        LocalApkInfo lai = LocalResManager.getInstance().getCachedApkInfo(task.packageName);
        if (lai != null) {
            if (task.versionCode == lai.versionCode) {
                hasInstalledInfo.summary = getStringById(R.string.dialog_content_check_apk__equal_version_installed);
            } else if (task.versionCode < lai.versionCode) {
                hasInstalledInfo.summary = getStringById(R.string.dialog_content_check_apk__higher_version_installed);
            }
        }
        if (!TextUtils.isEmpty(task.appName)) {
            hasInstalledInfo.title = task.appName;
        } else {
            hasInstalledInfo.title = getStringById(R.string.dialog_title_check_apk_installed);
        }
        hasInstalledInfo.negativeButtonText = getStringById(R.string.dialog_left_btn_txt_check_apk__has_installed);
        hasInstalledInfo.description = getStringById(R.string.dialog_right_btn_txt_check_apk__has_installed);
        hasInstalledInfo.enabled = true;
        
        return hasInstalledInfo;
    }

    /**
     * Unlike the other builders, this item gets no task bean attached.
     */
    private ViewDialogItem buildSpaceNotEnoughDialog() {
        ViewDialogItem diaInfo = new SpaceDialogListener(this);
        diaInfo.title = getStringById(R.string.dialog_title_check_space_no_enough);
        diaInfo.summary = getStringById(R.string.dialog_content_check_space_no_enough);
        diaInfo.negativeButtonText = getStringById(R.string.dialog_left_btn_txt_check_space_no_enough);
        diaInfo.description = getStringById(R.string.dialog_right_btn_txt_check_space_no_enough);
        diaInfo.enabled = true;
        return diaInfo;
    }

    private DialogListenerBase buildBrokenDialog() {
        DialogListenerBase brokenInfo = new PermissionDialogListener(this);
        brokenInfo.bean = task;
        brokenInfo.title = getStringById(R.string.dialog_title_check_apk_broken);
        brokenInfo.summary = getStringById(R.string.dialog_content_check_apk_broken);
        brokenInfo.negativeButtonText = getStringById(R.string.dialog_left_btn_txt_check_apk_broken);
        brokenInfo.description = getStringById(R.string.dialog_right_btn_txt_check_apk_broken);
        brokenInfo.enabled = true;
        return brokenInfo;
    }

    /**
     * The only builder that sets a single label instead of negativeButtonText and description, and
     * the only one that tolerates a null task when picking the title.
     */
    private TaskDialogListenerBase buildRomUnsupportDialog() {
        TaskDialogListenerBase romUnsupportInfo = new ReinstallDialogListener(this);
        romUnsupportInfo.bean = task;
        if (task != null && !TextUtils.isEmpty(task.appName)) {
            romUnsupportInfo.title = task.appName;
        } else {
            romUnsupportInfo.title = getStringById(R.string.dialog_title_check_rom_unsupport);
        }
        romUnsupportInfo.summary = getStringById(R.string.dialog_content_check_rom_unsupport);
        romUnsupportInfo.label = getStringById(R.string.dialog_one_btn_txt_check_rom_unsupport);
        romUnsupportInfo.enabled = true;
        return romUnsupportInfo;
    }

    private DialogListenerBase buildSignatureDiffDialog() {
        DialogListenerBase signatureDiffDialog = new RomDialogListener(this);
        signatureDiffDialog.bean = task;
        if (!TextUtils.isEmpty(task.appName)) {
            signatureDiffDialog.title = task.appName;
        } else {
            signatureDiffDialog.title = getStringById(R.string.dialog_title_check_signature_diff);
        }
        signatureDiffDialog.summary = getStringById(R.string.dialog_content_check_signature_diff);
        signatureDiffDialog.negativeButtonText = getStringById(R.string.dialog_left_btn_txt_check_signature_diff);
        signatureDiffDialog.description = getStringById(R.string.dialog_right_btn_txt_check_signature_diff);
        signatureDiffDialog.enabled = true;
        return signatureDiffDialog;
    }

    /**
     * Does nothing for a null task.
     */
    public void installWithStyle(final TaskBean task) {
        if (task == null)
            return;

        XLog.v("InstallUninstallDialogManager", "installStyle:" + SilentInstallManager.getInstance().getInstallState());
        // The order depends on SilentInstallManager's install state. When it is not 1, an install
        // task rebuilt from the task's file and version data is dispatched first and the package
        // uninstall follows. When it is 1, the package is uninstalled first and the install task
        // is dispatched afterwards.
        if (1 != SilentInstallManager.getInstance().getInstallState()) {
            TaskBean reRunTask = new TaskBean(0, 1, task.filePath,
                    task.packageName, task.versionCode, task.appName, task.versionName, null, task.size,
                    task.forceInstall, false);
            reRunTask.forceInstall = task.forceInstall;
            reRunTask.autoInstall = true;
            SilentInstallManager.getInstance().dispatchTask(reRunTask);

            reRunTask = new TaskBean(1, -1, task.packageName);
            reRunTask.forceInstall = task.forceInstall;
            reRunTask.autoInstall = true;
            SilentInstallManager.getInstance().uninstallPackage(AstApp.getInstance(), null, task.packageName, 0L,
                    null);
        } else {
            TaskBean reRunTask = new TaskBean(0, -1, task.packageName);
            reRunTask.forceInstall = task.forceInstall;
            reRunTask.autoInstall = true;
            SilentInstallManager.getInstance().uninstallPackage(AstApp.getInstance(), null, task.packageName, 0L,
                    "");

            reRunTask = new TaskBean(0, 1, task.filePath,
                    task.packageName, task.versionCode, task.appName, task.versionName, null, task.size,
                    task.forceInstall, false);
            reRunTask.forceInstall = task.forceInstall;
            reRunTask.autoInstall = true;
            SilentInstallManager.getInstance().dispatchTask(reRunTask);
        }
    }

    /**
     * Both helpers hand work for the package to TemporaryThreadManager, so the caller returns
     * without waiting for it.
     */
    public void stopDownload(String pkg) {
        TemporaryThreadManager.get().start(new IgnorePackageTask(this, pkg));
    }

    public void retryDownload(String pkg) {
        TemporaryThreadManager.get().start(new CancelDownloadTask(this, pkg));
    }

    /**
     * Resolves text through the application's base context, so building dialog items needs no
     * activity.
     */
    private String getStringById(int resId) {
        return AstApp.getInstance().getBaseContext().getString(resId);
    }

}

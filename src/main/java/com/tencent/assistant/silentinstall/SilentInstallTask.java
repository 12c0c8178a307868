/*
 * Runs one package operation for a TaskBean when invoked through call, passing the bean's package
 * name to PackageUtils and returning its integer code. The optional callback hears onInstallStart
 * before the shell command and onInstallResult with that same code after it. The outcome is then
 * logged with the bean's action and file path.
 */
package com.tencent.assistant.silentinstall;

import android.content.Context;

import com.tencent.assistant.utils.XLog;

public class SilentInstallTask extends PackageTask {

    @Override
    public Object call() {
        return install();
    }

    public SilentInstallTask(Context context, TaskBean bean, TaskCallback call) {
        super(context, bean, call);
    }

    public Integer install() {
        if (callback != null) {
            callback.onInstallStart(bean);
        }
        
        int resultCode = PackageUtils.uninstallSilent(context, bean.packageName);
        if (callback != null) {
            callback.onInstallResult(resultCode, bean);
        }
        XLog.v("PackageTask", "resultCode:" + resultCode + ", action:" + bean.action + 
                ", pkgName:" + bean.packageName + ", file:" + bean.filePath);
        return resultCode;
    }

}

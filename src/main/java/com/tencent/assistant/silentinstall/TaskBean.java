/*
 * Serializable record describing one install or uninstall job: package identity, APK location and
 * version, and flags for forced, automatic and silent handling. Callers fill the public fields
 * directly. silent can be set only through the full constructor and read through isSilent; when it
 * is true, the dialog manager skips its prompt.
 */
package com.tencent.assistant.silentinstall;

import java.io.Serializable;

public class TaskBean implements Serializable {
    public int action;
    public int type;
    public String filePath;
    public String packageName;
    /**
     * Stays -1 until a version is given; the installed-app dialog compares it with the cached
     * version code to pick its text.
     */
    public int versionCode = -1;
    public String appName;
    public String versionName;
    public String signature;
    public long size;
    public String remark; // 备注字段
    public String extra;
    public boolean forceInstall;
    public boolean autoInstall;
    private boolean silent;

    public TaskBean() {
    }

    /**
     * Leaves filePath unset, versionCode at -1 and silent false; the dialog manager uses it for
     * uninstall tasks.
     */
    public TaskBean(int type, int action, String packageName) {
        super();
        this.type = type;
        this.action = action;
        this.packageName = packageName;
    }

    public TaskBean(int type, int action, String filePath, String packageName, int versionCode, String appName,
            String versionName, String signature, long size, boolean forceInstall, boolean isSilent) {
        super();
        this.type = type;
        this.action = action;
        this.filePath = filePath;
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.appName = appName;
        this.versionName = versionName;
        this.signature = signature;
        this.size = size;
        this.forceInstall = forceInstall;
        this.silent = isSilent;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public boolean isSilent() {
        return silent;
    }
}

/*
 * Channel settings for the DEV build, which ChannelInfoProxy creates when the app runs under the
 * package listed for this channel. Every feature flag in the interface is on, the channel version
 * is DEV and the version code is fixed at 9999. Each call to getComponentNames returns a new
 * one-element array.
 */
package qd.tencent.market.manager;

import android.content.ComponentName;

public class DevVersionAdapter implements IBaseChannelInfo {
    private static final String className = DevVersionAdapter.class.getName();

    @Override
    public String getPath() {
        return "/qqdownloader/";
    }

    @Override
    public String getQua() {
        return "QDNZ_QQPLAZA40A";
    }

    @Override
    public ComponentName[] getComponentNames() {
        ComponentName[] uninstallComponentNames = new ComponentName[1];
        uninstallComponentNames[0] = new ComponentName("com.tencent.android.qqdownloader", "com.tencent.android.ui.ActivitySplash");
        return uninstallComponentNames;
    }

    @Override
    public IBaseChannelInfo.ChannelVersion getChannelVersion() {
        return IBaseChannelInfo.ChannelVersion.DEV;
    }

    @Override
    public boolean isUpdateNotifyEnabled() {
        // Reporting DEV also lets ChannelInfoProxy.isUpdateEnabled pass its channel check, which
        // then depends on system-app status or the root-permission setting.
        return true;
    }

    @Override
    public boolean isAutoInstallEnabled() {
        return true;
    }

    @Override
    public boolean isSelfUpdateSupported() {
        return true;
    }

    @Override
    public boolean isSilentInstallSupported() {
        return true;
    }

    @Override
    public int getVersionCode() {
        return 9999;
    }
}

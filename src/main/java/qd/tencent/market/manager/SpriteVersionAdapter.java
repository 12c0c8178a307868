/*
 * Settings for the Sprite channel package. It differs from QQPlazaVersionAdapter only in its path,
 * its getQua value, its version code of 9009 and silent install being off. It reports the QQPLAZA
 * channel version, so ChannelInfoProxy's isZte, isCoolmart and isDev checks all read false for it.
 */
package qd.tencent.market.manager;

import android.content.ComponentName;

public class SpriteVersionAdapter implements IBaseChannelInfo {
    @Override
    public String getPath() {
        return "/sprite";
    }

    @Override
    public String getQua() {
        return "QDNZ_SHUAME40A";
    }

    @Override
    public ComponentName[] getComponentNames() {
        ComponentName[] uninstallComponentNames = new ComponentName[1];
        uninstallComponentNames[0] = new ComponentName("com.tencent.android.qqdownloader", "com.tencent.android.ui.ActivitySplash");
        return uninstallComponentNames;
    }

    @Override
    public IBaseChannelInfo.ChannelVersion getChannelVersion() {
        // Because of this, ChannelInfoProxy.isUpdateEnabled returns false on this channel.
        return IBaseChannelInfo.ChannelVersion.QQPLAZA;
    }

    @Override
    public boolean isUpdateNotifyEnabled() {
        return false;
    }

    @Override
    public boolean isAutoInstallEnabled() {
        return false;
    }

    @Override
    public boolean isSelfUpdateSupported() {
        return true;
    }

    @Override
    public boolean isSilentInstallSupported() {
        return false;
    }

    @Override
    public int getVersionCode() {
        return 9009;
    }
}

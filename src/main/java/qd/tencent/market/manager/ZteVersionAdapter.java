/*
 * Settings for the ZTE channel package. Self update, silent install and automatic install are all
 * off, while update-count replies stay on. The ZTE version also makes
 * ChannelInfoProxy.isAlarmDialogEnabled return true.
 */
package qd.tencent.market.manager;

import android.content.ComponentName;

public class ZteVersionAdapter implements IBaseChannelInfo {
    @Override
    public String getPath() {
        return "/qqplazaZte";
    }

    @Override
    public String getQua() {
        return "QDNZ_QQPLAZA4ZTE40A";
    }

    @Override
    public ComponentName[] getComponentNames() {
        // Returns null rather than an array, so callers of getComponentNames must check for null.
        return null;
    }

    @Override
    public IBaseChannelInfo.ChannelVersion getChannelVersion() {
        return IBaseChannelInfo.ChannelVersion.ZTE;
    }

    @Override
    public boolean isUpdateNotifyEnabled() {
        return true;
    }

    @Override
    public boolean isAutoInstallEnabled() {
        return false;
    }

    @Override
    public boolean isSelfUpdateSupported() {
        // With this false, ChannelInfoProxy.isAutoDeletePackageSupported is false as well.
        return false;
    }

    @Override
    public boolean isSilentInstallSupported() {
        return false;
    }

    @Override
    public int getVersionCode() {
        return 9010;
    }
}

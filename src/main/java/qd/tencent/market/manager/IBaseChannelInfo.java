/*
 * Contract for per-channel build settings. ChannelInfoProxy picks one implementation by the
 * running package name and forwards each of these calls to it.
 */
package qd.tencent.market.manager;

import android.content.ComponentName;

public interface IBaseChannelInfo {
    ComponentName[] getComponentNames();

    IBaseChannelInfo.ChannelVersion getChannelVersion();

    String getPath();

    String getQua();

    int getVersionCode();

    boolean isAutoInstallEnabled();

    boolean isSelfUpdateSupported();

    boolean isSilentInstallSupported();

    boolean isUpdateNotifyEnabled();

    public enum ChannelVersion {
        QQPLAZA,
        COOLMART,
        COOLMART_LITE,
        ZTE,
        DEV
    }
}

package qd.tencent.market.manager;

import android.content.ComponentName;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.silentinstall.PackageUtils;
import com.tencent.assistant.utils.XLog;

import qd.tencent.assistant.util.ReflectUtil;
import qd.tencent.market.manager.channel.CoolmartLiteChannelInfo;
import qd.tencent.market.manager.channel.CoolmartChannelInfo;

public class ChannelInfoProxy implements IBaseChannelInfo {
    private static ChannelInfoProxy instance = null;
    private static final String[][] channelTable = new String[][]{new String[]{getString(R.string.channel_package_name_coolmart), CoolmartChannelInfo.class.getName()}, new String[]{getString(R.string.channel_package_name_sprite), SpriteVersionAdapter.class.getName()}, new String[]{getString(R.string.channel_package_name_coolmart_lite), CoolmartLiteChannelInfo.class.getName()}, new String[]{getString(R.string.channel_package_name_zte), ZteVersionAdapter.class.getName()}, new String[]{getString(R.string.channel_package_name_qqdownloader), DevVersionAdapter.class.getName()}};
    private long cacheExpireInterval = -1;
    private IBaseChannelInfo channelInfo;
    private Boolean signatureChecked;

    public static synchronized ChannelInfoProxy getInstance() {
        if (instance == null) {
            instance = new ChannelInfoProxy();
        }
        return instance;
    }

    private static String getString(int resId) {
        return AstApp.getInstance().getString(resId);
    }

    protected ChannelInfoProxy() {
        String currentPackageName = AstApp.getInstance().getPackageName();
        for (int i = 0; i < channelTable.length; i++) {
            if (channelTable[i][0].equals(currentPackageName)) {
                this.channelInfo = (IBaseChannelInfo) ReflectUtil.newInstanceByName(channelTable[i][1]);
            }
        }
        if (this.channelInfo == null) {
            this.channelInfo = new QQPlazaVersionAdapter();
            XLog.v("ChannelInfoProxy", "default version");
        }
        XLog.v("ChannelInfoProxy", "qua:" + this.channelInfo.getQua());
    }

    public boolean isZte() {
        return this.channelInfo.getChannelVersion() == IBaseChannelInfo.ChannelVersion.ZTE;
    }

    public boolean isCoolmart() {
        return this.channelInfo.getChannelVersion() == IBaseChannelInfo.ChannelVersion.COOLMART;
    }

    public boolean isCoolmartLite() {
        return this.channelInfo.getChannelVersion() == IBaseChannelInfo.ChannelVersion.COOLMART_LITE;
    }

    public boolean isSugar() {
        return getString(R.string.channel_package_name_sugar).equals(AstApp.getInstance().getPackageName());
    }

    public boolean isCoolmartOrLite() {
        return isCoolmart() || isCoolmartLite();
    }

    public boolean isDev() {
        return this.channelInfo.getChannelVersion() == IBaseChannelInfo.ChannelVersion.DEV;
    }

    /**
     * Coolmart builds run under the vendor market's own package: their fourth tab is the update
     * list and one Back leaves the app.
     */
    public boolean isCustomChannel() {
        return isCoolmartOrLite();
    }

    /**
     * Sugar builds run no background start-up work and send no pushes.
     */
    public boolean isRestrictedChannel() {
        return isSugar();
    }

    /**
     * Builds that run as a phone maker's own market, under its package (Coolpad's Coolmart). The
     * channel builds under their own package (ZTE) add the desktop search shortcut.
     */
    public boolean isVendorChannel() {
        return isCoolmartOrLite();
    }

    /**
     * Builds made for a partner app (Sprite, Sugar).
     */
    public boolean isPartnerChannel() {
        return isSugar() || getString(R.string.channel_package_name_sprite).equals(AstApp.getInstance().getPackageName());
    }

    /**
     * Builds preinstalled by a phone maker (ZTE, Coolpad) ask before using mobile data or turning
     * on a hotspot.
     */
    public boolean isAlarmDialogEnabled() {
        return isZte() || isCoolmartOrLite();
    }

    /**
     * Default of the "installed, open it?" prompt after an automatic install: on where the channel
     * installs automatically. A stored user choice overrides it.
     */
    public boolean isShowOpenAppPrompt() {
        return isAutoInstallEnabled();
    }

    /**
     * Auto-delete of installed packages is offered on the channels AppConfig honours it on.
     */
    public boolean isAutoDeletePackageSupported() {
        return isSelfUpdateSupported();
    }

    @Override
    public boolean isSelfUpdateSupported() {
        return this.channelInfo.isSelfUpdateSupported();
    }

    @Override
    public String getPath() {
        return this.channelInfo.getPath();
    }

    @Override
    public String getQua() {
        return this.channelInfo.getQua();
    }

    @Override
    public ComponentName[] getComponentNames() {
        return this.channelInfo.getComponentNames();
    }

    @Override
    public IBaseChannelInfo.ChannelVersion getChannelVersion() {
        return this.channelInfo.getChannelVersion();
    }

    @Override
    public boolean isUpdateNotifyEnabled() {
        return this.channelInfo.isUpdateNotifyEnabled();
    }

    @Override
    public boolean isAutoInstallEnabled() {
        return this.channelInfo.isAutoInstallEnabled();
    }

    @Override
    public boolean isSilentInstallSupported() {
        return this.channelInfo.isSilentInstallSupported();
    }

    @Override
    public int getVersionCode() {
        return this.channelInfo.getVersionCode();
    }

    public long getCacheExpireInterval() {
        if (-1 == this.cacheExpireInterval) {
            this.cacheExpireInterval = AppConfig.getInstance().getLong("channel_cache_expire_inteval", 1800L);
        }
        return this.cacheExpireInterval;
    }

    public boolean isSigned() {
        if (this.signatureChecked == null) {
            this.signatureChecked = Boolean.valueOf(PackageUtils.isSystemApp(AstApp.getInstance()));
        }
        return this.signatureChecked.booleanValue();
    }

    public boolean isUpdateEnabled() {
        if (getInstance().isCoolmartOrLite() || getInstance().isDev()) {
            return getInstance().isSigned() || AppConfig.getInstance().isRequestRootPermission();
        } else {
            return false;
        }
    }
}

/*
 * Returns fixed settings for the lite channel; the path, splash activity class and all four flags
 * match CoolmartChannelInfo, while the qua string, package name, ChannelVersion and version code
 * (9006 against 9007) differ.
 */
package qd.tencent.market.manager.channel;

import android.content.ComponentName;

import qd.tencent.market.manager.IBaseChannelInfo;
import qd.tencent.market.manager.IBaseChannelInfo.ChannelVersion;

public class CoolmartLiteChannelInfo implements IBaseChannelInfo{

	private static final String TAG = CoolmartLiteChannelInfo.class.getName();
	
	@Override
	public String getPath() {	
		return "/Coolpad/coolmart";
	}

	@Override
	public String getQua() {
		return "QDNZ_COOLMART40LITE";
	}

	@Override
	public ComponentName[] getComponentNames() {
		// The package name carries a .lite suffix but the activity class keeps the non-lite
		// prefix, so both names are written out in full.
		return new ComponentName[]{new ComponentName("com.yulong.android.coolmart.lite", "com.yulong.android.coolmart.ActivitySplash")}; 
	}

	@Override
	public ChannelVersion getChannelVersion() {
		return ChannelVersion.COOLMART_LITE;
	}

	@Override
	public boolean isUpdateNotifyEnabled() {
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
	public int getVersionCode(){
		return 9006;
	}
}

/*
 * Returns fixed settings for one channel through IBaseChannelInfo: a storage path, a qua string,
 * one launch component, a ChannelVersion, four feature flags and a version code, all constants, so
 * every call gives the same result.
 */
package qd.tencent.market.manager.channel;

import android.content.ComponentName;

import qd.tencent.market.manager.IBaseChannelInfo;
import qd.tencent.market.manager.IBaseChannelInfo.ChannelVersion;

public class CoolmartChannelInfo implements IBaseChannelInfo{

	private static final String TAG = CoolmartChannelInfo.class.getName();
	
	@Override
	public String getPath() {	
		return "/Coolpad/coolmart";
	}

	@Override
	public String getQua() {
		return "QDNZ_COOLMART40A";
	}

	@Override
	public ComponentName[] getComponentNames() {
		// Each call builds a new one-element array with the package and its splash activity, so a
		// caller changing it doesn't affect later calls.
		return new ComponentName[]{new ComponentName("com.yulong.android.coolmart", "com.yulong.android.coolmart.ActivitySplash")}; 
	}

	@Override
	public ChannelVersion getChannelVersion() {
		return ChannelVersion.COOLMART;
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
		return 9007;
	}
	
}

/*
 * Stand-in for the QQ sign-in SDK's device-lock close request: one TLV_AppInfo, command 2.
 */
package oicq.wlogin_sdk.devicelock;

public class DevlockClose extends DevlockBase {

	public byte[] get_request(long uin, long appid, long subAppid, byte[] a2, byte[] guid, byte[] appName,
			byte[] sdkVersion, byte[] platform, byte[] osVersion) {
		byte[] appInfo = new TLV_AppInfo().generate(appid, subAppid, a2, guid, appName, sdkVersion, platform,
				osVersion);
		return build_request(2, uin, appInfo);
	}
}

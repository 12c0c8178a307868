/*
 * Stand-in for the QQ sign-in SDK's device-lock TLV_AppInfo (type 0x2), as TestIt checks it. Body:
 * appid 4, subAppid 4, then a2, guid, appName, sdkVersion, platform and osVersion, each after a
 * two-byte length.
 */
package oicq.wlogin_sdk.devicelock;

import java.io.ByteArrayOutputStream;

public class TLV_AppInfo extends TLV_Base {

	public TLV_AppInfo() {
		super(0x2);
	}

	public byte[] generate(long appid, long subAppid, byte[] a2, byte[] guid, byte[] appName, byte[] sdkVersion,
			byte[] platform, byte[] osVersion) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		put_int32(out, appid);
		put_int32(out, subAppid);
		put_bytes(out, a2);
		put_bytes(out, guid);
		put_bytes(out, appName);
		put_bytes(out, sdkVersion);
		put_bytes(out, platform);
		put_bytes(out, osVersion);
		return frame(out);
	}
}

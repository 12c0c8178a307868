/*
 * Stand-in for the QQ sign-in SDK's device-lock TLV_SmsConfig (type 0x5). Body: the SMS app id, 4
 * bytes.
 */
package oicq.wlogin_sdk.devicelock;

import java.io.ByteArrayOutputStream;

public class TLV_SmsConfig extends TLV_Base {

	public TLV_SmsConfig() {
		super(0x5);
	}

	public byte[] generate(int smsAppid) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		put_int32(out, smsAppid);
		return frame(out);
	}
}

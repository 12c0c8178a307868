/*
 * Stand-in for the QQ sign-in SDK's device-lock TLV_VerifySmsCode (type 0x7). Body: the SMS code
 * after a two-byte length.
 */
package oicq.wlogin_sdk.devicelock;

import java.io.ByteArrayOutputStream;

public class TLV_VerifySmsCode extends TLV_Base {

	public TLV_VerifySmsCode() {
		super(0x7);
	}

	public byte[] generate(byte[] smsCode) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		put_bytes(out, smsCode);
		return frame(out);
	}
}

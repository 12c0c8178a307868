/*
 * Stand-in for the QQ sign-in SDK's device-lock SMS request, command 3: the query signature TLV
 * from the last check answer (DevlockBase.rst.querySig) sent back as it came, then a
 * TLV_SmsConfig with the SMS app id.
 */
package oicq.wlogin_sdk.devicelock;

public class DevlockSendSMS extends DevlockBase {

	public byte[] get_request(long uin, long appid, int smsAppid) {
		byte[] smsConfig = new TLV_SmsConfig().generate(smsAppid);
		return build_request(3, uin, rst.querySig.get_buf(), smsConfig);
	}
}

/*
 * Stand-in for the QQ sign-in SDK's device-lock TLV_SmsInfo (type 0x6). Body: AvailableMsgCnt 2,
 * TimeLimit 2.
 */
package oicq.wlogin_sdk.devicelock;

public class TLV_SmsInfo extends TLV_Base {
	public int AvailableMsgCnt;
	public int TimeLimit;

	public TLV_SmsInfo() {
		super(0x6);
	}

	@Override
	protected void parse() {
		AvailableMsgCnt = read_int16();
		TimeLimit = read_int16();
	}
}

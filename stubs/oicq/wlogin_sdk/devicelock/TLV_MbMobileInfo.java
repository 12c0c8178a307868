/*
 * Stand-in for the QQ sign-in SDK's device-lock TLV_MbMobileInfo (type 0x4), the bound phone.
 * Body: CountryCode and Mobile each after a two-byte length, MbItemSmsCodeStatus 4,
 * AvailableMsgCnt 2, TimeLimit 2.
 */
package oicq.wlogin_sdk.devicelock;

public class TLV_MbMobileInfo extends TLV_Base {
	public byte[] CountryCode;
	public byte[] Mobile;
	public int MbItemSmsCodeStatus;
	public int AvailableMsgCnt;
	public int TimeLimit;

	public TLV_MbMobileInfo() {
		super(0x4);
	}

	@Override
	protected void parse() {
		CountryCode = read_bytes();
		Mobile = read_bytes();
		MbItemSmsCodeStatus = read_int32();
		AvailableMsgCnt = read_int16();
		TimeLimit = read_int16();
	}
}

/*
 * Stand-in for the QQ sign-in SDK's device-lock TLV_DevSetupInfo (type 0x3). Body: DevSetup 4,
 * AllowSet 1, ProtectIntro, WarningTitle and WarningMsg each after a two-byte length,
 * WarningInfoType 2, WarningInfo after a two-byte length.
 */
package oicq.wlogin_sdk.devicelock;

public class TLV_DevSetupInfo extends TLV_Base {
	public int DevSetup;
	public int AllowSet;
	public byte[] ProtectIntro;
	public byte[] WarningTitle;
	public byte[] WarningMsg;
	public int WarningInfoType;
	public byte[] WarningInfo;

	public TLV_DevSetupInfo() {
		super(0x3);
	}

	@Override
	protected void parse() {
		DevSetup = read_int32();
		AllowSet = read_int8();
		ProtectIntro = read_bytes();
		WarningTitle = read_bytes();
		WarningMsg = read_bytes();
		WarningInfoType = read_int16();
		WarningInfo = read_bytes();
	}
}

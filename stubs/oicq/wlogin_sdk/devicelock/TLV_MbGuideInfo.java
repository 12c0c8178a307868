/*
 * Stand-in for the QQ sign-in SDK's device-lock TLV_MbGuideInfo (type 0xe). Body: MbGuideType 2,
 * MbGuideMsg after a two-byte length, MbGuideInfoType 2, MbGuideInfo after a two-byte length.
 */
package oicq.wlogin_sdk.devicelock;

public class TLV_MbGuideInfo extends TLV_Base {
	public int MbGuideType;
	public byte[] MbGuideMsg;
	public int MbGuideInfoType;
	public byte[] MbGuideInfo;

	public TLV_MbGuideInfo() {
		super(0x0e);
	}

	@Override
	protected void parse() {
		MbGuideType = read_int16();
		MbGuideMsg = read_bytes();
		MbGuideInfoType = read_int16();
		MbGuideInfo = read_bytes();
	}
}

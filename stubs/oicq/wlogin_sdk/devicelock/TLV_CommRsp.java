/*
 * Stand-in for the QQ sign-in SDK's device-lock TLV_CommRsp (type 0x1), the common answer part.
 * Body: RetCode 4, Reason 4, ErrTitle and ErrMsg each after a two-byte length, ErrInfoType 2,
 * ErrInfo after a two-byte length.
 */
package oicq.wlogin_sdk.devicelock;

public class TLV_CommRsp extends TLV_Base {
	public int RetCode;
	public int Reason;
	public byte[] ErrTitle;
	public byte[] ErrMsg;
	public int ErrInfoType;
	public byte[] ErrInfo;

	public TLV_CommRsp() {
		super(0x1);
	}

	@Override
	protected void parse() {
		RetCode = read_int32();
		Reason = read_int32();
		ErrTitle = read_bytes();
		ErrMsg = read_bytes();
		ErrInfoType = read_int16();
		ErrInfo = read_bytes();
	}
}

/*
 * Stand-in for the QQ sign-in SDK's device-lock TLV_QuerySig (type 0x8). The body is the query
 * signature itself; a later request sends the TLV back as it came.
 */
package oicq.wlogin_sdk.devicelock;

public class TLV_QuerySig extends TLV_Base {
	public byte[] QuerySig;

	public TLV_QuerySig() {
		super(0x8);
	}

	@Override
	protected void parse() {
		QuerySig = get_data();
	}
}

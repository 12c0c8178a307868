/*
 * Stand-in for the QQ sign-in SDK's device-lock result: the TLVs of the answers parsed so far.
 */
package oicq.wlogin_sdk.devicelock;

public class DevlockRst {
	public TLV_CommRsp commRsp;
	public TLV_DevSetupInfo devSetupInfo;
	public TLV_MbGuideInfo mbGuideInfo;
	public TLV_QuerySig querySig;
	public TLV_SmsInfo smsInfo;
}

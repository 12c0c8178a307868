/*
 * Stand-in for the QQ sign-in SDK's WloginSimpleInfo: the basic user info that
 * WtloginHelper.GetBasicUserInfo fills in. Age and gender are one byte each; face is a two-byte
 * face id; nick and image url are UTF-8 text.
 */
package oicq.wlogin_sdk.sharemem;

public class WloginSimpleInfo {
	public long _uin;
	public byte[] _age = new byte[1];
	public byte[] _gander = new byte[1];
	public byte[] _face = new byte[2];
	public byte[] _nick = new byte[0];
	public byte[] _img_url = new byte[0];
}

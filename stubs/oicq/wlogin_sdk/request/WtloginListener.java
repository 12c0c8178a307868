/*
 * Stand-in for the QQ sign-in SDK's WtloginListener: the answers of WtloginHelper's requests. Each
 * callback does nothing unless overridden.
 */
package oicq.wlogin_sdk.request;

import oicq.wlogin_sdk.tools.ErrMsg;

public class WtloginListener {

	public void OnGetStWithPasswd(String userAccount, long dwSrcAppid, int dwDstAppid, long dwMainSigMap,
			String userPasswd, WUserSigInfo userSigInfo, int ret, ErrMsg errMsg) {
	}

	public void OnGetStWithoutPasswd(String userAccount, long dwSrcAppid, long dwDstAppid, int dwSubDstAppid,
			long dwMainSigMap, WUserSigInfo userSigInfo, int ret, ErrMsg errMsg) {
	}

	public void OnCheckPictureAndGetSt(String userAccount, byte[] pictureData, WUserSigInfo userSigInfo, int ret,
			ErrMsg errMsg) {
	}

	public void OnRefreshPictureData(String userAccount, WUserSigInfo userSigInfo, byte[] pictureData, int ret,
			ErrMsg errMsg) {
	}
}

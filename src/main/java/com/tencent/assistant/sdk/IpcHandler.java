/*
 * Decodes one IPC request into a typed body and turns the handler's result back into encoded
 * response bytes. The constructor decodes the body, keeps the request head, and hands the body to
 * the subclass's handleRequest. Callers then get bytes in one of two ways: encodeResponse uses
 * buildResponse, and encodeDownloadResponse uses the snapshot that fillDownloadState leaves. Both
 * paths reuse the request head as the response head. fillDownloadState must run first, or
 * encodeDownloadResponse returns null.
 */
package com.tencent.assistant.sdk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.AppConst.IdentityType;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.sdk.util.SdkUtils;
import com.tencent.assistant.sdk.param.ParamCodec;
import com.tencent.assistant.sdk.param.jce.GetDownloadProgressResponse;
import com.tencent.assistant.sdk.param.jce.GetDownloadStateResponse;
import com.tencent.assistant.sdk.param.jce.IPCBaseParam;
import com.tencent.assistant.sdk.param.jce.IPCHead;
import com.tencent.assistant.sdk.param.jce.IPCRequest;
import com.tencent.assistant.sdk.param.jce.IPCResponse;

public abstract class IpcHandler {

	protected Context context;

	protected IPCBaseParam requestParam;

	protected IPCHead requestHead;

	/**
	 * Kept from the last fillDownloadState call. Only together with state 1 does it pick a
	 * progress reply instead of a state reply.
	 */
	private boolean withProgress;

	private Bundle downloadBundle;

	public IpcHandler(Context context, IPCRequest request) {
		this.context = context;
		// handleRequest runs inside this constructor, before subclass field initializers and
		// constructor bodies. A subclass field it assigns must have no initializer, or that
		// assignment is overwritten. A null request leaves requestHead null and handleRequest
		// uncalled.
		parseRequest(request);
	}

	private void parseRequest(IPCRequest request) {
		if (request == null) {
			return;
		}
		JceStruct requestBody = ParamCodec.decodeBody(request);
		requestHead = request.getHead();
		handleRequest(requestBody);
	}

	protected abstract void handleRequest(JceStruct requestBody);

	protected abstract IPCBaseParam getBaseParam();

	protected abstract JceStruct buildResponse();

	public byte[] encodeResponse() {
		byte[] eStream = null;
		
		JceStruct body = buildResponse();

		// 生成IPCResponse
		if(body != null) {
			IPCResponse response = ParamCodec.buildResponse(requestHead, body);
			
			if(response != null) {
				// 生成编码流
				eStream = ParamCodec.encodeResponse(response);
			}
			
		}

		return eStream;
	}
	
	public byte[] encodeDownloadResponse() {
		byte[] eStream = null;

		// 下载状态时，需要更新Header
		updateHeaderState();
		JceStruct body = getDownloadResponse();

		if(body != null) {
			// updateHeaderState has already replaced the request's action on this same head
			// object, so the reply carries action 3 or 2.
			IPCResponse response = ParamCodec.buildResponse(requestHead, body);
			
			if(response != null) {
				// 生成编码流
				eStream = ParamCodec.encodeResponse(response);
			}
		}
		
		return eStream;
	}
	
	/**
	 * 如果客户端传递了登录信息，那么使用QQ登录
	 */
	protected void loginWithQuickLogin() {
		// Acts only when loginType is exactly "qqNumber" and loginValue contains "&". For
		// "12345&buf=abc", uin becomes "12345" and buff_str becomes "abc".
		if (requestParam != null && !TextUtils.isEmpty(requestParam.loginType) && requestParam.loginType.equals("qqNumber")) {
			String loginValue = requestParam.loginValue;
			if (!TextUtils.isEmpty(loginValue) && loginValue.indexOf("&") != -1) {
				String uin = SdkUtils.trimAfterAmpersand(loginValue);
				String buff_str = SdkUtils.extractQueryValue(loginValue);

				Bundle b = new Bundle();
				b.putInt("from", 5);
				b.putString("quicklogin_uin", uin);
				b.putString("quicklogin_buff_str", buff_str);
				LoginProxy.getInstance().login(IdentityType.MOBILEQ, b);
			}
		}
	}

	protected String getHeaderName() {
		return requestHead != null ? requestHead.getName() : null;
	}
	
	protected String getHeaderValue() {
		return requestHead != null ? requestHead.getValue() : null;
	}

	public void fillDownloadState(DownloadInfo info, boolean withProgress) {
		if(downloadBundle == null) {
			downloadBundle = new Bundle();
		}
		// Cleared on each call, so a later reply never mixes values from two fills. A key that is
		// absent reads as 0.
		downloadBundle.clear();
		
		this.withProgress = withProgress;
		
		downloadBundle.putInt("download_state", SdkUtils.getDownloadState(info));
		// info must be non-null here, and its progress must be non-null in this branch. Lengths
		// are stored only for a raw DOWNLOADING state when progress is asked for; otherwise
		// jobType goes under the error-code key.
		if(info.downloadState == DownloadState.DOWNLOADING && withProgress) {
			downloadBundle.putLong("download_received_len", info.progress.downloadedBytes);
			downloadBundle.putLong("download_total_len", info.progress.totalBytes);
		} else {
			downloadBundle.putInt("download_errorcode", info.jobType);
		}
	}
	
	protected JceStruct getDownloadResponse() {
		if(downloadBundle != null) {
			int state = downloadBundle.getInt("download_state");
			// getDownloadState gives 1 only for a DOWNLOADING task that the download manager
			// holds. Any other state, or state 1 without withProgress, gets a state reply.
			if (state == 1 && withProgress) {
				return buildProgressResponse();
			} else {
				return buildStateResponse();
			}
		}
		return null;
	}
	
	protected void updateHeaderState() {
		if(downloadBundle != null) {
			int state = downloadBundle.getInt("download_state");
			if (state == 1 && withProgress) {
				// 下载进度响应
				requestHead.action = 3;
			} else {
				// 下载状态响应
				requestHead.action = 2;
			}
		}
	}

	private synchronized JceStruct buildProgressResponse() {
		GetDownloadProgressResponse response = new GetDownloadProgressResponse();
		response.setBaseParam(getBaseParam());
		if (downloadBundle != null) {
			response.setReceivedLen(downloadBundle.getLong("download_received_len"));
			response.setTotalLen(downloadBundle.getLong("download_total_len"));
		}		
		return response;
	}

	private synchronized JceStruct buildStateResponse() {
		GetDownloadStateResponse response = new GetDownloadStateResponse();
		response.setBaseParam(getBaseParam());
		if (downloadBundle != null) {
			response.setState(downloadBundle.getInt("download_state"));
			response.setErrorCode(downloadBundle.getInt("download_errorcode"));
		}
		return response;
	}

}

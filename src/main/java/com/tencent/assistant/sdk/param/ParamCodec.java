package com.tencent.assistant.sdk.param;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.sdk.param.jce.IPCHead;
import com.tencent.assistant.sdk.param.jce.IPCRequest;
import com.tencent.assistant.sdk.param.jce.IPCResponse;
import com.tencent.assistant.sdk.param.jce.OperateDownloadTaskRequest;
import com.tencent.assistant.sdk.param.jce.QueryDownloadTaskRequest;
import com.tencent.assistant.sdk.param.jce.URIActionRequest;
import com.tencent.assistant.utils.JceUtils;

/**
 * The SDK's IPC codec: a message is a JCE IPCRequest whose body holds the JCE bytes of the struct
 * the head's action names (1 operate a task, 4 query a task, 5 open a URI); an answer is an
 * IPCResponse with the same head and the answering struct's bytes as body.
 */
public class ParamCodec {

	/**
	 * Null for bytes that don't decode.
	 */
	public static IPCRequest decodeRequest(byte[] data) {
		return (IPCRequest) JceUtils.bytes2JceObj(data, IPCRequest.class);
	}

	/**
	 * Null when the action has no request struct or the body doesn't decode.
	 */
	public static JceStruct decodeBody(IPCRequest request) {
		if (request == null || request.head == null) {
			return null;
		}
		Class cls;
		switch (request.head.action) {
		case 1:
			cls = OperateDownloadTaskRequest.class;
			break;
		case 4:
			cls = QueryDownloadTaskRequest.class;
			break;
		case 5:
			cls = URIActionRequest.class;
			break;
		default:
			return null;
		}
		return JceUtils.bytes2JceObj(request.body, cls);
	}

	public static IPCResponse buildResponse(IPCHead head, JceStruct body) {
		if (head == null || body == null) {
			return null;
		}
		IPCResponse response = new IPCResponse();
		response.head = head;
		response.body = JceUtils.jceObj2Bytes(body);
		return response;
	}

	public static byte[] encodeResponse(IPCResponse response) {
		return JceUtils.jceObj2Bytes(response);
	}
}

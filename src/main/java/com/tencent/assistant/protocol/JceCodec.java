package com.tencent.assistant.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.Global;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.protocol.jce.Net;
import com.tencent.assistant.protocol.jce.ReqHead;
import com.tencent.assistant.protocol.jce.Request;
import com.tencent.assistant.protocol.jce.Response;
import com.tencent.assistant.utils.JceUtils;

/**
 * Wraps a command struct into the Request sent to the server and unwraps the Response. A command is
 * named by its request class minus "Request"; its reply is the class of the same name ending in
 * "Response", in the request's package.
 */
public class JceCodec {

	/**
	 * Command names; a command's id is its index here plus one. The server uses the same table.
	 */
	private static final String[] COMMANDS = {
		"GetAppCategory", "GetAppDetail", "GetSubject", "GetAppList", "GetAppSimpleDetail",
		"GetAuthorApps", "CollectionAction", "GetCollection", "GetCommentList", "CommentApp",
		"GetDomainCapability", "GetFeedbackList", "PostFeedback", "GetFirstReleaseAppList", "GetUserInfo",
		"GetGroupApps", "GetHomepage", "SyncVerifyRst", "GetOpRegularInfo", "GetRecommendAppList",
		"GetRecommendTabPage", "ReportApp", "GetSearchHotWords", "Search", "CheckSelfUpdate",
		"GetSetting", "Suggest", "GetUnionUpdateInfo", "GetAppUpdate", "Share",
		"StatReport", "ReportApkFileInfo", "GetChannelCfg", "GetMiniGameCmd"
	};

	/**
	 * Returns -1 for a null struct or a class that is no command.
	 */
	public static int getCommandId(JceStruct request) {
		if (request == null) {
			return -1;
		}
		String name = request.getClass().getSimpleName();
		if (!name.endsWith("Request")) {
			return -1;
		}
		return getCommandId(name.substring(0, name.length() - "Request".length()));
	}

	/**
	 * The id of a command name, or -1 for a name that is no command.
	 */
	static int getCommandId(String command) {
		for (int i = 0; i < COMMANDS.length; i++) {
			if (COMMANDS[i].equals(command)) {
				return i + 1;
			}
		}
		return -1;
	}

	/**
	 * The head carries the command, the request id, the network, the credential's ticket and the
	 * client's identity; the body is the encoded command struct, not yet zipped or encrypted.
	 */
	public static Request buildRequest(int cmdId, int uniqueId, Net net, JceStruct requestStruct) {
		ReqHead head = new ReqHead();
		head.cmdId = cmdId;
		head.requestId = uniqueId;
		head.qua = Global.getQuaHeader();
		head.terminal = Global.getTerminal();
		head.net = net;
		head.ticket = LoginProxy.getInstance().getTicket();
		head.pid = Global.getPid();
		head.appFlag = Global.getAppFlag();
		head.extraChannel = Global.getExtraChannel();

		Request request = new Request();
		request.head = head;
		request.body = encode(requestStruct);
		return request;
	}

	public static byte[] encodeRequest(Request request) {
		return encode(request);
	}

	/**
	 * Returns null when the bytes are no Response.
	 */
	public static Response decodeResponse(byte[] data) {
		return (Response) JceUtils.bytes2JceObj(data, Response.class);
	}

	/**
	 * Decodes the reply body as the response class that belongs to the request; null when there is
	 * no such class or the body does not decode.
	 */
	public static JceStruct decodeResponseBody(JceStruct request, byte[] body) {
		if (request == null || body == null) {
			return null;
		}
		String name = request.getClass().getName();
		if (!name.endsWith("Request")) {
			return null;
		}
		name = name.substring(0, name.length() - "Request".length()) + "Response";
		try {
			JceStruct response = (JceStruct) Class.forName(name).newInstance();
			JceInputStream is = new JceInputStream(body);
			is.setServerEncoding("utf-8");
			response.readFrom(is);
			return response;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * A struct that is null encodes as an empty array.
	 */
	public static byte[] encode(JceStruct jceStruct) {
		byte[] data = JceUtils.jceObj2Bytes(jceStruct);
		return data != null ? data : new byte[0];
	}

	public static byte[] toBytes(JceStruct jceStruct) {
		return encode(jceStruct);
	}
}

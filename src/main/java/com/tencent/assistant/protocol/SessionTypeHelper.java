package com.tencent.assistant.protocol;

/**
 * Tells which commands act on the signed-in user's account. Their bodies are encrypted with the
 * current credential's key (session type 1); every other command uses the default key (type 0).
 */
public class SessionTypeHelper {

	private static final String[] USER_COMMANDS = { "GetCollection", "CollectionAction", "GetUserInfo", "CommentApp" };

	public static int getSessionType(int cmdId) {
		for (String command : USER_COMMANDS) {
			if (JceCodec.getCommandId(command) == cmdId) {
				return 1;
			}
		}
		return 0;
	}

}

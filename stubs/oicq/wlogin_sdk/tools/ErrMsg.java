/*
 * Stand-in for the QQ sign-in SDK's ErrMsg: the code, title, message and extra text of an answer.
 * The login code shows the message.
 */
package oicq.wlogin_sdk.tools;

public class ErrMsg {
	private final int type;
	private final String title;
	private final String message;
	private final String otherinfo;

	public ErrMsg(int type, String title, String message, String otherinfo) {
		this.type = type;
		this.title = title;
		this.message = message;
		this.otherinfo = otherinfo;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public String toString() {
		return "ErrMsg[" + type + ", " + title + ", " + message + ", " + otherinfo + "]";
	}
}

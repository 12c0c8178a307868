/*
 * Stand-in for the QQ sign-in SDK's WUserSigInfo: a user's signature set. The caller may hand in
 * a fast-login buffer; WtloginHelper fills in the tickets.
 */
package oicq.wlogin_sdk.request;

import java.util.ArrayList;
import java.util.List;

public class WUserSigInfo {
	public byte[] _fastLoginBuf;
	final List<Ticket> tickets = new ArrayList<Ticket>();
}

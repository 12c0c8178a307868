/*
 * Stand-in for the QQ sign-in SDK's Ticket: one signature of a user signature set, with its key.
 */
package oicq.wlogin_sdk.request;

public class Ticket {
	/** The signature type: 0x40 A2, 0x80 ST, 0x1000 skey. */
	final int type;
	public byte[] _sig;
	public byte[] _sig_key;

	Ticket(int type, byte[] sig, byte[] sigKey) {
		this.type = type;
		this._sig = sig;
		this._sig_key = sigKey;
	}
}

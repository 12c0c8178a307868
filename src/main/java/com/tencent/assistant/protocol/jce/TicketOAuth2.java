/*
 * Holds an openId string and two byte-array tokens as a JCE struct with tags 0 to 2. The
 * three-argument constructor and the getters store and return the caller's arrays directly,
 * without copying. writeTo drops null fields, readFrom reads all three as optional using one-byte
 * template arrays, and equals compares all three through JceUtil.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/*
 * 微信授权票据
 */
public final class TicketOAuth2 extends JceStruct implements Cloneable {

	/**
	 * Read templates, built on the first readFrom and shared by all instances.
	 */
	static byte[] cache_accessToken;
	static byte[] cache_refreshToken;
	public String openId = "";
	public byte[] accessToken = null;
	public byte[] refreshToken = null;

	public TicketOAuth2() {
	}

	/**
	 * Assigns the arguments as given, so later changes to the passed arrays show up in this ticket
	 * and in what writeTo encodes.
	 */
	public TicketOAuth2(String openId, byte[] accessToken, byte[] refreshToken) {
		super();
		this.openId = openId;
		this.accessToken = accessToken;
		this.refreshToken = refreshToken;
	}

	public String getOpenId() {
		return openId;
	}

	/**
	 * Returns the stored array itself, so a caller that edits it changes this ticket.
	 */
	public byte[] getAccessToken() {
		return accessToken;
	}

	public byte[] getRefreshToken() {
		return refreshToken;
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		TicketOAuth2 that = (TicketOAuth2) o;
		return (JceUtil.equals(this.openId, that.openId))
				&& (JceUtil.equals(this.accessToken, that.accessToken))
				&& (JceUtil.equals(this.refreshToken, that.refreshToken));
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		if (null != this.openId) {
			_os.write(this.openId, 0);
		}
		// A null token is left out, so the receiver sees tag 1 or tag 2 as absent rather than as
		// an empty array.
		if (null != this.accessToken) {
			_os.write(this.accessToken, 1);
		}
		if (null != this.refreshToken) {
			_os.write(this.refreshToken, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.openId = _is.readString(0, false);
		if (cache_accessToken == null) {
			// Each byte-array tag gets its own template, built once on the first readFrom; this
			// block and the one below differ only in whether they serve tag 1 or tag 2.
			cache_accessToken = new byte[1];
			byte _e0 = 0;
			cache_accessToken[0] = _e0;
		}
		this.accessToken = ((byte[]) _is.read(cache_accessToken, 1, false));
		if (cache_refreshToken == null) {
			cache_refreshToken = new byte[1];
			byte _e0 = 0;
			cache_refreshToken[0] = _e0;
		}
		this.refreshToken = ((byte[]) _is.read(cache_refreshToken, 2, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.openId, "openId");
		_ds.display(this.accessToken, "accessToken");
		_ds.display(this.refreshToken, "refreshToken");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.openId, true);
		_ds.displaySimple(this.accessToken, true);
		_ds.displaySimple(this.refreshToken, false);
	}
}

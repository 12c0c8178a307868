/*
 * A two-field JCE message holding a channel byte and a session id string. writeTo puts them at
 * tags 0 and 1, and readFrom reads the same tags back with neither required, so the tag numbers
 * must stay in step between the two methods and with the peer that decodes them.
 */
package com.tencent.assistant.wifihotspot.wifisocket.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 连接身份: a 通道 (0 主, 1 副), b 会话 id.
 */
public final class SessionIdentity extends JceStruct implements Cloneable {

	public byte channel = 0;
	public String sessionId = "";

	public SessionIdentity() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		SessionIdentity that = (SessionIdentity) o;
		return (JceUtil.equals(this.channel, that.channel))
				&& (JceUtil.equals(this.sessionId, that.sessionId));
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
		_os.write(this.channel, 0);
		// A null sessionId is left out of the stream rather than written.
		if (null != this.sessionId) {
			_os.write(this.sessionId, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// The current channel is passed as the default that the stream gives back when tag 0 is
		// absent.
		this.channel = _is.read(this.channel, 0, false);
		this.sessionId = _is.readString(1, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.channel, "channel");
		_ds.display(this.sessionId, "sessionId");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// true marks a field that another follows; the last field passes false.
		_ds.displaySimple(this.channel, true);
		_ds.displaySimple(this.sessionId, false);
	}
}

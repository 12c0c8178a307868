/*
 * Wraps a single optional string, reserve, as a JCE struct under tag 0. The constructor sets it to
 * an empty string. writeTo leaves it out only after it has been set to null, and readFrom reads it
 * back as optional.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetChannelCfgRequest extends JceStruct implements Cloneable {

    public String reserve;

    public GetChannelCfgRequest() {
        this.reserve = "";
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        return JceUtil.equals(this.reserve, ((GetChannelCfgRequest) obj).reserve);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        if (this.reserve != null) {
            _os.write(this.reserve, 0);
        }
    }

    /**
     * Optional read, so a stream without tag 0 is accepted.
     */
    public void readFrom(JceInputStream _is) {
        this.reserve = _is.readString(0, false);
    }

    public void display(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).display(this.reserve, "reserve");
    }

    /**
     * Only one value, so no separator is requested after it.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).displaySimple(this.reserve, false);
    }
}

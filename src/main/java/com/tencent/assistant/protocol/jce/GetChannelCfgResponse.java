/*
 * Holds a result code and an optional configuration map as a JCE struct, under tags 0 and 1.
 * readFrom builds a string-to-string template map once and uses it to decode tag 1. writeTo emits
 * the map only when it is not null.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class GetChannelCfgResponse extends JceStruct implements Cloneable {

    /**
     * Template whose single entry has a String key and a String value; only those types matter,
     * and every instance shares the template.
     */
    static Map defaultCfg;
    public int ret = 0;
    public Map cfg = null;

    public GetChannelCfgResponse() {
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        GetChannelCfgResponse other = (GetChannelCfgResponse) obj;
        if (JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.cfg, other.cfg)) {
            return true;
        }
        return false;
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
        _os.write(this.ret, 0);
        if (this.cfg != null) {
            _os.write(this.cfg, 1);
        }
    }

    /**
     * ret is required and cfg is optional, matching writeTo's null check on cfg.
     */
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, true);
        if (defaultCfg == null) {
            defaultCfg = new HashMap();
            // Putting one string pair in the template is what tells the reader to decode both the
            // keys and the values as strings.
            defaultCfg.put("", "");
        }
        this.cfg = (Map) _is.read(defaultCfg, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.cfg, "cfg");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.cfg, false);
    }
}

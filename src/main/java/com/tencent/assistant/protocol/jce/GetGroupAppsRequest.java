/*
 * Builds a paged request for a group of apps as a JCE struct: a type, an opaque context byte array
 * and a page size, under tags 0, 1 and 2. writeTo skips the byte array when it is null. readFrom
 * requires only the type and decodes tag 1 through a one-byte template array made on the first
 * read.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetGroupAppsRequest extends JceStruct implements Cloneable {

    /**
     * Its role is to tell the stream to decode tag 1 as a byte array; it is created once and
     * shared by every instance.
     */
    static byte[] defaultContextData;
    public int type = 0;
    /**
     * This class never looks inside these bytes; it stores, sends and reads them back whole.
     */
    public byte[] contextData = null;
    public int pageSize = 0;

    public GetGroupAppsRequest() {
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        GetGroupAppsRequest other = (GetGroupAppsRequest) obj;
        if (JceUtil.equals(this.type, other.type) && JceUtil.equals(this.contextData, other.contextData) && JceUtil.equals(this.pageSize, other.pageSize)) {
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
        _os.write(this.type, 0);
        if (this.contextData != null) {
            _os.write(this.contextData, 1);
        }
        _os.write(this.pageSize, 2);
    }

    /**
     * pageSize keeps its current value when tag 2 is absent, and that value is 0 on a fresh
     * instance.
     */
    public void readFrom(JceInputStream _is) {
        this.type = _is.read(this.type, 0, true);
        if (defaultContextData == null) {
            defaultContextData = new byte[1];
            defaultContextData[0] = 0;
        }
        this.contextData = (byte[]) _is.read(defaultContextData, 1, false);
        this.pageSize = _is.read(this.pageSize, 2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.type, "type");
        _ds.display(this.contextData, "contextData");
        _ds.display(this.pageSize, "pageSize");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.contextData, true);
        _ds.displaySimple(this.pageSize, false);
    }
}

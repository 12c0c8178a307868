/*
 * Carries a result code and a list of app details as a JCE struct. Both tags are always written
 * and required on read. On first use, readFrom builds a shared one-element template so the stream
 * decodes tag 1 as a list of AppDetailWithComment.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetAppDetailResponse extends JceStruct implements Cloneable {

    /**
     * Only the element type of this template matters; it is created once and reused by every
     * instance.
     */
    static ArrayList defaultAppDetailList;
    public int ret = 0;
    public ArrayList appDetailList = null;

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        GetAppDetailResponse other = (GetAppDetailResponse) obj;
        // Equal when the codes match and the two lists match under JceUtil.equals.
        if (JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.appDetailList, other.appDetailList)) {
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

    /**
     * Both fields go out under tags 0 and 1, the same tags readFrom requires.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        _os.write(this.appDetailList, 1);
    }

    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, true);
        if (defaultAppDetailList == null) {
            defaultAppDetailList = new ArrayList();
            defaultAppDetailList.add(new AppDetailWithComment());
        }
        this.appDetailList = (ArrayList) _is.read(defaultAppDetailList, 1, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.appDetailList, "appDetailList");
    }

    /**
     * Passing false on the last value leaves no trailing separator.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.appDetailList, false);
    }
}

/*
 * Carries one URI string under JCE tag 0 for a jump request. The field starts non-null, and
 * readFrom replaces it with whatever tag 0 holds. writeTo leaves a null uri out of the stream, so
 * absence survives a round trip.
 */
package com.tencent.assistant.sdk.param.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * URI跳转请求.
 */
public final class URIActionRequest extends JceStruct implements Cloneable {

    public String uri = "";

    public URIActionRequest() {
    }

    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        URIActionRequest that = (URIActionRequest) o;
        if (!JceUtil.equals(this.uri, that.uri)) {
            return false;
        }
        return true;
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
            // A shallow copy: the clone shares the same uri String, which is immutable.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert (false);
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // A null uri, which readFrom produces from a stream without tag 0, is not written.
        if (null != this.uri) {
            jceOutputStream.write(this.uri, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Unlike the primitive reads, readString takes no default, so an absent tag sets uri to
        // null instead of keeping its old value.
        this.uri = jceInputStream.readString(0, false);
    }

    @Override
    public void display(StringBuilder stringBuilder, int indentLevel) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, indentLevel);
        jceDisplayer.display(this.uri, "uri");
    }

    @Override
    public void displaySimple(StringBuilder stringBuilder, int indentLevel) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, indentLevel);
        jceDisplayer.displaySimple(this.uri, false);
    }
}

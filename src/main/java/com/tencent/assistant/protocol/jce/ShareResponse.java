/*
 * Serializes one int, ret, at tag 0: writeTo always writes it, and readFrom reads it with true as
 * the third argument, the only tag this struct has.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Reply to ShareRequest: a return code only.
 */
public final class ShareResponse extends JceStruct implements Cloneable {

    public int ret = 0;

    public ShareResponse() {
    }

    /**
     * A null argument gives false; otherwise only ret is compared.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        return JceUtil.equals(this.ret, ((ShareResponse) obj).ret);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns super.clone cast to ShareResponse; the null return is reached only after the assert,
     * which means only when assertions are disabled.
     */
    public Object clone() {
        try {
            return (ShareResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.ret = jceInputStream.read(this.ret, 0, true);
    }

    /**
     * display labels the field "ret"; displaySimple passes false because ret is the last and only
     * field.
     */
    public void display(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).display(this.ret, "ret");
    }

    public void displaySimple(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).displaySimple(this.ret, false);
    }
}

/*
 * Wraps a reply as an IPCHead at tag 0 plus the serialized body struct as raw bytes at tag 1.
 * ParamCodec.buildResponse fills it and encodeResponse turns it into bytes. The body's struct type
 * is not recorded, so a reader must decode it by the head's action. The head is required when
 * reading, while the body is optional.
 */
package com.tencent.assistant.sdk.param.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * IPC协议响应封装.
 */
public final class IPCResponse extends JceStruct implements Cloneable {

    /**
     * Static decode prototypes, each made once on the first readFrom. cache_head tells the stream
     * which struct to read at tag 0, and cache_body tells it that tag 1 holds a byte array.
     */
    static IPCHead cache_head;
    static byte[] cache_body;
    public IPCHead head = null;
    public byte[] body = null;

    public IPCResponse() {
    }

    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        IPCResponse that = (IPCResponse) o;
        if (!JceUtil.equals(this.head, that.head)) {
            return false;
        }
        if (!JceUtil.equals(this.body, that.body)) {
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
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert (false);
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.head, 0);
        // A null body is left out, so a reply without body bytes carries only tag 0.
        if (null != this.body) {
            jceOutputStream.write(this.body, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_head == null) {
            cache_head = new IPCHead();
        }
        // The true flag makes tag 0 mandatory. A stream without a head fails to decode instead of
        // yielding a response with a null head.
        this.head = ((IPCHead) jceInputStream.read(cache_head, 0, true));
        if (cache_body == null) {
            cache_body = new byte[1];
            byte _e0 = 0;
            cache_body[0] = _e0;
        }
        this.body = ((byte[]) jceInputStream.read(cache_body, 1, false));
    }

    @Override
    public void display(StringBuilder stringBuilder, int indentLevel) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, indentLevel);
        jceDisplayer.display(this.head, "head");
        jceDisplayer.display(this.body, "body");
    }

    @Override
    public void displaySimple(StringBuilder stringBuilder, int indentLevel) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, indentLevel);
        jceDisplayer.displaySimple(this.head, true);
        jceDisplayer.displaySimple(this.body, false);
    }
}

/*
 * Wraps an IPC head and an optional raw byte body as a JCE struct, written under tags 0 and 1 and
 * read back with the head required and the body optional. readFrom passes static schema objects to
 * the input stream so it knows which type to decode at each tag. These objects are created on
 * first use and shared by every instance. equals compares both fields through JceUtil, and the two
 * display methods print the same two fields for logging.
 */
package com.tencent.assistant.sdk.param.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * IPC协议请求封装.
 */
public final class IPCRequest extends JceStruct implements Cloneable {
    /**
     * IPC协议头信息, see {@linkplain IPCHead}
     */
    public IPCHead head = null;
    /**
     * IPC协议body信息
     */
    public byte[] body = null;

    /**
     * Prototype values handed to JceInputStream.read to select the decoded type: an IPCHead for
     * tag 0 and a byte array for tag 1.
     */
    static IPCHead headSchema;
    static byte[] bodySchema;

    /**
     * 获取该请求的头信息
     * @return see {@linkplain IPCHead}
     */
    public IPCHead getHead() {
        return this.head;
    }

    /**
     * 比较该请求是否相同 
     */
    @Override
    public boolean equals(Object o) {
        // 判空
        if (o == null)
            return false;
        IPCRequest ipcRequest=(IPCRequest)o;
        // 比较头部信息是否相同
        if (!JceUtil.equals(this.head, ipcRequest.head))
            return false;
        // 比较body信息是否相同
        if (!JceUtil.equals(this.body, ipcRequest.body))
            return false;
        return true;
    }

    /**
     * 未定义key，打印异常后始终返回0
     */
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * 复制该请求
     */
    @Override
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
     * 将该请求写入jceOutputStream
     * @param jceOutputStream jceOutputStream
     */
    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.head, 0);
        // A null body is left out of the stream, which matches readFrom treating tag 1 as
        // optional.
        if (this.body != null) {
            jceOutputStream.write(this.body, 1);
        }
    }

    /**
     * 从jceInputStream读取该请求
     * @param jceInputStream jceInputStream
     */
    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Both schemas are built only on the first read and then reused by every later readFrom on
        // any instance.
        if (headSchema == null) {
            headSchema = new IPCHead();
        }
        // The true flag marks tag 0 as required, while the body at tag 1 is read with false and so
        // may be absent.
        this.head = ((IPCHead) jceInputStream.read(headSchema, 0, true));
        if (bodySchema == null) {
            bodySchema = new byte[1];
            byte[] _tmp_bodySchema = bodySchema;
            _tmp_bodySchema[0] = 0;
        }
        this.body = ((byte[]) jceInputStream.read(bodySchema, 1, false));
    }

    /**
     * 显示当前请求信息到StringBuilder
     * @param stringBuilder stringBuilder
     * @param indentLevel 缩进层级
     */
    @Override
    public void display(StringBuilder stringBuilder, int indentLevel) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, indentLevel);
        jceDisplayer.display(this.head, "head");
        jceDisplayer.display(this.body, "body");
    }

    /**
     * 显示当前请求信息到StringBuilder
     * @param stringBuilder stringBuilder
     * @param indentLevel 缩进层级
     */
    @Override
    public void displaySimple(StringBuilder stringBuilder, int indentLevel) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, indentLevel);
        jceDisplayer.displaySimple(this.head, true);
        jceDisplayer.displaySimple(this.body, false);
    }
}

/*
 * Asks for an operation on a download task. The nested IPCBaseParam at tag 0 describes the task
 * and caller, operateType at tag 1 picks the operation, and actionFlag, extraData and extraInfo at
 * tags 2 to 4 carry extra strings. ParamCodec.decodeBody builds this struct from the body of a
 * request whose head action is 1. Every tag is optional when read, and null strings are left out
 * when written.
 */
package com.tencent.assistant.sdk.param.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 操作下载任务请求.
 */
public final class OperateDownloadTaskRequest extends JceStruct implements Cloneable {

    /**
     * A lazily created template shared by all instances, used for decoding tag 0. Nothing in this
     * class writes decoded values into it.
     */
    static IPCBaseParam cache_baseParam;
    public IPCBaseParam baseParam = null;
    public int operateType = 0;
    public String actionFlag = "";
    public String extraData = "";
    public String extraInfo = "";

    public OperateDownloadTaskRequest() {
    }

    /**
     * Returns the live nested struct, not a copy, so changes made through it show up in this
     * request.
     */
    public IPCBaseParam getBaseParam() {
        return baseParam;
    }

    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        OperateDownloadTaskRequest that = (OperateDownloadTaskRequest) o;
        if (!JceUtil.equals(this.baseParam, that.baseParam)) {
            return false;
        }
        if (!JceUtil.equals(this.operateType, that.operateType)) {
            return false;
        }
        if (!JceUtil.equals(this.actionFlag, that.actionFlag)) {
            return false;
        }
        if (!JceUtil.equals(this.extraData, that.extraData)) {
            return false;
        }
        if (!JceUtil.equals(this.extraInfo, that.extraInfo)) {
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

    /**
     * Shallow: the copy shares the same IPCBaseParam object with the source object, so editing the
     * nested struct through either one affects both.
     */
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
        if (null != this.baseParam) {
            jceOutputStream.write(this.baseParam, 0);
        }
        // operateType is written even when 0, so a reader always finds tag 1 in output from this
        // writer.
        jceOutputStream.write(this.operateType, 1);
        if (null != this.actionFlag) {
            jceOutputStream.write(this.actionFlag, 2);
        }
        if (null != this.extraData) {
            jceOutputStream.write(this.extraData, 3);
        }
        if (null != this.extraInfo) {
            jceOutputStream.write(this.extraInfo, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_baseParam == null) {
            cache_baseParam = new IPCBaseParam();
        }
        this.baseParam = ((IPCBaseParam) jceInputStream.read(cache_baseParam, 0, false));
        // When the tag is absent the stream returns the passed current value, so operateType stays
        // 0 on a fresh request. A value of 0 therefore looks the same as a missing tag.
        this.operateType = jceInputStream.read(this.operateType, 1, false);
        this.actionFlag = jceInputStream.readString(2, false);
        this.extraData = jceInputStream.readString(3, false);
        this.extraInfo = jceInputStream.readString(4, false);
    }

    @Override
    public void display(StringBuilder stringBuilder, int indentLevel) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, indentLevel);
        jceDisplayer.display(this.baseParam, "baseParam");
        jceDisplayer.display(this.operateType, "operateType");
        jceDisplayer.display(this.actionFlag, "actionFlag");
        jceDisplayer.display(this.extraData, "extraData");
        jceDisplayer.display(this.extraInfo, "extraInfo");
    }

    @Override
    public void displaySimple(StringBuilder stringBuilder, int indentLevel) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, indentLevel);
        jceDisplayer.displaySimple(this.baseParam, true);
        jceDisplayer.displaySimple(this.operateType, true);
        jceDisplayer.displaySimple(this.actionFlag, true);
        jceDisplayer.displaySimple(this.extraData, true);
        jceDisplayer.displaySimple(this.extraInfo, false);
    }
}

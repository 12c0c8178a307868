/*
 * Carries one optional IPCBaseParam as a JCE struct under tag 0, for a download-task query.
 * writeTo leaves the field out while it is null, and readFrom leaves it null when tag 0 is
 * missing, so a null field stays null through a round trip.
 */
package com.tencent.assistant.sdk.param.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 查询下载任务请求.
 */
public final class QueryDownloadTaskRequest extends JceStruct implements Cloneable {

    /**
     * Shared by all instances and created on the first readFrom. It only shows the stream which
     * struct type to decode at tag 0, and its own contents are never returned.
     */
    static IPCBaseParam cache_baseParam;
    public IPCBaseParam baseParam = null;

    public QueryDownloadTaskRequest() {
    }

    public IPCBaseParam getBaseParam() {
        return baseParam;
    }

    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        QueryDownloadTaskRequest that = (QueryDownloadTaskRequest) o;
        if (!JceUtil.equals(this.baseParam, that.baseParam)) {
            return false;
        }
        return true;
    }

    /**
     * Prints a stack trace on each call and returns 0, so every instance gets the same hash.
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

    @Override
    public Object clone() {
        Object o = null;
        try {
            // A shallow copy: the clone shares the same baseParam object.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert (false);
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Tag 0 is optional here, so a null field is simply not written.
        if (null != this.baseParam) {
            jceOutputStream.write(this.baseParam, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_baseParam == null) {
            cache_baseParam = new IPCBaseParam();
        }
        this.baseParam = ((IPCBaseParam) jceInputStream.read(cache_baseParam, 0, false));
    }

    @Override
    public void display(StringBuilder stringBuilder, int indentLevel) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, indentLevel);
        jceDisplayer.display(this.baseParam, "baseParam");
    }

    @Override
    public void displaySimple(StringBuilder stringBuilder, int indentLevel) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, indentLevel);
        jceDisplayer.displaySimple(this.baseParam, false);
    }
}

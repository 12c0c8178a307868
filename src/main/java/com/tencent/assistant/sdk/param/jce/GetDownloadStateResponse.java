/*
 * Reports a download's state and error code over JCE. An IPCBaseParam sits at tag 0, state at tag
 * 1 and errorCode at tag 2, and all three are optional when read. readFrom decodes the nested
 * struct using the static cache_baseParam prototype. equals checks the fields in tag order and
 * returns false at the first mismatch.
 */
package com.tencent.assistant.sdk.param.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 下载状态响应.
 */
public final class GetDownloadStateResponse extends JceStruct implements Cloneable {

    /**
     * Built on the first readFrom and then reused by all instances as the type template the stream
     * needs for tag 0.
     */
    static IPCBaseParam cache_baseParam;
    public IPCBaseParam baseParam = null;
    public int state = 0;
    public int errorCode = 0;

    public GetDownloadStateResponse() {
    }

    public void setBaseParam(IPCBaseParam baseParam) {
        this.baseParam = baseParam;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        GetDownloadStateResponse that = (GetDownloadStateResponse) o;
        if (!JceUtil.equals(this.baseParam, that.baseParam)) {
            return false;
        }
        if (!JceUtil.equals(this.state, that.state)) {
            return false;
        }
        if (!JceUtil.equals(this.errorCode, that.errorCode)) {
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
        // A null baseParam is skipped, so the message simply lacks tag 0. state and errorCode are
        // ints and are always written.
        if (null != this.baseParam) {
            jceOutputStream.write(this.baseParam, 0);
        }
        jceOutputStream.write(this.state, 1);
        jceOutputStream.write(this.errorCode, 2);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_baseParam == null) {
            cache_baseParam = new IPCBaseParam();
        }
        this.baseParam = ((IPCBaseParam) jceInputStream.read(cache_baseParam, 0, false));
        // Passing this.state supplies the fallback for a missing tag 1, so an absent state keeps
        // its current value, which is 0 on a fresh object.
        this.state = jceInputStream.read(this.state, 1, false);
        this.errorCode = jceInputStream.read(this.errorCode, 2, false);
    }

    @Override
    public void display(StringBuilder stringBuilder, int indentLevel) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, indentLevel);
        jceDisplayer.display(this.baseParam, "baseParam");
        jceDisplayer.display(this.state, "state");
        jceDisplayer.display(this.errorCode, "errorCode");
    }

    @Override
    public void displaySimple(StringBuilder stringBuilder, int indentLevel) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, indentLevel);
        // The true flags put a separator after baseParam and state. errorCode is the last field,
        // so it gets false.
        jceDisplayer.displaySimple(this.baseParam, true);
        jceDisplayer.displaySimple(this.state, true);
        jceDisplayer.displaySimple(this.errorCode, false);
    }
}

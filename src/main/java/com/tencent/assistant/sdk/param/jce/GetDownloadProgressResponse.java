/*
 * Carries a download's progress over JCE: an IPCBaseParam under tag 0, bytes received under tag 1
 * and total length under tag 2. The peer must use the same tag numbers, because tags, not field
 * order, identify the values. readFrom decodes the nested struct by handing the stream the shared
 * cache_baseParam prototype. equals compares the three fields in tag order and stops at the first
 * difference.
 */
package com.tencent.assistant.sdk.param.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 下载进度响应.
 */
public final class GetDownloadProgressResponse extends JceStruct implements Cloneable {

    /**
     * Created on the first readFrom and shared by every instance, since it is static. It tells the
     * stream which struct type to decode at tag 0.
     */
    static IPCBaseParam cache_baseParam;
    public IPCBaseParam baseParam = null;
    public long receivedLen = 0L;
    public long totalLen = 0L;

    public GetDownloadProgressResponse() {
    }

    public void setBaseParam(IPCBaseParam baseParam) {
        this.baseParam = baseParam;
    }

    public void setReceivedLen(long receivedLen) {
        this.receivedLen = receivedLen;
    }

    public void setTotalLen(long totalLen) {
        this.totalLen = totalLen;
    }

    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        GetDownloadProgressResponse that = (GetDownloadProgressResponse) o;
        if (!JceUtil.equals(this.baseParam, that.baseParam)) {
            return false;
        }
        if (!JceUtil.equals(this.receivedLen, that.receivedLen)) {
            return false;
        }
        if (!JceUtil.equals(this.totalLen, that.totalLen)) {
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
        // Of the three fields only baseParam can be null. The two longs are always written, even
        // when they are 0.
        if (null != this.baseParam) {
            jceOutputStream.write(this.baseParam, 0);
        }
        jceOutputStream.write(this.receivedLen, 1);
        jceOutputStream.write(this.totalLen, 2);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_baseParam == null) {
            cache_baseParam = new IPCBaseParam();
        }
        this.baseParam = ((IPCBaseParam) jceInputStream.read(cache_baseParam, 0, false));
        // The field's current value is what the stream returns when tag 1 is absent. A message
        // without the tag therefore leaves receivedLen unchanged, which is 0 for a fresh object.
        this.receivedLen = jceInputStream.read(this.receivedLen, 1, false);
        this.totalLen = jceInputStream.read(this.totalLen, 2, false);
    }

    @Override
    public void display(StringBuilder stringBuilder, int indentLevel) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, indentLevel);
        jceDisplayer.display(this.baseParam, "baseParam");
        jceDisplayer.display(this.receivedLen, "receivedLen");
        jceDisplayer.display(this.totalLen, "totalLen");
    }

    @Override
    public void displaySimple(StringBuilder stringBuilder, int indentLevel) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, indentLevel);
        jceDisplayer.displaySimple(this.baseParam, true);
        jceDisplayer.displaySimple(this.receivedLen, true);
        jceDisplayer.displaySimple(this.totalLen, false);
    }
}

/*
 * Holds the query result of a download task as a JCE struct: state, bytes received, total bytes
 * and progress under tags 0 to 3. writeTo always writes all four fields in tag order. readFrom
 * reads each one as optional and keeps the field's current value when its tag is absent, so a
 * fresh object keeps 0 for any missing field. equals compares the four fields one after another.
 */
package com.tencent.assistant.sdk.param.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 查询下载任务响应.
 */
public final class QueryDownloadTaskResponse extends JceStruct implements Cloneable {

    public int state = 0;
    /**
     * receivedLen and totalLen are longs, written as JCE longs under tags 1 and 2.
     */
    public long receivedLen = 0L;
    public long totalLen = 0L;
    public int progress = 0;

    public QueryDownloadTaskResponse() {
    }

    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        QueryDownloadTaskResponse that = (QueryDownloadTaskResponse) o;
        if (!JceUtil.equals(this.state, that.state)) {
            return false;
        }
        if (!JceUtil.equals(this.receivedLen, that.receivedLen)) {
            return false;
        }
        if (!JceUtil.equals(this.totalLen, that.totalLen)) {
            return false;
        }
        if (!JceUtil.equals(this.progress, that.progress)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Prints a stack trace and returns 0, so all instances hash alike whatever their fields.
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
        // The tag numbers are the wire contract. A peer expects state at 0, receivedLen at 1,
        // totalLen at 2 and progress at 3, so renumbering them breaks decoding on the other side.
        jceOutputStream.write(this.state, 0);
        jceOutputStream.write(this.receivedLen, 1);
        jceOutputStream.write(this.totalLen, 2);
        jceOutputStream.write(this.progress, 3);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The current value is passed as the default, so a missing tag leaves that field unchanged
        // rather than resetting it.
        this.state = jceInputStream.read(this.state, 0, false);
        this.receivedLen = jceInputStream.read(this.receivedLen, 1, false);
        this.totalLen = jceInputStream.read(this.totalLen, 2, false);
        this.progress = jceInputStream.read(this.progress, 3, false);
    }

    @Override
    public void display(StringBuilder stringBuilder, int indentLevel) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, indentLevel);
        jceDisplayer.display(this.state, "state");
        jceDisplayer.display(this.receivedLen, "receivedLen");
        jceDisplayer.display(this.totalLen, "totalLen");
        jceDisplayer.display(this.progress, "progress");
    }

    @Override
    public void displaySimple(StringBuilder stringBuilder, int indentLevel) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, indentLevel);
        // The flag is true for every value except the last, so a separator follows each value but
        // progress.
        jceDisplayer.displaySimple(this.state, true);
        jceDisplayer.displaySimple(this.receivedLen, true);
        jceDisplayer.displaySimple(this.totalLen, true);
        jceDisplayer.displaySimple(this.progress, false);
    }
}

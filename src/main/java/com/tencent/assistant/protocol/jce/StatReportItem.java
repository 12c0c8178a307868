/*
 * Packages one report for JCE transport as a type byte, a version, an opaque byte payload, an
 * interval, a timestamp and a qimei string. The payload travels at tag 2 and the string at tag 50,
 * with the remaining fields at tags 0, 1, 3 and 4. writeTo and readFrom must keep these numbers in
 * step.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class StatReportItem extends JceStruct implements Cloneable {

    /**
     * Static one-byte array used only as a type prototype, so that the JCE reader decodes tag 2 as
     * a byte array. It is created on the first readFrom and shared by all instances.
     */
    static byte[] cacheData;
    public byte type = 0;

    /**
     * Starts at 1, so a new item sent without setting it carries version 1 rather than 0.
     */
    public long version = 1;

    public byte[] data = null;

    public long interval = 0;

    public long timestamp = 0;

    public String qimei = "";

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        StatReportItem statReportItem = (StatReportItem) o;
        return JceUtil.equals(this.type, statReportItem.type) && JceUtil.equals(this.version, statReportItem.version) && JceUtil.equals(this.data, statReportItem.data) && JceUtil.equals(this.interval, statReportItem.interval) && JceUtil.equals(this.timestamp, statReportItem.timestamp) && JceUtil.equals(this.qimei, statReportItem.qimei);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception exception) {
            exception.printStackTrace();
            return 0;
        }
    }

    /**
     * Object.clone copies fields shallowly, so a clone shares the same data array, and writes to
     * that array through one object show in both.
     */
    @Override
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    /**
     * data and qimei are skipped when null, while the four numeric fields are always written.
     */
    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.type, 0);
        jceOutputStream.write(this.version, 1);
        if (this.data != null) {
            jceOutputStream.write(this.data, 2);
        }
        jceOutputStream.write(this.interval, 3);
        jceOutputStream.write(this.timestamp, 4);
        if (this.qimei != null) {
            jceOutputStream.write(this.qimei, 50);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.type = jceInputStream.read(this.type, 0, false);
        this.version = jceInputStream.read(this.version, 1, false);
        if (cacheData == null) {
            cacheData = new byte[1];
            cacheData[0] = 0;
        }
        this.data = jceInputStream.read(cacheData, 2, false);
        this.interval = jceInputStream.read(this.interval, 3, false);
        this.timestamp = jceInputStream.read(this.timestamp, 4, false);
        // qimei comes from tag 50 through readString with no fallback, so a stream without that
        // tag leaves it null rather than "".
        this.qimei = jceInputStream.readString(50, false);
    }

    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.type, "type");
        jceDisplayer.display(this.version, "version");
        jceDisplayer.display(this.data, "data");
        jceDisplayer.display(this.interval, "interval");
        jceDisplayer.display(this.timestamp, "timestamp");
        jceDisplayer.display(this.qimei, "qimei");
    }

    @Override
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.type, true);
        jceDisplayer.displaySimple(this.version, true);
        jceDisplayer.displaySimple(this.data, true);
        jceDisplayer.displaySimple(this.interval, true);
        jceDisplayer.displaySimple(this.timestamp, true);
        jceDisplayer.displaySimple(this.qimei, false);
    }
}

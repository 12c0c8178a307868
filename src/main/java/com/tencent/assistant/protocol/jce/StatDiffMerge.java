/*
 * Carries four tagged values, a byte isSelf, two longs appId and apkId and a byte errorCode, and
 * converts them to and from the JCE tagged binary format. writeTo emits the fields under tags 0 to
 * 3, and readFrom reads the same tags back, so the two methods must keep identical tag numbers for
 * a round trip to restore an instance. display and displaySimple render the same fields as text.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class StatDiffMerge extends JceStruct implements Cloneable {

    public byte isSelf = 0;

    public long appId = 0;

    public long apkId = 0;

    public byte errorCode = 0;

    public StatDiffMerge() {
    }

    /**
     * Assigns the four values in tag order with no range checks, so any byte or long is accepted.
     */
    public StatDiffMerge(byte isSelf, long appId, long apkId, byte errorCode) {
        this.isSelf = isSelf;
        this.appId = appId;
        this.apkId = apkId;
        this.errorCode = errorCode;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        StatDiffMerge statDiffMerge = (StatDiffMerge) o;
        return JceUtil.equals(this.isSelf, statDiffMerge.isSelf) && JceUtil.equals(this.appId, statDiffMerge.appId) && JceUtil.equals(this.apkId, statDiffMerge.apkId) && JceUtil.equals(this.errorCode, statDiffMerge.errorCode);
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
     * Every field is a primitive, so all four tags are always written, even when a value is 0.
     */
    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.isSelf, 0);
        jceOutputStream.write(this.appId, 1);
        jceOutputStream.write(this.apkId, 2);
        jceOutputStream.write(this.errorCode, 3);
    }

    /**
     * Each read passes the field's current value as the fallback and marks the tag optional, so a
     * stream lacking, say, tag 3 leaves errorCode at its previous value, which is 0 for a new
     * instance.
     */
    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.isSelf = jceInputStream.read(this.isSelf, 0, false);
        this.appId = jceInputStream.read(this.appId, 1, false);
        this.apkId = jceInputStream.read(this.apkId, 2, false);
        this.errorCode = jceInputStream.read(this.errorCode, 3, false);
    }

    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.isSelf, "isSelf");
        jceDisplayer.display(this.appId, "appId");
        jceDisplayer.display(this.apkId, "apkId");
        jceDisplayer.display(this.errorCode, "errorCode");
    }

    @Override
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.isSelf, true);
        jceDisplayer.displaySimple(this.appId, true);
        jceDisplayer.displaySimple(this.apkId, true);
        jceDisplayer.displaySimple(this.errorCode, false);
    }
}

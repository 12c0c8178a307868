/*
 * Describes one self-update event as twelve fields. Source and target version code, version name,
 * channel id and Qua string come in pairs, followed by operationType, updateType, updateApkUrl and
 * manualCheck. Callers fill it through plain setters or by assigning the public fields. writeTo
 * then encodes tags 0 to 11 in field order, and readFrom decodes the same tags. Every tag is
 * optional on read, so a partial stream leaves numeric fields at their prior values and absent
 * strings at null.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class StatSelfUpdate extends JceStruct implements Cloneable {

    /**
     * fromVersionCode and toVersionCode occupy tags 0 and 1 and are always written, so 0 is sent
     * when they are unset.
     */
    public int fromVersionCode = 0;

    public int toVersionCode = 0;

    /**
     * The six from/to string fields follow one rule: each is "" by default, written only when
     * non-null, and null after readFrom if its tag was missing.
     */
    public String fromVersionName = "";

    public String toVersionName = "";

    public String fromChannelId = "";

    public String toChannelId = "";

    public String fromQua = "";

    public String toQua = "";

    /**
     * operationType, updateType and manualCheck are bytes, so each holds -128 to 127. An int
     * passed to a setter must be cast first and keeps only its low 8 bits, so 300 becomes 44.
     */
    public byte operationType = 0;

    public byte updateType = 0;

    public String updateApkUrl = "";

    public byte manualCheck = 0;

    public void setFromVersionCode(int i) {
        this.fromVersionCode = i;
    }

    public void setToVersionCode(int i) {
        this.toVersionCode = i;
    }

    /**
     * Setters assign without checks. Passing null to a string setter removes that field's tag from
     * the next writeTo output.
     */
    public void setFromVersionName(String str) {
        this.fromVersionName = str;
    }

    public void setToVersionName(String str) {
        this.toVersionName = str;
    }

    public void setFromChannelId(String str) {
        this.fromChannelId = str;
    }

    public void setToChannelId(String str) {
        this.toChannelId = str;
    }

    public void setFromQua(String str) {
        this.fromQua = str;
    }

    public void setToQua(String str) {
        this.toQua = str;
    }

    public void setOperationType(byte b) {
        this.operationType = b;
    }

    public void setUpdateType(byte b) {
        this.updateType = b;
    }

    public void setUpdateApkUrl(String str) {
        this.updateApkUrl = str;
    }

    public void setManualCheck(byte b) {
        this.manualCheck = b;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        StatSelfUpdate statSelfUpdate = (StatSelfUpdate) o;
        return JceUtil.equals(this.fromVersionCode, statSelfUpdate.fromVersionCode) && JceUtil.equals(this.toVersionCode, statSelfUpdate.toVersionCode) && JceUtil.equals(this.fromVersionName, statSelfUpdate.fromVersionName) && JceUtil.equals(this.toVersionName, statSelfUpdate.toVersionName) && JceUtil.equals(this.fromChannelId, statSelfUpdate.fromChannelId) && JceUtil.equals(this.toChannelId, statSelfUpdate.toChannelId) && JceUtil.equals(this.fromQua, statSelfUpdate.fromQua) && JceUtil.equals(this.toQua, statSelfUpdate.toQua) && JceUtil.equals(this.operationType, statSelfUpdate.operationType) && JceUtil.equals(this.updateType, statSelfUpdate.updateType) && JceUtil.equals(this.updateApkUrl, statSelfUpdate.updateApkUrl) && JceUtil.equals(this.manualCheck, statSelfUpdate.manualCheck);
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
     * The copy is shallow, but every field is a primitive or an immutable String, so the clone and
     * the original change independently.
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
     * Tags follow field order from 0 to 11 with no gaps. The int fields at 0 and 1 and the byte
     * fields at 8, 9 and 11 are always written, while each of the seven strings is written only
     * when non-null.
     */
    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.fromVersionCode, 0);
        jceOutputStream.write(this.toVersionCode, 1);
        if (this.fromVersionName != null) {
            jceOutputStream.write(this.fromVersionName, 2);
        }
        if (this.toVersionName != null) {
            jceOutputStream.write(this.toVersionName, 3);
        }
        if (this.fromChannelId != null) {
            jceOutputStream.write(this.fromChannelId, 4);
        }
        if (this.toChannelId != null) {
            jceOutputStream.write(this.toChannelId, 5);
        }
        if (this.fromQua != null) {
            jceOutputStream.write(this.fromQua, 6);
        }
        if (this.toQua != null) {
            jceOutputStream.write(this.toQua, 7);
        }
        jceOutputStream.write(this.operationType, 8);
        jceOutputStream.write(this.updateType, 9);
        if (this.updateApkUrl != null) {
            jceOutputStream.write(this.updateApkUrl, 10);
        }
        jceOutputStream.write(this.manualCheck, 11);
    }

    /**
     * Decoding into a reused instance keeps old numeric values for missing tags. For example, a
     * stream holding only tags 0 and 1 leaves operationType as it was, while all seven strings
     * become null.
     */
    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.fromVersionCode = jceInputStream.read(this.fromVersionCode, 0, false);
        this.toVersionCode = jceInputStream.read(this.toVersionCode, 1, false);
        this.fromVersionName = jceInputStream.readString(2, false);
        this.toVersionName = jceInputStream.readString(3, false);
        this.fromChannelId = jceInputStream.readString(4, false);
        this.toChannelId = jceInputStream.readString(5, false);
        this.fromQua = jceInputStream.readString(6, false);
        this.toQua = jceInputStream.readString(7, false);
        this.operationType = jceInputStream.read(this.operationType, 8, false);
        this.updateType = jceInputStream.read(this.updateType, 9, false);
        this.updateApkUrl = jceInputStream.readString(10, false);
        this.manualCheck = jceInputStream.read(this.manualCheck, 11, false);
    }

    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.fromVersionCode, "fromVersionCode");
        jceDisplayer.display(this.toVersionCode, "toVersioinCode");
        jceDisplayer.display(this.fromVersionName, "fromVersionName");
        jceDisplayer.display(this.toVersionName, "toVersionName");
        jceDisplayer.display(this.fromChannelId, "fromChannelId");
        jceDisplayer.display(this.toChannelId, "toChannelId");
        jceDisplayer.display(this.fromQua, "fromQua");
        jceDisplayer.display(this.toQua, "toQua");
        jceDisplayer.display(this.operationType, "operationType");
        jceDisplayer.display(this.updateType, "updateType");
        jceDisplayer.display(this.updateApkUrl, "updateApkUrl");
        jceDisplayer.display(this.manualCheck, "manualCheck");
    }

    /**
     * Prints the values in tag order without labels, with a separator after each value except
     * manualCheck.
     */
    @Override
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.fromVersionCode, true);
        jceDisplayer.displaySimple(this.toVersionCode, true);
        jceDisplayer.displaySimple(this.fromVersionName, true);
        jceDisplayer.displaySimple(this.toVersionName, true);
        jceDisplayer.displaySimple(this.fromChannelId, true);
        jceDisplayer.displaySimple(this.toChannelId, true);
        jceDisplayer.displaySimple(this.fromQua, true);
        jceDisplayer.displaySimple(this.toQua, true);
        jceDisplayer.displaySimple(this.operationType, true);
        jceDisplayer.displaySimple(this.updateType, true);
        jceDisplayer.displaySimple(this.updateApkUrl, true);
        jceDisplayer.displaySimple(this.manualCheck, false);
    }
}

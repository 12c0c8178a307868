/*
 * Carries one app-install event report and converts it to and from the JCE tagged binary format
 * under contiguous tags 0 to 27. writeTo always emits the numeric and boolean fields and skips any
 * null string, reporter or abTestData. readFrom treats all 28 tags as optional, so a sender may
 * supply any subset, and absent primitive fields keep their current values. The two static caches
 * are type templates shared by all instances and created on the first readFrom. display and
 * displaySimple render the same fields in tag order.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class StatAppInstall extends JceStruct implements Cloneable {

    /**
     * Template for tag 22. Only its type matters to the reader; it is built on the first decode
     * and then shared by every instance.
     */
    static Reporter cacheReporter = null;
    /**
     * One-element byte array whose array type tells the reader that tag 24 holds raw bytes; its
     * single zero byte only fixes that type.
     */
    static byte[] cacheAbTestData = null;
    /**
     * Initialisers act as fallbacks, because each optional primitive read passes the field's
     * current value. savePackage is the only field starting as true, so a missing tag 2 leaves it
     * true.
     */
    public String packageName = "";
    public long time = 0;
    public boolean savePackage = true;
    public byte type = 0;
    public byte result = 0;
    public byte opType = 0;
    public byte installType = 0;
    public int scene = 0;
    public String extraData = "";
    public int versionCode = 0;
    public long appId = 0;
    public long apkId = 0;
    public String failDesc = "";
    public long callerUin = 0;
    public String callerVia = "";
    public String signatureMd5 = "";
    public String manifestMd5 = "";
    public byte appType = 0;
    public String channelId = "";
    public int actionFlag = 0;
    public String slot = "";
    public String recommendId = "";
    /**
     * Starts null, so writeTo omits tag 22 until a caller sets it.
     */
    public Reporter reporter = null;
    public long categoryId = 0;
    /**
     * Starts null, so writeTo omits tag 24 unless a caller sets it.
     */
    public byte[] abTestData = null;
    public int isCache = 0;
    public String callFrom = "";
    public long pushId = 0;

    public StatAppInstall() {
    }

    /**
     * Compares all 28 fields through JceUtil.equals in tag order, returning at the first mismatch;
     * a null argument yields false.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        StatAppInstall other = (StatAppInstall) obj;
        return JceUtil.equals(this.packageName, other.packageName) && JceUtil.equals(this.time, other.time) && JceUtil.equals(this.savePackage, other.savePackage) && JceUtil.equals(this.type, other.type) && JceUtil.equals(this.result, other.result) && JceUtil.equals(this.opType, other.opType) && JceUtil.equals(this.installType, other.installType) && JceUtil.equals(this.scene, other.scene) && JceUtil.equals(this.extraData, other.extraData) && JceUtil.equals(this.versionCode, other.versionCode) && JceUtil.equals(this.appId, other.appId) && JceUtil.equals(this.apkId, other.apkId) && JceUtil.equals(this.failDesc, other.failDesc) && JceUtil.equals(this.callerUin, other.callerUin) && JceUtil.equals(this.callerVia, other.callerVia) && JceUtil.equals(this.signatureMd5, other.signatureMd5) && JceUtil.equals(this.manifestMd5, other.manifestMd5) && JceUtil.equals(this.appType, other.appType) && JceUtil.equals(this.channelId, other.channelId) && JceUtil.equals(this.actionFlag, other.actionFlag) && JceUtil.equals(this.slot, other.slot) && JceUtil.equals(this.recommendId, other.recommendId) && JceUtil.equals(this.reporter, other.reporter) && JceUtil.equals(this.categoryId, other.categoryId) && JceUtil.equals(this.abTestData, other.abTestData) && JceUtil.equals(this.isCache, other.isCache) && JceUtil.equals(this.callFrom, other.callFrom) && JceUtil.equals(this.pushId, other.pushId);
    }

    /**
     * Returns 0 for every instance and prints a stack trace on each call; the exception is caught
     * immediately and exists only to produce that trace.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * If super.clone throws, the assertion trips when assertions are enabled; otherwise null is
     * returned.
     */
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
     * Numeric and boolean fields are always written, even at 0 or false, so a receiver sees the
     * same bytes for zero as for a value never set. Strings, reporter and abTestData are written
     * only when non-null.
     */
    public void writeTo(JceOutputStream jce) {
        if (this.packageName != null) {
            jce.write(this.packageName, 0);
        }
        jce.write(this.time, 1);
        jce.write(this.savePackage, 2);
        jce.write(this.type, 3);
        jce.write(this.result, 4);
        jce.write(this.opType, 5);
        jce.write(this.installType, 6);
        jce.write(this.scene, 7);
        if (this.extraData != null) {
            jce.write(this.extraData, 8);
        }
        jce.write(this.versionCode, 9);
        jce.write(this.appId, 10);
        jce.write(this.apkId, 11);
        if (this.failDesc != null) {
            jce.write(this.failDesc, 12);
        }
        jce.write(this.callerUin, 13);
        if (this.callerVia != null) {
            jce.write(this.callerVia, 14);
        }
        if (this.signatureMd5 != null) {
            jce.write(this.signatureMd5, 15);
        }
        if (this.manifestMd5 != null) {
            jce.write(this.manifestMd5, 16);
        }
        jce.write(this.appType, 17);
        if (this.channelId != null) {
            jce.write(this.channelId, 18);
        }
        jce.write(this.actionFlag, 19);
        if (this.slot != null) {
            jce.write(this.slot, 20);
        }
        if (this.recommendId != null) {
            jce.write(this.recommendId, 21);
        }
        if (this.reporter != null) {
            // The cast selects the struct overload of write for tag 22.
            jce.write((JceStruct) this.reporter, 22);
        }
        jce.write(this.categoryId, 23);
        if (this.abTestData != null) {
            jce.write(this.abTestData, 24);
        }
        jce.write(this.isCache, 25);
        if (this.callFrom != null) {
            jce.write(this.callFrom, 26);
        }
        // pushId holds the highest tag, 27. A new field would take tag 28 and belongs after this
        // line and after the matching read in readFrom.
        jce.write(this.pushId, 27);
    }

    /**
     * Every read passes false for required, so any missing tag is tolerated. Reads follow the same
     * ascending tag order as writeTo.
     */
    public void readFrom(JceInputStream jce) {
        this.packageName = jce.readString(0, false);
        this.time = jce.read(this.time, 1, false);
        this.savePackage = jce.read(this.savePackage, 2, false);
        this.type = jce.read(this.type, 3, false);
        this.result = jce.read(this.result, 4, false);
        this.opType = jce.read(this.opType, 5, false);
        this.installType = jce.read(this.installType, 6, false);
        this.scene = jce.read(this.scene, 7, false);
        this.extraData = jce.readString(8, false);
        this.versionCode = jce.read(this.versionCode, 9, false);
        this.appId = jce.read(this.appId, 10, false);
        this.apkId = jce.read(this.apkId, 11, false);
        this.failDesc = jce.readString(12, false);
        this.callerUin = jce.read(this.callerUin, 13, false);
        this.callerVia = jce.readString(14, false);
        this.signatureMd5 = jce.readString(15, false);
        this.manifestMd5 = jce.readString(16, false);
        this.appType = jce.read(this.appType, 17, false);
        this.channelId = jce.readString(18, false);
        this.actionFlag = jce.read(this.actionFlag, 19, false);
        this.slot = jce.readString(20, false);
        this.recommendId = jce.readString(21, false);
        // Built lazily so the template exists before the first struct read; later calls reuse it.
        if (cacheReporter == null) {
            cacheReporter = new Reporter();
        }
        this.reporter = (Reporter) jce.read((JceStruct) cacheReporter, 22, false);
        this.categoryId = jce.read(this.categoryId, 23, false);
        if (cacheAbTestData == null) {
            cacheAbTestData = new byte[1];
            cacheAbTestData[0] = 0;
        }
        // With the byte-array template in place, tag 24 decodes as raw bytes, and the result
        // replaces abTestData.
        this.abTestData = (byte[]) jce.read(cacheAbTestData, 24, false);
        this.isCache = jce.read(this.isCache, 25, false);
        this.callFrom = jce.readString(26, false);
        this.pushId = jce.read(this.pushId, 27, false);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.packageName, "packageName");
        jd.display(this.time, "time");
        jd.display(this.savePackage, "savePackage");
        jd.display(this.type, "type");
        jd.display(this.result, "result");
        // The label is OpType, unlike the field name opType; anything parsing this output must
        // expect that spelling.
        jd.display(this.opType, "OpType");
        jd.display(this.installType, "installType");
        jd.display(this.scene, "scene");
        jd.display(this.extraData, "extraData");
        jd.display(this.versionCode, "versionCode");
        jd.display(this.appId, "appId");
        jd.display(this.apkId, "apkId");
        jd.display(this.failDesc, "failDesc");
        jd.display(this.callerUin, "callerUin");
        jd.display(this.callerVia, "callerVia");
        jd.display(this.signatureMd5, "signatureMd5");
        jd.display(this.manifestMd5, "manifestMd5");
        jd.display(this.appType, "appType");
        jd.display(this.channelId, "channelId");
        jd.display(this.actionFlag, "actionFlag");
        jd.display(this.slot, "slot");
        jd.display(this.recommendId, "recommendId");
        jd.display((JceStruct) this.reporter, "reporter");
        jd.display(this.categoryId, "categoryId");
        jd.display(this.abTestData, "abTestData");
        jd.display(this.isCache, "isCache");
        jd.display(this.callFrom, "callFrom");
        jd.display(this.pushId, "pushId");
    }

    /**
     * Prints values only, in tag order. Each call requests a separator after its value except
     * pushId, the last, so the text has no trailing separator.
     */
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.displaySimple(this.packageName, true);
        jd.displaySimple(this.time, true);
        jd.displaySimple(this.savePackage, true);
        jd.displaySimple(this.type, true);
        jd.displaySimple(this.result, true);
        jd.displaySimple(this.opType, true);
        jd.displaySimple(this.installType, true);
        jd.displaySimple(this.scene, true);
        jd.displaySimple(this.extraData, true);
        jd.displaySimple(this.versionCode, true);
        jd.displaySimple(this.appId, true);
        jd.displaySimple(this.apkId, true);
        jd.displaySimple(this.failDesc, true);
        jd.displaySimple(this.callerUin, true);
        jd.displaySimple(this.callerVia, true);
        jd.displaySimple(this.signatureMd5, true);
        jd.displaySimple(this.manifestMd5, true);
        jd.displaySimple(this.appType, true);
        jd.displaySimple(this.channelId, true);
        jd.displaySimple(this.actionFlag, true);
        jd.displaySimple(this.slot, true);
        jd.displaySimple(this.recommendId, true);
        jd.displaySimple((JceStruct) this.reporter, true);
        jd.displaySimple(this.categoryId, true);
        jd.displaySimple(this.abTestData, true);
        jd.displaySimple(this.isCache, true);
        jd.displaySimple(this.callFrom, true);
        jd.displaySimple(this.pushId, false);
    }
}

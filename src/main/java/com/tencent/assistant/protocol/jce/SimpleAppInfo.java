/*
 * Holds one app's catalogue record and converts it to and from the JCE tagged binary format.
 * writeTo emits each field under a fixed numeric tag, and readFrom reads the same tags back in the
 * same ascending order. display and displaySimple render the fields as text. The three static
 * cache fields are shared by all instances and are used only by readFrom, as type templates for
 * the nested rating structs and the download-URL list. Tag numbers are the wire contract, so a
 * field's tag must be identical in writeTo and readFrom.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SimpleAppInfo extends JceStruct implements Cloneable {

    /**
     * Shared template that tells the reader which struct type tag 10 holds; it is created on the
     * first readFrom and reused by every later decode.
     */
    static RatingInfo cacheAppRating = null;
    static RatingInfo cacheApkRating = null;
    /**
     * Template list with a single ApkDownUrl element; that element is what tells the list decoder
     * the entry type for tag 17.
     */
    static ArrayList<ApkDownUrl> cacheApkDownUrl = null;
    /**
     * Initialisers double as fallbacks: each optional primitive read in readFrom passes the
     * field's current value, so a missing tag leaves that value unchanged.
     */
    public long appId = 0;
    public String appName = "";
    public String iconUrl = "";
    public long fileSize = 0;
    public String apkUrl = "";
    public String packageName = "";
    public String versionName = "";
    public int versionCode = 0;
    public long appDownCount = 0;
    public long apkDownCount = 0;
    public RatingInfo appRating = null;
    public RatingInfo apkRating = null;
    public long flag = 0;
    public int showType = 0;
    public int minSdkVersion = 0;
    public long apkId = 0;
    public ArrayList<ApkDownUrl> apkDownUrl = null;
    public byte verifyType = 0;
    public String channelId = "";

    public SimpleAppInfo() {
    }

    /**
     * Compares all 19 fields pairwise through JceUtil.equals, returning at the first mismatch; a
     * null argument gives false.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        SimpleAppInfo other = (SimpleAppInfo) obj;
        return JceUtil.equals(this.appId, other.appId) && JceUtil.equals(this.appName, other.appName) && JceUtil.equals(this.iconUrl, other.iconUrl) && JceUtil.equals(this.fileSize, other.fileSize) && JceUtil.equals(this.apkUrl, other.apkUrl) && JceUtil.equals(this.packageName, other.packageName) && JceUtil.equals(this.versionName, other.versionName) && JceUtil.equals(this.versionCode, other.versionCode) && JceUtil.equals(this.appDownCount, other.appDownCount) && JceUtil.equals(this.apkDownCount, other.apkDownCount) && JceUtil.equals(this.appRating, other.appRating) && JceUtil.equals(this.apkRating, other.apkRating) && JceUtil.equals(this.flag, other.flag) && JceUtil.equals(this.showType, other.showType) && JceUtil.equals(this.minSdkVersion, other.minSdkVersion) && JceUtil.equals(this.apkId, other.apkId) && JceUtil.equals(this.apkDownUrl, other.apkDownUrl) && JceUtil.equals(this.verifyType, other.verifyType) && JceUtil.equals(this.channelId, other.channelId);
    }

    /**
     * Returns 0 for every instance and prints a stack trace on each call; the exception is caught
     * at once and serves only to produce that trace.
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
     * appName, iconUrl, appRating and apkRating are written without a null check. apkUrl,
     * packageName, versionName, apkDownUrl and channelId are skipped when null, which leaves their
     * tags absent from the output.
     */
    public void writeTo(JceOutputStream jce) {
        jce.write(this.appId, 0);
        jce.write(this.appName, 1);
        jce.write(this.iconUrl, 2);
        jce.write(this.fileSize, 3);
        if (this.apkUrl != null) {
            jce.write(this.apkUrl, 4);
        }
        if (this.packageName != null) {
            jce.write(this.packageName, 5);
        }
        if (this.versionName != null) {
            jce.write(this.versionName, 6);
        }
        jce.write(this.versionCode, 7);
        jce.write(this.appDownCount, 8);
        jce.write(this.apkDownCount, 9);
        jce.write(this.appRating, 10);
        jce.write(this.apkRating, 11);
        jce.write(this.flag, 12);
        jce.write(this.showType, 13);
        jce.write(this.minSdkVersion, 14);
        // Tag 15 is not used, so apkId jumps from 14 to 16; keep any new field's tag identical
        // here and in readFrom.
        jce.write(this.apkId, 16);
        if (this.apkDownUrl != null) {
            jce.write(this.apkDownUrl, 17);
        }
        jce.write(this.verifyType, 18);
        if (this.channelId != null) {
            jce.write(this.channelId, 19);
        }
    }

    /**
     * Tags 0-2 and 8-12 are read with required set to true; the rest are optional. Because of
     * this, output from writeTo with null apkUrl, packageName, versionName, apkDownUrl or
     * channelId still decodes.
     */
    public void readFrom(JceInputStream jce) {
        this.appId = jce.read(this.appId, 0, true);
        this.appName = jce.readString(1, true);
        this.iconUrl = jce.readString(2, true);
        this.fileSize = jce.read(this.fileSize, 3, false);
        this.apkUrl = jce.readString(4, false);
        this.packageName = jce.readString(5, false);
        this.versionName = jce.readString(6, false);
        this.versionCode = jce.read(this.versionCode, 7, false);
        this.appDownCount = jce.read(this.appDownCount, 8, true);
        this.apkDownCount = jce.read(this.apkDownCount, 9, true);
        // Creating the template only when the static field is still null lets every later decode
        // reuse the same instance.
        if (cacheAppRating == null) {
            cacheAppRating = new RatingInfo();
        }
        this.appRating = (RatingInfo) jce.read((JceStruct) cacheAppRating, 10, true);
        if (cacheApkRating == null) {
            cacheApkRating = new RatingInfo();
        }
        this.apkRating = (RatingInfo) jce.read((JceStruct) cacheApkRating, 11, true);
        this.flag = jce.read(this.flag, 12, true);
        this.showType = jce.read(this.showType, 13, false);
        this.minSdkVersion = jce.read(this.minSdkVersion, 14, false);
        this.apkId = jce.read(this.apkId, 16, false);
        // An empty list would give the decoder no entry type, which is why exactly one ApkDownUrl
        // is added before the first use.
        if (cacheApkDownUrl == null) {
            cacheApkDownUrl = new ArrayList<>();
            cacheApkDownUrl.add(new ApkDownUrl());
        }
        this.apkDownUrl = (ArrayList) jce.read(cacheApkDownUrl, 17, false);
        this.verifyType = jce.read(this.verifyType, 18, false);
        this.channelId = jce.readString(19, false);
    }

    /**
     * Appends every field with its name, in tag order, at the given indent level.
     */
    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.appId, "appId");
        jd.display(this.appName, "appName");
        jd.display(this.iconUrl, "iconUrl");
        jd.display(this.fileSize, "fileSize");
        jd.display(this.apkUrl, "apkUrl");
        jd.display(this.packageName, "packageName");
        jd.display(this.versionName, "versionName");
        jd.display(this.versionCode, "versionCode");
        jd.display(this.appDownCount, "appDownCount");
        jd.display(this.apkDownCount, "apkDownCount");
        jd.display((JceStruct) this.appRating, "appRating");
        jd.display((JceStruct) this.apkRating, "apkRating");
        jd.display(this.flag, "flag");
        jd.display(this.showType, "showType");
        jd.display(this.minSdkVersion, "minSdkVersion");
        jd.display(this.apkId, "apkId");
        jd.display(this.apkDownUrl, "apkDownUrl");
        jd.display(this.verifyType, "verifyType");
        jd.display(this.channelId, "channelId");
    }

    /**
     * Uses the same order as display but omits names. Every call passes true except the one for
     * channelId, so separators appear between values and not after the last one.
     */
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.displaySimple(this.appId, true);
        jd.displaySimple(this.appName, true);
        jd.displaySimple(this.iconUrl, true);
        jd.displaySimple(this.fileSize, true);
        jd.displaySimple(this.apkUrl, true);
        jd.displaySimple(this.packageName, true);
        jd.displaySimple(this.versionName, true);
        jd.displaySimple(this.versionCode, true);
        jd.displaySimple(this.appDownCount, true);
        jd.displaySimple(this.apkDownCount, true);
        jd.displaySimple((JceStruct) this.appRating, true);
        jd.displaySimple((JceStruct) this.apkRating, true);
        jd.displaySimple(this.flag, true);
        jd.displaySimple(this.showType, true);
        jd.displaySimple(this.minSdkVersion, true);
        jd.displaySimple(this.apkId, true);
        jd.displaySimple(this.apkDownUrl, true);
        jd.displaySimple(this.verifyType, true);
        jd.displaySimple(this.channelId, false);
    }
}

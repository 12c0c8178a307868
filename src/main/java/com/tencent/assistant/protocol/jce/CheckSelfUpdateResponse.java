/*
 * Holds the reply to a self-update check as a JCE struct. It carries a result code, the new
 * version's number and name, and the size, digest and download links of a full package and a diff
 * package, plus popup, id, icon and package-name fields. readFrom fills the fields from a
 * JceInputStream by tag number and writeTo emits them under the same tags, so the two methods must
 * stay in step field for field. display and displaySimple render the same fields as text. The two
 * static lists are element templates that are built lazily on the first read and shared by every
 * instance.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class CheckSelfUpdateResponse extends JceStruct implements Cloneable {

    /**
     * Template for tag 13: a list with one ApkDownUrl, which tells the stream what type to decode
     * each element as; only its element type matters.
     */
    static ArrayList defaultApkDownUrlList;
    /**
     * Same role as defaultApkDownUrlList, for tag 14, also with ApkDownUrl as the element type.
     */
    static ArrayList defaultDiffApkUrlList;
    /**
     * Fields use tags 0 to 18 in declaration order, except packageName, which is at tag 50. The
     * wire identifies a field only by its tag, so renumbering one breaks exchange with any peer
     * that still uses the old number.
     */
    public int ret = 0;
    public int versionCode = 0;
    public String versionName = "";
    public byte force = 0;
    public long publishTime = 0;
    public String newFeature = "";
    public String apkMd5 = "";
    public String apkUrl = "";
    public long fileSize = 0;
    public String diffApkMd5 = "";
    public String diffApkUrl = "";
    public long diffFileSize = 0;
    public String signatureMd5 = "";
    /**
     * Both lists start null and writeTo leaves them out until they are set; after readFrom they
     * hold ApkDownUrl elements.
     */
    public ArrayList apkDownUrl = null;
    public ArrayList diffApkUrlList = null;
    public byte isPopWindow = 0;
    public long apkId = 0;
    public long appId = 0;
    /**
     * iconUrl and packageName get empty strings in the constructor rather than at declaration,
     * with the same effect: a fresh instance has no null strings, only null lists.
     */
    public String iconUrl;
    public String packageName;

    public CheckSelfUpdateResponse() {
        this.iconUrl = "";
        this.packageName = "";
    }

    /**
     * Equal only when all twenty fields match under JceUtil.equals, including both lists.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        CheckSelfUpdateResponse other = (CheckSelfUpdateResponse) obj;
        if (JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.versionCode, other.versionCode) && JceUtil.equals(this.versionName, other.versionName) && JceUtil.equals(this.force, other.force) && JceUtil.equals(this.publishTime, other.publishTime) && JceUtil.equals(this.newFeature, other.newFeature) && JceUtil.equals(this.apkMd5, other.apkMd5) && JceUtil.equals(this.apkUrl, other.apkUrl) && JceUtil.equals(this.fileSize, other.fileSize) && JceUtil.equals(this.diffApkMd5, other.diffApkMd5) && JceUtil.equals(this.diffApkUrl, other.diffApkUrl) && JceUtil.equals(this.diffFileSize, other.diffFileSize) && JceUtil.equals(this.signatureMd5, other.signatureMd5) && JceUtil.equals(this.apkDownUrl, other.apkDownUrl) && JceUtil.equals(this.diffApkUrlList, other.diffApkUrlList) && JceUtil.equals(this.isPopWindow, other.isPopWindow) && JceUtil.equals(this.apkId, other.apkId) && JceUtil.equals(this.appId, other.appId) && JceUtil.equals(this.iconUrl, other.iconUrl) && JceUtil.equals(this.packageName, other.packageName)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    /**
     * Writes fields in tag order. The strings and lists behind a null check are optional and are
     * simply absent from the output when null. newFeature, apkMd5 and apkUrl are written without a
     * check, which matches their required reads in readFrom.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        _os.write(this.versionCode, 1);
        if (this.versionName != null) {
            _os.write(this.versionName, 2);
        }
        _os.write(this.force, 3);
        _os.write(this.publishTime, 4);
        _os.write(this.newFeature, 5);
        _os.write(this.apkMd5, 6);
        _os.write(this.apkUrl, 7);
        _os.write(this.fileSize, 8);
        if (this.diffApkMd5 != null) {
            _os.write(this.diffApkMd5, 9);
        }
        if (this.diffApkUrl != null) {
            _os.write(this.diffApkUrl, 10);
        }
        _os.write(this.diffFileSize, 11);
        if (this.signatureMd5 != null) {
            _os.write(this.signatureMd5, 12);
        }
        if (this.apkDownUrl != null) {
            _os.write(this.apkDownUrl, 13);
        }
        if (this.diffApkUrlList != null) {
            _os.write(this.diffApkUrlList, 14);
        }
        _os.write(this.isPopWindow, 15);
        _os.write(this.apkId, 16);
        _os.write(this.appId, 17);
        if (this.iconUrl != null) {
            _os.write(this.iconUrl, 18);
        }
        if (this.packageName != null) {
            _os.write(this.packageName, 50);
        }
    }

    /**
     * Reads tags in the order writeTo wrote them. Tags 0, 1 and 3 to 8 are required, so the stream
     * treats a missing one as an error; the rest are optional. Each optional primitive passes its
     * current value as the fallback, so reading into a reused instance keeps the old value when
     * that tag is absent.
     */
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, true);
        this.versionCode = _is.read(this.versionCode, 1, true);
        this.versionName = _is.readString(2, false);
        this.force = _is.read(this.force, 3, true);
        this.publishTime = _is.read(this.publishTime, 4, true);
        this.newFeature = _is.readString(5, true);
        this.apkMd5 = _is.readString(6, true);
        this.apkUrl = _is.readString(7, true);
        this.fileSize = _is.read(this.fileSize, 8, true);
        this.diffApkMd5 = _is.readString(9, false);
        this.diffApkUrl = _is.readString(10, false);
        this.diffFileSize = _is.read(this.diffFileSize, 11, false);
        this.signatureMd5 = _is.readString(12, false);
        // The template is created once, on the first read by any instance, and reused by every
        // later read.
        if (defaultApkDownUrlList == null) {
            defaultApkDownUrlList = new ArrayList();
            defaultApkDownUrlList.add(new ApkDownUrl());
        }
        this.apkDownUrl = (ArrayList) _is.read(defaultApkDownUrlList, 13, false);
        if (defaultDiffApkUrlList == null) {
            defaultDiffApkUrlList = new ArrayList();
            defaultDiffApkUrlList.add(new ApkDownUrl());
        }
        this.diffApkUrlList = (ArrayList) _is.read(defaultDiffApkUrlList, 14, false);
        this.isPopWindow = _is.read(this.isPopWindow, 15, false);
        this.apkId = _is.read(this.apkId, 16, false);
        this.appId = _is.read(this.appId, 17, false);
        this.iconUrl = _is.readString(18, false);
        this.packageName = _is.readString(50, false);
    }

    /**
     * Writes each value with its name label, in tag order, at the given indent level.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.versionCode, "versionCode");
        _ds.display(this.versionName, "versionName");
        _ds.display(this.force, "force");
        _ds.display(this.publishTime, "publishTime");
        _ds.display(this.newFeature, "newFeature");
        _ds.display(this.apkMd5, "apkMd5");
        _ds.display(this.apkUrl, "apkUrl");
        _ds.display(this.fileSize, "fileSize");
        _ds.display(this.diffApkMd5, "diffApkMd5");
        _ds.display(this.diffApkUrl, "diffApkUrl");
        _ds.display(this.diffFileSize, "diffFileSize");
        _ds.display(this.signatureMd5, "signatureMd5");
        _ds.display(this.apkDownUrl, "apkDownUrl");
        _ds.display(this.diffApkUrlList, "diffApkUrlList");
        _ds.display(this.isPopWindow, "isPopWindow");
        _ds.display(this.apkId, "apkId");
        _ds.display(this.appId, "appId");
        _ds.display(this.iconUrl, "iconUrl");
        _ds.display(this.packageName, "packageName");
    }

    /**
     * Values only, no labels; every call passes true except the last, so a separator follows each
     * value but packageName.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.versionCode, true);
        _ds.displaySimple(this.versionName, true);
        _ds.displaySimple(this.force, true);
        _ds.displaySimple(this.publishTime, true);
        _ds.displaySimple(this.newFeature, true);
        _ds.displaySimple(this.apkMd5, true);
        _ds.displaySimple(this.apkUrl, true);
        _ds.displaySimple(this.fileSize, true);
        _ds.displaySimple(this.diffApkMd5, true);
        _ds.displaySimple(this.diffApkUrl, true);
        _ds.displaySimple(this.diffFileSize, true);
        _ds.displaySimple(this.signatureMd5, true);
        _ds.displaySimple(this.apkDownUrl, true);
        _ds.displaySimple(this.diffApkUrlList, true);
        _ds.displaySimple(this.isPopWindow, true);
        _ds.displaySimple(this.apkId, true);
        _ds.displaySimple(this.appId, true);
        _ds.displaySimple(this.iconUrl, true);
        _ds.displaySimple(this.packageName, false);
    }
}

/*
 * Describes an app by id, package, name, category, author, download count, rating, signature
 * digest and author id, and converts it to and from the JCE tagged binary format. Fields occupy
 * tags 0 to 9 in declaration order. readFrom treats every tag but 9 as required, so a stream that
 * omits any of them cannot be decoded, while authorId may be missing. display writes named fields
 * and displaySimple writes a separated list, both in the same order.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppInfo extends JceStruct implements Cloneable {
    /**
     * Built once on the first readFrom and shared by all instances as the template passed for
     * decoding the rating struct at tag 7.
     */
    static RatingInfo ratingInfoCache;
    public long appId = 0;
    public String packageName = "";
    public String appName = "";
    public long categoryId = 0;
    public String categoryName = "";
    public String author = "";
    public long downCount = 0;
    public RatingInfo rating = null;
    public String signatureMd5 = "";
    public long authorId = 0;

    public AppInfo() {
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        AppInfo other = (AppInfo) obj;
        if (!JceUtil.equals(this.appId, other.appId) || !JceUtil.equals(this.packageName, other.packageName) || !JceUtil.equals(this.appName, other.appName) || !JceUtil.equals(this.categoryId, other.categoryId) || !JceUtil.equals(this.categoryName, other.categoryName) || !JceUtil.equals(this.author, other.author) || !JceUtil.equals(this.downCount, other.downCount) || !JceUtil.equals(this.rating, other.rating) || !JceUtil.equals(this.signatureMd5, other.signatureMd5) || !JceUtil.equals(this.authorId, other.authorId)) {
            return false;
        }
        return true;
    }

    /**
     * Every instance hashes to 0, which stays consistent with equals. The exception exists only so
     * that its stack trace is printed.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            // Object.clone copies fields shallowly, so the clone and this object share one
            // RatingInfo.
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
            return null;
        }
    }

    /**
     * Writes all ten fields in tag order, matching the tags readFrom expects, with no null checks.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.appId, 0);
        _os.write(this.packageName, 1);
        _os.write(this.appName, 2);
        _os.write(this.categoryId, 3);
        _os.write(this.categoryName, 4);
        _os.write(this.author, 5);
        _os.write(this.downCount, 6);
        _os.write(this.rating, 7);
        _os.write(this.signatureMd5, 8);
        _os.write(this.authorId, 9);
    }

    public void readFrom(JceInputStream _is) {
        // The required flag makes a missing tag throw during decoding instead of falling back to
        // the passed value.
        this.appId = _is.read(this.appId, 0, true);
        this.packageName = _is.readString(1, true);
        this.appName = _is.readString(2, true);
        this.categoryId = _is.read(this.categoryId, 3, true);
        this.categoryName = _is.readString(4, true);
        this.author = _is.readString(5, true);
        this.downCount = _is.read(this.downCount, 6, true);
        if (ratingInfoCache == null) {
            ratingInfoCache = new RatingInfo();
        }
        this.rating = (RatingInfo) _is.read(ratingInfoCache, 7, true);
        this.signatureMd5 = _is.readString(8, true);
        // authorId is the only optional tag. When it is absent the field keeps its current value,
        // which is 0 on a fresh object.
        this.authorId = _is.read(this.authorId, 9, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.appId, "appId");
        _ds.display(this.packageName, "packageName");
        _ds.display(this.appName, "appName");
        _ds.display(this.categoryId, "categoryId");
        _ds.display(this.categoryName, "categoryName");
        _ds.display(this.author, "author");
        _ds.display(this.downCount, "downCount");
        _ds.display(this.rating, "rating");
        _ds.display(this.signatureMd5, "signatureMd5");
        _ds.display(this.authorId, "authorId");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.appId, true);
        _ds.displaySimple(this.packageName, true);
        _ds.displaySimple(this.appName, true);
        _ds.displaySimple(this.categoryId, true);
        _ds.displaySimple(this.categoryName, true);
        _ds.displaySimple(this.author, true);
        _ds.displaySimple(this.downCount, true);
        _ds.displaySimple(this.rating, true);
        _ds.displaySimple(this.signatureMd5, true);
        // The flag is false only for the last field, so no separator follows authorId.
        _ds.displaySimple(this.authorId, false);
    }
}

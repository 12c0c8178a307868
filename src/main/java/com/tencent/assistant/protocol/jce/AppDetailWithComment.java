/*
 * Carries one app's detail record together with its comment count, comment and collection flags,
 * an optional update record, a whitelist byte and a comment score, and moves them through the JCE
 * tagged binary format. writeTo and readFrom must use the same tag for each field (0 to 5, then
 * 21) so that a struct written by one side decodes on the other. display and displaySimple render
 * the same fields in the same order for logging.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppDetailWithComment extends JceStruct implements Cloneable {
    /**
     * Created on the first readFrom and shared by every instance afterwards, it is passed to the
     * reader as the template for the struct at tag 0; appUpdateInfoCache plays the same role for
     * tag 3.
     */
    static AppDetail appDetailCache;
    static AppUpdateInfo appUpdateInfoCache;
    public AppDetail appDetail = null;
    public long count = 0;
    public boolean hasComment = true;
    public AppUpdateInfo appUpdateInfo = null;
    public byte whitelist = 0;
    public boolean hasCollected = true;
    public int commentScore = 0;

    public AppDetailWithComment() {
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        AppDetailWithComment other = (AppDetailWithComment) obj;
        if (!JceUtil.equals(this.appDetail, other.appDetail) || !JceUtil.equals(this.count, other.count) || !JceUtil.equals(this.hasComment, other.hasComment) || !JceUtil.equals(this.appUpdateInfo, other.appUpdateInfo) || !JceUtil.equals(this.whitelist, other.whitelist) || !JceUtil.equals(this.hasCollected, other.hasCollected) || !JceUtil.equals(this.commentScore, other.commentScore)) {
            return false;
        }
        return true;
    }

    /**
     * Every instance hashes to 0, which keeps hashCode consistent with equals. The exception is
     * thrown and caught at once only to print its stack trace.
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
            // Object.clone makes a shallow copy, so the clone shares the same AppDetail and
            // AppUpdateInfo objects with this one.
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.appDetail, 0);
        _os.write(this.count, 1);
        _os.write(this.hasComment, 2);
        // Tag 3 is optional on read, so a null update record is left out of the stream instead of
        // being written.
        if (this.appUpdateInfo != null) {
            _os.write(this.appUpdateInfo, 3);
        }
        _os.write(this.whitelist, 4);
        _os.write(this.hasCollected, 5);
        // Tag 21 leaves tags 6 to 20 unused, and readFrom must read commentScore from this same
        // tag.
        _os.write(this.commentScore, 21);
    }

    public void readFrom(JceInputStream _is) {
        if (appDetailCache == null) {
            appDetailCache = new AppDetail();
        }
        // Tag 0 is the only required tag here, so a stream without it makes the read throw.
        this.appDetail = (AppDetail) _is.read(appDetailCache, 0, true);
        // Each optional read passes the current field value as the fallback, so an absent tag
        // keeps that value. On a fresh object hasComment and hasCollected stay true and count
        // stays 0.
        this.count = _is.read(this.count, 1, false);
        this.hasComment = _is.read(this.hasComment, 2, false);
        if (appUpdateInfoCache == null) {
            appUpdateInfoCache = new AppUpdateInfo();
        }
        this.appUpdateInfo = (AppUpdateInfo) _is.read(appUpdateInfoCache, 3, false);
        this.whitelist = _is.read(this.whitelist, 4, false);
        this.hasCollected = _is.read(this.hasCollected, 5, false);
        this.commentScore = _is.read(this.commentScore, 21, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.appDetail, "appDetail");
        _ds.display(this.count, "count");
        _ds.display(this.hasComment, "hasComment");
        _ds.display(this.appUpdateInfo, "appUpdateInfo");
        _ds.display(this.whitelist, "whitelist");
        _ds.display(this.hasCollected, "hasCollected");
        _ds.display(this.commentScore, "commentScore");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.appDetail, true);
        _ds.displaySimple(this.count, true);
        _ds.displaySimple(this.hasComment, true);
        _ds.displaySimple(this.appUpdateInfo, true);
        _ds.displaySimple(this.whitelist, true);
        _ds.displaySimple(this.hasCollected, true);
        // The flag is false only for the last field, so no separator follows commentScore.
        _ds.displaySimple(this.commentScore, false);
    }
}

/*
 * Describes an installed app for an update check: package name, signature and manifest digests,
 * version code and name, app id, type, launch statistics and app name, serialized in the JCE
 * tagged format. Tags 0 to 2 are required on read and the rest are optional. writeTo skips any of
 * the three optional strings that is null, so such an object can still be encoded. display and
 * displaySimple render the same ten fields in tag order.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppInfoForUpdate extends JceStruct implements Cloneable {
    public String packageName = "";
    public String signatureMd5 = "";
    public int versionCode = 0;
    public String manifestMd5 = "";
    public long appId = 0;
    public byte appType = 0;
    public String versionName = "";
    public long launchRecentTime = 0;
    public long launchTimes = 0;
    public String appName = "";

    public AppInfoForUpdate() {
        // Overrides the initializer's 0, so a fresh object carries appType 1. Because readFrom
        // passes the current value as the fallback, a stream lacking tag 5 also leaves it at 1.
        this.appType = 1;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        AppInfoForUpdate other = (AppInfoForUpdate) obj;
        if (!JceUtil.equals(this.packageName, other.packageName) || !JceUtil.equals(this.signatureMd5, other.signatureMd5) || !JceUtil.equals(this.versionCode, other.versionCode) || !JceUtil.equals(this.manifestMd5, other.manifestMd5) || !JceUtil.equals(this.appId, other.appId) || !JceUtil.equals(this.appType, other.appType) || !JceUtil.equals(this.versionName, other.versionName) || !JceUtil.equals(this.launchRecentTime, other.launchRecentTime) || !JceUtil.equals(this.launchTimes, other.launchTimes) || !JceUtil.equals(this.appName, other.appName)) {
            return false;
        }
        return true;
    }

    /**
     * Every instance hashes to 0, which stays consistent with equals. The caught exception only
     * prints a stack trace.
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
            // Object.clone copies each field. Since every field is a primitive or a String, the
            // copy's fields can be reassigned without touching this object.
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.packageName, 0);
        _os.write(this.signatureMd5, 1);
        _os.write(this.versionCode, 2);
        // manifestMd5, versionName and appName are read as optional, so a null value is omitted
        // here rather than written.
        if (this.manifestMd5 != null) {
            _os.write(this.manifestMd5, 3);
        }
        // The numeric fields are primitives and are written on every call.
        _os.write(this.appId, 4);
        _os.write(this.appType, 5);
        if (this.versionName != null) {
            _os.write(this.versionName, 6);
        }
        _os.write(this.launchRecentTime, 7);
        _os.write(this.launchTimes, 8);
        if (this.appName != null) {
            _os.write(this.appName, 9);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Tags 0 to 2 are required, so a stream missing the package name, signature or version
        // code cannot be decoded.
        this.packageName = _is.readString(0, true);
        this.signatureMd5 = _is.readString(1, true);
        this.versionCode = _is.read(this.versionCode, 2, true);
        this.manifestMd5 = _is.readString(3, false);
        // From here on every tag is optional. Numeric reads keep the current field value when
        // their tag is absent.
        this.appId = _is.read(this.appId, 4, false);
        this.appType = _is.read(this.appType, 5, false);
        this.versionName = _is.readString(6, false);
        this.launchRecentTime = _is.read(this.launchRecentTime, 7, false);
        this.launchTimes = _is.read(this.launchTimes, 8, false);
        this.appName = _is.readString(9, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.packageName, "packageName");
        _ds.display(this.signatureMd5, "signatureMd5");
        _ds.display(this.versionCode, "versionCode");
        _ds.display(this.manifestMd5, "manifestMd5");
        _ds.display(this.appId, "appId");
        _ds.display(this.appType, "appType");
        _ds.display(this.versionName, "versionName");
        _ds.display(this.launchRecentTime, "launchRecentTime");
        _ds.display(this.launchTimes, "launchTimes");
        _ds.display(this.appName, "appName");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.packageName, true);
        _ds.displaySimple(this.signatureMd5, true);
        _ds.displaySimple(this.versionCode, true);
        _ds.displaySimple(this.manifestMd5, true);
        _ds.displaySimple(this.appId, true);
        _ds.displaySimple(this.appType, true);
        _ds.displaySimple(this.versionName, true);
        _ds.displaySimple(this.launchRecentTime, true);
        _ds.displaySimple(this.launchTimes, true);
        // The flag is false only for the last field, so no separator follows appName.
        _ds.displaySimple(this.appName, false);
    }
}

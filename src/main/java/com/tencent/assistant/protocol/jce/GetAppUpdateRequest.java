/*
 * Builds a request for app updates as a JCE struct: a list of apps to check, a flag byte, an
 * optional list of ignored apps and an update-type byte. Callers fill it through the setters, and
 * then writeTo serializes it under tags 0, 1, 2 and 21. readFrom decodes the same tags, using
 * lazily built templates that fix the element type of each list.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetAppUpdateRequest extends JceStruct implements Cloneable {

    /**
     * Templates holding one AppInfoForUpdate and one AppInfoForIgnore; they fix the element type
     * the stream decodes for tags 0 and 2.
     */
    static ArrayList defaultAppInfoForUpdateList;
    static ArrayList defaultAppInfoForIgnoreList;
    public ArrayList appInfoForUpdateList = null;
    public byte flag = 0;
    public ArrayList appInfoForIgnoreList = null;
    /**
     * Sent under tag 21, not 3; the gap in numbering does no harm, because the reader finds fields
     * by tag.
     */
    public byte updateType = 0;

    public GetAppUpdateRequest() {
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        GetAppUpdateRequest other = (GetAppUpdateRequest) obj;
        if (JceUtil.equals(this.appInfoForUpdateList, other.appInfoForUpdateList) && JceUtil.equals(this.flag, other.flag) && JceUtil.equals(this.appInfoForIgnoreList, other.appInfoForIgnoreList) && JceUtil.equals(this.updateType, other.updateType)) {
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
     * appInfoForIgnoreList is optional and left out when null. appInfoForUpdateList has no guard,
     * and tag 0 is the only tag readFrom requires.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.appInfoForUpdateList, 0);
        _os.write(this.flag, 1);
        if (this.appInfoForIgnoreList != null) {
            _os.write(this.appInfoForIgnoreList, 2);
        }
        _os.write(this.updateType, 21);
    }

    /**
     * Only tag 0 is required. flag and updateType keep their current values when their tags are
     * absent.
     */
    public void readFrom(JceInputStream _is) {
        if (defaultAppInfoForUpdateList == null) {
            defaultAppInfoForUpdateList = new ArrayList();
            defaultAppInfoForUpdateList.add(new AppInfoForUpdate());
        }
        this.appInfoForUpdateList = (ArrayList) _is.read(defaultAppInfoForUpdateList, 0, true);
        this.flag = _is.read(this.flag, 1, false);
        if (defaultAppInfoForIgnoreList == null) {
            defaultAppInfoForIgnoreList = new ArrayList();
            defaultAppInfoForIgnoreList.add(new AppInfoForIgnore());
        }
        this.appInfoForIgnoreList = (ArrayList) _is.read(defaultAppInfoForIgnoreList, 2, false);
        this.updateType = _is.read(this.updateType, 21, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.appInfoForUpdateList, "appInfoForUpdateList");
        _ds.display(this.flag, "flag");
        _ds.display(this.appInfoForIgnoreList, "appInfoForIgnoreList");
        _ds.display(this.updateType, "updateType");
    }

    /**
     * A separator follows every value except updateType.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.appInfoForUpdateList, true);
        _ds.displaySimple(this.flag, true);
        _ds.displaySimple(this.appInfoForIgnoreList, true);
        _ds.displaySimple(this.updateType, false);
    }

    /**
     * The setters store the given list by reference, so later changes to the caller's list show up
     * in what writeTo sends.
     */
    public void setAppInfoForUpdateList(ArrayList appInfoForUpdateList2) {
        this.appInfoForUpdateList = appInfoForUpdateList2;
    }

    public void setFlag(byte flag2) {
        this.flag = flag2;
    }

    public void setAppInfoForIgnoreList(ArrayList appInfoForIgnoreList2) {
        this.appInfoForIgnoreList = appInfoForIgnoreList2;
    }

    public void setUpdateType(byte updateType2) {
        this.updateType = updateType2;
    }
}

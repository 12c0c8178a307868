/*
 * Holds the reply to an update request as a JCE struct. It carries a result code, a flat list of
 * update entries, the same kind of entries grouped in a map by integer key, optional push info and
 * a hotspot byte. readFrom decodes tags 0, 1, 2, 3 and 8 using three static templates created on
 * the first read. writeTo emits the same tags and leaves out the map and the push info when they
 * are null.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class GetAppUpdateResponse extends JceStruct implements Cloneable {

    static ArrayList defaultAppUpdateInfoList;
    /**
     * Template map with one Integer key mapped to a one-element AppUpdateInfo list; it fixes the
     * key type and the element type of each value list for tag 2.
     */
    static Map defaultAppUpdateInfoGroup;
    /**
     * Template that tells the stream to decode tag 3 as a PushInfo.
     */
    static PushInfo defaultPushInfo;
    public int ret = 0;
    public ArrayList appUpdateInfoList = null;
    public Map appUpdateInfoGroup = null;
    public PushInfo pushInfo = null;
    /**
     * Carried under tag 8; this class uses no tags from 4 to 7.
     */
    public byte isHotspot = 0;

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        GetAppUpdateResponse other = (GetAppUpdateResponse) obj;
        if (JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.appUpdateInfoList, other.appUpdateInfoList) && JceUtil.equals(this.appUpdateInfoGroup, other.appUpdateInfoGroup) && JceUtil.equals(this.pushInfo, other.pushInfo) && JceUtil.equals(this.isHotspot, other.isHotspot)) {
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

    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        _os.write(this.appUpdateInfoList, 1);
        if (this.appUpdateInfoGroup != null) {
            _os.write(this.appUpdateInfoGroup, 2);
        }
        if (this.pushInfo != null) {
            _os.write(this.pushInfo, 3);
        }
        _os.write(this.isHotspot, 8);
    }

    /**
     * ret and appUpdateInfoList are required. The map, the push info and the hotspot byte are
     * optional.
     */
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, true);
        if (defaultAppUpdateInfoList == null) {
            defaultAppUpdateInfoList = new ArrayList();
            defaultAppUpdateInfoList.add(new AppUpdateInfo());
        }
        this.appUpdateInfoList = (ArrayList) _is.read(defaultAppUpdateInfoList, 1, true);
        if (defaultAppUpdateInfoGroup == null) {
            defaultAppUpdateInfoGroup = new HashMap();
            // The key is boxed to Integer, and that runtime type is what the reader takes as the
            // map's key type.
            Integer num = 0;
            ArrayList arrayList = new ArrayList();
            arrayList.add(new AppUpdateInfo());
            defaultAppUpdateInfoGroup.put(num, arrayList);
        }
        this.appUpdateInfoGroup = (Map) _is.read(defaultAppUpdateInfoGroup, 2, false);
        if (defaultPushInfo == null) {
            defaultPushInfo = new PushInfo();
        }
        this.pushInfo = (PushInfo) _is.read(defaultPushInfo, 3, false);
        this.isHotspot = _is.read(this.isHotspot, 8, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.appUpdateInfoList, "appUpdateInfoList");
        _ds.display(this.appUpdateInfoGroup, "appUpdateInfoGroup");
        _ds.display(this.pushInfo, "pushInfo");
        _ds.display(this.isHotspot, "isHotspot");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.appUpdateInfoList, true);
        _ds.displaySimple(this.appUpdateInfoGroup, true);
        _ds.displaySimple(this.pushInfo, true);
        _ds.displaySimple(this.isHotspot, false);
    }

    /**
     * Returns the map field itself, so changes through it affect this response.
     */
    public Map getAppUpdateInfoGroup() {
        return this.appUpdateInfoGroup;
    }
}

/*
 * Builds a request for recommended apps from a scene code, the current InstalledAppItem, lists of
 * downloaded and downloading InstalledAppItem entries, and a byte exposure count. writeTo emits
 * the five fields at tags 0 to 4 in declaration order, and readFrom reads them back in that order,
 * each marked required. Three static templates, created lazily on first decode and shared across
 * instances, tell the input stream which struct type to build for curApp and for each list
 * element. equals compares all five fields, and display and displaySimple print them.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetRecommendAppListRequest extends JceStruct implements Cloneable
{
    /**
     * Prototype for tag 1; the stream takes only its type from it.
     */
    static InstalledAppItem curAppTemplate;
    /**
     * Each list template holds one InstalledAppItem, so elements at tags 2 and 3 decode as that
     * type.
     */
    static ArrayList downloadedAppListTemplate;
    static ArrayList downloadingAppListTemplate;
    public int scene = 0;
    public InstalledAppItem curApp = null;
    public ArrayList downloadedAppList = null;
    public ArrayList downloadingAppList = null;
    public byte exposureNum = 0;

    public GetRecommendAppListRequest()
    {
    }

    public boolean equals(Object o)
    {
        if (o == null)
        return false;
        GetRecommendAppListRequest that = (GetRecommendAppListRequest)o;
        return ((JceUtil.equals(this.scene, that.scene)) && (JceUtil.equals(this.curApp, that.curApp)) && (JceUtil.equals(this.downloadedAppList, that.downloadedAppList)) && (JceUtil.equals(this.downloadingAppList, that.downloadingAppList)) && (JceUtil.equals(this.exposureNum, that.exposureNum)));
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone()
    {
        Object result = null;
        try
        {
            result = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            assert (false);
        }
        return result;
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.scene, 0);
        // Unlike the guarded optional fields elsewhere in this package, curApp and both lists are
        // written with no null check.
        _os.write(this.curApp, 1);
        _os.write(this.downloadedAppList, 2);
        _os.write(this.downloadingAppList, 3);
        _os.write(this.exposureNum, 4);
    }

    public void readFrom(JceInputStream _is)
    {
        this.scene = _is.read(this.scene, 0, true);
        if (curAppTemplate == null)
        {
            curAppTemplate = new InstalledAppItem();
        }
        // Required tag 1; the cast matches the template's type.
        this.curApp = ((InstalledAppItem)_is.read(curAppTemplate, 1, true));
        if (downloadedAppListTemplate == null)
        {
            downloadedAppListTemplate = new ArrayList();
            InstalledAppItem downloadedAppItem = new InstalledAppItem();
            downloadedAppListTemplate.add(downloadedAppItem);
        }
        this.downloadedAppList = ((ArrayList)_is.read(downloadedAppListTemplate, 2, true));
        if (downloadingAppListTemplate == null)
        {
            downloadingAppListTemplate = new ArrayList();
            InstalledAppItem downloadingAppItem = new InstalledAppItem();
            downloadingAppListTemplate.add(downloadingAppItem);
        }
        // Uses the same InstalledAppItem element type as the downloaded list, but through its own
        // template.
        this.downloadingAppList = ((ArrayList)_is.read(downloadingAppListTemplate, 3, true));
        this.exposureNum = _is.read(this.exposureNum, 4, true);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.scene, "scene");
        _ds.display(this.curApp, "curApp");
        _ds.display(this.downloadedAppList, "downloadedAppList");
        _ds.display(this.downloadingAppList, "downloadingAppList");
        _ds.display(this.exposureNum, "exposureNum");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Each field gets true except exposureNum, the last, which gets false.
        _ds.displaySimple(this.scene, true);
        _ds.displaySimple(this.curApp, true);
        _ds.displaySimple(this.downloadedAppList, true);
        _ds.displaySimple(this.downloadingAppList, true);
        _ds.displaySimple(this.exposureNum, false);
    }
}

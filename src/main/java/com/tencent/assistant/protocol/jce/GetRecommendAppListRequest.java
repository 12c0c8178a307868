package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * Request struct with five fields at tags 0–4: scene, curApp, the two app lists and exposureNum.
 * All five are required on read, and the tag numbers are the wire contract.
 */
public final class GetRecommendAppListRequest extends JceStruct implements Cloneable
{
    /**
     * Templates tell the reader what type to decode at tags 1–3. Each list template holds one
     * InstalledAppItem as its element prototype.
     */
    static InstalledAppItem curAppTemplate;
    static ArrayList downloadedAppListTemplate;
    static ArrayList downloadingAppListTemplate;
    public int scene = 0;
    public InstalledAppItem curApp = null;
    public ArrayList downloadedAppList = null;
    public ArrayList downloadingAppList = null;
    /**
     * exposureNum travels as a byte, so it holds only -128 to 127.
     */
    public byte exposureNum = 0;

    public GetRecommendAppListRequest()
    {
    }

    public boolean equals(Object paramObject)
    {
        if (paramObject == null)
        return false;
        GetRecommendAppListRequest localGetRecommendAppListRequest = (GetRecommendAppListRequest)paramObject;
        return ((JceUtil.equals(this.scene, localGetRecommendAppListRequest.scene)) && (JceUtil.equals(this.curApp, localGetRecommendAppListRequest.curApp)) && (JceUtil.equals(this.downloadedAppList, localGetRecommendAppListRequest.downloadedAppList)) && (JceUtil.equals(this.downloadingAppList, localGetRecommendAppListRequest.downloadingAppList)) && (JceUtil.equals(this.exposureNum, localGetRecommendAppListRequest.exposureNum)));
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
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
        catch (CloneNotSupportedException localCloneNotSupportedException)
        {
            assert (false);
        }
        return result;
    }

    public void writeTo(JceOutputStream paramJceOutputStream)
    {
        // Write order follows tag order 0–4, the same order readFrom reads them.
        paramJceOutputStream.write(this.scene, 0);
        paramJceOutputStream.write(this.curApp, 1);
        paramJceOutputStream.write(this.downloadedAppList, 2);
        paramJceOutputStream.write(this.downloadingAppList, 3);
        paramJceOutputStream.write(this.exposureNum, 4);
    }

    public void readFrom(JceInputStream paramJceInputStream)
    {
        this.scene = paramJceInputStream.read(this.scene, 0, true);
        // Templates are created once, on the first decode, and kept in static fields shared by
        // every instance.
        if (curAppTemplate == null)
        {
            curAppTemplate = new InstalledAppItem();
        }
        this.curApp = ((InstalledAppItem)paramJceInputStream.read(curAppTemplate, 1, true));
        if (downloadedAppListTemplate == null)
        {
            downloadedAppListTemplate = new ArrayList();
            InstalledAppItem localInstalledAppItem1 = new InstalledAppItem();
            downloadedAppListTemplate.add(localInstalledAppItem1);
        }
        this.downloadedAppList = ((ArrayList)paramJceInputStream.read(downloadedAppListTemplate, 2, true));
        if (downloadingAppListTemplate == null)
        {
            downloadingAppListTemplate = new ArrayList();
            InstalledAppItem localInstalledAppItem2 = new InstalledAppItem();
            downloadingAppListTemplate.add(localInstalledAppItem2);
        }
        this.downloadingAppList = ((ArrayList)paramJceInputStream.read(downloadingAppListTemplate, 3, true));
        // Required like the others, so a stream without tag 4 fails the read.
        this.exposureNum = paramJceInputStream.read(this.exposureNum, 4, true);
    }

    public void display(StringBuilder paramStringBuilder, int paramInt)
    {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        localJceDisplayer.display(this.scene, "scene");
        localJceDisplayer.display(this.curApp, "curApp");
        localJceDisplayer.display(this.downloadedAppList, "downloadedAppList");
        localJceDisplayer.display(this.downloadingAppList, "downloadingAppList");
        localJceDisplayer.display(this.exposureNum, "exposureNum");
    }

    public void displaySimple(StringBuilder paramStringBuilder, int paramInt)
    {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        // Separator flag is true for every field but the last.
        localJceDisplayer.displaySimple(this.scene, true);
        localJceDisplayer.displaySimple(this.curApp, true);
        localJceDisplayer.displaySimple(this.downloadedAppList, true);
        localJceDisplayer.displaySimple(this.downloadingAppList, true);
        localJceDisplayer.displaySimple(this.exposureNum, false);
    }
}

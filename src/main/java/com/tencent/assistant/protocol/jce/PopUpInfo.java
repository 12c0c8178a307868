package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * Struct with 13 fields at tags 0–12, all required on read. Tags follow declaration order, and
 * writeTo, readFrom and both display methods list the fields in that same order. A new field needs
 * an unused tag in both writeTo and readFrom.
 */
public final class PopUpInfo extends JceStruct implements Cloneable
{
    /**
     * Both templates hold one CardItem, so showAppList and matchAppList decode as lists of
     * CardItem. They are created on the first readFrom and shared by all instances.
     */
    static ArrayList showAppListTemplate;
    static ArrayList matchAppListTemplate;
    public long id = 0L;
    public String title = "";
    public String desc = "";
    /**
     * beginTime and endTime are longs at tags 3 and 4. No ordering between them is enforced here.
     */
    public long beginTime = 0L;
    public long endTime = 0L;
    public int cycle = 0;
    public int netType = 0;
    /**
     * These counts are plain ints; nothing here checks their range or that repeatMaxNum is at
     * least repeatMinNum.
     */
    public int localMaxNum = 0;
    public int repeatMaxNum = 0;
    public int repeatMinNum = 0;
    public ArrayList showAppList = null;
    public ArrayList matchAppList = null;
    /**
     * status is a byte, so it holds only -128 to 127.
     */
    public byte status = 0;

    public PopUpInfo()
    {
    }

    /**
     * Arguments follow tag order. The five ints map in turn to cycle, netType, localMaxNum,
     * repeatMaxNum and repeatMinNum, so repeatMaxNum comes before repeatMinNum. The two lists are
     * stored as passed in.
     */
    public PopUpInfo(long paramLong1, String paramString1, String paramString2, long paramLong2, long paramLong3, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, ArrayList paramArrayList1, ArrayList paramArrayList2, byte paramByte)
    {
        this.id = paramLong1;
        this.title = paramString1;
        this.desc = paramString2;
        this.beginTime = paramLong2;
        this.endTime = paramLong3;
        this.cycle = paramInt1;
        this.netType = paramInt2;
        this.localMaxNum = paramInt3;
        this.repeatMaxNum = paramInt4;
        this.repeatMinNum = paramInt5;
        this.showAppList = paramArrayList1;
        this.matchAppList = paramArrayList2;
        this.status = paramByte;
    }

    public boolean equals(Object paramObject)
    {
        if (paramObject == null)
        return false;
        PopUpInfo localPopUpInfo = (PopUpInfo)paramObject;
        return ((JceUtil.equals(this.id, localPopUpInfo.id)) && (JceUtil.equals(this.title, localPopUpInfo.title)) && (JceUtil.equals(this.desc, localPopUpInfo.desc)) && (JceUtil.equals(this.beginTime, localPopUpInfo.beginTime)) && (JceUtil.equals(this.endTime, localPopUpInfo.endTime)) && (JceUtil.equals(this.cycle, localPopUpInfo.cycle)) && (JceUtil.equals(this.netType, localPopUpInfo.netType)) && (JceUtil.equals(this.localMaxNum, localPopUpInfo.localMaxNum)) && (JceUtil.equals(this.repeatMaxNum, localPopUpInfo.repeatMaxNum)) && (JceUtil.equals(this.repeatMinNum, localPopUpInfo.repeatMinNum)) && (JceUtil.equals(this.showAppList, localPopUpInfo.showAppList)) && (JceUtil.equals(this.matchAppList, localPopUpInfo.matchAppList)) && (JceUtil.equals(this.status, localPopUpInfo.status)));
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
        paramJceOutputStream.write(this.id, 0);
        paramJceOutputStream.write(this.title, 1);
        paramJceOutputStream.write(this.desc, 2);
        paramJceOutputStream.write(this.beginTime, 3);
        paramJceOutputStream.write(this.endTime, 4);
        paramJceOutputStream.write(this.cycle, 5);
        paramJceOutputStream.write(this.netType, 6);
        paramJceOutputStream.write(this.localMaxNum, 7);
        paramJceOutputStream.write(this.repeatMaxNum, 8);
        paramJceOutputStream.write(this.repeatMinNum, 9);
        // Tags 10 and 11 are always written, and readFrom requires both.
        paramJceOutputStream.write(this.showAppList, 10);
        paramJceOutputStream.write(this.matchAppList, 11);
        paramJceOutputStream.write(this.status, 12);
    }

    public void readFrom(JceInputStream paramJceInputStream)
    {
        this.id = paramJceInputStream.read(this.id, 0, true);
        this.title = paramJceInputStream.readString(1, true);
        this.desc = paramJceInputStream.readString(2, true);
        this.beginTime = paramJceInputStream.read(this.beginTime, 3, true);
        this.endTime = paramJceInputStream.read(this.endTime, 4, true);
        this.cycle = paramJceInputStream.read(this.cycle, 5, true);
        this.netType = paramJceInputStream.read(this.netType, 6, true);
        this.localMaxNum = paramJceInputStream.read(this.localMaxNum, 7, true);
        this.repeatMaxNum = paramJceInputStream.read(this.repeatMaxNum, 8, true);
        this.repeatMinNum = paramJceInputStream.read(this.repeatMinNum, 9, true);
        if (showAppListTemplate == null)
        {
            showAppListTemplate = new ArrayList();
            CardItem localCardItem1 = new CardItem();
            showAppListTemplate.add(localCardItem1);
        }
        // A stream missing tag 10 or 11 fails the read instead of leaving the list null.
        this.showAppList = ((ArrayList)paramJceInputStream.read(showAppListTemplate, 10, true));
        if (matchAppListTemplate == null)
        {
            matchAppListTemplate = new ArrayList();
            CardItem localCardItem2 = new CardItem();
            matchAppListTemplate.add(localCardItem2);
        }
        this.matchAppList = ((ArrayList)paramJceInputStream.read(matchAppListTemplate, 11, true));
        // status is last, at tag 12. Tags identify fields on the wire, so order mismatches don't
        // shift other fields, but a missing tag 12 fails this required read.
        this.status = paramJceInputStream.read(this.status, 12, true);
    }

    public void display(StringBuilder paramStringBuilder, int paramInt)
    {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        localJceDisplayer.display(this.id, "id");
        localJceDisplayer.display(this.title, "title");
        localJceDisplayer.display(this.desc, "desc");
        localJceDisplayer.display(this.beginTime, "beginTime");
        localJceDisplayer.display(this.endTime, "endTime");
        localJceDisplayer.display(this.cycle, "cycle");
        localJceDisplayer.display(this.netType, "netType");
        localJceDisplayer.display(this.localMaxNum, "localMaxNum");
        localJceDisplayer.display(this.repeatMaxNum, "repeatMaxNum");
        localJceDisplayer.display(this.repeatMinNum, "repeatMinNum");
        localJceDisplayer.display(this.showAppList, "showAppList");
        localJceDisplayer.display(this.matchAppList, "matchAppList");
        localJceDisplayer.display(this.status, "status");
    }

    public void displaySimple(StringBuilder paramStringBuilder, int paramInt)
    {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        localJceDisplayer.displaySimple(this.id, true);
        localJceDisplayer.displaySimple(this.title, true);
        localJceDisplayer.displaySimple(this.desc, true);
        localJceDisplayer.displaySimple(this.beginTime, true);
        localJceDisplayer.displaySimple(this.endTime, true);
        localJceDisplayer.displaySimple(this.cycle, true);
        localJceDisplayer.displaySimple(this.netType, true);
        localJceDisplayer.displaySimple(this.localMaxNum, true);
        localJceDisplayer.displaySimple(this.repeatMaxNum, true);
        localJceDisplayer.displaySimple(this.repeatMinNum, true);
        localJceDisplayer.displaySimple(this.showAppList, true);
        localJceDisplayer.displaySimple(this.matchAppList, true);
        // Separator flag is true for every field but the last.
        localJceDisplayer.displaySimple(this.status, false);
    }
}

/*
 * Describes a pop-up entry: an id, title and description, begin and end times, a cycle, a network
 * type, three count limits, two lists of CardItem and a status byte. writeTo and readFrom handle
 * all thirteen fields at tags 0 to 12 in declaration order, each required on decode, and no write
 * is skipped for a null field. Two static templates, each a one-element CardItem list built on
 * first decode and shared across instances, give the stream the element type of showAppList and
 * matchAppList. The full constructor takes the fields in that same order.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class PopUpInfo extends JceStruct implements Cloneable
{
    /**
     * Separate prototype lists for tags 10 and 11, though both hold a CardItem.
     */
    static ArrayList showAppListTemplate;
    static ArrayList matchAppListTemplate;
    public long id = 0L;
    public String title = "";
    public String desc = "";
    /**
     * beginTime and endTime are plain longs at tags 3 and 4; nothing here checks their order.
     */
    public long beginTime = 0L;
    public long endTime = 0L;
    public int cycle = 0;
    public int netType = 0;
    /**
     * The three limits are stored and sent as given, with no range or ordering check between
     * repeatMaxNum and repeatMinNum.
     */
    public int localMaxNum = 0;
    public int repeatMaxNum = 0;
    public int repeatMinNum = 0;
    public ArrayList showAppList = null;
    public ArrayList matchAppList = null;
    public byte status = 0;

    public PopUpInfo()
    {
    }

    /**
     * Arguments follow tag order, from paramLong1 as id at tag 0 to paramByte as status at tag 12;
     * both lists are kept by reference rather than copied.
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

    public boolean equals(Object o)
    {
        if (o == null)
        return false;
        PopUpInfo that = (PopUpInfo)o;
        // Compares all thirteen fields, each through JceUtil.equals, in tag order.
        return ((JceUtil.equals(this.id, that.id)) && (JceUtil.equals(this.title, that.title)) && (JceUtil.equals(this.desc, that.desc)) && (JceUtil.equals(this.beginTime, that.beginTime)) && (JceUtil.equals(this.endTime, that.endTime)) && (JceUtil.equals(this.cycle, that.cycle)) && (JceUtil.equals(this.netType, that.netType)) && (JceUtil.equals(this.localMaxNum, that.localMaxNum)) && (JceUtil.equals(this.repeatMaxNum, that.repeatMaxNum)) && (JceUtil.equals(this.repeatMinNum, that.repeatMinNum)) && (JceUtil.equals(this.showAppList, that.showAppList)) && (JceUtil.equals(this.matchAppList, that.matchAppList)) && (JceUtil.equals(this.status, that.status)));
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
        // Tags here must match readFrom one for one; changing a tag on one side alone breaks
        // decoding of what the other side produced.
        _os.write(this.id, 0);
        _os.write(this.title, 1);
        _os.write(this.desc, 2);
        _os.write(this.beginTime, 3);
        _os.write(this.endTime, 4);
        _os.write(this.cycle, 5);
        _os.write(this.netType, 6);
        _os.write(this.localMaxNum, 7);
        _os.write(this.repeatMaxNum, 8);
        _os.write(this.repeatMinNum, 9);
        _os.write(this.showAppList, 10);
        _os.write(this.matchAppList, 11);
        _os.write(this.status, 12);
    }

    public void readFrom(JceInputStream _is)
    {
        this.id = _is.read(this.id, 0, true);
        // Both strings are read with readString; the numeric fields use the generic read with the
        // current value passed in.
        this.title = _is.readString(1, true);
        this.desc = _is.readString(2, true);
        this.beginTime = _is.read(this.beginTime, 3, true);
        this.endTime = _is.read(this.endTime, 4, true);
        this.cycle = _is.read(this.cycle, 5, true);
        this.netType = _is.read(this.netType, 6, true);
        this.localMaxNum = _is.read(this.localMaxNum, 7, true);
        this.repeatMaxNum = _is.read(this.repeatMaxNum, 8, true);
        this.repeatMinNum = _is.read(this.repeatMinNum, 9, true);
        // Built once and then reused; its CardItem entry supplies the element type, not data.
        if (showAppListTemplate == null)
        {
            showAppListTemplate = new ArrayList();
            CardItem showAppItem = new CardItem();
            showAppListTemplate.add(showAppItem);
        }
        this.showAppList = ((ArrayList)_is.read(showAppListTemplate, 10, true));
        if (matchAppListTemplate == null)
        {
            matchAppListTemplate = new ArrayList();
            CardItem matchAppItem = new CardItem();
            matchAppListTemplate.add(matchAppItem);
        }
        this.matchAppList = ((ArrayList)_is.read(matchAppListTemplate, 11, true));
        // status comes last at tag 12; because required is true, an absent tag is an error rather
        // than falling back to the passed value.
        this.status = _is.read(this.status, 12, true);
    }

    public void display(StringBuilder _os, int _level)
    {
        // display labels every field by name, while displaySimple prints values only.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.id, "id");
        _ds.display(this.title, "title");
        _ds.display(this.desc, "desc");
        _ds.display(this.beginTime, "beginTime");
        _ds.display(this.endTime, "endTime");
        _ds.display(this.cycle, "cycle");
        _ds.display(this.netType, "netType");
        _ds.display(this.localMaxNum, "localMaxNum");
        _ds.display(this.repeatMaxNum, "repeatMaxNum");
        _ds.display(this.repeatMinNum, "repeatMinNum");
        _ds.display(this.showAppList, "showAppList");
        _ds.display(this.matchAppList, "matchAppList");
        _ds.display(this.status, "status");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.id, true);
        _ds.displaySimple(this.title, true);
        _ds.displaySimple(this.desc, true);
        _ds.displaySimple(this.beginTime, true);
        _ds.displaySimple(this.endTime, true);
        _ds.displaySimple(this.cycle, true);
        _ds.displaySimple(this.netType, true);
        _ds.displaySimple(this.localMaxNum, true);
        _ds.displaySimple(this.repeatMaxNum, true);
        _ds.displaySimple(this.repeatMinNum, true);
        // Every field passes true except status, the last, which passes false.
        _ds.displaySimple(this.showAppList, true);
        _ds.displaySimple(this.matchAppList, true);
        _ds.displaySimple(this.status, false);
    }
}

package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * Struct with type (tag 0), idList (tag 1) and version (tag 2), all required, plus timeList at tag
 * 10, which is optional. Tags 3–9 are unused here, and gaps between tags are allowed.
 */
public final class OpRegularParam extends JceStruct implements Cloneable
{
    /**
     * Each template holds one Long, so both lists decode as lists of Long.
     */
    static ArrayList idListTemplate;
    static ArrayList timeListTemplate;
    public byte type = 0;
    public ArrayList idList = null;
    public long version = 0L;
    public ArrayList timeList = null;

    public OpRegularParam()
    {
    }

    public boolean equals(Object paramObject)
    {
        if (paramObject == null)
        return false;
        OpRegularParam localOpRegularParam = (OpRegularParam)paramObject;
        return ((JceUtil.equals(this.type, localOpRegularParam.type)) && (JceUtil.equals(this.idList, localOpRegularParam.idList)) && (JceUtil.equals(this.version, localOpRegularParam.version)) && (JceUtil.equals(this.timeList, localOpRegularParam.timeList)));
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
        paramJceOutputStream.write(this.type, 0);
        paramJceOutputStream.write(this.idList, 1);
        paramJceOutputStream.write(this.version, 2);
        // timeList is written only when non-null, so a null list sends no tag 10 at all.
        if (this.timeList != null)
        {
            paramJceOutputStream.write(this.timeList, 10);
        }
    }

    public void readFrom(JceInputStream paramJceInputStream)
    {
        this.type = paramJceInputStream.read(this.type, 0, true);
        if (idListTemplate == null)
        {
            idListTemplate = new ArrayList();
            Long localLong1 = Long.valueOf(0L);
            idListTemplate.add(localLong1);
        }
        // Tag 1 is required, and writeTo sends idList without a null check.
        this.idList = ((ArrayList)paramJceInputStream.read(idListTemplate, 1, true));
        this.version = paramJceInputStream.read(this.version, 2, true);
        if (timeListTemplate == null)
        {
            timeListTemplate = new ArrayList();
            Long localLong2 = Long.valueOf(0L);
            timeListTemplate.add(localLong2);
        }
        // The optional read pairs with the null check in writeTo, so a stream without tag 10 still
        // decodes.
        this.timeList = ((ArrayList)paramJceInputStream.read(timeListTemplate, 10, false));
    }

    public void display(StringBuilder paramStringBuilder, int paramInt)
    {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        localJceDisplayer.display(this.type, "type");
        localJceDisplayer.display(this.idList, "idList");
        localJceDisplayer.display(this.version, "version");
        localJceDisplayer.display(this.timeList, "timeList");
    }

    public void displaySimple(StringBuilder paramStringBuilder, int paramInt)
    {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        localJceDisplayer.displaySimple(this.type, true);
        localJceDisplayer.displaySimple(this.idList, true);
        localJceDisplayer.displaySimple(this.version, true);
        localJceDisplayer.displaySimple(this.timeList, false);
    }
}

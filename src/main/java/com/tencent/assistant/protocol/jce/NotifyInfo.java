package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Struct with type at tag 0, a byte holding -128 to 127, and notice at tag 1. Both are required on
 * read.
 */
public final class NotifyInfo extends JceStruct implements Cloneable
{
    public byte type = 0;
    /**
     * Starts as "", so an instance written before notice is set still sends a string at tag 1.
     */
    public String notice = "";

    public NotifyInfo()
    {
    }

    public boolean equals(Object paramObject)
    {
        if (paramObject == null)
        return false;
        NotifyInfo localNotifyInfo = (NotifyInfo)paramObject;
        return ((JceUtil.equals(this.type, localNotifyInfo.type)) && (JceUtil.equals(this.notice, localNotifyInfo.notice)));
    }

    /**
     * Always returns 0 after printing a stack trace, so equal objects share a hash code.
     */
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
        paramJceOutputStream.write(this.notice, 1);
    }

    public void readFrom(JceInputStream paramJceInputStream)
    {
        this.type = paramJceInputStream.read(this.type, 0, true);
        // Strings use readString instead of the typed read that takes a current value.
        this.notice = paramJceInputStream.readString(1, true);
    }

    public void display(StringBuilder paramStringBuilder, int paramInt)
    {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        localJceDisplayer.display(this.type, "type");
        localJceDisplayer.display(this.notice, "notice");
    }

    public void displaySimple(StringBuilder paramStringBuilder, int paramInt)
    {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        localJceDisplayer.displaySimple(this.type, true);
        localJceDisplayer.displaySimple(this.notice, false);
    }
}

package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Struct with a single string field, url, at tag 0. readFrom requires it, so a stream without tag
 * 0 fails to decode.
 */
public final class PicInfo extends JceStruct implements Cloneable
{
    /**
     * Starts as "", so an instance written before url is set still sends a string.
     */
    public String url = "";

    public PicInfo()
    {
    }

    public boolean equals(Object paramObject)
    {
        if (paramObject == null)
        return false;
        PicInfo localPicInfo = (PicInfo)paramObject;
        return (JceUtil.equals(this.url, localPicInfo.url));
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
        paramJceOutputStream.write(this.url, 0);
    }

    public void readFrom(JceInputStream paramJceInputStream)
    {
        this.url = paramJceInputStream.readString(0, true);
    }

    public void display(StringBuilder paramStringBuilder, int paramInt)
    {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        localJceDisplayer.display(this.url, "url");
    }

    public void displaySimple(StringBuilder paramStringBuilder, int paramInt)
    {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        // url is the only field, so the separator flag is false.
        localJceDisplayer.displaySimple(this.url, false);
    }
}

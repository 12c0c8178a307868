/*
 * Wraps a single url string as JCE tag 0, required when decoding; writeTo and readFrom move that
 * field, equals compares it and the display methods print it.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PicInfo extends JceStruct implements Cloneable
{
    /**
     * Defaults to an empty string, so a fresh instance has a non-null url to encode.
     */
    public String url = "";

    public PicInfo()
    {
    }

    public boolean equals(Object o)
    {
        if (o == null)
        return false;
        PicInfo that = (PicInfo)o;
        return (JceUtil.equals(this.url, that.url));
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
        _os.write(this.url, 0);
    }

    public void readFrom(JceInputStream _is)
    {
        // Marked required, so a payload without tag 0 is rejected instead of keeping the default.
        this.url = _is.readString(0, true);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.url, "url");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // With one field, only false is passed, the flag the other structs here give their last
        // field.
        _ds.displaySimple(this.url, false);
    }
}

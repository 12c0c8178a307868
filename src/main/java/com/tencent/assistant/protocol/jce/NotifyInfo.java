/*
 * Pairs a byte type code with a notice string and carries them as JCE tags 0 and 1, both required
 * when decoding. writeTo and readFrom handle the fields in that tag order, equals compares both,
 * and the display methods print them.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class NotifyInfo extends JceStruct implements Cloneable
{
    public byte type = 0;
    /**
     * Starts as an empty string, so a fresh instance has a non-null notice to encode.
     */
    public String notice = "";

    public NotifyInfo()
    {
    }

    public boolean equals(Object o)
    {
        if (o == null)
        return false;
        NotifyInfo that = (NotifyInfo)o;
        return ((JceUtil.equals(this.type, that.type)) && (JceUtil.equals(this.notice, that.notice)));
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
        _os.write(this.type, 0);
        _os.write(this.notice, 1);
    }

    public void readFrom(JceInputStream _is)
    {
        this.type = _is.read(this.type, 0, true);
        // Strings go through readString, while the byte above uses the generic read that takes the
        // current value.
        this.notice = _is.readString(1, true);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.type, "type");
        _ds.display(this.notice, "notice");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // true follows type; notice, the last field, gets false.
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.notice, false);
    }
}

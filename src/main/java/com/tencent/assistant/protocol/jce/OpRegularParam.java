/*
 * Describes a parameter set of a byte type, a list of long ids, a long version and a list of long
 * times. Tags 0 to 2 are always written and are required on decode. timeList sits at tag 10, is
 * written only when non-null and is read as optional, leaving tags 3 to 9 unused. Two static
 * one-element templates holding a Long tell the stream to decode each list's elements as longs;
 * they are created on the first readFrom and shared by every instance.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class OpRegularParam extends JceStruct implements Cloneable
{
    static ArrayList idListTemplate;
    static ArrayList timeListTemplate;
    public byte type = 0;
    public ArrayList idList = null;
    public long version = 0L;
    public ArrayList timeList = null;

    public OpRegularParam()
    {
    }

    public boolean equals(Object o)
    {
        if (o == null)
        return false;
        OpRegularParam that = (OpRegularParam)o;
        return ((JceUtil.equals(this.type, that.type)) && (JceUtil.equals(this.idList, that.idList)) && (JceUtil.equals(this.version, that.version)) && (JceUtil.equals(this.timeList, that.timeList)));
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
        _os.write(this.idList, 1);
        _os.write(this.version, 2);
        // Skipping a null list keeps tag 10 out of the output, which readFrom accepts.
        if (this.timeList != null)
        {
            _os.write(this.timeList, 10);
        }
    }

    public void readFrom(JceInputStream _is)
    {
        this.type = _is.read(this.type, 0, true);
        if (idListTemplate == null)
        {
            idListTemplate = new ArrayList();
            // Only the Long type of this entry matters for decoding.
            Long idItem = Long.valueOf(0L);
            idListTemplate.add(idItem);
        }
        this.idList = ((ArrayList)_is.read(idListTemplate, 1, true));
        // version is required even though it follows the list; the fallback argument is the
        // current field value.
        this.version = _is.read(this.version, 2, true);
        if (timeListTemplate == null)
        {
            timeListTemplate = new ArrayList();
            Long timeItem = Long.valueOf(0L);
            timeListTemplate.add(timeItem);
        }
        // Optional at tag 10, matching the null check in writeTo.
        this.timeList = ((ArrayList)_is.read(timeListTemplate, 10, false));
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.type, "type");
        _ds.display(this.idList, "idList");
        _ds.display(this.version, "version");
        _ds.display(this.timeList, "timeList");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.idList, true);
        _ds.displaySimple(this.version, true);
        _ds.displaySimple(this.timeList, false);
    }
}

/*
 * JCE request struct with one optional string, reserve, at tag 0. writeTo skips the field when it
 * is null, readFrom reads it as optional, and the display methods print it. equals compares only
 * reserve, and hashCode always returns 0 after printing a stack trace.
 */
package qd.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetChannelCfgRequest extends JceStruct implements Cloneable
{

    public String reserve;

    public GetChannelCfgRequest()
    {
        // Defaults to an empty string, so writeTo writes tag 0 unless the field is set to null.
        reserve = "";
    }

    @Override
    public boolean equals(Object obj)
    {
        if (null == obj)
        {
            return false;
        }

        // The cast assumes the argument is a GetChannelCfgRequest.
        GetChannelCfgRequest other = (GetChannelCfgRequest) obj;
        return (JceUtil.equals(this.reserve, other.reserve));
    }

    @Override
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

    @Override
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            // If reached with assertions disabled, clone returns null.
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        if (null != this.reserve)
        {
            _os.write(this.reserve, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // false marks tag 0 as optional in the input.
        this.reserve = _is.readString(0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.reserve, "reserve");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.reserve, false);

    }

}

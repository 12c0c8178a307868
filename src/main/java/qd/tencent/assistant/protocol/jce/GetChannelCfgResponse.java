/*
 * JCE response struct with a required int ret at tag 0 and an optional map cfg at tag 1. writeTo
 * always writes ret and omits cfg when it is null. equals compares both fields, and hashCode
 * always returns 0 after printing a stack trace. The display methods print both fields, with ret
 * first.
 */
package qd.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class GetChannelCfgResponse extends JceStruct implements Cloneable
{

    public int ret;
    public Map cfg;
    static Map cfgTemplate;

    public GetChannelCfgResponse()
    {
        ret = 0;
        // A new response has no cfg, so writeTo emits only tag 0 until cfg is set.
        cfg = null;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (null == obj)
        {
            return false;
        }

        GetChannelCfgResponse other = (GetChannelCfgResponse) obj;
        return (JceUtil.equals(this.ret, other.ret) &&
                JceUtil.equals(this.cfg, other.cfg));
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
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.ret, 0);
        if (null != this.cfg)
        {
            _os.write(this.cfg, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // true makes tag 0 required in the input; the current ret is passed as the value that sets
        // its type.
        this.ret = _is.read(this.ret, 0, true);
        // the template tells the reader the map's key and value types
        if (null == cfgTemplate)
        {
            // Built on the first readFrom and then shared by every instance through the static
            // field; its single empty-string entry marks keys and values as strings.
            cfgTemplate = new HashMap();
            cfgTemplate.put("", "");
        }
        // false makes tag 1 optional in the input.
        this.cfg = (Map) _is.read(cfgTemplate, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.cfg, "cfg");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.cfg, false);

    }

}

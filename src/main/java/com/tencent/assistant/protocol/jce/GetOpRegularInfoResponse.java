/*
 * Carries a response made of an int status code, ret, and a list of OpRegularInfo entries through
 * the JCE tagged binary format. writeTo puts ret at tag 0 and the list at tag 1; readFrom reads
 * them back by the same tags, both marked required, so a payload without either tag is rejected
 * rather than left at defaults. A static template list, built on the first decode and then shared
 * by every instance, tells the stream what element type to build. display and displaySimple print
 * the same two fields.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetOpRegularInfoResponse extends JceStruct implements Cloneable
{
    /**
     * Holds one OpRegularInfo whose type, not content, the stream uses when decoding tag 1.
     */
    static ArrayList opRegularInfoTemplate;

    public int ret = 0;
    public ArrayList opRegularInfoList = null;

    public ArrayList getOpRegularInfoList() {
		return opRegularInfoList;
	}

	/**
	 * Keeps the caller's list itself rather than a copy.
	 */
	public void setOpRegularInfoList(ArrayList opRegularInfoList) {
		this.opRegularInfoList = opRegularInfoList;
	}

	public GetOpRegularInfoResponse()
    {
    }

    public boolean equals(Object o)
    {
        if (o == null)
        return false;
        GetOpRegularInfoResponse that = (GetOpRegularInfoResponse)o;
        return ((JceUtil.equals(this.ret, that.ret)) && (JceUtil.equals(this.opRegularInfoList, that.opRegularInfoList)));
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
        _os.write(this.ret, 0);
        _os.write(this.opRegularInfoList, 1);
    }

    public void readFrom(JceInputStream _is)
    {
        this.ret = _is.read(this.ret, 0, true);
        if (opRegularInfoTemplate == null)
        {
            opRegularInfoTemplate = new ArrayList();
            OpRegularInfo opRegularInfoItem = new OpRegularInfo();
            opRegularInfoTemplate.add(opRegularInfoItem);
        }
        // The decoded list replaces whatever was stored before.
        this.opRegularInfoList = ((ArrayList)_is.read(opRegularInfoTemplate, 1, true));
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.opRegularInfoList, "opRegularInfoList");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.opRegularInfoList, false);
    }
}

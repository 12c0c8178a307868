/*
 * Holds a settings response of an int status code, a list of SettingCfg entries and a long server
 * timestamp, encoded as JCE tags 0 to 2. Only ret is required when decoding; the list and the
 * timestamp are read as optional, so a payload lacking them still decodes. writeTo omits the list
 * when it is null but always writes the timestamp. A lazily built static template, shared by every
 * instance, supplies SettingCfg as the list's element type.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetSettingResponse extends JceStruct implements Cloneable
{
    /**
     * One-element prototype list; only the SettingCfg type of its entry matters.
     */
    static ArrayList settingCfgTemplate;
    public int ret = 0;
    public ArrayList settingCfg = null;
    public long serverTimestamp = 0L;

    public GetSettingResponse()
    {
    }

    public boolean equals(Object o)
    {
        if (o == null)
        return false;
        GetSettingResponse that = (GetSettingResponse)o;
        return ((JceUtil.equals(this.ret, that.ret)) && (JceUtil.equals(this.settingCfg, that.settingCfg)) && (JceUtil.equals(this.serverTimestamp, that.serverTimestamp)));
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
        // optional field, written only when present
        if (this.settingCfg != null)
        {
            _os.write(this.settingCfg, 1);
        }
        _os.write(this.serverTimestamp, 2);
    }

    public void readFrom(JceInputStream _is)
    {
        this.ret = _is.read(this.ret, 0, true);
        if (settingCfgTemplate == null)
        {
            settingCfgTemplate = new ArrayList();
            SettingCfg settingCfgItem = new SettingCfg();
            settingCfgTemplate.add(settingCfgItem);
        }
        // Optional, matching writeTo, which leaves tag 1 out when settingCfg is null.
        this.settingCfg = ((ArrayList)_is.read(settingCfgTemplate, 1, false));
        // The current value is passed as the fallback for an absent tag 2, and on a fresh instance
        // that value is 0.
        this.serverTimestamp = _is.read(this.serverTimestamp, 2, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.settingCfg, "settingCfg");
        _ds.display(this.serverTimestamp, "serverTimestamp");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.settingCfg, true);
        _ds.displaySimple(this.serverTimestamp, false);
    }
}

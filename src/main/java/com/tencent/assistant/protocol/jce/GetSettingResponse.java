package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * Struct with ret at tag 0, which is required on read, and settingCfg at tag 1 and serverTimestamp
 * at tag 2, which are optional on read.
 */
public final class GetSettingResponse extends JceStruct implements Cloneable
{
    /**
     * Element prototype holding one SettingCfg, so list elements decode as SettingCfg.
     */
    static ArrayList settingCfgTemplate;
    public int ret = 0;
    public ArrayList settingCfg = null;
    public long serverTimestamp = 0L;

    public GetSettingResponse()
    {
    }

    public boolean equals(Object paramObject)
    {
        if (paramObject == null)
        return false;
        GetSettingResponse localGetSettingResponse = (GetSettingResponse)paramObject;
        return ((JceUtil.equals(this.ret, localGetSettingResponse.ret)) && (JceUtil.equals(this.settingCfg, localGetSettingResponse.settingCfg)) && (JceUtil.equals(this.serverTimestamp, localGetSettingResponse.serverTimestamp)));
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
        paramJceOutputStream.write(this.ret, 0);
        // optional field, written only when present
        if (this.settingCfg != null)
        {
            paramJceOutputStream.write(this.settingCfg, 1);
        }
        // serverTimestamp is always written, even though readFrom treats tag 2 as optional.
        paramJceOutputStream.write(this.serverTimestamp, 2);
    }

    public void readFrom(JceInputStream paramJceInputStream)
    {
        this.ret = paramJceInputStream.read(this.ret, 0, true);
        if (settingCfgTemplate == null)
        {
            settingCfgTemplate = new ArrayList();
            SettingCfg localSettingCfg = new SettingCfg();
            settingCfgTemplate.add(localSettingCfg);
        }
        // The required flag is false, so a stream without tag 1 still decodes. This pairs with
        // writeTo skipping tag 1 when settingCfg is null.
        this.settingCfg = ((ArrayList)paramJceInputStream.read(settingCfgTemplate, 1, false));
        // Passing this.serverTimestamp gives the reader both the long type and the fallback value
        // when tag 2 is missing.
        this.serverTimestamp = paramJceInputStream.read(this.serverTimestamp, 2, false);
    }

    public void display(StringBuilder paramStringBuilder, int paramInt)
    {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        localJceDisplayer.display(this.ret, "ret");
        localJceDisplayer.display(this.settingCfg, "settingCfg");
        localJceDisplayer.display(this.serverTimestamp, "serverTimestamp");
    }

    public void displaySimple(StringBuilder paramStringBuilder, int paramInt)
    {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        localJceDisplayer.displaySimple(this.ret, true);
        localJceDisplayer.displaySimple(this.settingCfg, true);
        localJceDisplayer.displaySimple(this.serverTimestamp, false);
    }
}

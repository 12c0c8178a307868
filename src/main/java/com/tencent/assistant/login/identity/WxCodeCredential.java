package com.tencent.assistant.login.identity;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.login.model.RsaCipher;
import com.tencent.assistant.protocol.jce.TicketOAuth2Code;
import com.tencent.assistant.utils.MD5;

public class WxCodeCredential extends LoginCredential {

    private String code;
    public boolean needRefresh = false;

    public WxCodeCredential(String code, boolean needRefresh) {
        super(AppConst.IdentityType.WXCODE);
        this.code = code;
        this.needRefresh = needRefresh;
    }

    @Override
    public JceStruct buildJceBody() {
        byte[] xLoginType;
        if (!TextUtils.isEmpty(code)) {
            xLoginType = RsaCipher.encrypt(code, "MIGfMA0GCSzJRGm8MXYKWYQFD1FXVGYZeIGYqIJzRCaWqU/tKSRi8LaIqQrw6R1cPUh0LcaD+Q8egMQGvrhcJmLN4d8iNgdJkPuWQoV64yoUbSU0H0FUrgsdDBZNVFKb1za5FO5YxKS7AfR4D0QMYDI4XBjOo8KwowojDU9qHLyTYVa+kGdprWNIux678NBiFi5SfwlLjoR5Tg4cTjKMUHFU", true);
        } else {
            xLoginType = null;
        }
        return new TicketOAuth2Code(xLoginType);
    }

    @Override
    protected byte[] createCipherKey() {
        return !TextUtils.isEmpty(code) ? MD5.toMD5Byte(code) : null;
    }
}

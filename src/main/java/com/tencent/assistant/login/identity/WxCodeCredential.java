/*
 * Identity built from a WeChat OAuth code. The ticket body is a TicketOAuth2Code holding the code
 * encrypted by RsaCipher with an embedded constant, or null when the code is empty. The cipher key
 * is the MD5 of the code, so an empty code makes encrypt and decrypt return input unchanged. The
 * ticket is built lazily on the first getTicket.
 */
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
        byte[] encryptedCode;
        if (!TextUtils.isEmpty(code)) {
            encryptedCode = RsaCipher.encrypt(code, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDZltt7RNtM8dk//TsV7jlxBjQ71y12yyTRq5c/WAD2aKE6VQiz+DP/oHgutTtk6EBOMHr60neQ4zi7Z2Co8r1TlHf0C6YvOUWw1prUPAEncCphn7ZZZKfv9zW8FSWgCVybObuR1McZBeUJBSz40qK8Nm9DH+hI0lM9DNWk4/OizQIDAQAB", true);
        } else {
            encryptedCode = null;
        }
        return new TicketOAuth2Code(encryptedCode);
    }

    @Override
    protected byte[] createCipherKey() {
        return !TextUtils.isEmpty(code) ? MD5.toMD5Byte(code) : null;
    }
}

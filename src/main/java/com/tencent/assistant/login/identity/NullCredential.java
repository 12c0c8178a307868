/*
 * Singleton identity for the case of no logged-in user. Its ticket has type NONE and empty data
 * because buildJceBody returns null, and encryption uses the bytes of a fixed string as key.
 */
package com.tencent.assistant.login.identity;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.AppConst;

public class NullCredential extends LoginCredential {

    private static NullCredential instance;

    public static synchronized NullCredential getInstance() {
        if (instance == null) {
            instance = new NullCredential();
        }
        return instance;
    }

    private NullCredential() {
        super(AppConst.IdentityType.NONE);
    }

    @Override
    public JceStruct buildJceBody() {
        return null;
    }

    @Override
    protected byte[] createCipherKey() {
        return "REPLACE_WITH_KEY".getBytes();
    }
}

/*
 * Base for login identities sent to the server: each subclass supplies a JCE body and a cipher
 * key. getTicket builds the Ticket once and caches it, tagging it with the identity type's ordinal
 * and the serialized body, or empty data when the body is null. encrypt and decrypt create the key
 * lazily and return the input unchanged when the subclass yields no key.
 */
package com.tencent.assistant.login.identity;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.protocol.jce.Ticket;
import com.tencent.assistant.utils.JceUtils;

public abstract class LoginCredential {
    protected Ticket ticket;
    protected AppConst.IdentityType identityType;
    protected byte[] cipherKey;

    public LoginCredential(AppConst.IdentityType type) {
        identityType = type;
    }
    public AppConst.IdentityType getIdentityType() {
        return identityType;
    }

    public Ticket getTicket() {
        if (ticket == null) {
            ticket = new Ticket();
            // Uses the enum ordinal, so reordering IdentityType changes the type value written
            // into the ticket.
            ticket.type = (byte) identityType.ordinal();
            JceStruct body = buildJceBody();
            if (body != null) {
                ticket.data = JceUtils.jceObj2Bytes(body);
            } else {
                ticket.data = new byte[0];
            }
        }
        return ticket;
    }

    public byte[] encrypt(byte[] in) {
        if (cipherKey == null) {
            cipherKey = createCipherKey();
        }
        // A null key leaves the field null, so createCipherKey is called again on the next call.
        return cipherKey != null ? JceUtils.encrypt(in, cipherKey) : in;
    }

    public byte[] decrypt(byte[] in) {
        if (cipherKey == null) {
            cipherKey = createCipherKey();
        }
        return cipherKey != null ? JceUtils.decrypt(in, cipherKey) : in;
    }
    protected abstract byte[] createCipherKey();

    public abstract JceStruct buildJceBody();

}

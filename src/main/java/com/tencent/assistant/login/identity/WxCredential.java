/*
 * Identity for a logged-in WeChat account, holding its openId, access token and refresh token. The
 * constructor builds the ticket at once: a TicketOAuth2 with the openId in plain form and both
 * tokens encrypted by RsaCipher with an embedded constant. fromBytes reverses this from serialized
 * TicketOAuth2 bytes, decrypting the tokens with the same constant. The cipher key for encrypt and
 * decrypt is the MD5 of the access token.
 */
package com.tencent.assistant.login.identity;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.login.model.RsaCipher;
import com.tencent.assistant.protocol.jce.TicketOAuth2;
import com.tencent.assistant.utils.JceUtils;
import com.tencent.assistant.utils.MD5;

public class WxCredential extends LoginCredential {
    private String openId;
    private String accessToken;
    private String refreshToken;

    public WxCredential(String openId, String accessToken, String refreshToken) {
        super(AppConst.IdentityType.WX);
        this.openId = openId;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        // Builds and caches the ticket at construction, so the token encryption is done once per
        // object.
        super.getTicket();
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    @Override
    public JceStruct buildJceBody() {
        byte[] encryptedAccessToken;
        // An empty token becomes a null field rather than being encrypted.
        if (!TextUtils.isEmpty(accessToken)) {
            encryptedAccessToken = RsaCipher.encrypt(accessToken, "MIGfMA0GCSzKCDu6ECQFUIAOX3CJSRNHeLOHlLZRdfs8XEfP1qu//NfA7opeYzE18x49onKOl6x/NNX0lBR2WWfk+GU/yMzxbRco8HTGPMu25ztS2kz6G7Uo7t2VwPm8N4VnRBJp5gqFCKOrbIppb8XORIbe1tK8HDXdDVycXqnP0BaHReHELLu40dS5Bu4IX+pK9uQ0UODn8/QzlQMFUYAC", true);
        } else {
            encryptedAccessToken = null;
        }
        byte[] encryptedRefreshToken;
        if (!TextUtils.isEmpty(refreshToken)) {
            encryptedRefreshToken = RsaCipher.encrypt(refreshToken, "MIGfMA0GCSzKCDu6ECQFUIAOX3CJSRNHeLOHlLZRdfs8XEfP1qu//NfA7opeYzE18x49onKOl6x/NNX0lBR2WWfk+GU/yMzxbRco8HTGPMu25ztS2kz6G7Uo7t2VwPm8N4VnRBJp5gqFCKOrbIppb8XORIbe1tK8HDXdDVycXqnP0BaHReHELLu40dS5Bu4IX+pK9uQ0UODn8/QzlQMFUYAC", true);
        } else {
            encryptedRefreshToken = null;
        }

        return new TicketOAuth2(openId, encryptedAccessToken, encryptedRefreshToken);
    }

    @Override
    public byte[] createCipherKey() {
        // Null when the access token is empty, so encrypt and decrypt then return their input
        // unchanged.
        return !TextUtils.isEmpty(accessToken) ? MD5.toMD5Byte(accessToken) : null;
    }

    /**
     * 从byte[]中恢复 认证信息对象
     */
    public static WxCredential fromBytes(byte[] in) {
        // Returns null for null input, a failed parse, a missing access token, or an empty
        // decrypted access token or openId. An empty refresh token is still accepted.
        if (in != null) {
            TicketOAuth2 ticket = (TicketOAuth2) JceUtils.bytes2JceObj(in, TicketOAuth2.class);
            if (ticket != null && ticket.getAccessToken() != null) {
                String decryptedAccessToken = RsaCipher.decrypt(ticket.getAccessToken(), "MIGfMA0GCSzKCDu6ECQFUIAOX3CJSRNHeLOHlLZRdfs8XEfP1qu//NfA7opeYzE18x49onKOl6x/NNX0lBR2WWfk+GU/yMzxbRco8HTGPMu25ztS2kz6G7Uo7t2VwPm8N4VnRBJp5gqFCKOrbIppb8XORIbe1tK8HDXdDVycXqnP0BaHReHELLu40dS5Bu4IX+pK9uQ0UODn8/QzlQMFUYAC", true);
                String decryptedRefreshToken = RsaCipher.decrypt(ticket.getRefreshToken(), "MIGfMA0GCSzKCDu6ECQFUIAOX3CJSRNHeLOHlLZRdfs8XEfP1qu//NfA7opeYzE18x49onKOl6x/NNX0lBR2WWfk+GU/yMzxbRco8HTGPMu25ztS2kz6G7Uo7t2VwPm8N4VnRBJp5gqFCKOrbIppb8XORIbe1tK8HDXdDVycXqnP0BaHReHELLu40dS5Bu4IX+pK9uQ0UODn8/QzlQMFUYAC", true);
                if (!TextUtils.isEmpty(decryptedAccessToken) && !TextUtils.isEmpty(ticket.getOpenId())) {
                    return new WxCredential(ticket.getOpenId(), decryptedAccessToken, decryptedRefreshToken);
                }
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && (o instanceof WxCredential)) {
            try {
                WxCredential credential = (WxCredential) o;
                // Equal only when both openId and access token match. If this side has a null
                // openId or token, the comparison throws and the catch returns false.
                return this.openId.equals(credential.openId) && this.accessToken.equals(credential.accessToken);
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }

    }

    @Override
    public int hashCode() {
        // Hash uses only openId, which stays consistent with equals; a null openId hashes to 1.
        return this.openId != null ? this.openId.hashCode() : 1;
    }
}

/*
 * Identity for a login through the wtlogin SDK, holding the account, nickname, uin, session key
 * and two ticket byte arrays. The constructor builds the ticket at once from a TicketWtLogin of
 * the two arrays and the uin. The session key is the cipher key for encrypt and decrypt. Equality
 * and hash use only the uin.
 */
package com.tencent.assistant.login.identity;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.protocol.jce.TicketWtLogin;

public class MobileQCredential extends LoginCredential {
    private String account;
    private String nickName;
    private byte[] sessionKey;
    private long uin;

    private byte[] tgtBytes;
    private byte[] tgtKeyBytes;



	public MobileQCredential(String account, byte[] sessionKey, byte[] tgtBytes, byte[] tgtKeyBytes, String nickName, long uin) {
		super(AppConst.IdentityType.MOBILEQ);
		this.account = account;
		this.sessionKey = sessionKey;
		this.tgtBytes = tgtBytes;
		this.tgtKeyBytes = tgtKeyBytes;
		this.nickName = nickName;
		this.uin = uin;
		super.getTicket();
	}

	@Override
    protected byte[] createCipherKey() {
        return sessionKey;
    }

	public long getUin() {
		return uin;
	}

	public String getAccount() {
		return account;
	}

	public String getNickName() {
		return nickName;
	}

	@Override
	public boolean equals(Object o) {
		if(o == null || !(o instanceof MobileQCredential))
			return false;
		MobileQCredential credential = (MobileQCredential) o;
		return uin == credential.uin;
	}

	@Override
	public int hashCode() {
		// Narrows the long uin to int by dropping the high bits, which stays consistent with
		// equals on uin.
		return (int) uin;
	}

	@Override
	public JceStruct buildJceBody() {
		return new TicketWtLogin(tgtBytes, tgtKeyBytes,uin);
	}
}

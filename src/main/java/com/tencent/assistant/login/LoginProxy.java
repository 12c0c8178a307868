/*
 * Singleton that holds the current login credential, the previous one, and the engine that
 * performs the actual login for the Coolme, WeChat and mobile QQ account types. The constructor
 * picks an engine from tickets stored in TicketStore, and getInstance then logs that engine out
 * once. Credentials come in through login/handleWxTicket and setIdentity, which saves WX and
 * MobileQ tickets and, when needsRefresh reports a real change, requests user info and clears
 * caches on a background thread. Reads of identity mostly run under lock and put NullCredential in
 * place of null, so getIdentity, getTicket and cryptData do not return a null credential.
 * lastIdentity gives a single-level undo used by restoreLastIdentity.
 */
package com.tencent.assistant.login;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.AppConst.IdentityType;
import com.tencent.assistant.AppConst.LoginEgnineType;
import com.tencent.assistant.login.identity.LoginCredential;
import com.tencent.assistant.login.identity.MobileQCredential;
import com.tencent.assistant.login.identity.NullCredential;
import com.tencent.assistant.login.identity.WxCodeCredential;
import com.tencent.assistant.login.identity.WxCredential;
import com.tencent.assistant.login.model.CoolmeLoginReflector;
import com.tencent.assistant.login.model.TicketStore;
import com.tencent.assistant.login.model.UserProfile;
import com.tencent.assistant.login.wx.WxLoginEngine;
import com.tencent.assistant.module.GetUserInfoEngine;
import com.tencent.assistant.protocol.jce.Ticket;
import com.tencent.assistant.protocol.jce.TicketCoolme;
import com.tencent.assistant.stat.StatReporter;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;

import qd.tencent.market.manager.ChannelInfoProxy;

public class LoginProxy {

	private static String TAG = "LoginProxy";

	/**
	 * Monitor that guards reads and writes of identity and lastIdentity.
	 */
	private Object lock = new Object();
	private LoginCredential identity;
	/**
	 * Credential that was current before the last setIdentity, setIdentityFromOuter or login call,
	 * kept so restoreLastIdentity can roll back; it is set to null once restored and on exit.
	 */
	private LoginCredential lastIdentity;
	private static LoginProxy instance = null;
	/**
	 * 实际使用的登录模块
	 */
	private LoginBaseEngine loginEngine;

	private LoginProxy() {
		// Logs only whether the Coolme user id is empty, not the id itself.
		XLog.v(TAG, "coolmeUserId:" + TextUtils.isEmpty(TicketStore.getCoolmeUserId()));
		// identity is still null here, so isCoolme depends only on a stored Coolme session.
		// Otherwise a stored userId plus a sig selects WX, and a userId with an empty sig but a
		// nonzero uin selects MobileQ; e.g. userId set, sig empty, uin 0 leaves loginEngine null.
		if (isCoolme()) {
			loginEngine = createLoginEngine(IdentityType.COOLME);
		} else {
			String userId = TicketStore.getUserId();
			String sig = TicketStore.getSig();
			// The sig is masked as "***" so it never reaches the log.
			XLog.v(TAG, "userId:" + userId + ", sig:" + (TextUtils.isEmpty(sig) ? "" : "***"));
			if (!TextUtils.isEmpty(userId)) {
				if (!TextUtils.isEmpty(sig)) {
					loginEngine = createLoginEngine(IdentityType.WX);
				} else if (TicketStore.getUin() != 0) {
					loginEngine = createLoginEngine(IdentityType.MOBILEQ);
				}
			}
		}
	}

	/**
	 * Class-level synchronization ensures one instance; initEngine must run after the constructor
	 * so the engine chosen from stored tickets exists to be logged out.
	 */
	public static synchronized LoginProxy getInstance() {
		if (null == instance) {
			instance = new LoginProxy();
			instance.initEngine();
		}
		return instance;
	}

	/**
	 * Replaces only the engine; identity and lastIdentity are left untouched.
	 */
	public void switchEngine(IdentityType type) {
		loginEngine = createLoginEngine(type);
	}

	/**
	 * 登录信息
	 */
	public LoginCredential getIdentity() {
		// Lazily stores NullCredential so callers never receive null.
		synchronized (lock) {
			if (null == identity) {
				identity = NullCredential.getInstance();
			}
			return identity;
		}
	}

	/**
	 * Each Coolme getter returns "" unless identity is COOLME and its buildJceBody result is a
	 * TicketCoolme; this one reads the user id, the next ones map session to skey, server id to
	 * token, and nickname.
	 */
	public String getCoolmeUserId() {
		synchronized (lock) {
			if (identity != null && identity.getIdentityType() == IdentityType.COOLME) {
				JceStruct jce = identity.buildJceBody();
				if (jce != null && jce instanceof TicketCoolme) {
					return ((TicketCoolme) jce).getUserId();
				}
			}
		}
		// Reached when identity is null, not Coolme, or its body is not a TicketCoolme.
		return "";
	}

	public String getCoolmeSkey() {
		synchronized (lock) {
			if (identity != null && identity.getIdentityType() == IdentityType.COOLME) {
				JceStruct jce = identity.buildJceBody();
				if (jce != null && jce instanceof TicketCoolme) {
					return ((TicketCoolme) jce).getSession();
				}
			}
		}
		return "";
	}

	public String getCoolmeToken() {
		synchronized (lock) {
			if (identity != null && identity.getIdentityType() == IdentityType.COOLME) {
				JceStruct jce = identity.buildJceBody();
				if (jce != null && jce instanceof TicketCoolme) {
					return ((TicketCoolme) jce).getServerId();
				}
			}
		}
		return "";
	}

	public String getCoolmeNickname() {
		synchronized (lock) {
			if (identity != null && identity.getIdentityType() == IdentityType.COOLME) {
				JceStruct jce = identity.buildJceBody();
				if (jce != null && jce instanceof TicketCoolme) {
					return ((TicketCoolme) jce).getNickName();
				}
			}
		}
		return "";
	}

	/**
	 * 登录类型
	 */
	public IdentityType getIdentityType() {
		return getIdentity().getIdentityType();
	}

	/**
	 * 设置内部登录信息
	 */
	public void setIdentity(LoginCredential id) {
		XLog.d(TAG, "setIdentityInfo id = " + id);
		synchronized (lock) {
			// Saved before overwriting so restoreLastIdentity can revert this change.
			lastIdentity = identity;
			// Must run before identity is replaced, because needsRefresh compares the new
			// credential against the current one.
			boolean needTofresh = needsRefresh(id);
			identity = null != id ? id : NullCredential.getInstance();
			// Runs after the null check above, so cacheIdentity always sees a non-null identity.
			cacheIdentity();

			XLog.d(TAG, "setIdentityInfo needTofresh = " + needTofresh + ", type:" + identity.getIdentityType());
			if (needTofresh) {
				// User info is requested only for non-Coolme logins with a stored nonzero uin,
				// while every refresh also starts RefreshTask to clear caches off this thread.
				if (!isCoolme() && TicketStore.getUin() != 0) {
					GetUserInfoEngine.getInstance().requestUserInfo();
				}
				TemporaryThreadManager.get().start(new RefreshTask(this));
			}
		}
	}

	/**
	 * Unlike setIdentity, this neither persists tickets nor triggers a refresh.
	 */
	public void setIdentityFromOuter(LoginCredential id) {
		XLog.d(TAG, "setIdentityFromOuter id = " + id);
		synchronized (lock) {
			lastIdentity = identity;
			identity = null != id ? id : NullCredential.getInstance();
		}
	}

	/**
	 * Rules: no refresh for a null, NONE or WXCODE new credential; refresh when nothing is
	 * current; WXCODE to WX follows the pending code's needRefresh flag; WX and MOBILEQ switching
	 * between each other refresh; same type refreshes only when equals fails. Example: current WX,
	 * new WX equal to it gives false.
	 */
	private boolean needsRefresh(LoginCredential id) {
		if (null == id || id.getIdentityType() == IdentityType.NONE) {
			return false;
		}

		if (id.getIdentityType() == IdentityType.WXCODE) {
			return false;
		}

		if (null == identity || identity.getIdentityType() == IdentityType.NONE) {
			if (id.getIdentityType() == IdentityType.WXCODE)
				return false;
			return true;
		}

		// A pending WeChat code credential carries its own needRefresh flag that decides whether
		// the WX result counts as a change.
		if (identity.getIdentityType() == IdentityType.WXCODE) {
			if (id.getIdentityType() == IdentityType.WX) {
				WxCodeCredential pre = (WxCodeCredential) identity;
				return pre.needRefresh;
			}
			if (id.getIdentityType() == IdentityType.MOBILEQ) {
				return true;
			}
		} else if (identity.getIdentityType() == IdentityType.WX) {
			if (id.getIdentityType() == IdentityType.WX) {
				WxCredential pre = (WxCredential) identity;
				WxCredential cur = (WxCredential) id;
				return !pre.equals(cur);
			}
			if (id.getIdentityType() == IdentityType.MOBILEQ) {
				return true;
			}
		} else if (identity.getIdentityType() == IdentityType.MOBILEQ) {
			if (id.getIdentityType() == IdentityType.WX) {
				return true;
			}
			if (id.getIdentityType() == IdentityType.MOBILEQ) {
				MobileQCredential pre = (MobileQCredential) identity;
				MobileQCredential cur = (MobileQCredential) id;
				return !pre.equals(cur);
			}
		} else if (identity.getIdentityType() == IdentityType.COOLME) {
			// With a Coolme login current, any credential not equal to it triggers a refresh.
			return !identity.equals(id);
		}

		// Remaining pairs, e.g. current WXCODE with a new COOLME credential, do not refresh.
		return false;
	}

	public void clearIdentity() {
		synchronized (lock) {
			// Runs before identity is reset because clearIdentityInfo inspects the current
			// identity and isCoolme.
			clearIdentityInfo();
			identity = NullCredential.getInstance();
		}
	}

	public void restoreLastIdentity() {
		XLog.v(TAG, "before resetIdentity, last:" + lastIdentity);
		synchronized (lock) {
			// Only one level of undo: a second call without a new save finds null and falls back
			// to NullCredential.
			if (null == lastIdentity) {
				identity = NullCredential.getInstance();
			} else {
				identity = lastIdentity;
				lastIdentity = null;
			}
		}
		// Message 1096 is posted after the lock is released.
		AstApp.getInstance().getHandler().obtainMessage(1096).sendToTarget();
		XLog.v(TAG, "after reset identity, mId:" + identity);
	}

	public void resetIdentityAsync() {
		// Only acts for Coolme; getInstance returns this same singleton.
		if (isCoolme()) {
			LoginProxy.getInstance().restoreLastIdentity();
			XLog.v(TAG, "resetIdentityInfoAsync done");
		}
	}

	/**
	 * 保证一定不会返回一个null值
	 */
	public Ticket getTicket() {
		synchronized (lock) {
			if (null != identity) {
				return identity.getTicket();
			}
			identity = NullCredential.getInstance();
			return identity.getTicket();
		}
	}

	/**
	 * 加解密
	 */
	public byte[] cryptData(boolean enc, byte[] data) {
		// This log line reads identity outside the lock.
		XLog.v(TAG, "mId:" + identity);
		synchronized (lock) {
			// enc picks encrypt, otherwise decrypt, using the current credential, with
			// NullCredential substituted when none is set.
			if (enc) {
				if (null != identity) {
					return identity.encrypt(data);
				}
				identity = NullCredential.getInstance();
				return identity.encrypt(data);
			}
			if (null != identity) {
				return identity.decrypt(data);
			}
			identity = NullCredential.getInstance();
			return identity.decrypt(data);
		}
	}

	/**
	 * 空证件加解密
	 */
	public byte[] cryptDataDefault(boolean enc, byte[] encryptContent) {
		if (enc) {
			return NullCredential.getInstance().encrypt(encryptContent);
		}
		return NullCredential.getInstance().decrypt(encryptContent);
	}

	private void initEngine() {
		// Logs out the engine chosen in the constructor; does nothing when no stored ticket
		// selected one.
		if (null != loginEngine) {
			loginEngine.logout();
		}
	}

	/**
	 * Persists only WX and MOBILEQ credentials; other types are not saved, and the result is
	 * always true.
	 */
	private boolean cacheIdentity() {
		XLog.d(TAG, "cacheIdentity--");
		if (identity.getIdentityType() == IdentityType.WX) {
			XLog.d(TAG, "cacheIdentity--TYPE = WX");
			WxCredential c = (WxCredential) identity;
			TicketStore.saveTicket(c.getOpenId(), c.getAccessToken(), c.getRefreshToken());
		} else if (identity.getIdentityType() == IdentityType.MOBILEQ) {
			XLog.d(TAG, "cacheIdentity--TYPE = MOBILEQ");
			MobileQCredential c = (MobileQCredential) identity;
			// MobileQ saves account and uin, passing null for the two remaining ticket values.
			TicketStore.saveTicketWithUin(c.getAccount(), c.getUin(), null, null);
		}

		return true;
	}

	/**
	 * loginEngine为我们登录实际使用的引擎 identity为登录成功记录得到的证件信息
	 */
	private boolean clearIdentityInfo() {
		XLog.d(TAG, "clearIdentityInfo, mLoginEngine:" + loginEngine + ", mId:" + (null == identity ? "null" : identity.getIdentityType()));
		// An existing engine gets onResume; only without an engine does a MobileQ identity quit
		// WtLoginManager directly.
		if (null != loginEngine) {
			loginEngine.onResume();
		} else if (null != identity && identity.getIdentityType() == IdentityType.MOBILEQ) {
			WtLoginManager.getInstance().quit();
		}

		// Evaluated while the old identity is still set, so a Coolme login or stored Coolme
		// session also quits the Coolme engine.
		if (isCoolme()) {
			CoolmeLoginReflector.quitEngine();
		}

		return true;
	}

	public void handleWxTicket(Ticket ticket) {
		// Only WX-typed tickets carrying data are handled; anything else is ignored.
		if (null != ticket && ticket.type == IdentityType.WX.ordinal() && null != ticket.data) {
			LoginCredential cred = WxCredential.fromBytes(ticket.data);
			// Decided before setIdentity overwrites identity: a WXCODE credential with needRefresh
			// false marks a code request whose outcome is posted to the app handler below.
			boolean isWxCodeRequest = false;
			if (identity.getIdentityType() == IdentityType.WXCODE) {
				WxCodeCredential lastId = (WxCodeCredential) identity;
				if (!lastId.needRefresh) {
					isWxCodeRequest = true;
				}
			}
			if (null != cred) {
				setIdentity(cred);
				// The delayed stat report is sent only when the ticket data parsed into a
				// credential.
				StatReporter.getInstance().reportDelayed(2000, 2000, "-1", 1229, (byte) 0, null);
			} else {
				// Unparsable data resets identity to NullCredential.
				cred = NullCredential.getInstance();
				setIdentity(cred);
			}

			XLog.d(TAG, "WXEntryActivity--Login Success");
			if (isWxCodeRequest) {
				Message msg = AstApp.getInstance().getHandler()
						.obtainMessage(cred != null ? 1087 : 1088);
				// arg1 names the WX engine, and obj carries the engine's extras when an engine is
				// set.
				msg.arg1 = LoginEgnineType.ENGINE_WX.ordinal();

				if (null != loginEngine) {
					msg.obj = loginEngine.getExtras();
				}
				AstApp.getInstance().getHandler().sendMessage(msg);
			}
		}
	}

	public void login(IdentityType type, Bundle extras) {
		// Saved so a failed login can be undone with restoreLastIdentity; the engine reports
		// results asynchronously.
		lastIdentity = identity;
		loginEngine = createLoginEngine(type);
		if (null != loginEngine) {
			loginEngine.setExtras(extras);
			loginEngine.login();
		}
	}

	public void loginDefault(IdentityType type) {
		login(type, null);
	}

	/**
	 * COOLME gets the engine from CoolmeLoginReflector, WX gets WxLoginEngine, and any other type,
	 * including NONE, falls back to MobileQQLoginEngine.
	 */
	private LoginBaseEngine createLoginEngine(IdentityType type) {
		XLog.v(TAG, "idType:" + type);
		if (type == IdentityType.COOLME) {
			return (LoginBaseEngine) CoolmeLoginReflector.getEngine();
		} else if (type == IdentityType.WX) {
			return WxLoginEngine.getInstance();
		}

		return MobileQQLoginEngine.getInstance();
	}

	public boolean isLoggedIn() {
		synchronized (lock) {
			// A stored Coolme session counts as logged in even without an identity; a pending
			// WXCODE credential does not.
			if ((null == identity || identity.getIdentityType() == IdentityType.NONE
					|| identity.getIdentityType() == IdentityType.WXCODE) && !isCoolme()) {
				return false;
			} else {
				return true;
			}
		}
	}

	public boolean supportsLogout() {
		return false;
	}

	public int getDefaultCode() {
		return 0;
	}

	public void checkPwdSession() {
		// Only runs for that channel; failures of the reflective call are logged and swallowed.
		if (ChannelInfoProxy.getInstance().isCoolmartOrLite()) {
			try {
				CoolmeLoginReflector.invokeMethod(CoolmeLoginReflector.getEngine(), "checkPwdSession", null, null);
			} catch (Exception e) {
				e.printStackTrace();
				XLog.e(TAG, "", e);
			}
		}
	}

	public boolean isMobileQ() {
		synchronized (lock) {
			return (null != identity && identity.getIdentityType() == IdentityType.MOBILEQ);
		}
	}

	public boolean isWx() {
		synchronized (lock) {
			return (null != identity && identity.getIdentityType() == IdentityType.WX);
		}
	}

	public boolean isCoolme() {
		synchronized (lock) {
			return (null != identity && identity.getIdentityType() == IdentityType.COOLME) || !TextUtils.isEmpty(TicketStore.getCoolmeSession());
		}
	}

	public String getMobileQKey() {
		String key = null;
		synchronized (lock) {
			if (null != identity && identity.getIdentityType() == IdentityType.MOBILEQ) {
				MobileQCredential cred = (MobileQCredential) identity;
				// The returned key is the credential's nickname; null unless the identity is
				// MobileQ.
				key = cred.getNickName();
			}
		}
		return key;
	}

	public long getMobileQUin() {
		synchronized (lock) {
			if (null != identity && identity.getIdentityType() == IdentityType.MOBILEQ) {
				MobileQCredential cred = (MobileQCredential) identity;
				return cred.getUin();
			}
		}
		return 0;
	}

	public String getUserName() {

		UserProfile profile = TicketStore.getProfile();
		if (null == profile || TextUtils.isEmpty(profile.nickName)) {
			// Falls back to the Chinese word for guest when no profile or nickname is stored.
			return "游客";
		}

		return profile.nickName;
	}

	public String getWxAccessToken() {
		synchronized (lock) {
			String accessToken = null;
			if (null != identity && identity.getIdentityType() == IdentityType.WX) {
				WxCredential cred = (WxCredential) identity;
				accessToken = cred.getAccessToken();
			}
			return accessToken;
		}
	}

	public String getWxOpenId() {
		synchronized (lock) {
			String openId = null;
			if (null != identity && identity.getIdentityType() == IdentityType.WX) {
				WxCredential cred = (WxCredential) identity;
				openId = cred.getOpenId();
			}
			return openId;
		}
	}

	public void exit() {
		XLog.d(TAG, "exit");
		// Clears the stored Coolme or QQ profile by identity type, then identity; dropping
		// lastIdentity makes a later restore yield NullCredential.
		if (identity != null && identity.getIdentityType() == IdentityType.COOLME) {
			TicketStore.saveCoolmeProfile((UserProfile)null);
		} else {
			TicketStore.saveQqProfile(null);
		}
		clearIdentity();
		lastIdentity = null;
		TemporaryThreadManager.get().start(new ExitTask(this));
	}

	public void setWxIdentity(String openId, String access, String refresh) {
		// Ignored unless both openId and access are non-empty; unlike setIdentity it saves no
		// lastIdentity, persists nothing and triggers no refresh.
		if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(access)) {
			synchronized (lock) {
				identity = new WxCredential(openId, access, refresh);
			}
		}
	}
}

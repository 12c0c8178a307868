/*
 * Stand-in for the QQ sign-in SDK's WtloginHelper. Nothing goes over the network: a request is
 * answered on the main looper through the listener, and what a login yields is kept in the app's
 * preferences (file "wlogin_stub"), per account.
 *
 * - A password login (GetStWithPasswd) for an account that is a number succeeds with any non-empty
 *   password, or with a fast-login buffer: ret 0, and A1 plus the tickets A2 (0x40, 64-byte sig,
 *   16-byte key), ST (0x80, 64-byte sig, its key the sig's MD5) and skey (0x1000, ten ASCII
 *   characters) are stored. A real ST carries its key sealed for the service it is shown to; here
 *   the service repeats the key from the sig (the store's server stand-in does, for the bodies the
 *   app encrypts with it). An empty password succeeds only when A1 is stored; otherwise, and for
 *   an account that is not a number, the answer is ret 1 with an error message.
 * - An account's password is the one of its first password login here; another one answers ret 1
 *   with an error message, and the account's next password login then asks for a verify picture
 *   (ret 2) before it completes.
 * - The ST's first eight bytes are the time it was issued (ms), which the store's server reads.
 * - GetStWithoutPasswd succeeds while A1 is stored (new tickets), else ret 1 with a message.
 * - ClearUserLoginData drops A1 and the tickets.
 * - RefreshPictureData makes a verify picture that shows the account's last four characters;
 *   CheckPictureAndGetSt with that text logs in (ret 0), with other text answers ret 2 with a new
 *   picture and an error message, and without a picture asked for answers ret 1 with a message.
 * Every answer carries an ErrMsg. The Get... calls return -1001: the answer comes later.
 */
package oicq.wlogin_sdk.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;
import oicq.wlogin_sdk.tools.ErrMsg;
import oicq.wlogin_sdk.tools.util;

public class WtloginHelper {
	private static final int ASYNC = -1001;
	private static final int TYPE_A2 = 0x40;
	private static final int TYPE_ST = 0x80;
	private static final int TYPE_SKEY = 0x1000;
	private static final String SKEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

	private final SharedPreferences prefs;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final SecureRandom random = new SecureRandom();
	/** Per account, the text the pending verify picture shows. */
	private final Map<String, String> pictureCodes = new HashMap<String, String>();
	private WtloginListener listener;
	private int imgType;

	public WtloginHelper(Context context) {
		prefs = context.getSharedPreferences("wlogin_stub", Context.MODE_PRIVATE);
	}

	public void SetImgType(int imgType) {
		this.imgType = imgType;
	}

	public void SetListener(WtloginListener listener) {
		this.listener = listener;
	}

	public boolean ClearUserLoginData(String userAccount, long appid) {
		SharedPreferences.Editor editor = prefs.edit().remove(userAccount + ".uin").remove(userAccount + ".a1");
		for (int type : new int[] { TYPE_A2, TYPE_ST, TYPE_SKEY }) {
			editor.remove(key(userAccount, type)).remove(key(userAccount, type) + "_key");
		}
		editor.commit();
		return true;
	}

	public boolean IsNeedLoginWithPasswd(String userAccount, long appid) {
		return !prefs.contains(key(userAccount, TYPE_A2));
	}

	public Boolean IsUserHaveA1(String userAccount, long appid) {
		return prefs.getBoolean(userAccount + ".a1", false);
	}

	public int GetStWithPasswd(final String userAccount, final long dwAppid, final long dwSubAppid,
			final long dwMainSigMap, final String userPasswd, final WUserSigInfo userSigInfo) {
		final int ret;
		final ErrMsg errMsg;
		boolean fastLogin = userSigInfo != null && userSigInfo._fastLoginBuf != null
				&& userSigInfo._fastLoginBuf.length > 0;
		if (!isNumber(userAccount)) {
			ret = 1;
			errMsg = new ErrMsg(1, "登录失败", "帐号不存在，请输入QQ号码", "");
		} else if (!fastLogin && TextUtils.isEmpty(userPasswd) && !IsUserHaveA1(userAccount, dwAppid)) {
			ret = 1;
			errMsg = new ErrMsg(1, "登录失败", "请输入密码", "");
		} else if (!fastLogin && !TextUtils.isEmpty(userPasswd)
				&& !userPasswd.equals(prefs.getString(userAccount + ".pwd", userPasswd))) {
			prefs.edit().putBoolean(userAccount + ".verify", true).commit();
			ret = 1;
			errMsg = new ErrMsg(1, "登录失败", "帐号或密码错误，请重新输入", "");
		} else if (!fastLogin && !TextUtils.isEmpty(userPasswd) && prefs.getBoolean(userAccount + ".verify", false)) {
			pictureCodes.put(userAccount, pictureCode(userAccount));
			ret = 2;
			errMsg = new ErrMsg(2, "需要验证", "请输入图中的字符", "");
		} else {
			if (!fastLogin && !TextUtils.isEmpty(userPasswd)) {
				prefs.edit().putString(userAccount + ".pwd", userPasswd).commit();
			}
			login(userAccount, userSigInfo);
			ret = 0;
			errMsg = new ErrMsg(0, "", "", "");
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.OnGetStWithPasswd(userAccount, dwAppid, (int) dwSubAppid, dwMainSigMap, userPasswd,
							userSigInfo, ret, errMsg);
				}
			}
		});
		return ASYNC;
	}

	public int GetStWithoutPasswd(final String userAccount, final long dwSrcAppid, final long dwDstAppid,
			final long dwSubDstAppid, final long dwMainSigMap, final WUserSigInfo userSigInfo) {
		final int ret;
		final ErrMsg errMsg;
		if (IsUserHaveA1(userAccount, dwSrcAppid)) {
			login(userAccount, userSigInfo);
			ret = 0;
			errMsg = new ErrMsg(0, "", "", "");
		} else {
			ret = 1;
			errMsg = new ErrMsg(1, "登录失败", "登录已失效，请输入密码", "");
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.OnGetStWithoutPasswd(userAccount, dwSrcAppid, dwDstAppid, (int) dwSubDstAppid,
							dwMainSigMap, userSigInfo, ret, errMsg);
				}
			}
		});
		return ASYNC;
	}

	/**
	 * The stored tickets of the account, or null when it has none.
	 */
	public WUserSigInfo GetLocalSig(String userAccount, long appid) {
		if (!prefs.contains(key(userAccount, TYPE_A2))) {
			return null;
		}
		WUserSigInfo info = new WUserSigInfo();
		for (int type : new int[] { TYPE_A2, TYPE_ST, TYPE_SKEY }) {
			info.tickets.add(new Ticket(type, util.string_to_buf(prefs.getString(key(userAccount, type), "")),
					util.string_to_buf(prefs.getString(key(userAccount, type) + "_key", ""))));
		}
		return info;
	}

	public static Ticket GetUserSigInfoTicket(WUserSigInfo userSigInfo, int type) {
		if (userSigInfo != null) {
			for (Ticket ticket : userSigInfo.tickets) {
				if (ticket.type == type) {
					return ticket;
				}
			}
		}
		return null;
	}

	/**
	 * Fills in the number as uin and nick for an account with stored tickets; false otherwise.
	 */
	public boolean GetBasicUserInfo(String userAccount, WloginSimpleInfo info) {
		if (!prefs.contains(key(userAccount, TYPE_A2))) {
			return false;
		}
		info._uin = prefs.getLong(userAccount + ".uin", 0L);
		info._nick = userAccount.getBytes(StandardCharsets.UTF_8);
		return true;
	}

	/**
	 * The PNG of the account's pending verify picture, or null.
	 */
	public byte[] GetPictureData(String userAccount) {
		String code = pictureCodes.get(userAccount);
		return code == null ? null : drawPicture(code);
	}

	/**
	 * The prompt of the pending verify picture: a four-byte entry count, then per entry a one-byte
	 * key length, the key, a four-byte value length and the value. One entry, "pic_reason".
	 */
	public byte[] GetPicturePrompt(String userAccount) {
		if (!pictureCodes.containsKey(userAccount)) {
			return null;
		}
		byte[] key = "pic_reason".getBytes(StandardCharsets.UTF_8);
		byte[] value = "请输入图中的字符".getBytes(StandardCharsets.UTF_8);
		byte[] buf = new byte[4 + 1 + key.length + 4 + value.length];
		util.int32_to_buf(buf, 0, 1);
		util.int8_to_buf(buf, 4, key.length);
		System.arraycopy(key, 0, buf, 5, key.length);
		util.int32_to_buf(buf, 5 + key.length, value.length);
		System.arraycopy(value, 0, buf, 9 + key.length, value.length);
		return buf;
	}

	public int RefreshPictureData(final String userAccount, final WUserSigInfo userSigInfo) {
		pictureCodes.put(userAccount, pictureCode(userAccount));
		final byte[] picture = GetPictureData(userAccount);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.OnRefreshPictureData(userAccount, userSigInfo, picture, 0, new ErrMsg(0, "", "", ""));
				}
			}
		});
		return ASYNC;
	}

	public int CheckPictureAndGetSt(final String userAccount, byte[] userInput, final WUserSigInfo userSigInfo) {
		final int ret;
		final ErrMsg errMsg;
		final byte[] picture;
		String code = pictureCodes.get(userAccount);
		String input = userInput == null ? "" : new String(userInput, StandardCharsets.UTF_8);
		if (code == null) {
			ret = 1;
			picture = null;
			errMsg = new ErrMsg(1, "验证失败", "验证码已失效，请重新登录", "");
		} else if (code.equalsIgnoreCase(input)) {
			pictureCodes.remove(userAccount);
			prefs.edit().remove(userAccount + ".verify").commit();
			login(userAccount, userSigInfo);
			ret = 0;
			picture = null;
			errMsg = new ErrMsg(0, "", "", "");
		} else {
			ret = 2;
			picture = GetPictureData(userAccount);
			errMsg = new ErrMsg(2, "验证失败", "验证码错误，请重新输入", "");
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.OnCheckPictureAndGetSt(userAccount, picture, userSigInfo, ret, errMsg);
				}
			}
		});
		return ASYNC;
	}

	/**
	 * Stores A1 and new tickets for the account and puts the tickets into userSigInfo.
	 */
	private void login(String userAccount, WUserSigInfo userSigInfo) {
		long uin = isNumber(userAccount) ? Long.parseLong(userAccount) : 0L;
		SharedPreferences.Editor editor = prefs.edit().putLong(userAccount + ".uin", uin)
				.putBoolean(userAccount + ".a1", true);
		byte[] skey = new byte[10];
		skey[0] = '@';
		for (int i = 1; i < skey.length; i++) {
			skey[i] = (byte) SKEY_CHARS.charAt(random.nextInt(SKEY_CHARS.length()));
		}
		byte[] st = randomBytes(64);
		java.nio.ByteBuffer.wrap(st).putLong(System.currentTimeMillis());
		Ticket[] tickets = { new Ticket(TYPE_A2, randomBytes(64), randomBytes(16)),
				new Ticket(TYPE_ST, st, md5(st)), new Ticket(TYPE_SKEY, skey, new byte[0]) };
		if (userSigInfo != null) {
			userSigInfo.tickets.clear();
		}
		for (Ticket ticket : tickets) {
			editor.putString(key(userAccount, ticket.type), util.buf_to_string(ticket._sig));
			editor.putString(key(userAccount, ticket.type) + "_key", util.buf_to_string(ticket._sig_key));
			if (userSigInfo != null) {
				userSigInfo.tickets.add(ticket);
			}
		}
		editor.commit();
	}

	private static byte[] md5(byte[] data) {
		try {
			return java.security.MessageDigest.getInstance("MD5").digest(data);
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private byte[] randomBytes(int len) {
		byte[] bytes = new byte[len];
		random.nextBytes(bytes);
		return bytes;
	}

	private static String key(String userAccount, int type) {
		return userAccount + ".sig" + Integer.toHexString(type);
	}

	private static boolean isNumber(String userAccount) {
		return userAccount != null && userAccount.matches("[0-9]{1,18}");
	}

	private static String pictureCode(String userAccount) {
		return userAccount.length() <= 4 ? userAccount : userAccount.substring(userAccount.length() - 4);
	}

	/**
	 * A white PNG with the code in black; imgType is kept but the stand-in draws PNG only.
	 */
	private byte[] drawPicture(String code) {
		Bitmap bitmap = Bitmap.createBitmap(130, 53, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		paint.setTextSize(36);
		canvas.drawText(code, 16, 40, paint);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		bitmap.recycle();
		return out.toByteArray();
	}
}

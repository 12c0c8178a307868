/*
 * Stand-in for the store's backend server: the protocol side. It takes the bytes of one POST, reads
 * them with the app's own codec classes (a JCE Request; its body decrypted with the default key,
 * or for the user's own commands with the key of the head's QQ ticket (sessionKey), unzipped when
 * flagged, and decoded as the request struct of the head's command id, which
 * JceCodec gives), answers from the catalogue and what users sent earlier, and returns a Response
 * built the same way (body zipped past 256 bytes, encrypted when the request was). A body that does
 * not decode gets RspHead.ret ERROR_BAD_REQUEST, an unknown command ERROR_UNKNOWN_COMMAND.
 *
 * Conventions of the answers: an app's apk id is its version code; paging contexts are the ASCII
 * digits of the offset of the next page (empty = first page); a user is the QQ uin or WeChat openId
 * of the head's ticket, else the device's android id or IMEI.
 */
package storeserver;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetMiniGameCmdRequest;
import com.tencent.assistant.protocol.JceCodec;
import com.tencent.assistant.protocol.SessionTypeHelper;
import com.tencent.assistant.protocol.jce.ActionUrl;
import com.tencent.assistant.protocol.jce.ApkDownUrl;
import com.tencent.assistant.protocol.jce.ApkInfo;
import com.tencent.assistant.protocol.jce.AppBaseInfo;
import com.tencent.assistant.protocol.jce.AppCategory;
import com.tencent.assistant.protocol.jce.AppDetail;
import com.tencent.assistant.protocol.jce.AppDetailEx;
import com.tencent.assistant.protocol.jce.AppDetailParam;
import com.tencent.assistant.protocol.jce.AppDetailWithComment;
import com.tencent.assistant.protocol.jce.AppGroup;
import com.tencent.assistant.protocol.jce.AppHotWord;
import com.tencent.assistant.protocol.jce.AppInfoForUpdate;
import com.tencent.assistant.protocol.jce.AppSimpleDetail;
import com.tencent.assistant.protocol.jce.AppUpdateInfo;
import com.tencent.assistant.protocol.jce.CardItem;
import com.tencent.assistant.protocol.jce.CheckSelfUpdateRequest;
import com.tencent.assistant.protocol.jce.CheckSelfUpdateResponse;
import com.tencent.assistant.protocol.jce.CollectionActionRequest;
import com.tencent.assistant.protocol.jce.CollectionActionResponse;
import com.tencent.assistant.protocol.jce.ColorCardItem;
import com.tencent.assistant.protocol.jce.CommentAppRequest;
import com.tencent.assistant.protocol.jce.CommentAppResponse;
import com.tencent.assistant.protocol.jce.CommentDetail;
import com.tencent.assistant.protocol.jce.DataUpdateInfo;
import com.tencent.assistant.protocol.jce.Feedback;
import com.tencent.assistant.protocol.jce.FlashInfo;
import com.tencent.assistant.protocol.jce.GetAppCategoryRequest;
import com.tencent.assistant.protocol.jce.GetAppCategoryResponse;
import com.tencent.assistant.protocol.jce.GetAppDetailRequest;
import com.tencent.assistant.protocol.jce.GetAppDetailResponse;
import com.tencent.assistant.protocol.jce.GetAppListRequest;
import com.tencent.assistant.protocol.jce.GetAppListResponse;
import com.tencent.assistant.protocol.jce.GetAppSimpleDetailRequest;
import com.tencent.assistant.protocol.jce.GetAppSimpleDetailResponse;
import com.tencent.assistant.protocol.jce.GetAppUpdateRequest;
import com.tencent.assistant.protocol.jce.GetAppUpdateResponse;
import com.tencent.assistant.protocol.jce.GetAuthorAppsRequest;
import com.tencent.assistant.protocol.jce.GetAuthorAppsResponse;
import com.tencent.assistant.protocol.jce.GetChannelCfgRequest;
import com.tencent.assistant.protocol.jce.GetChannelCfgResponse;
import com.tencent.assistant.protocol.jce.GetCollectionRequest;
import com.tencent.assistant.protocol.jce.GetCollectionResponse;
import com.tencent.assistant.protocol.jce.GetCommentListRequest;
import com.tencent.assistant.protocol.jce.GetCommentListResponse;
import com.tencent.assistant.protocol.jce.GetDomainCapabilityRequest;
import com.tencent.assistant.protocol.jce.GetDomainCapabilityResponse;
import com.tencent.assistant.protocol.jce.GetFeedbackListRequest;
import com.tencent.assistant.protocol.jce.GetFeedbackListResponse;
import com.tencent.assistant.protocol.jce.GetFirstReleaseAppListRequest;
import com.tencent.assistant.protocol.jce.GetFirstReleaseAppListResponse;
import com.tencent.assistant.protocol.jce.GetGroupAppsRequest;
import com.tencent.assistant.protocol.jce.GetGroupAppsResponse;
import com.tencent.assistant.protocol.jce.GetHomepageRequest;
import com.tencent.assistant.protocol.jce.GetHomepageResponse;
import com.tencent.assistant.protocol.jce.GetOpRegularInfoRequest;
import com.tencent.assistant.protocol.jce.GetOpRegularInfoResponse;
import com.tencent.assistant.protocol.jce.GetRecommendAppListRequest;
import com.tencent.assistant.protocol.jce.GetRecommendAppListResponse;
import com.tencent.assistant.protocol.jce.GetRecommendTabPageRequest;
import com.tencent.assistant.protocol.jce.GetRecommendTabPageResponse;
import com.tencent.assistant.protocol.jce.GetSearchHotWordsRequest;
import com.tencent.assistant.protocol.jce.GetSearchHotWordsResponse;
import com.tencent.assistant.protocol.jce.GetSettingRequest;
import com.tencent.assistant.protocol.jce.GetSettingResponse;
import com.tencent.assistant.protocol.jce.GetSubjectRequest;
import com.tencent.assistant.protocol.jce.GetSubjectResponse;
import com.tencent.assistant.protocol.jce.GetUnionUpdateInfoRequest;
import com.tencent.assistant.protocol.jce.GetUnionUpdateInfoResponse;
import com.tencent.assistant.protocol.jce.GetUserInfoRequest;
import com.tencent.assistant.protocol.jce.GetUserInfoResponse;
import com.tencent.assistant.protocol.jce.InstalledAppItem;
import com.tencent.assistant.protocol.jce.NotifyInfo;
import com.tencent.assistant.protocol.jce.OpRegularInfo;
import com.tencent.assistant.protocol.jce.OpRegularParam;
import com.tencent.assistant.protocol.jce.PicInfo;
import com.tencent.assistant.protocol.jce.PostFeedbackRequest;
import com.tencent.assistant.protocol.jce.PostFeedbackResponse;
import com.tencent.assistant.protocol.jce.PushInfo;
import com.tencent.assistant.protocol.jce.RatingInfo;
import com.tencent.assistant.protocol.jce.RecommendAppInfo;
import com.tencent.assistant.protocol.jce.ReportApkFileInfoRequest;
import com.tencent.assistant.protocol.jce.ReportAppRequest;
import com.tencent.assistant.protocol.jce.ReportAppResponse;
import com.tencent.assistant.protocol.jce.ReqHead;
import com.tencent.assistant.protocol.jce.Request;
import com.tencent.assistant.protocol.jce.Response;
import com.tencent.assistant.protocol.jce.RspHead;
import com.tencent.assistant.protocol.jce.ScoreInfo;
import com.tencent.assistant.protocol.jce.SearchRequest;
import com.tencent.assistant.protocol.jce.SearchResponse;
import com.tencent.assistant.protocol.jce.SettingCfg;
import com.tencent.assistant.protocol.jce.ShareRequest;
import com.tencent.assistant.protocol.jce.SimpleAppInfo;
import com.tencent.assistant.protocol.jce.SnapshotsPic;
import com.tencent.assistant.protocol.jce.StatReportItem;
import com.tencent.assistant.protocol.jce.StatReportRequest;
import com.tencent.assistant.protocol.jce.SuggestRequest;
import com.tencent.assistant.protocol.jce.SuggestResponse;
import com.tencent.assistant.protocol.jce.SyncVerifyRstRequest;
import com.tencent.assistant.protocol.jce.SyncVerifyRstResponse;
import com.tencent.assistant.protocol.jce.Terminal;
import com.tencent.assistant.protocol.jce.Ticket;
import com.tencent.assistant.protocol.jce.TicketOAuth2;
import com.tencent.assistant.protocol.jce.TicketOAuth2Code;
import com.tencent.assistant.protocol.jce.TimerCfg;
import com.tencent.assistant.protocol.jce.TicketWtLogin;
import com.tencent.assistant.utils.JceUtils;
import com.tencent.assistant.utils.ZipUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class StoreHandlers {

	/**
	 * RspHead.ret of a body that does not decrypt, unzip or decode as its command's request.
	 */
	public static final int ERROR_BAD_REQUEST = -5;

	/**
	 * RspHead.ret of a command id (or game-centre command) the server does not know.
	 */
	public static final int ERROR_UNKNOWN_COMMAND = -6;

	/**
	 * RspHead.ret of a user's own command whose session has expired or is unknown: an ST issued
	 * longer than the ticket lifetime ago, or a WeChat access token this server did not issue or
	 * issued too long ago. The app then asks the user to log in again.
	 */
	public static final int ERROR_TICKET_EXPIRED = -2;

	/**
	 * The private half of the WeChat login service's RSA key; the app holds the public half (WxCredential,
	 * WxCodeCredential) and encrypts the WeChat code and tokens it sends with it.
	 */
	private static final String WX_PRIVATE_KEY = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgEAAoGBANmW23tE20zx2T/9OxXuOXEGNDvXLXbLJNGrlz9YAPZooTpVCLP4M/+geC61O2ToQE4wevrSd5DjOLtnYKjyvVOUd/QLpi85RbDWmtQ8ASdwKmGftllkp+/3NbwVJaAJXJs5u5HUxxkF5QkFLPjSorw2b0Mf6EjSUz0M1aTj86LNAgMBAAECgYBnkTCi+eFQPIVlucjX5W4d6BAQs5kGRCcgTYZONjsvDho/w53C288US3Mo+EZu/0UsclL29BrJMf4c5VXS1MdcEgwPUMdvGVDCcz/z6QgOnHiU04MhNzfxNKi9FW0mPONDSWmQ4rKMKeownJ+bzRwuKX8zytgCbt2JVbG7CDwmAQJBAPe7D/8wLNo8a+liBW7KLdp9ZjeABB0qk9hip1a3lLoZZ25EhPeg6Pe/ZZhaJQ0vMwQ07v/EYVD4RasBGclqho0CQQDg2joQgkmZa30xFosjMD+VYwufbWTm51Z4IWAH5PZM1mFFU9+1We6gqqouRS0N6quiWmPMy2i8wXdpv8p1r51BAkEAxdDN2UwyxKFy2g23oNw4+TshIDhNEK0rGaLNVOWLEX+vo9F7C/Gllg9zpNB2vaxu5HEQV5QM0YcuunpKiRdTEQJBAMOJ5A7xTtIF4SRsR2m9jr36GWR2vNX0/oSP+bRD0FG36XVh4F0UrWm5oS+F5w2AM+yHkNzLU/U6hf9H0+iOZUECQGeu7KEFaCixRQkQhxMkSWCODOgby8DeKTuRNDfzunYUPeTI83HSaZTgcgY7+s8HRoFj1cW3y/Ton4rpHyBrxgk=";

	/**
	 * The key of the app's NullCredential, with which it encrypts every body while nobody is signed
	 * in, and always for the commands that are not the user's own (SessionTypeHelper).
	 */
	static final byte[] DEFAULT_KEY = "REPLACE_WITH_KEY".getBytes(StandardCharsets.US_ASCII);

	/**
	 * Every request the server answers; JceCodec numbers them.
	 */
	private static final Class<?>[] REQUESTS = { GetAppCategoryRequest.class, GetAppDetailRequest.class,
			GetSubjectRequest.class, GetAppListRequest.class, GetAppSimpleDetailRequest.class,
			GetAuthorAppsRequest.class, CollectionActionRequest.class, GetCollectionRequest.class,
			GetCommentListRequest.class, CommentAppRequest.class, GetDomainCapabilityRequest.class,
			GetFeedbackListRequest.class, PostFeedbackRequest.class, GetFirstReleaseAppListRequest.class,
			GetUserInfoRequest.class, GetGroupAppsRequest.class, GetHomepageRequest.class,
			SyncVerifyRstRequest.class, GetOpRegularInfoRequest.class, GetRecommendAppListRequest.class,
			GetRecommendTabPageRequest.class, ReportAppRequest.class, GetSearchHotWordsRequest.class,
			SearchRequest.class, CheckSelfUpdateRequest.class, GetSettingRequest.class, SuggestRequest.class,
			GetUnionUpdateInfoRequest.class, GetAppUpdateRequest.class, ShareRequest.class,
			StatReportRequest.class, ReportApkFileInfoRequest.class, GetChannelCfgRequest.class,
			GetMiniGameCmdRequest.class };

	private final Catalogue catalogue;
	private final String baseUrl;
	private final File apkDir;
	private final GameHandlers games;
	private final Map<Integer, Class<?>> commands = new HashMap<Integer, Class<?>>();

	private final Map<Long, List<CommentDetail>> comments = new HashMap<Long, List<CommentDetail>>();
	/**
	 * The user who wrote each comment, by comment id.
	 */
	private final Map<Long, String> authors = new HashMap<Long, String>();
	private final Map<String, List<Long>> collections = new HashMap<String, List<Long>>();
	private final Map<String, List<Feedback>> feedback = new HashMap<String, List<Feedback>>();
	/**
	 * Answered feedback its writer has not yet listed, by user.
	 */
	private final Map<String, Set<Feedback>> unreadAnswers = new HashMap<String, Set<Feedback>>();
	private final List<ReportAppRequest> reports = new ArrayList<ReportAppRequest>();
	private final List<ShareRequest> shares = new ArrayList<ShareRequest>();
	private final Map<Integer, Integer> statCounts = new HashMap<Integer, Integer>();
	/**
	 * How many requests of each kind arrived.
	 */
	private final Map<Class<?>, Integer> requestCounts = new HashMap<Class<?>, Integer>();
	/**
	 * How long a signed-in session lasts, ms.
	 */
	private volatile long ticketLifetime = 7L * 24 * 3600 * 1000;
	/**
	 * The WeChat access tokens issued: openId and time of issue by token.
	 */
	private final Map<String, Object[]> wxTokens = new HashMap<String, Object[]>();
	/**
	 * Keywords searched with a result, the newest first; suggestions offer them again.
	 */
	private final List<String> searched = new ArrayList<String>();
	private long lastCommentId;

	public StoreHandlers(Catalogue catalogue, String baseUrl, File apkDir) {
		this.catalogue = catalogue;
		this.baseUrl = baseUrl;
		this.apkDir = apkDir;
		this.games = new GameHandlers(this);
		for (Class<?> cls : REQUESTS) {
			commands.put(Integer.valueOf(JceCodec.getCommandId(newStruct(cls))), cls);
		}
	}

	public Catalogue getCatalogue() {
		return catalogue;
	}

	/**
	 * How many records of that stat item type (StatReportItem.type) the app has reported.
	 */
	public synchronized int getStatCount(int type) {
		Integer count = statCounts.get(Integer.valueOf(type));
		return count != null ? count.intValue() : 0;
	}

	/**
	 * How many requests of that kind (a request struct class) the app has sent.
	 */
	public synchronized int getRequestCount(Class<?> request) {
		Integer count = requestCounts.get(request);
		return count != null ? count.intValue() : 0;
	}

	/**
	 * How many game-centre reports (inner command 900) arrived.
	 */
	public synchronized int getGameReportCount() {
		return games.reportCount;
	}

	public synchronized List<ReportAppRequest> getReports() {
		return new ArrayList<ReportAppRequest>(reports);
	}

	public synchronized List<ShareRequest> getShares() {
		return new ArrayList<ShareRequest>(shares);
	}

	/**
	 * The support team answers the newest feedback with that text; false when there is none. Its
	 * writer sees the answer in the list, and the unread answers are counted for him until then.
	 */
	public synchronized boolean answerFeedback(String question, String author, String answer) {
		for (Map.Entry<String, List<Feedback>> entry : feedback.entrySet()) {
			for (Feedback item : entry.getValue()) {
				if (item.question.equals(question)) {
					item.answer = answer;
					item.answerAuthor = author;
					item.answerTime = System.currentTimeMillis() / 1000;
					Set<Feedback> unread = unreadAnswers.get(entry.getKey());
					if (unread == null) {
						unread = Collections.newSetFromMap(new IdentityHashMap<Feedback, Boolean>());
						unreadAnswers.put(entry.getKey(), unread);
					}
					unread.add(item);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The bytes of the Response to one POST body.
	 */
	public byte[] handle(byte[] data) {
		Request request = (Request) JceUtils.bytes2JceObj(data, Request.class);
		if (request == null || request.head == null) {
			return error(ERROR_BAD_REQUEST);
		}
		Class<?> cls = commands.get(Integer.valueOf(request.head.cmdId));
		if (cls == null) {
			return error(ERROR_UNKNOWN_COMMAND);
		}
		boolean encrypted = (request.head.flag & 2) != 0;
		boolean own = SessionTypeHelper.getSessionType(request.head.cmdId) == 1;
		if (own && expired(request.head)) {
			return error(ERROR_TICKET_EXPIRED);
		}
		byte[] key = own ? sessionKey(request.head) : DEFAULT_KEY;
		byte[] body = request.body != null ? request.body : new byte[0];
		if (encrypted) {
			body = JceUtils.decrypt(body, key);
		}
		if (body != null && (request.head.flag & 1) != 0) {
			body = ZipUtils.unzip(body);
		}
		JceStruct struct = body != null ? decode(body, newStruct(cls)) : null;
		if (struct == null) {
			return error(ERROR_BAD_REQUEST);
		}
		// A WeChat code is exchanged for the user's tokens; the answer carries his new ticket and is
		// encrypted with its key.
		String token = own ? exchangeWxCode(request.head) : null;
		if (token != null) {
			key = md5(token.getBytes(StandardCharsets.UTF_8));
		}
		JceStruct answer;
		synchronized (this) {
			Integer count = requestCounts.get(cls);
			requestCounts.put(cls, Integer.valueOf(count != null ? count.intValue() + 1 : 1));
			answer = answer(struct, request.head);
		}
		if (answer == null) {
			return error(ERROR_UNKNOWN_COMMAND);
		}
		byte[] reply = JceCodec.encode(answer);
		RspHead head = new RspHead();
		head.ticket = token != null ? request.head.ticket : null;
		if (reply.length > 256) {
			reply = ZipUtils.zip(reply);
			head.flag |= 1;
		}
		if (encrypted) {
			reply = JceUtils.encrypt(reply, key);
			head.flag |= 2;
		}
		Response response = new Response();
		response.head = head;
		response.body = reply;
		return JceCodec.encode(response);
	}

	private static byte[] error(int ret) {
		Response response = new Response();
		response.head = new RspHead();
		response.head.ret = ret;
		return JceCodec.encode(response);
	}

	static JceStruct newStruct(Class<?> cls) {
		try {
			return (JceStruct) cls.newInstance();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Reads the bytes into the struct; null when they do not decode. Empty bytes are a request
	 * without fields.
	 */
	static JceStruct decode(byte[] data, JceStruct struct) {
		try {
			JceInputStream is = new JceInputStream(data);
			is.setServerEncoding("utf-8");
			struct.readFrom(is);
			return struct;
		} catch (RuntimeException e) {
			return null;
		}
	}

	private JceStruct answer(JceStruct struct, ReqHead head) {
		String user = userOf(head);
		if (struct instanceof GetAppCategoryRequest) {
			return getAppCategory();
		} else if (struct instanceof GetAppDetailRequest) {
			return getAppDetail((GetAppDetailRequest) struct, user);
		} else if (struct instanceof GetSubjectRequest) {
			return getSubject((GetSubjectRequest) struct);
		} else if (struct instanceof GetAppListRequest) {
			return getAppList((GetAppListRequest) struct);
		} else if (struct instanceof GetAppSimpleDetailRequest) {
			return getAppSimpleDetail((GetAppSimpleDetailRequest) struct);
		} else if (struct instanceof GetAuthorAppsRequest) {
			return getAuthorApps((GetAuthorAppsRequest) struct);
		} else if (struct instanceof CollectionActionRequest) {
			return collectionAction((CollectionActionRequest) struct, user);
		} else if (struct instanceof GetCollectionRequest) {
			return getCollection((GetCollectionRequest) struct, user);
		} else if (struct instanceof GetCommentListRequest) {
			return getCommentList((GetCommentListRequest) struct);
		} else if (struct instanceof CommentAppRequest) {
			return commentApp((CommentAppRequest) struct, head);
		} else if (struct instanceof GetDomainCapabilityRequest) {
			return getDomainCapability((GetDomainCapabilityRequest) struct);
		} else if (struct instanceof GetFeedbackListRequest) {
			return getFeedbackList((GetFeedbackListRequest) struct, user);
		} else if (struct instanceof PostFeedbackRequest) {
			return postFeedback((PostFeedbackRequest) struct, user);
		} else if (struct instanceof GetFirstReleaseAppListRequest) {
			return getFirstReleaseAppList((GetFirstReleaseAppListRequest) struct);
		} else if (struct instanceof GetUserInfoRequest) {
			return getUserInfo(user);
		} else if (struct instanceof GetGroupAppsRequest) {
			return getGroupApps((GetGroupAppsRequest) struct);
		} else if (struct instanceof GetHomepageRequest) {
			return getHomepage((GetHomepageRequest) struct);
		} else if (struct instanceof SyncVerifyRstRequest) {
			return syncVerifyRst((SyncVerifyRstRequest) struct);
		} else if (struct instanceof GetOpRegularInfoRequest) {
			return getOpRegularInfo((GetOpRegularInfoRequest) struct);
		} else if (struct instanceof GetRecommendAppListRequest) {
			return getRecommendAppList((GetRecommendAppListRequest) struct);
		} else if (struct instanceof GetRecommendTabPageRequest) {
			return getRecommendTabPage((GetRecommendTabPageRequest) struct);
		} else if (struct instanceof ReportAppRequest) {
			return reportApp((ReportAppRequest) struct);
		} else if (struct instanceof GetSearchHotWordsRequest) {
			return getSearchHotWords();
		} else if (struct instanceof SearchRequest) {
			return search((SearchRequest) struct);
		} else if (struct instanceof CheckSelfUpdateRequest) {
			return checkSelfUpdate((CheckSelfUpdateRequest) struct);
		} else if (struct instanceof GetSettingRequest) {
			return getSetting();
		} else if (struct instanceof SuggestRequest) {
			return suggest((SuggestRequest) struct);
		} else if (struct instanceof GetUnionUpdateInfoRequest) {
			return getUnionUpdateInfo((GetUnionUpdateInfoRequest) struct, user);
		} else if (struct instanceof GetAppUpdateRequest) {
			return getAppUpdate((GetAppUpdateRequest) struct);
		} else if (struct instanceof ShareRequest) {
			shares.add((ShareRequest) struct);
			return new Acknowledgement();
		} else if (struct instanceof StatReportRequest) {
			countStats((StatReportRequest) struct);
			return new Acknowledgement();
		} else if (struct instanceof ReportApkFileInfoRequest) {
			return new Acknowledgement();
		} else if (struct instanceof GetChannelCfgRequest) {
			return getChannelCfg();
		} else if (struct instanceof GetMiniGameCmdRequest) {
			return games.answer((GetMiniGameCmdRequest) struct);
		}
		return null;
	}

	/**
	 * The reply of the commands whose reply the app only counts as success: ret 0 at tag 0.
	 */
	static class Acknowledgement extends JceStruct {
		int ret = 0;

		@Override
		public void writeTo(JceOutputStream os) {
			os.write(ret, 0);
		}

		@Override
		public void readFrom(JceInputStream is) {
			ret = is.read(ret, 0, false);
		}
	}

	/**
	 * The key of the user's own commands (SessionTypeHelper): for a QQ ticket the MD5 of its ST, as
	 * the sign-in SDK stand-in makes the ST's key; for a WeChat ticket the MD5 of its access token,
	 * for a WeChat code ticket that of the code, as the app's credentials make theirs; else the
	 * default key, which the app uses while nobody is signed in.
	 */
	static byte[] sessionKey(ReqHead head) {
		Ticket ticket = head.ticket;
		String wx = wxSecret(ticket);
		if (wx != null) {
			return md5(wx.getBytes(StandardCharsets.UTF_8));
		}
		if (ticket != null && ticket.type == 1 && ticket.data != null && ticket.data.length > 0) {
			TicketWtLogin login = (TicketWtLogin) JceUtils.bytes2JceObj(ticket.data, TicketWtLogin.class);
			if (login != null && login.st != null && login.st.length > 0) {
				try {
					return MessageDigest.getInstance("MD5").digest(login.st);
				} catch (java.security.NoSuchAlgorithmException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return DEFAULT_KEY;
	}

	/**
	 * The access token of a WeChat ticket (type 2) or the code of a WeChat code ticket (type 3), or
	 * null.
	 */
	private static String wxSecret(Ticket ticket) {
		byte[] secret = null;
		if (ticket != null && ticket.type == 2 && ticket.data != null) {
			TicketOAuth2 login = (TicketOAuth2) JceUtils.bytes2JceObj(ticket.data, TicketOAuth2.class);
			secret = login != null ? login.accessToken : null;
		} else if (ticket != null && ticket.type == 3 && ticket.data != null) {
			TicketOAuth2Code login = (TicketOAuth2Code) JceUtils.bytes2JceObj(ticket.data, TicketOAuth2Code.class);
			secret = login != null ? login.code : null;
		}
		secret = secret != null ? rsa(javax.crypto.Cipher.DECRYPT_MODE, secret) : null;
		return secret != null ? new String(secret, StandardCharsets.UTF_8) : null;
	}

	/**
	 * RSA with the WeChat service's private key; null when the bytes don't fit it.
	 */
	private static byte[] rsa(int mode, byte[] data) {
		try {
			// the JDK's own provider: with a private key it encrypts as RSA signs (block type 1)
			javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding", "SunJCE");
			cipher.init(mode, java.security.KeyFactory.getInstance("RSA").generatePrivate(
					new java.security.spec.PKCS8EncodedKeySpec(java.util.Base64.getDecoder().decode(WX_PRIVATE_KEY))));
			return cipher.doFinal(data);
		} catch (java.security.GeneralSecurityException e) {
			return null;
		}
	}

	private static byte[] md5(byte[] data) {
		try {
			return MessageDigest.getInstance("MD5").digest(data);
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Sessions last this long from the ST's or access token's issue (default seven days).
	 */
	public void setTicketLifetime(long millis) {
		ticketLifetime = millis;
	}

	/**
	 * Whether the head's session is over: a QQ ticket whose ST (its first eight bytes the time of
	 * issue) is older than the lifetime, or a WeChat ticket whose token is unknown or too old.
	 */
	private boolean expired(ReqHead head) {
		long issued = Long.MAX_VALUE;
		if (head.ticket != null && head.ticket.type == 1 && head.ticket.data != null) {
			TicketWtLogin login = (TicketWtLogin) JceUtils.bytes2JceObj(head.ticket.data, TicketWtLogin.class);
			if (login != null && login.st != null && login.st.length >= 8) {
				issued = java.nio.ByteBuffer.wrap(login.st).getLong();
			}
		} else if (head.ticket != null && head.ticket.type == 2) {
			synchronized (this) {
				Object[] token = wxTokens.get(wxSecret(head.ticket));
				issued = token != null ? ((Long) token[1]).longValue() : 0;
			}
		}
		return issued != Long.MAX_VALUE && System.currentTimeMillis() - issued > ticketLifetime;
	}

	/**
	 * For a WeChat code ticket: replaces it in the head with the user's WeChat ticket, his openId
	 * (from the code) and new access and refresh tokens encrypted with the service's key, and
	 * returns the access token; else null.
	 */
	private String exchangeWxCode(ReqHead head) {
		String code = head.ticket != null && head.ticket.type == 3 ? wxSecret(head.ticket) : null;
		if (code == null) {
			return null;
		}
		String openId = "o" + hex(md5(code.getBytes(StandardCharsets.UTF_8))).substring(0, 20);
		String accessToken = "at" + hex(md5((code + System.nanoTime()).getBytes(StandardCharsets.UTF_8)));
		String refreshToken = "rt" + hex(md5((accessToken + System.nanoTime()).getBytes(StandardCharsets.UTF_8)));
		synchronized (this) {
			wxTokens.put(accessToken, new Object[] { openId, Long.valueOf(System.currentTimeMillis()) });
		}
		Ticket ticket = new Ticket();
		ticket.type = 2;
		ticket.data = JceUtils.jceObj2Bytes(new TicketOAuth2(openId,
				rsa(javax.crypto.Cipher.ENCRYPT_MODE, accessToken.getBytes(StandardCharsets.UTF_8)),
				rsa(javax.crypto.Cipher.ENCRYPT_MODE, refreshToken.getBytes(StandardCharsets.UTF_8))));
		head.ticket = ticket;
		return accessToken;
	}

	private static String hex(byte[] bytes) {
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}

	private static String userOf(ReqHead head) {
		Ticket ticket = head.ticket;
		if (ticket != null && ticket.data != null && ticket.data.length > 0) {
			if (ticket.type == 1) {
				TicketWtLogin login = (TicketWtLogin) JceUtils.bytes2JceObj(ticket.data, TicketWtLogin.class);
				if (login != null && login.uin != 0) {
					return "qq:" + login.uin;
				}
			} else if (ticket.type == 2) {
				TicketOAuth2 login = (TicketOAuth2) JceUtils.bytes2JceObj(ticket.data, TicketOAuth2.class);
				if (login != null && login.openId != null && login.openId.length() > 0) {
					return "wx:" + login.openId;
				}
			}
		}
		Terminal terminal = head.terminal;
		if (terminal != null && terminal.androidIdInPhone != null && terminal.androidIdInPhone.length() > 0) {
			return "device:" + terminal.androidIdInPhone;
		}
		if (terminal != null && terminal.imei != null && terminal.imei.length() > 0) {
			return "device:" + terminal.imei;
		}
		return "guest";
	}

	// ---- paging: the context is the offset of the next page in ASCII digits

	static int offsetOf(byte[] context) {
		if (context == null || context.length == 0) {
			return 0;
		}
		try {
			return Math.max(0, Integer.parseInt(new String(context, StandardCharsets.US_ASCII)));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static <T> List<T> page(List<T> all, int offset, int pageSize) {
		int size = pageSize > 0 ? pageSize : 20;
		int from = Math.min(offset, all.size());
		return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
	}

	/**
	 * The context after that page; empty when the list has ended, which the app takes as no
	 * further page.
	 */
	static byte[] nextContext(List<?> all, int offset, int pageSize) {
		if (hasNext(all, offset, pageSize) == 0) {
			return new byte[0];
		}
		return String.valueOf(offset + (pageSize > 0 ? pageSize : 20)).getBytes(StandardCharsets.US_ASCII);
	}

	static byte hasNext(List<?> all, int offset, int pageSize) {
		return (byte) (offset + (pageSize > 0 ? pageSize : 20) < all.size() ? 1 : 0);
	}

	// ---- what the structs say of an app

	String apkName(Catalogue.App app) {
		return app.packageName + "-" + app.versionCode + ".apk";
	}

	String apkUrl(Catalogue.App app) {
		return baseUrl + "apk/" + apkName(app);
	}

	/**
	 * The built APK's length, or the catalogue's size while no APK is built.
	 */
	long fileSize(Catalogue.App app) {
		File file = new File(apkDir, apkName(app));
		return file.isFile() ? file.length() : app.size;
	}

	String fileMd5(Catalogue.App app) {
		File file = new File(apkDir, apkName(app));
		if (!file.isFile()) {
			return "";
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			return "";
		}
	}

	ArrayList<ApkDownUrl> downUrls(Catalogue.App app) {
		ApkDownUrl url = new ApkDownUrl();
		url.type = 1;
		url.urls = new ArrayList<String>();
		url.urls.add(apkUrl(app));
		ArrayList<ApkDownUrl> list = new ArrayList<ApkDownUrl>();
		list.add(url);
		return list;
	}

	String iconUrl(Catalogue.App app) {
		return baseUrl + "icon/" + app.icon + ".png";
	}

	String shotUrl(String name) {
		return baseUrl + "shot/" + name + ".png";
	}

	String bannerUrl(String name) {
		return name == null || name.length() == 0 ? "" : baseUrl + "banner/" + name + ".png";
	}

	String pageUrl(Catalogue.App app) {
		return baseUrl + "app/" + app.id + ".html";
	}

	static String detailAction(Catalogue.App app) {
		return "tmast://appdetails?appid=" + app.id + "&pname=" + app.packageName;
	}

	/**
	 * The catalogue's rating until users comment; then the mean of their scores.
	 */
	double averageRating(Catalogue.App app) {
		List<CommentDetail> list = comments.get(Long.valueOf(app.id));
		if (list == null || list.isEmpty()) {
			return app.rating;
		}
		double sum = 0;
		for (CommentDetail comment : list) {
			sum += comment.score;
		}
		return Math.round(sum / list.size() * 10) / 10.0;
	}

	/**
	 * The average, the number of comments, and how many gave each score from 1 to 5.
	 */
	RatingInfo rating(Catalogue.App app) {
		RatingInfo rating = new RatingInfo();
		rating.averageRating = averageRating(app);
		List<CommentDetail> list = comments.get(Long.valueOf(app.id));
		rating.ratingCount = list != null ? list.size() : 0;
		Map<Integer, Long> counts = new HashMap<Integer, Long>();
		for (int score = 1; score <= 5; score++) {
			counts.put(Integer.valueOf(score), Long.valueOf(0));
		}
		for (CommentDetail comment : list != null ? list : new ArrayList<CommentDetail>()) {
			counts.put(Integer.valueOf(comment.score), Long.valueOf(counts.get(Integer.valueOf(comment.score)).longValue() + 1));
		}
		rating.scoreCounts = counts;
		return rating;
	}

	SimpleAppInfo simpleAppInfo(Catalogue.App app) {
		SimpleAppInfo info = new SimpleAppInfo();
		info.appId = app.id;
		info.appName = app.name;
		info.iconUrl = iconUrl(app);
		info.fileSize = fileSize(app);
		info.apkUrl = apkUrl(app);
		info.packageName = app.packageName;
		info.versionName = app.versionName;
		info.versionCode = app.versionCode;
		info.appDownCount = app.downloads;
		info.apkDownCount = app.downloads;
		info.appRating = rating(app);
		info.apkRating = rating(app);
		info.apkId = app.versionCode;
		info.apkDownUrl = downUrls(app);
		return info;
	}

	CardItem card(Catalogue.App app, byte type, String title, String intro, String image) {
		CardItem card = new CardItem();
		card.type = type;
		card.title = title;
		card.imageUrl = bannerUrl(image);
		card.editorIntro = intro;
		card.app = simpleAppInfo(app);
		card.actionUrl = new ActionUrl(detailAction(app), 0);
		return card;
	}

	CardItem card(Catalogue.App app) {
		return card(app, (byte) 1, app.name, app.description, "");
	}

	ArrayList<CardItem> cards(List<Catalogue.App> apps) {
		ArrayList<CardItem> cards = new ArrayList<CardItem>();
		for (Catalogue.App app : apps) {
			cards.add(card(app));
		}
		return cards;
	}

	ArrayList<SimpleAppInfo> simpleAppInfos(List<Catalogue.App> apps) {
		ArrayList<SimpleAppInfo> infos = new ArrayList<SimpleAppInfo>();
		for (Catalogue.App app : apps) {
			infos.add(simpleAppInfo(app));
		}
		return infos;
	}

	ApkInfo apkInfo(Catalogue.App app) {
		ApkInfo apk = new ApkInfo();
		apk.apkId = app.versionCode;
		apk.versionCode = app.versionCode;
		apk.apkType = app.versionCode;
		apk.versionName = app.versionName;
		apk.fileSize = fileSize(app);
		apk.filePath = apkUrl(app);
		apk.iconUrl = iconUrl(app);
		apk.icon = new PicInfo();
		apk.icon.url = iconUrl(app);
		apk.screenshotUrl = app.screenshots.isEmpty() ? "" : shotUrl(app.screenshots.get(0));
		apk.snapshots = new ArrayList<SnapshotsPic>();
		for (String name : app.screenshots) {
			SnapshotsPic pic = new SnapshotsPic();
			pic.url = shotUrl(name);
			pic.highQualityUrl = shotUrl(name);
			pic.normalQualityUrl = shotUrl(name);
			apk.snapshots.add(pic);
		}
		apk.tags = downUrls(app);
		apk.developerName = app.author;
		apk.updateTime = app.publishTime;
		apk.editorIntro = app.description;
		apk.newFeature = app.newFeature;
		apk.description = app.description;
		apk.permissions = new ArrayList<String>(app.permissions);
		return apk;
	}

	AppUpdateInfo updateInfo(Catalogue.App app) {
		AppUpdateInfo info = new AppUpdateInfo();
		info.packageName = app.packageName;
		info.appId = app.id;
		info.apkId = app.versionCode;
		info.appName = app.name;
		info.versionCode = app.versionCode;
		info.versionName = app.versionName;
		info.developerName = app.author;
		info.categoryName = catalogue.categoryName(app.categoryId);
		// the app reads this field (tag 10) as the update's new-feature text: both update lists show it
		info.iconUrl = app.newFeature;
		info.createTime = app.publishTime;
		info.rating = new ScoreInfo();
		info.rating.value = averageRating(app);
		info.filePath = apkUrl(app);
		info.apkDownUrls = downUrls(app);
		info.fileSize = fileSize(app);
		info.fileMd5 = fileMd5(app);
		info.apkUrl = apkUrl(app);
		return info;
	}

	/**
	 * Software (-1) or games (-2) with their sub-categories, one category, or nothing.
	 */
	private List<Catalogue.App> appsIn(long categoryId) {
		List<Catalogue.App> result = new ArrayList<Catalogue.App>();
		for (Catalogue.App app : catalogue.apps) {
			if (app.categoryId == categoryId || catalogue.rootOf(app.categoryId) == categoryId) {
				result.add(app);
			}
		}
		return result;
	}

	/**
	 * 1: best rated, 2: most downloaded, 20: newest; anything else keeps the catalogue's order.
	 */
	private static void sort(List<Catalogue.App> apps, int sortId) {
		if (sortId == 1) {
			Collections.sort(apps, new Comparator<Catalogue.App>() {
				public int compare(Catalogue.App a, Catalogue.App b) {
					int byRating = Double.compare(b.rating, a.rating);
					return byRating != 0 ? byRating : Long.compare(b.downloads, a.downloads);
				}
			});
		} else if (sortId == 2) {
			Collections.sort(apps, new Comparator<Catalogue.App>() {
				public int compare(Catalogue.App a, Catalogue.App b) {
					return Long.compare(b.downloads, a.downloads);
				}
			});
		} else if (sortId == 20) {
			sortNewest(apps);
		}
	}

	static void sortNewest(List<Catalogue.App> apps) {
		Collections.sort(apps, new Comparator<Catalogue.App>() {
			public int compare(Catalogue.App a, Catalogue.App b) {
				return Long.compare(b.publishTime, a.publishTime);
			}
		});
	}

	/**
	 * Apps whose name, package or author contains the keyword, ignoring case; names that start with
	 * it come first.
	 */
	private List<Catalogue.App> match(String keyword) {
		String key = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
		List<Catalogue.App> first = new ArrayList<Catalogue.App>();
		List<Catalogue.App> rest = new ArrayList<Catalogue.App>();
		if (key.length() == 0) {
			return first;
		}
		for (Catalogue.App app : catalogue.apps) {
			String name = app.name.toLowerCase(Locale.ROOT);
			if (name.startsWith(key)) {
				first.add(app);
			} else if (name.contains(key) || app.packageName.toLowerCase(Locale.ROOT).contains(key)
					|| app.author.toLowerCase(Locale.ROOT).contains(key)) {
				rest.add(app);
			}
		}
		first.addAll(rest);
		return first;
	}

	// ---- the commands

	private GetAppCategoryResponse getAppCategory() {
		GetAppCategoryResponse response = new GetAppCategoryResponse();
		response.version = catalogue.version;
		response.categories = new ArrayList<AppCategory>();
		for (Catalogue.Category category : catalogue.categories) {
			AppCategory item = new AppCategory();
			item.id = category.id;
			item.parentId = category.parentId;
			item.name = category.name;
			item.description = category.description;
			response.categories.add(item);
		}
		response.colorCards = colorCards(2);
		return response;
	}

	private ArrayList<ColorCardItem> colorCards(int location) {
		ArrayList<ColorCardItem> cards = new ArrayList<ColorCardItem>();
		for (Catalogue.Banner banner : catalogue.banners) {
			if (banner.location == location) {
				ColorCardItem card = new ColorCardItem();
				card.imageUrl = bannerUrl(banner.image);
				card.actionUrl = new ActionUrl(banner.actionUrl, 0);
				card.title = banner.title;
				card.backgroundColor = banner.color;
				card.cardId = cards.size() + 1;
				// the headers' banners and quick-entrance tiles: home feed 2 and 1, software tab 4 and 3
				card.showType = location == 0 ? 2 : location == 3 ? 1 : location == 8 ? 4 : location == 9 ? 3 : 0;
				cards.add(card);
			}
		}
		return cards;
	}

	private GetAppDetailResponse getAppDetail(GetAppDetailRequest request, String user) {
		GetAppDetailResponse response = new GetAppDetailResponse();
		response.appDetailList = new ArrayList();
		if (request.params == null) {
			return response;
		}
		for (AppDetailParam param : request.params) {
			Catalogue.App app = catalogue.findApp(param.appId, param.packageName);
			if (app == null) {
				continue;
			}
			AppDetailWithComment item = new AppDetailWithComment();
			item.appDetail = new AppDetail();
			item.appDetail.baseInfo = new AppBaseInfo();
			item.appDetail.baseInfo.appId = app.id;
			item.appDetail.baseInfo.packageName = app.packageName;
			item.appDetail.baseInfo.appName = app.name;
			item.appDetail.baseInfo.downloadCount = app.downloads;
			item.appDetail.baseInfo.ratingInfo = rating(app);
			item.appDetail.baseInfo.allDataUrl = pageUrl(app);
			item.appDetail.baseInfo.categoryName = catalogue.categoryName(app.categoryId);
			item.appDetail.baseInfo.author = app.author;
			item.appDetail.apkList = new ArrayList<ApkInfo>();
			item.appDetail.apkList.add(apkInfo(app));
			item.appDetail.detailEx = new AppDetailEx();
			List<CommentDetail> list = comments.get(Long.valueOf(app.id));
			item.count = list != null ? list.size() : 0;
			item.hasComment = false;
			if (list != null) {
				for (CommentDetail comment : list) {
					if (user.equals(authors.get(Long.valueOf(comment.commentId)))) {
						item.hasComment = true;
						item.commentScore = comment.score;
						break;
					}
				}
			}
			if (param.localVersionCode > 0 && param.localVersionCode < app.versionCode) {
				item.appUpdateInfo = updateInfo(app);
			}
			List<Long> collected = collections.get(user);
			item.hasCollected = collected != null && collected.contains(Long.valueOf(app.id));
			response.appDetailList.add(item);
		}
		return response;
	}

	private GetSubjectResponse getSubject(GetSubjectRequest request) {
		GetSubjectResponse response = new GetSubjectResponse();
		response.version = catalogue.version;
		Catalogue.Group topic = catalogue.findGroup(3, request.subjectId);
		List<Catalogue.App> apps = topic != null ? catalogue.appsOf(topic) : new ArrayList<Catalogue.App>();
		int offset = offsetOf(request.cookie);
		response.cardList = cards(page(apps, offset, request.pageSize));
		response.hasNext = hasNext(apps, offset, request.pageSize);
		response.cookie = nextContext(apps, offset, request.pageSize);
		if (topic != null) {
			response.appGroup = appGroup(topic, false);
		}
		return response;
	}

	AppGroup appGroup(Catalogue.Group group, boolean withApps) {
		AppGroup item = new AppGroup();
		item.groupId = group.id;
		item.groupName = group.name;
		item.groupDesc = group.description;
		item.groupIcon = bannerUrl(group.icon);
		item.count = catalogue.appsOf(group).size();
		if (withApps) {
			item.appList = simpleAppInfos(catalogue.appsOf(group));
		}
		return item;
	}

	private GetAppListResponse getAppList(GetAppListRequest request) {
		GetAppListResponse response = new GetAppListResponse();
		response.timestamp = catalogue.version;
		List<Catalogue.App> apps = appsIn(request.categoryId);
		sort(apps, request.sortId);
		int offset = offsetOf(request.contextData);
		response.appList = simpleAppInfos(page(apps, offset, request.pageSize));
		response.hasNext = hasNext(apps, offset, request.pageSize);
		response.contextData = nextContext(apps, offset, request.pageSize);
		return response;
	}

	private GetAppSimpleDetailResponse getAppSimpleDetail(GetAppSimpleDetailRequest request) {
		GetAppSimpleDetailResponse response = new GetAppSimpleDetailResponse();
		response.detailList = new ArrayList<AppSimpleDetail>();
		if (request.paramList == null) {
			return response;
		}
		for (AppDetailParam param : request.paramList) {
			Catalogue.App app = catalogue.findApp(param.appId, param.packageName);
			if (app == null) {
				continue;
			}
			AppSimpleDetail detail = new AppSimpleDetail();
			detail.appId = app.id;
			detail.apkId = app.versionCode;
			detail.packageName = app.packageName;
			detail.versionCode = app.versionCode;
			detail.versionName = app.versionName;
			detail.appName = app.name;
			detail.developerName = app.author;
			detail.categoryName = catalogue.categoryName(app.categoryId);
			detail.fileSize = fileSize(app);
			detail.apkDownUrls = downUrls(app);
			response.detailList.add(detail);
		}
		return response;
	}

	/**
	 * The other apps of the author of the app whose package the request names (the app's callers
	 * put the package in the request's first field), or of the author so named.
	 */
	private GetAuthorAppsResponse getAuthorApps(GetAuthorAppsRequest request) {
		GetAuthorAppsResponse response = new GetAuthorAppsResponse();
		List<Catalogue.App> apps = new ArrayList<Catalogue.App>();
		Catalogue.App named = catalogue.findApp(request.authorName);
		String author = named != null ? named.author : request.authorName;
		for (Catalogue.App app : catalogue.apps) {
			if (app.author.equals(author) && app != named) {
				apps.add(app);
			}
		}
		int offset = offsetOf(request.cookie);
		response.cardList = cards(page(apps, offset, request.pageSize));
		response.hasNext = hasNext(apps, offset, request.pageSize);
		response.cookie = nextContext(apps, offset, request.pageSize);
		return response;
	}

	/**
	 * result 1 done, 11 already collected, 0 no such app (or not collected, for a removal).
	 */
	private CollectionActionResponse collectionAction(CollectionActionRequest request, String user) {
		CollectionActionResponse response = new CollectionActionResponse();
		List<Long> collected = collections.get(user);
		if (collected == null) {
			collected = new ArrayList<Long>();
			collections.put(user, collected);
		}
		Long id = Long.valueOf(request.id);
		if (catalogue.findApp(request.id) == null) {
			response.result = 0;
		} else if (request.actionType == 0) {
			if (collected.contains(id)) {
				response.result = 11;
			} else {
				collected.add(0, id);
				response.result = 1;
			}
		} else {
			response.result = collected.remove(id) ? 1 : 0;
		}
		return response;
	}

	/**
	 * The user's apps, the latest collected first.
	 */
	private GetCollectionResponse getCollection(GetCollectionRequest request, String user) {
		GetCollectionResponse response = new GetCollectionResponse();
		List<Catalogue.App> apps = new ArrayList<Catalogue.App>();
		List<Long> collected = collections.get(user);
		if (collected != null) {
			for (Long id : collected) {
				apps.add(catalogue.findApp(id.longValue()));
			}
		}
		int offset = offsetOf(request.contextData);
		response.appList = simpleAppInfos(page(apps, offset, request.pageSize));
		response.hasNext = hasNext(apps, offset, request.pageSize);
		response.contextData = nextContext(apps, offset, request.pageSize);
		return response;
	}

	/**
	 * Newest first.
	 */
	private GetCommentListResponse getCommentList(GetCommentListRequest request) {
		GetCommentListResponse response = new GetCommentListResponse();
		List<CommentDetail> list = comments.get(Long.valueOf(request.appId));
		if (list == null) {
			list = new ArrayList<CommentDetail>();
		}
		int offset = offsetOf(request.cookie);
		response.commentList = new ArrayList<CommentDetail>(page(list, offset, request.pageSize));
		response.hasNext = hasNext(list, offset, request.pageSize);
		response.cookie = nextContext(list, offset, request.pageSize);
		return response;
	}

	/**
	 * Stores the comment of a catalogue app and echoes it with its id and time; a comment on an
	 * unknown app is echoed without being kept.
	 */
	private CommentAppResponse commentApp(CommentAppRequest request, ReqHead head) {
		CommentDetail comment = new CommentDetail();
		comment.commentId = ++lastCommentId;
		comment.nickName = request.userName != null && request.userName.length() > 0 ? request.userName : "匿名用户";
		comment.content = request.content;
		comment.score = Math.max(1, Math.min(5, request.score));
		comment.createdTime = System.currentTimeMillis() / 1000;
		comment.versionCode = request.versionCode;
		comment.versionName = request.versionName;
		if (catalogue.findApp(request.appId) != null) {
			List<CommentDetail> list = comments.get(Long.valueOf(request.appId));
			if (list == null) {
				list = new ArrayList<CommentDetail>();
				comments.put(Long.valueOf(request.appId), list);
			}
			list.add(0, comment);
			authors.put(Long.valueOf(comment.commentId), userOf(head));
		}
		CommentAppResponse response = new CommentAppResponse();
		response.comment = comment;
		return response;
	}

	/**
	 * Pages of this server may use the bridge (capability 1); other domains get none, and
	 * resultCode 1.
	 */
	private GetDomainCapabilityResponse getDomainCapability(GetDomainCapabilityRequest request) {
		GetDomainCapabilityResponse response = new GetDomainCapabilityResponse();
		response.domain = request.domain;
		response.capabilities = new ArrayList<Integer>();
		response.resultCode = baseUrl.contains("//" + request.domain + ":") ? 0 : 1;
		if (response.resultCode == 0) {
			response.capabilities.add(Integer.valueOf(1));
		}
		return response;
	}

	private GetFeedbackListResponse getFeedbackList(GetFeedbackListRequest request, String user) {
		GetFeedbackListResponse response = new GetFeedbackListResponse();
		List<Feedback> list = feedback.get(user);
		if (list == null) {
			list = new ArrayList<Feedback>();
		}
		int offset = offsetOf(request.contextData);
		response.feedbackList = new ArrayList<Feedback>(page(list, offset, request.pageSize));
		if (unreadAnswers.containsKey(user)) {
			unreadAnswers.get(user).removeAll(response.feedbackList);
		}
		response.contextData = nextContext(list, offset, request.pageSize);
		return response;
	}

	/**
	 * Keeps the text, newest first; result 0 is success, 1 an empty text.
	 */
	private PostFeedbackResponse postFeedback(PostFeedbackRequest request, String user) {
		PostFeedbackResponse response = new PostFeedbackResponse();
		if (request.content == null || request.content.trim().length() == 0) {
			response.result = 1;
			return response;
		}
		List<Feedback> list = feedback.get(user);
		if (list == null) {
			list = new ArrayList<Feedback>();
			feedback.put(user, list);
		}
		Feedback item = new Feedback();
		item.question = request.content;
		item.questionTime = System.currentTimeMillis() / 1000;
		list.add(0, item);
		response.result = 0;
		return response;
	}

	private GetFirstReleaseAppListResponse getFirstReleaseAppList(GetFirstReleaseAppListRequest request) {
		GetFirstReleaseAppListResponse response = new GetFirstReleaseAppListResponse();
		List<Catalogue.App> apps = new ArrayList<Catalogue.App>(catalogue.apps);
		sortNewest(apps);
		int offset = offsetOf(request.cookie);
		response.cardList = cards(page(apps, offset, request.pageSize));
		response.hasNext = hasNext(apps, offset, request.pageSize);
		response.cookie = nextContext(apps, offset, request.pageSize);
		return response;
	}

	private GetUserInfoResponse getUserInfo(String user) {
		GetUserInfoResponse response = new GetUserInfoResponse();
		if (user.startsWith("qq:")) {
			response.nickName = "QQ用户" + user.substring(3);
		} else if (user.startsWith("wx:")) {
			response.nickName = "微信用户";
		} else {
			response.nickName = "游客";
		}
		response.iconUrl = baseUrl + "icon/avatar_" + Integer.toHexString(user.hashCode()) + ".png";
		return response;
	}

	/**
	 * The groups of the type (1 essentials, 2 hot, 3 topics), each with its apps.
	 */
	private GetGroupAppsResponse getGroupApps(GetGroupAppsRequest request) {
		GetGroupAppsResponse response = new GetGroupAppsResponse();
		response.version = catalogue.version;
		List<Catalogue.Group> groups = new ArrayList<Catalogue.Group>();
		for (Catalogue.Group group : catalogue.groups) {
			if (group.type == request.type) {
				groups.add(group);
			}
		}
		int offset = offsetOf(request.contextData);
		response.groupList = new ArrayList<AppGroup>();
		for (Catalogue.Group group : page(groups, offset, request.pageSize)) {
			response.groupList.add(appGroup(group, true));
		}
		response.appGroupItems = new ArrayList<CardItem>();
		response.extraList = new ArrayList<ColorCardItem>();
		response.hasNext = hasNext(groups, offset, request.pageSize);
		response.contextData = nextContext(groups, offset, request.pageSize);
		response.firstPageFlag = (byte) (offset == 0 ? 1 : 0);
		return response;
	}

	/**
	 * The catalogue's home cards in order; the header's banners and quick-entrance tiles come with
	 * the first page.
	 */
	private GetHomepageResponse getHomepage(GetHomepageRequest request) {
		GetHomepageResponse response = new GetHomepageResponse();
		List<Catalogue.HomeCard> homeCards = new ArrayList<Catalogue.HomeCard>();
		for (Catalogue.HomeCard card : catalogue.homeCards) {
			if (catalogue.findApp(card.appId) != null) {
				homeCards.add(card);
			}
		}
		int offset = offsetOf(request.contextData);
		response.cardList = new ArrayList<CardItem>();
		for (Catalogue.HomeCard card : page(homeCards, offset, request.pageSize)) {
			response.cardList.add(card(catalogue.findApp(card.appId), card.type, card.title, card.intro, card.image));
		}
		response.extraList = new ArrayList<ColorCardItem>();
		if (offset == 0) {
			response.extraList.addAll(colorCards(0));
			response.extraList.addAll(colorCards(3));
		}
		response.hasNext = hasNext(homeCards, offset, request.pageSize);
		response.timestamp = catalogue.version;
		response.contextData = nextContext(homeCards, offset, request.pageSize);
		return response;
	}

	/**
	 * Any catalogue app passes; an unknown one fails with 1.
	 */
	private SyncVerifyRstResponse syncVerifyRst(SyncVerifyRstRequest request) {
		SyncVerifyRstResponse response = new SyncVerifyRstResponse();
		boolean known = request.verifyInfo != null
				&& catalogue.findApp(request.verifyInfo.appId, request.verifyInfo.packageName) != null;
		response.ret = known ? 0 : 1;
		return response;
	}

	/**
	 * The catalogue has no pushes and no splash screens.
	 */
	/**
	 * The catalogue's operation entries of each kind the request asks for: pushes (type 3) the
	 * app has not listed as shown or ignored, and splash images (type 1), valid from an hour ago
	 * to a day from now.
	 */
	private GetOpRegularInfoResponse getOpRegularInfo(GetOpRegularInfoRequest request) {
		GetOpRegularInfoResponse response = new GetOpRegularInfoResponse();
		response.opRegularInfoList = new ArrayList();
		long now = System.currentTimeMillis() / 1000;
		for (Object item : request.paramList != null ? request.paramList : new ArrayList()) {
			OpRegularParam param = (OpRegularParam) item;
			if (param.type == 3) {
				for (Catalogue.Push push : catalogue.pushes) {
					if (param.idList != null && param.idList.contains(Long.valueOf(push.id))) {
						continue;
					}
					PushInfo info = new PushInfo();
					info.id = push.id;
					info.title = push.title;
					info.content = push.content;
					info.pushTemplate = push.template;
					info.actionUrl = new ActionUrl();
					info.actionUrl.url = push.actionUrl;
					response.opRegularInfoList.add(opInfo(param.type, info));
				}
			} else if (param.type == 1) {
				for (Catalogue.Flash flash : catalogue.flashes) {
					FlashInfo info = new FlashInfo();
					info.id = flash.id;
					info.title = flash.title;
					info.imageUrl = bannerUrl(flash.image);
					info.startTime = now - 3600;
					info.endTime = now + 86400;
					info.duration = flash.seconds;
					info.status = 1;
					response.opRegularInfoList.add(opInfo(param.type, info));
				}
			}
		}
		return response;
	}

	private static OpRegularInfo opInfo(byte type, JceStruct data) {
		OpRegularInfo info = new OpRegularInfo();
		info.type = type;
		info.data = JceUtils.jceObj2Bytes(data);
		return info;
	}

	/**
	 * Other apps of the current app's category, best rated first, leaving out those the app has
	 * downloaded or is downloading.
	 */
	private GetRecommendAppListResponse getRecommendAppList(GetRecommendAppListRequest request) {
		Set<String> known = new HashSet<String>();
		Catalogue.App current = null;
		if (request.curApp != null) {
			known.add(request.curApp.packageName);
			current = catalogue.findApp(request.curApp.appId, request.curApp.packageName);
		}
		for (List<?> list : new List<?>[] { request.downloadedAppList, request.downloadingAppList }) {
			if (list != null) {
				for (Object item : list) {
					known.add(((InstalledAppItem) item).packageName);
				}
			}
		}
		List<Catalogue.App> apps = new ArrayList<Catalogue.App>();
		for (Catalogue.App app : current != null ? appsIn(current.categoryId) : new ArrayList<Catalogue.App>()) {
			if (!known.contains(app.packageName)) {
				apps.add(app);
			}
		}
		sort(apps, 1);
		int count = request.exposureNum > 0 ? request.exposureNum : 4;
		GetRecommendAppListResponse response = new GetRecommendAppListResponse();
		response.appList = new ArrayList();
		for (Catalogue.App app : page(apps, 0, count)) {
			RecommendAppInfo info = new RecommendAppInfo();
			info.appId = app.id;
			info.pkgName = app.packageName;
			info.appName = app.name;
			info.iconUrl = iconUrl(app);
			info.type = 1;
			info.desc = app.description;
			info.extraData = new byte[0];
			info.versionCode = app.versionCode;
			info.averageRating = averageRating(app);
			response.appList.add(info);
		}
		return response;
	}

	/**
	 * The Software tab's recommendations: every software app (root -1), most downloaded first; the
	 * header's banners and quick-entrance tiles come with the first page.
	 */
	private GetRecommendTabPageResponse getRecommendTabPage(GetRecommendTabPageRequest request) {
		GetRecommendTabPageResponse response = new GetRecommendTabPageResponse();
		List<Catalogue.App> apps = appsIn(-1);
		sort(apps, 2);
		int offset = offsetOf(request.pageContext);
		response.cards = cards(page(apps, offset, request.pageSize));
		response.pageContext = nextContext(apps, offset, request.pageSize);
		response.hasNext = hasNext(apps, offset, request.pageSize);
		response.version = catalogue.version;
		response.pages = new ArrayList();
		if (offset == 0) {
			response.pages.addAll(colorCards(8));
			response.pages.addAll(colorCards(9));
		}
		return response;
	}

	/**
	 * Keeps the report; result 0 for a catalogue app, 1 otherwise.
	 */
	private ReportAppResponse reportApp(ReportAppRequest request) {
		ReportAppResponse response = new ReportAppResponse();
		if (catalogue.findApp(request.appId) == null) {
			response.result = 1;
			return response;
		}
		reports.add(request);
		response.result = 0;
		return response;
	}

	private GetSearchHotWordsResponse getSearchHotWords() {
		GetSearchHotWordsResponse response = new GetSearchHotWordsResponse();
		response.hotWords = new ArrayList();
		for (String word : catalogue.hotWords) {
			AppHotWord hotWord = new AppHotWord();
			hotWord.word = word;
			response.hotWords.add(hotWord);
		}
		return response;
	}

	/**
	 * Cards of the matching apps; the first page also carries the detail of an app whose name is
	 * the keyword.
	 */
	private SearchResponse search(SearchRequest request) {
		SearchResponse response = new SearchResponse();
		List<Catalogue.App> apps = match(request.keyword);
		int offset = offsetOf(request.contextData);
		response.cardList = cards(page(apps, offset, request.pageSize));
		response.contextData = nextContext(apps, offset, request.pageSize);
		response.hasNext = hasNext(apps, offset, request.pageSize);
		response.correctList = new ArrayList();
		response.searchId = request.searchId != 0 ? request.searchId : System.currentTimeMillis();
		if (apps.isEmpty()) {
			correct(request.keyword, response);
		} else if (offset == 0) {
			String keyword = request.keyword.trim();
			searched.remove(keyword);
			searched.add(0, keyword);
		}
		if (offset == 0) {
			for (Catalogue.App app : apps) {
				if (app.name.equalsIgnoreCase(request.keyword.trim())) {
					response.appDetail = new AppDetail();
					response.appDetail.baseInfo = new AppBaseInfo();
					response.appDetail.baseInfo.appId = app.id;
					response.appDetail.baseInfo.packageName = app.packageName;
					response.appDetail.baseInfo.appName = app.name;
					response.appDetail.baseInfo.downloadCount = app.downloads;
					response.appDetail.baseInfo.ratingInfo = rating(app);
					response.appDetail.apkList = new ArrayList<ApkInfo>();
					response.appDetail.apkList.add(apkInfo(app));
					break;
				}
			}
		}
		return response;
	}

	/**
	 * For a keyword without result: the names of apps sharing two characters in a row with it, at
	 * index 0; if none, no correction (-1) and the hot words instead.
	 */
	private void correct(String keyword, SearchResponse response) {
		String key = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
		for (Catalogue.App app : catalogue.apps) {
			String name = app.name.toLowerCase(Locale.ROOT);
			for (int i = 0; i + 2 <= key.length(); i++) {
				if (name.contains(key.substring(i, i + 2))) {
					response.correctList.add(app.name);
					break;
				}
			}
		}
		if (!response.correctList.isEmpty()) {
			response.correctIndex = 0;
		} else {
			response.correctList.addAll(catalogue.hotWords);
		}
	}

	/**
	 * The catalogue's build of the client when it is newer than the caller's and of its package
	 * (force 1 when it must be installed); otherwise versionCode 0.
	 */
	private CheckSelfUpdateResponse checkSelfUpdate(CheckSelfUpdateRequest request) {
		CheckSelfUpdateResponse response = new CheckSelfUpdateResponse();
		Catalogue.SelfUpdate self = catalogue.selfUpdate;
		if (self == null || self.versionCode <= request.versionCode
				|| (request.packageName != null && request.packageName.length() > 0 && !request.packageName.equals(self.packageName))) {
			return response;
		}
		Catalogue.App app = new Catalogue.App();
		app.packageName = self.packageName;
		app.versionCode = self.versionCode;
		response.versionCode = self.versionCode;
		response.versionName = self.versionName;
		// the app shows this time as milliseconds
		response.publishTime = self.publishTime * 1000;
		response.newFeature = self.newFeature;
		response.force = (byte) (self.force ? 1 : 0);
		response.apkMd5 = fileMd5(app);
		response.apkUrl = apkUrl(app);
		response.fileSize = fileSize(app);
		response.apkDownUrl = downUrls(app);
		response.apkId = self.versionCode;
		response.packageName = self.packageName;
		return response;
	}

	/**
	 * The catalogue's timers, each as a type-1 setting, and the server's clock.
	 */
	private GetSettingResponse getSetting() {
		GetSettingResponse response = new GetSettingResponse();
		response.settingCfg = new ArrayList();
		for (Catalogue.Timer timer : catalogue.timers) {
			TimerCfg cfg = new TimerCfg();
			cfg.type = timer.type;
			cfg.interval = timer.interval;
			cfg.retryPolicy = timer.retry;
			SettingCfg setting = new SettingCfg();
			setting.type = 1;
			setting.data = JceUtils.jceObj2Bytes(cfg);
			response.settingCfg.add(setting);
		}
		response.serverTimestamp = System.currentTimeMillis();
		return response;
	}

	/**
	 * Keywords searched before that contain the typed text, then the names of the matching apps;
	 * and cards of the first three apps.
	 */
	private SuggestResponse suggest(SuggestRequest request) {
		SuggestResponse response = new SuggestResponse();
		List<Catalogue.App> apps = match(request.keyword);
		response.keywords = new ArrayList();
		String key = request.keyword == null ? "" : request.keyword.trim().toLowerCase(Locale.ROOT);
		for (String keyword : searched) {
			if (key.length() > 0 && keyword.toLowerCase(Locale.ROOT).contains(key)) {
				response.keywords.add(keyword);
			}
		}
		for (Catalogue.App app : apps) {
			if (!response.keywords.contains(app.name)) {
				response.keywords.add(app.name);
			}
		}
		response.hitAppList = cards(page(apps, 0, 3));
		return response;
	}

	/**
	 * The catalogue's version for every data type asked; no notices.
	 */
	/**
	 * The catalogue's version for every data type asked about, and a notice of type 1 (feedback)
	 * with the number of the user's unread answers.
	 */
	private GetUnionUpdateInfoResponse getUnionUpdateInfo(GetUnionUpdateInfoRequest request, String user) {
		GetUnionUpdateInfoResponse response = new GetUnionUpdateInfoResponse();
		response.updateInfos = new ArrayList();
		if (request.updateInfos != null) {
			for (Object item : request.updateInfos) {
				DataUpdateInfo info = new DataUpdateInfo();
				info.type = ((DataUpdateInfo) item).type;
				info.value = catalogue.version;
				response.updateInfos.add(info);
			}
		}
		response.notifyInfos = new ArrayList();
		NotifyInfo answers = new NotifyInfo();
		answers.type = 1;
		Set<Feedback> unread = unreadAnswers.get(user);
		answers.notice = String.valueOf(unread != null ? unread.size() : 0);
		response.notifyInfos.add(answers);
		return response;
	}

	/**
	 * Every reported package that the catalogue has in a higher version; under key 1 of the group
	 * map and in the plain list. Versions the app ignores (its appInfoForIgnoreList) are listed
	 * too: the app hides them itself, and keeps an ignore only while its update is in the answer.
	 */
	private GetAppUpdateResponse getAppUpdate(GetAppUpdateRequest request) {
		ArrayList<AppUpdateInfo> updates = new ArrayList<AppUpdateInfo>();
		if (request.appInfoForUpdateList != null) {
			for (Object item : request.appInfoForUpdateList) {
				AppInfoForUpdate installed = (AppInfoForUpdate) item;
				Catalogue.App app = catalogue.findApp(installed.packageName);
				if (app != null && app.versionCode > installed.versionCode) {
					updates.add(updateInfo(app));
				}
			}
		}
		GetAppUpdateResponse response = new GetAppUpdateResponse();
		response.appUpdateInfoList = updates;
		Map<Integer, ArrayList<AppUpdateInfo>> group = new LinkedHashMap<Integer, ArrayList<AppUpdateInfo>>();
		group.put(Integer.valueOf(1), updates);
		response.appUpdateInfoGroup = group;
		return response;
	}

	/**
	 * Counts the records of each item: its data is records each behind a 4-byte big-endian length;
	 * an item whose data is not so framed counts as one, an empty one as none.
	 */
	private void countStats(StatReportRequest request) {
		if (request.items == null) {
			return;
		}
		for (Object object : request.items) {
			StatReportItem item = (StatReportItem) object;
			int records = 0;
			byte[] data = item.data != null ? item.data : new byte[0];
			int at = 0;
			while (at + 4 <= data.length) {
				int length = ((data[at] & 0xff) << 24) | ((data[at + 1] & 0xff) << 16) | ((data[at + 2] & 0xff) << 8) | (data[at + 3] & 0xff);
				if (length < 0 || at + 4 + length > data.length) {
					break;
				}
				at += 4 + length;
				records++;
			}
			if (at != data.length) {
				records = 1;
			}
			Integer key = Integer.valueOf(item.type);
			Integer count = statCounts.get(key);
			statCounts.put(key, Integer.valueOf((count != null ? count.intValue() : 0) + records));
		}
	}

	/**
	 * The search bar's rotating words are the hot words, as the JSON list of {content, pos} the app
	 * reads (pos -1: no fixed slot); automatic updates stay off.
	 */
	private GetChannelCfgResponse getChannelCfg() {
		GetChannelCfgResponse response = new GetChannelCfgResponse();
		Map<String, String> cfg = new HashMap<String, String>();
		if (!catalogue.hotWords.isEmpty()) {
			org.json.JSONArray words = new org.json.JSONArray();
			for (String word : catalogue.hotWords) {
				try {
					words.put(new org.json.JSONObject().put("content", word).put("pos", -1));
				} catch (org.json.JSONException e) {
					throw new IllegalStateException(e);
				}
			}
			cfg.put("default_search_word", words.toString());
		}
		cfg.put("channel_auto_update_app_switch_status", "close");
		response.cfg = cfg;
		return response;
	}

	/**
	 * A page with the app's name and description; null for an unknown id.
	 */
	public String appPage(long id) {
		Catalogue.App app = catalogue.findApp(id);
		if (app == null) {
			return null;
		}
		return "<html><head><meta charset=\"utf-8\"><title>" + app.name + "</title></head><body><h1>" + app.name
				+ "</h1><p>" + app.versionName + " · " + app.author + "</p><p>" + app.description + "</p></body></html>";
	}
}

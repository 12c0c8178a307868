/*
 * Stand-in for the store's backend server: the game centre's inner commands, which travel inside
 * GetMiniGameCmdRequest (head.cmdId, body = the inner request's JCE bytes) and come back inside
 * GetMiniGameCmdResponse (head.cmdId echoed, head.result 0, body = the inner reply's JCE bytes).
 * Pages are 1-based; totalPages/pageCount is at least 1, as the engines stop when it equals the page
 * they asked for.
 */
package storeserver;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.activity.protocol.jce.MiniGame.ActionUrl;
import com.tencent.assistant.activity.protocol.jce.MiniGame.ApkDownUrl;
import com.tencent.assistant.activity.protocol.jce.MiniGame.CardItem;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameAdInfo;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameAdLocationInfo;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameAppInfo;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdAdReq;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdAdRsp;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdGameListReq;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdGameListRsp;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdInformationReq;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdInformationRsp;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdRecommandListReq;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdRecommandListRsp;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdReportReq;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdRspHead;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdSubjectAreaReq;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdSubjectAreaRsp;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdSubjectReq;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdSubjectRsp;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameInformation;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameSubjectItemInfo;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetMiniGameCmdRequest;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetMiniGameCmdResponse;
import com.tencent.assistant.activity.protocol.jce.MiniGame.ScoreInfo;
import com.tencent.assistant.activity.protocol.jce.MiniGame.SimpleAppInfo;
import com.tencent.assistant.protocol.JceCodec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class GameHandlers {

	/**
	 * Games smaller than this are the trial list (command 506).
	 */
	private static final long TRIAL_SIZE = 10 * 1024 * 1024;

	private final StoreHandlers store;
	private final Catalogue catalogue;
	int reportCount;

	GameHandlers(StoreHandlers store) {
		this.store = store;
		this.catalogue = store.getCatalogue();
	}

	/**
	 * Null for a missing head, an unknown inner command or a body that does not decode.
	 */
	GetMiniGameCmdResponse answer(GetMiniGameCmdRequest request) {
		if (request.head == null) {
			return null;
		}
		int cmd = request.head.cmdId;
		byte[] body = request.body != null ? request.body : new byte[0];
		JceStruct reply;
		if (cmd == 500) {
			GameCmdAdReq req = (GameCmdAdReq) StoreHandlers.decode(body, new GameCmdAdReq());
			reply = req != null ? ads(req) : null;
		} else if (cmd == 501) {
			GameCmdSubjectReq req = (GameCmdSubjectReq) StoreHandlers.decode(body, new GameCmdSubjectReq());
			reply = req != null ? subject(req) : null;
		} else if (cmd == 503) {
			GameCmdSubjectAreaReq req = (GameCmdSubjectAreaReq) StoreHandlers.decode(body, new GameCmdSubjectAreaReq());
			reply = req != null ? subjectArea(req) : null;
		} else if (cmd == 504 || cmd == 505 || cmd == 506) {
			GameCmdGameListReq req = (GameCmdGameListReq) StoreHandlers.decode(body, new GameCmdGameListReq());
			reply = req != null ? gameList(cmd, req) : null;
		} else if (cmd == 507) {
			GameCmdInformationReq req = (GameCmdInformationReq) StoreHandlers.decode(body, new GameCmdInformationReq());
			reply = req != null ? information(req) : null;
		} else if (cmd == 508) {
			GameCmdRecommandListReq req = (GameCmdRecommandListReq) StoreHandlers.decode(body, new GameCmdRecommandListReq());
			reply = req != null ? recommended(req) : null;
		} else if (cmd == 900) {
			GameCmdReportReq req = (GameCmdReportReq) StoreHandlers.decode(body, new GameCmdReportReq());
			if (req == null) {
				return null;
			}
			reportCount += req.reportList != null ? req.reportList.size() : 0;
			reply = null;
		} else {
			return null;
		}
		if (reply == null && cmd != 900) {
			return null;
		}
		GetMiniGameCmdResponse response = new GetMiniGameCmdResponse();
		response.head = new GameCmdRspHead();
		response.head.cmdId = cmd;
		response.head.result = 0;
		response.body = reply != null ? JceCodec.encode(reply) : new byte[0];
		return response;
	}

	private List<Catalogue.App> games() {
		List<Catalogue.App> games = new ArrayList<Catalogue.App>();
		for (Catalogue.App app : catalogue.apps) {
			if (catalogue.isGame(app)) {
				games.add(app);
			}
		}
		return games;
	}

	private static int totalPages(List<?> all, int pageSize) {
		int size = pageSize > 0 ? pageSize : 20;
		return Math.max(1, (all.size() + size - 1) / size);
	}

	private static <T> List<T> page(List<T> all, int pageIndex, int pageSize) {
		int size = pageSize > 0 ? pageSize : 20;
		return StoreHandlers.page(all, Math.max(0, pageIndex - 1) * size, size);
	}

	private GameAppInfo gameAppInfo(Catalogue.App app) {
		SimpleAppInfo info = new SimpleAppInfo();
		info.appId = app.id;
		info.versionCode = app.versionCode;
		info.appName = app.name;
		info.packageName = app.packageName;
		info.apkType = app.versionCode;
		info.versionName = app.versionName;
		info.fileSize = store.fileSize(app);
		info.filePath = store.apkUrl(app);
		ApkDownUrl url = new ApkDownUrl();
		url.type = 1;
		url.urls = new ArrayList<String>();
		url.urls.add(store.apkUrl(app));
		info.apkDownUrls = new ArrayList<ApkDownUrl>();
		info.apkDownUrls.add(url);
		info.downloadCount = app.downloads;
		info.createTime = app.publishTime;
		info.scoreInfo = new ScoreInfo();
		info.scoreInfo.value = store.averageRating(app);
		info.ratioInfo = new ScoreInfo();
		info.ratioInfo.value = store.averageRating(app) / 5;

		CardItem card = new CardItem();
		card.type = 1;
		card.title = app.name;
		card.bannerUrl = store.iconUrl(app);
		card.subtitle = ""; // the app opens a card's subtitle as a web page; no game has one
		card.actionUrl = new ActionUrl();
		card.actionUrl.url = StoreHandlers.detailAction(app);
		card.appInfo = info;

		GameAppInfo game = new GameAppInfo();
		game.card = card;
		game.screenshotUrl = app.description; // the app shows it as the row's description
		return game;
	}

	private ArrayList<GameAppInfo> gameAppInfos(List<Catalogue.App> apps) {
		ArrayList<GameAppInfo> list = new ArrayList<GameAppInfo>();
		for (Catalogue.App app : apps) {
			list.add(gameAppInfo(app));
		}
		return list;
	}

	/**
	 * For each location asked, the catalogue's banners of that location (1 banner, 4..7 quick
	 * entrances). A banner opens its action URL (jumpType 1), or the game topic whose id it holds
	 * instead (jumpType 3). A quick entrance is an ad of type 6 whose typeId names the screen it
	 * opens: location 4 topics (1), 5 newest games (2), 6 QQ games (3), 7 game news (4).
	 */
	private GameCmdAdRsp ads(GameCmdAdReq request) {
		GameCmdAdRsp response = new GameCmdAdRsp();
		response.adList = new ArrayList<GameAdLocationInfo>();
		if (request.adTypes == null) {
			return response;
		}
		long id = 0;
		for (Integer location : request.adTypes) {
			GameAdLocationInfo info = new GameAdLocationInfo();
			info.locationType = location.intValue();
			info.adInfoList = new ArrayList<GameAdInfo>();
			for (Catalogue.Banner banner : catalogue.banners) {
				id++;
				if (banner.location == location.intValue()) {
					GameAdInfo ad = new GameAdInfo();
					ad.adId = id;
					ad.type = location.intValue();
					ad.imageUrl = store.bannerUrl(banner.image);
					ad.url = banner.actionUrl;
					ad.title = banner.title;
					ad.action = banner.actionUrl;
					ad.showType = 1; // an image
					ad.jumpType = banner.actionUrl.matches("\\d+") ? 3 : 1;
					if (location.intValue() >= 4 && location.intValue() <= 7) {
						ad.type = 6;
						ad.typeId = String.valueOf(location.intValue() - 3);
					}
					info.adInfoList.add(ad);
				}
			}
			response.adList.add(info);
		}
		return response;
	}

	/**
	 * The games of one topic (a catalogue group of type 3).
	 */
	private GameCmdSubjectRsp subject(GameCmdSubjectReq request) {
		GameCmdSubjectRsp response = new GameCmdSubjectRsp();
		Catalogue.Group topic = catalogue.findGroup(3, request.categoryId);
		List<Catalogue.App> games = new ArrayList<Catalogue.App>();
		if (topic != null) {
			response.title = topic.name;
			response.description = topic.description;
			for (Catalogue.App app : catalogue.appsOf(topic)) {
				if (catalogue.isGame(app)) {
					games.add(app);
				}
			}
		}
		response.totalPages = totalPages(games, request.pageSize);
		response.gameList = gameAppInfos(page(games, request.pageIndex, request.pageSize));
		return response;
	}

	/**
	 * The topics that hold a game.
	 */
	private GameCmdSubjectAreaRsp subjectArea(GameCmdSubjectAreaReq request) {
		List<Catalogue.Group> topics = new ArrayList<Catalogue.Group>();
		for (Catalogue.Group group : catalogue.groups) {
			if (group.type != 3) {
				continue;
			}
			for (Catalogue.App app : catalogue.appsOf(group)) {
				if (catalogue.isGame(app)) {
					topics.add(group);
					break;
				}
			}
		}
		GameCmdSubjectAreaRsp response = new GameCmdSubjectAreaRsp();
		response.totalPages = totalPages(topics, request.pageSize);
		response.subjectAreaList = new ArrayList<GameSubjectItemInfo>();
		for (Catalogue.Group topic : page(topics, request.pageIndex, request.pageSize)) {
			GameSubjectItemInfo item = new GameSubjectItemInfo();
			item.subjectId = topic.id;
			item.title = topic.name;
			item.imageUrl = store.bannerUrl(topic.icon);
			response.subjectAreaList.add(item);
		}
		return response;
	}

	/**
	 * 504 newest games, 505 all games in the catalogue's order, 506 games under TRIAL_SIZE.
	 */
	private GameCmdGameListRsp gameList(int cmd, GameCmdGameListReq request) {
		List<Catalogue.App> games = games();
		if (cmd == 504) {
			StoreHandlers.sortNewest(games);
		} else if (cmd == 506) {
			List<Catalogue.App> small = new ArrayList<Catalogue.App>();
			for (Catalogue.App app : games) {
				if (app.size < TRIAL_SIZE) {
					small.add(app);
				}
			}
			games = small;
		}
		GameCmdGameListRsp response = new GameCmdGameListRsp();
		response.pageCount = totalPages(games, request.pageSize);
		response.gameList = gameAppInfos(page(games, request.pageIndex, request.pageSize));
		return response;
	}

	/**
	 * One news item per game, newest first: its current version and what it is, grouped by the day
	 * of the version (1 today, 2 yesterday, 3 earlier).
	 */
	private GameCmdInformationRsp information(GameCmdInformationReq request) {
		List<Catalogue.App> games = games();
		StoreHandlers.sortNewest(games);
		GameCmdInformationRsp response = new GameCmdInformationRsp();
		response.totalPages = totalPages(games, request.pageSize);
		response.informationList = new ArrayList<GameInformation>();
		for (Catalogue.App app : page(games, request.pageIndex, request.pageSize)) {
			GameInformation item = new GameInformation();
			long days = (System.currentTimeMillis() / 1000 - app.publishTime) / 86400;
			item.groupKey = days <= 0 ? 1 : days == 1 ? 2 : 3;
			item.iconUrl = store.iconUrl(app);
			item.title = app.name + " " + app.versionName + " 版本上线";
			item.summary = app.description;
			item.detailUrl = store.pageUrl(app);
			item.gameInfo = gameAppInfo(app);
			response.informationList.add(item);
		}
		return response;
	}

	/**
	 * Games, best rated first.
	 */
	private GameCmdRecommandListRsp recommended(GameCmdRecommandListReq request) {
		List<Catalogue.App> games = games();
		Collections.sort(games, new Comparator<Catalogue.App>() {
			public int compare(Catalogue.App a, Catalogue.App b) {
				return Double.compare(b.rating, a.rating);
			}
		});
		GameCmdRecommandListRsp response = new GameCmdRecommandListRsp();
		response.pageCount = totalPages(games, request.pageSize);
		response.gameList = gameAppInfos(page(games, request.pageIndex, request.pageSize));
		return response;
	}
}

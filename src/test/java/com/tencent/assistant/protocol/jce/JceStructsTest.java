/*
 * Writes the program's JCE structs to bytes and reads them into fresh instances, then compares the
 * results. The round trips cover nested lists of structs, a string map, Chinese text, signed byte
 * arrays, a long above int range and a negative long. A body missing a required tag must throw
 * JceDecodeException on read. The test runs on plain JUnit with no Android runtime.
 */
package com.tencent.assistant.protocol.jce;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.qq.taf.jce.JceDecodeException;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;
import java.util.HashMap;
import org.junit.Test;

/** The program's structs written through the JCE runtime and read back. */
public class JceStructsTest {

	/**
	 * The caller supplies the empty instance to read into, and gets it back typed for further
	 * checks.
	 */
	private static <T extends JceStruct> T roundTrip(JceStruct in, T out) {
		JceOutputStream os = new JceOutputStream();
		in.writeTo(os);
		out.readFrom(new JceInputStream(os.toByteArray()));
		return out;
	}

	/**
	 * Builds a card whose app has two rating structs and a one-item download URL list, so structs
	 * and a list of structs are written inside each card.
	 */
	private static CardItem card(long appId, String name) {
		SimpleAppInfo app = new SimpleAppInfo();
		app.appId = appId;
		app.appName = name;
		app.iconUrl = "http://127.0.0.1/icon/" + appId + ".png";
		app.appRating = new RatingInfo();
		app.apkRating = new RatingInfo();
		app.apkDownUrl = new ArrayList<ApkDownUrl>();
		app.apkDownUrl.add(new ApkDownUrl());
		CardItem card = new CardItem();
		card.type = 1;
		card.title = name;
		card.app = app;
		return card;
	}

	@Test
	public void structsReadBackEqual() {
		SearchResponse rsp = new SearchResponse();
		rsp.ret = 0;
		rsp.contextData = new byte[] { 1, 2, 3 };
		rsp.cardList = new ArrayList<CardItem>();
		rsp.cardList.add(card(7L, "微信"));
		// 1L << 40 is 1099511627776, beyond int range, so this id exercises the long encoding.
		rsp.cardList.add(card(1L << 40, "QQ"));
		rsp.correctList = new ArrayList<String>();
		rsp.correctList.add("qq");
		rsp.hasNext = 1;
		SearchResponse back = roundTrip(rsp, new SearchResponse());
		assertEquals(rsp, back);
		CardItem first = (CardItem) back.cardList.get(0);
		assertEquals("微信", first.app.appName);
		// Each decoded card gets its own app object.
		assertNotSame(first.app, ((CardItem) back.cardList.get(1)).app);

		qd.tencent.assistant.protocol.jce.GetChannelCfgResponse cfg = new qd.tencent.assistant.protocol.jce.GetChannelCfgResponse();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("hot_word", "游戏");
		map.put("interval", "3600");
		cfg.cfg = map;
		// A string map, including a Chinese value, reads back equal.
		assertEquals(map, roundTrip(cfg, new qd.tencent.assistant.protocol.jce.GetChannelCfgResponse()).cfg);

		SearchRequest req = new SearchRequest();
		req.keyword = "game";
		// The values -1, 0 and 127 cover the sign boundary and the top of a signed byte.
		req.contextData = new byte[] { -1, 0, 127 };
		req.pageSize = 20;
		req.searchId = -5L;
		SearchRequest reqBack = roundTrip(req, new SearchRequest());
		assertEquals(req, reqBack);
		// Arrays are also compared by contents, because array equals only checks identity.
		assertArrayEquals(req.contextData, reqBack.contextData);
	}

	@Test(expected = JceDecodeException.class)
	public void absentRequiredTagFailsToDecode() {
		JceOutputStream os = new JceOutputStream();
		os.write(20, 2); // a pageSize, but no keyword at the required tag 0
		new SearchRequest().readFrom(new JceInputStream(os.toByteArray()));
	}
}

/*
 * Channel hooks used by Global: init does nothing, the extra channel is empty, the channel id
 * comes from ChannelInfoProxy's getQua and the market name comes from a string resource.
 */
package com.tencent.assistant;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;

import qd.tencent.market.manager.ChannelInfoProxy;

public class BaseChannel {

	protected static void init() {
	}

	protected static final String getExtraChannel() {
		return "";
	}

	protected static final String getChannelId() {
		return ChannelInfoProxy.getInstance().getQua();
	}

	protected static final String getMarketName() {
		return AstApp.getInstance().getString(R.string.channel_market_name);
	}
}

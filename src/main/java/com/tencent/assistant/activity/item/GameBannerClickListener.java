/*
 * Handles a click on one banner slot. When the banner's items and context allow, it builds an
 * ad-tracking slot map and a Bundle that carries a StatInfo. It then reports the click with a
 * delayed stat and dispatches on actionType: open a link, launch a topic list, start or show a
 * package, or open an app-details link. Each instance captures one slot's index, target and extra
 * when it is built, and reads the shared banner's items and context only at click time.
 */
package com.tencent.assistant.activity.item;

import android.os.Bundle;
import android.view.View;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.activity.GameTopicActivity;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameAdInfo;
import com.tencent.assistant.link.LinkDispatcher;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.stat.StatReporter;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.CommonUtil;
import com.tencent.assistant.utils.XLog;

import java.util.HashMap;
import java.util.Map;

class GameBannerClickListener implements View.OnClickListener {

	final GamePageBanner banner;
	/**
	 * index is 1-based: this slot's item is items.get(index - 1), while the stat slot string
	 * appends index unchanged.
	 */
	final int index;
	final String target;
	final String extra;
	final int actionType;

	GameBannerClickListener(GamePageBanner banner, int index, int actionType,
			String target, String extra) {
		this.banner = banner;
		this.index = index;
		this.actionType = actionType;
		this.target = target;
		this.extra = extra;
	}

	@Override
	public void onClick(View v) {
		// advId stays 0 when the guard below does not pass, and a topic launch then receives 0.
		long advId = 0;
		Map<String, String> reportSlot = new HashMap<String, String>();
		Bundle customBundle = new Bundle();
		// The guard needs at least index items and a BaseActivity context; for example, index 3
		// needs size 3 and reads items.get(2). Without it, reportSlot and customBundle stay empty,
		// but the click is still reported and dispatched.
		if (banner.items != null && banner.items.size() >= index
				&& banner.context instanceof BaseActivity) {
			reportSlot.put("tma_adv_id",
					new StringBuilder().append(
							((GameAdInfo) banner.items.get(index - 1)).adId)
							.toString());
			reportSlot.put("tma_adv_type", "2");
			StatInfo statInfo = new StatInfo(
					((BaseActivity) banner.context).getPageId());
			statInfo.adId = ((GameAdInfo) banner.items.get(index - 1)).adId;
			advId = statInfo.adId;
			statInfo.extraInfo = new StringBuilder().append(
					((GameAdInfo) banner.items.get(index - 1)).adId).toString();
			customBundle.putSerializable("statInfo", statInfo);
		}

		/* 统计广告点击 */
		StatReporter.getInstance().reportDelayed(
				200601,
				banner.activity.getPageId(),
				new StringBuilder().append("07_00").append(index).toString(),
				200, (byte) 0, reportSlot);

		// actionType picks the route, and any value other than 1, 2, 3 or 5 only reports the
		// click. The report above used slot "07_00" plus index, so index 2 gives "07_002".
		switch (actionType) {
			case 1 :
				XLog.d("Corvin", "Banner click for OPENURL url : " + target);
				LinkDispatcher.open(banner.context, target, customBundle);

				break;
			case 3 :
				XLog.d("Corvin", "Banner click for SWICHSUBJECT listId : "
						+ target);
				try {
					// parseInt throws NumberFormatException for a non-numeric target; the catch
					// logs it and skips the launch.
					int listId = Integer.parseInt(target);
					GameTopicActivity.launch(banner.context, listId, extra, advId);
				} catch (Exception e) {
					XLog.e("Corvin", "SWICHSUBJECT error", e);
				}

				break;
			case 2 :
				XLog.d("Corvin", "Banner click for STARTGAME packageName : "
						+ target);
				// Here target is a package name. An installed app is launched directly; otherwise
				// its details page opens through the tmast link with the stat bundle.
				if (ApkUtil.isAppInstalledFromSystem(target))
					CommonUtil.lanuchApp(target, null);
				else
					LinkDispatcher.openWithParams(banner.getContext(),
							"tmast://appdetails?pname=" + target, customBundle);
				break;
			case 5 :
				XLog.d("Corvin", "Banner click for GAMEDETAIL packageName : "
						+ target);
				// Either branch opens the details link for the target package with the stat
				// bundle.
				if (banner.context != null
						&& banner.context instanceof BaseActivity)
					LinkDispatcher.openWithParams(banner.getContext(),
							"tmast://appdetails?pname=" + target, customBundle);
				else
					LinkDispatcher.openWithParams(banner.getContext(),
							"tmast://appdetails?pname=" + target, customBundle);
				break;
		}
	}
}

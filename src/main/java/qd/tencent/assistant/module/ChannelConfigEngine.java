/*
 * Fetches channel configuration from the server at most once per interval unless forced, and
 * applies it locally. A response can set the default search hot word and the auto-update switch,
 * and its other entries are copied into AppConfig. The time of the last handled response is stored
 * so that isRequestDue can throttle later calls.
 */
package qd.tencent.assistant.module;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.component.TopNavigationTitleView;
import com.tencent.assistant.module.BaseRequestModule;
import com.tencent.assistant.protocol.jce.GetChannelCfgRequest;
import com.tencent.assistant.protocol.jce.GetChannelCfgResponse;
import com.tencent.assistant.utils.XLog;

import java.util.Map;
import java.util.Set;

import app.tencent.assistant.ChannelSettings;
import qd.tencent.assistant.util.DeviceUtil;

public final class ChannelConfigEngine extends BaseRequestModule {
	private static ChannelConfigEngine instance = null;
	/**
	 * The absolute difference makes a clock set backwards also count as elapsed. Defaults are 0
	 * (never requested) and 21600 seconds; for example, last 1000 and now 20000 give 19000, so a
	 * request is not yet due.
	 */
	private boolean isRequestDue() {
		long lastRequestTime = AppConfig.getInstance().getLong("channel_last_get_config_time", 0);
		long curTime = DeviceUtil.currentTimeSeconds();
		long inteval = AppConfig.getInstance().getLong("channel_config_request_inteval", 21600);
		return Math.abs(lastRequestTime - curTime) >= inteval;
	}
	
	private ChannelConfigEngine() {
		
	}
	
	public static ChannelConfigEngine getInstance() {
		if (instance == null) {
			instance = new ChannelConfigEngine();
		}
		return instance;
	}	

	public void requestConfig(boolean force) {
		XLog.v("ChannelSettingEngine", "canSendRequest:"+isRequestDue()+", force:" + force);
		if (force || isRequestDue()) {
			sendRequest(new GetChannelCfgRequest());
		}
	}

	@Override
	protected void onRequestSuccess(int seq, JceStruct req, JceStruct rsp) {
		// These early returns happen before the try block, so the finally block does not run and
		// the last-request time stays unchanged; the next call may request again.
		if (rsp == null) {
			return;
		}
		if (!(rsp instanceof GetChannelCfgResponse)) {
			return;
		}
		try {
			GetChannelCfgResponse cfg = (GetChannelCfgResponse) rsp;
			XLog.v("ChannelSettingEngine", "rsp.cfg:" + cfg.cfg);
			// Special keys are removed from the map so the copy loop below does not store them in
			// AppConfig.
			String defaultSearchWord = (String) cfg.cfg.remove("default_search_word");
			if (!TextUtils.isEmpty(defaultSearchWord)) {
				XLog.i("ChannelSettingEngine", "defaultSearchWord = " + defaultSearchWord);
				TopNavigationTitleView.SearchBarHotWordManager.getInstance().reportHotWord(defaultSearchWord);
			}
			
			String autoUpdateAppSwitchStatus = (String) cfg.cfg.remove("channel_auto_update_app_switch_status");
			// The server value applies only while the user has not changed the switch by hand;
			// values other than open or close are ignored.
			if (!ChannelSettings.isAutoUpdateSwitchManualChanged() && !TextUtils.isEmpty(autoUpdateAppSwitchStatus)) {
				XLog.i("ChannelSettingEngine", "autoUpdateAppSwitchStatus = "
						+ autoUpdateAppSwitchStatus);
				// save to settings
				if ("open".equals(autoUpdateAppSwitchStatus)) {
					ChannelSettings.setRequestAutoUpdate(true);
				} else if ("close".equals(autoUpdateAppSwitchStatus)) {
					ChannelSettings.setRequestAutoUpdate(false);
				}
			}
			// Each remaining entry is stored under its own key, so an entry named
			// channel_config_request_inteval can change the interval that isRequestDue reads.
			for (Map.Entry entry : (Set<Map.Entry>) cfg.cfg.entrySet()) {
				AppConfig.getInstance().putValue((String) entry.getKey(), entry.getValue());
			}
		} catch (Exception e) {
			e.printStackTrace();
			XLog.v("ChannelSettingEngine", "", e);
		} finally {
			// Stamped even when parsing throws, so a malformed response still waits a full
			// interval before the next request.
			AppConfig.getInstance().putValue("channel_last_get_config_time", DeviceUtil.currentTimeSeconds());
		}
				
	}

	@Override
	protected void onRequestFailed(int seq, int errorCode, JceStruct req,
			JceStruct rsp) {
		XLog.v("ChannelSettingEngine", "reqeust failed");
	}
}

/*
 * Fetches the global settings in one request and applies them. The response holds SettingCfg
 * entries, and each entry's type decides how its data bytes are decoded. Each decoded entry goes
 * to ConfigManager or UpdateTimeSpan, and the ConfigManager calls all fill one shared map. After
 * the loop, listeners are notified once with that map, and the offset between server time and
 * local time is stored in AppConfig. notifyUpdate creates the single instance on first use.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.manager.ConfigManager;
import com.tencent.assistant.module.update.UpdateTimeSpan;
import com.tencent.assistant.protocol.jce.DownloadCfg;
import com.tencent.assistant.protocol.jce.GetSettingRequest;
import com.tencent.assistant.protocol.jce.GetSettingResponse;
import com.tencent.assistant.protocol.jce.SettingCfg;
import com.tencent.assistant.protocol.jce.StatCfg;
import com.tencent.assistant.protocol.jce.TimerCfg;
import com.tencent.assistant.protocol.jce.UpdateCfg;
import com.tencent.assistant.protocol.jce.WebviewCfg;
import com.tencent.assistant.utils.JceUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 获取配置
 */
public class SettingEngine extends BaseRequestModule {

    /**
     * Instance.
     */
    private static SettingEngine instance = null;

    /**
     * SettingEngine.
     */
    private SettingEngine() {
    }

    /**
     * 获得SettingEngine
     * @return SettingEngine
     */
    public static synchronized SettingEngine notifyUpdate() {
        // Creates the instance on the first call and returns the same one afterwards; no request
        // is sent here.
        if (instance == null) {
            instance = new SettingEngine();
        }
        return instance;
    }

    /**
     * 获取全局配置
     * @return
     */
    public int sendSettingRequest() {
    	GetSettingRequest request = new GetSettingRequest();
        // Returns the request id from sendRequest; the request is sent without any fields set
        // here.
        int reqid = sendRequest(request);
        return reqid;
    }

    @Override
    protected void onRequestSuccess(int seq, JceStruct request,
            JceStruct response) {
        GetSettingResponse rsp = (GetSettingResponse)response;
        List<SettingCfg> settingCfgArray = rsp.settingCfg;
        // cfgMap is filled by each ConfigManager apply call below and passed to notifyListeners
        // once, after the loop ends.
        HashMap cfgMap = new HashMap();
        TimerCfg timerCfg = null;
        for (SettingCfg settingCfg : settingCfgArray) {
            // Types 1 to 5 select TimerCfg, StatCfg, DownloadCfg, UpdateCfg and WebviewCfg;
            // entries of any other type are skipped.
            if (settingCfg.type == 1) {
                timerCfg = (TimerCfg)JceUtils.bytes2JceObj(settingCfg.data,
                        TimerCfg.class);
                if (timerCfg != null) {
                    // A TimerCfg's own type, 1 to 5, picks which timer it configures, and other
                    // values are skipped. A TimerCfg that decoded to null is skipped before its
                    // type is read.
                    if (timerCfg.type == 1) {
                        ConfigManager.getInstance()
                                .applyUnionTimerConfig(timerCfg, cfgMap);
                    } else if (timerCfg.type == 2) {
                    	ConfigManager.getInstance()
                    	.applySettingSyncTimerConfig(timerCfg, cfgMap);
                    } else if (timerCfg.type == 3) {
                        ConfigManager.getInstance()
                                .applyAppUpdateTimerConfig(timerCfg, cfgMap);
                    } else if (timerCfg.type == 4) {
                        ConfigManager.getInstance()
                                .applySelfUpdateTimerConfig(timerCfg, cfgMap);
                    } else if (timerCfg.type == 5) {
                        ConfigManager.getInstance()
                                .applyHomePageTimerConfig(timerCfg, cfgMap);
                    }
                }
            } else if (settingCfg.type == 2) {
                StatCfg statCfg = (StatCfg)JceUtils.bytes2JceObj(settingCfg.data,
                        StatCfg.class);
                ConfigManager.getInstance().applyStatConfig(statCfg, cfgMap);
            } else if (settingCfg.type == 3) {
                DownloadCfg downloadCfg = (DownloadCfg)JceUtils.bytes2JceObj(
                        settingCfg.data, DownloadCfg.class);
                ConfigManager.getInstance().applyDownloadConfig(downloadCfg,
                        cfgMap);
            } else if (settingCfg.type == 4) {
                UpdateCfg updateCfg = (UpdateCfg)JceUtils.bytes2JceObj(
                        settingCfg.data, UpdateCfg.class);
                // The update config goes to UpdateTimeSpan together with the entry's extra field
                // and never enters cfgMap.
                UpdateTimeSpan.applyConfig(settingCfg.extra, updateCfg);
            } else if (settingCfg.type == 5) {
                WebviewCfg webviewCfg = (WebviewCfg)JceUtils.bytes2JceObj(
                        settingCfg.data, WebviewCfg.class);
                ConfigManager.getInstance()
                        .applyWebviewConfig(webviewCfg, cfgMap);
            }
        }
        ConfigManager.getInstance().notifyListeners(cfgMap);
        // The offset is rsp.serverTimestamp minus the local clock reading, so it is positive when
        // the server value is larger. Example: a server value of 5000 and a local reading of 4200
        // give 800.
        AppConfig.getInstance().setServerTimeOffset(rsp.serverTimestamp - System.currentTimeMillis());
    }
    
    /**
     * A failed request changes nothing here.
     */
    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response) {
    }
}

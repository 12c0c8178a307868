/*
 * Holds the app detail page's action-button state and forwards the display, lifecycle and click
 * calls to one BaseButtonStrategy chosen by updateStrategy. init stores the model, stat info and
 * extras bundle, sets the WxLoginManager flag, and then picks the strategy from the permission and
 * source-type extras and the model's gift and coupon availability. The chosen strategy gets the
 * shared listener and the same init data. setListener must run before init, because updateStrategy
 * hands the strategy whatever listener is current at that moment. onClick reports a statistic and
 * then forwards the click; a qq_auth click first makes a lazily created QQ-auth handler the
 * current strategy.
 */
package com.tencent.assistant.component.appdetail.button;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.config.ConfigKeys;
import com.tencent.assistant.component.PopViewDialog;
import com.tencent.assistant.manager.WxLoginManager;
import com.tencent.assistant.model.ShareAppModel;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.stat.StatReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * 辅助应用详情页的模块类
 */
public class AppDetailController {
    /**
     * Public because strategies read it through their controller reference; reportStat and
     * getCategoryId cast it to BaseActivity to get page ids.
     */
    public Context context = null;

    private AppdetailStateListener listener;// 传递状态信息的接口
    /**
     * Null until init runs updateStrategy, which is why every forwarding method checks it.
     */
    private BaseButtonStrategy strategy;// 当前模块的状态接口

    /**
     * Built on the first qq_auth click and reused on later ones; it is separate from strategy
     * until onClick swaps it in.
     */
    private AppDetailButtonHandler authStrategy = null;// QQ验证模块的接口
    /**
     * Assigned only when both permission bits are set.
     */
    private AppDetailButtonController doubleStrategy = null;// 微信和QQ验证模块的接口

    private boolean isFromFloat;
    private SimpleAppModel appModel;
    private long appId;
    private ShareAppModel shareModel;
    private PopViewDialog popDialog;
    private StatInfo statInfo;
    private Bundle extras;
    private boolean fromLocal;
    public boolean isBackground = false;

    // 初始化数据
    public void init(SimpleAppModel model, long livetime, boolean isFloat, PopViewDialog dialog, StatInfo info,
            Bundle bundle, boolean local, byte permission, Context mContext, boolean isBg) {
        // All fields must be stored before updateStrategy runs, because it reads extras, appModel
        // and fromLocal and passes them on to the strategy.
        context = mContext;
        appModel = model;
        appId = livetime;
        isFromFloat = isFloat;
        popDialog = dialog;
        statInfo = info;
        extras = bundle;
        fromLocal = local;
        isBackground = isBg;
        WxLoginManager.setFlag(livetime, permission);
        updateStrategy();
    }

    public void setShareModel(ShareAppModel model) {
        shareModel = model;
    }

    /**
     * Each call builds a new strategy and replaces the old one, and no method is called on the
     * replaced instance.
     */
    public void updateStrategy() {
        // extras must be non-null here, because the bundle from init is dereferenced directly.
        String permission = extras.getString(ConfigKeys.KEY_PERMISSION);
        String type = extras.getString(ConfigKeys.KEY_SOURCE_TYPE);
        // A permission of "1" with no source type is treated as source type "1", so the plain
        // download branch below is skipped for it.
        if (!TextUtils.isEmpty(permission) && String.valueOf(1).equals(permission) && type == null) {
            type = String.valueOf(1);
        }
        // The plain download button is used when either extra is missing and the model offers
        // neither gift nor coupon, and fromLocal picks between the two download implementations;
        // e.g. permission "3" with no source type and no gift or coupon still gets a download
        // button.
        if ((TextUtils.isEmpty(permission) || TextUtils.isEmpty(type))
                && !appModel.isGiftAvailable() && !appModel.isCouponAvailable()) {
            if (fromLocal) {
                strategy = new DownloadButtonStrategy(this);
            } else {
                strategy = new AppDetailDownloadButton(this);
            }
        } else {
            // temp stays 0 when the permission string is not a valid byte (for example "300"), and
            // that leads to the plain download button below.
            byte temp = 0;
            if (!TextUtils.isEmpty(permission)) {
                try {
                    temp = Byte.valueOf(permission);
                } catch (NumberFormatException exception) {
                }
            } else {
                // This branch is reached only when permission is empty but a gift or coupon is
                // available, so the model's own permission byte is used.
                temp = appModel.permission;
            }
            boolean isWxShow = false;
            boolean isQQShow = false;
            // Bit 1 shows the WeChat option and bit 2 the QQ option, the same values as
            // primaryFlag and secondaryFlag; e.g. permission "3" sets both and selects the
            // combined controller.
            if ((temp & 1) != 0) {
                isWxShow = true;
            }
            if ((temp & 2) != 0) {
                isQQShow = true;
            }

            // Only the auth strategies are marked active; the download strategies keep the default
            // false.
            if (isWxShow && isQQShow) {
                doubleStrategy = new AppDetailButtonController(this);
                strategy = doubleStrategy;
                strategy.setActive(true);
            } else if (isWxShow) {
                strategy = new AppDetailButtonController(this);
                strategy.setActive(true);
            } else if (isQQShow) {
                strategy = new AppDetailButtonHandler(this);
                strategy.setActive(true);
            } else {
                strategy = new AppDetailDownloadButton(this);
            }
        }

        // 绑定并初始化
        if (strategy != null) {
            // The listener is bound before init, so text set during the strategy's init already
            // reaches the view.
            strategy.setListener(listener);
            strategy.init(appModel, appId, isFromFloat, popDialog, statInfo, extras, fromLocal, context);
        }
    }

    // 设置更新状态的接口
    public void setListener(AppdetailStateListener mListener) {
        listener = mListener;
    }

    // 按钮的点击事件
    public void onClick(View view) {
        // The default result id is the action code for the app's current state, or -1 without a
        // model; a qq_auth click overrides it.
        AppDetailButtonHandler temp = null;
        int resultId = getSceneId();
        // This falls back to 0 when the source-type extra is empty or not an integer.
        int type = getSourceType();
        String sourceType = extras.getString(ConfigKeys.KEY_SOURCE_TYPE);
        if (!TextUtils.isEmpty(sourceType)) {
            try {
                type = Integer.valueOf(sourceType);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // 执行点击
        switch (view.getId()) {
            // QQ验证的按钮
            case R.id.qq_auth:
                if (authStrategy == null) {
                    authStrategy = new AppDetailButtonHandler(this);
                    authStrategy.setListener(listener);
                    authStrategy.init(appModel, appId, isFromFloat, popDialog, statInfo, extras, fromLocal, context);
                }
                // onStart runs on every qq_auth click, before the click itself is forwarded.
                authStrategy.onStart();
                temp = authStrategy;
                // The result id depends only on the source type; e.g. source type "1" reports 1218
                // and any other value reports 1216.
                if (type == 1) {
                    resultId = 1218;
                } else {
                    resultId = 1216;
                }
                break;
        }
        reportStat(resultId);
        // 保证从其他渠道进来有上报值
        if (statInfo != null && TextUtils.isEmpty(statInfo.slotId)) {
            statInfo.slotId = "06_001";
        }

        // 执行切换
        if (temp != null) {
            strategy = temp;
        }
        if (strategy != null) {
            strategy.onClick();
        }
    }

    public void reportPageShow() {
        reportStat(900);
    }

    /**
     * Page ids default to 2000 when the context is not a BaseActivity. With extraData on the model
     * the bytes variant is sent with byte 2; otherwise byte 1 is used.
     */
    private void reportStat(int resultId) {
        int scene = 2000;
        int slotId = 2000;
        if (context instanceof BaseActivity) {
            scene = ((BaseActivity) context).getPageId();
            slotId = ((BaseActivity) context).getPrePageId();
        }
        if (appModel != null && appModel.extraData != null) {
            StatReporter.getInstance().reportDelayedWithBytes(scene, slotId,
                    "06_001", resultId, (byte) 2, buildStatMap(), appModel.extraData);
        } else {
            StatReporter.getInstance().reportDelayed(scene, slotId,
                    "06_001", resultId, (byte) 1, buildStatMap());
        }
    }

    private int getSourceType() {
        int type = 0;
        String sourceType = extras.getString(ConfigKeys.KEY_SOURCE_TYPE);
        if (!TextUtils.isEmpty(sourceType)) {
            try {
                type = Integer.valueOf(sourceType);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return type;
    }

    /**
     * Returns -1 without a model; otherwise the app state is mapped to an action code.
     */
    private int getSceneId() {
        return appModel != null ? StatReporter.getInstance().toActionCode(
                AppDataProcessor.getAppState(appModel)) : -1;
    }

    /**
     * The extradata entry comes from the current strategy's getExtraInfo, so it changes when the
     * strategy is swapped; e.g. the download strategy gives "appId|extraInfo".
     */
    private Map buildStatMap() {
        Map paramsMap = new HashMap();
        if (appModel != null) {
            paramsMap.put("tma_st_appid", Long.toString(appModel.appId));
            paramsMap.put("tma_st_extradata", getExtraInfo());
        }
        if (statInfo != null) {
            paramsMap.put("tma_st_cfr", statInfo.callFrom);
        }
        return paramsMap;
    }

    public void updateState(boolean isFloat, AppState state, String text, int value) {
        if (strategy != null) {
            strategy.updateState(isFloat, state, text, value);
        }
    }

    /**
     * The score ends up in the strategy's sourceType field, because the base setProgressValue
     * stores it there.
     */
    public void updateCommentScore(int progress) {
        if (strategy != null) {
            strategy.setProgressValue(progress);
        }
    }

    // 设置更新状态的接口
    public void setPageStatus(int state) {
        if (strategy != null) {
            strategy.setPageState(state);
        }
    }

    // 填充额外信息
    public String getExtraInfo() {
        // Returns an empty string before any strategy exists.
        return strategy != null ? strategy.getExtraInfo() : "";
    }

    public void onStart() {
        if (strategy != null) {
            strategy.onStart();
        }
    }

    public void onStop() {
        if (strategy != null) {
            strategy.onStop();
        }
    }

    public void onDestroy() {
        if (strategy != null) {
            strategy.onDestroy();
        }
    }
}

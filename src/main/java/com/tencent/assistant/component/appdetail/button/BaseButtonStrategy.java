/*
 * Base of the app detail button strategies. It keeps the owning controller and a listener, and
 * turns each display request into a listener callback, which is dropped when no listener is set.
 * Subclasses implement init, updateState, setPageState and onClick. The controller calls
 * setListener before init, so these setters already work during a subclass's init. The lifecycle
 * hooks and getExtraInfo default to doing nothing or returning an empty string.
 */
package com.tencent.assistant.component.appdetail.button;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.PopViewDialog;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;

public abstract class BaseButtonStrategy {
    /**
     * Set in the constructor. refreshController uses it without a null check, while getCategoryId
     * checks it.
     */
    protected AppDetailController controller;
    /**
     * Null until setListener is called, and every setter below checks for that.
     */
    protected AppdetailStateListener listener;// 传递状态信息的接口

    protected final int wxIconRes = R.drawable.icon_wx;
    protected final int qqIconRes = R.drawable.icon_qq;

    /**
     * These bit values are the same ones AppDetailController.updateStrategy tests on the
     * permission byte.
     */
    protected final byte primaryFlag = 0x01;// 微信授权标识
    protected final byte secondaryFlag = 0x02;// QQ授权标识

    /**
     * The controller sets this to true only for the two auth strategies.
     */
    private boolean active = false;
    /**
     * Subclasses store the isFloat flag here; while it is true the download strategy offers "open"
     * instead of the comment action.
     */
    protected boolean commentEnabled;
    /**
     * The download strategy fills pkgName and sourceType from updateState, and sourceType is also
     * overwritten by setProgressValue.
     */
    protected String pkgName;
    protected int sourceType;

    public BaseButtonStrategy(AppDetailController controller) {
        this.controller = controller;
    }

    // 设置进度值
    public void setProgressValue(int value) {
        // Despite the parameter's meaning, the value is stored in sourceType; the controller's
        // updateCommentScore reaches this method.
        sourceType = value;
    }

    // 模块激活调用方法
    public void setActive(boolean value) {
        active = value;
    }

    // 返回激活状态
    public boolean isActive() {
        return active;
    }

    // 填充额外信息
    public String getExtraInfo() {
        return "";
    }

    // 获取当前分类id
    public int getCategoryId() {
        // Falls back to 2008 when there is no controller or its context is not a BaseActivity,
        // since instanceof also rejects null.
        return controller != null && controller.context != null && controller.context instanceof BaseActivity ?
                ((BaseActivity) controller.context).getPageId() : 2008;
    }

    public abstract void setPageState(int state); // 设置更新状态的接口

    public abstract void init(SimpleAppModel model, long livetime, boolean isFloat, PopViewDialog dialog,
            StatInfo statInfo, Bundle bundle, boolean local, Context mContext); // 初始化数据

    public abstract void updateState(boolean isFloat, AppState state, String text, int value); // 更新状态

    public abstract void onClick(); // 处理点击事件

    // 传递状态信息的接口
    public void setListener(AppdetailStateListener mListener) {
        listener = mListener;
        return;
    }

    // 更新进度条最大值
    public void setProgressRange(int progress, int max) {
        if (listener != null) {
            listener.onProgressRangeChanged(progress, max);
        }
        return;
    }

    // 设置按钮文案区域内容
    public void setButtonText(String text) {
        // Null or empty text is ignored, so the previous text stays; non-empty text is sent with
        // icon id 0.
        if (listener != null && !TextUtils.isEmpty(text)) {
            listener.onStateTextChanged(text, 0);
        }
        return;
    }

    // 设置状态文案区域内容
    public void setButtonTextWithIcon(String text, int iconRes) {
        if (listener != null && !TextUtils.isEmpty(text)) {
            listener.onStateTextChanged(text, iconRes);
        }
    }

    // 设置状态文案区域内容
    public void setSlimUpdateText(String market, String sized, String patched) {
        // The three texts reach the listener together in one call, or not at all.
        if (listener != null && !TextUtils.isEmpty(market) && !TextUtils.isEmpty(sized) && !TextUtils.isEmpty(patched)) {
            listener.onStateTextsChanged(market, sized, patched);
        }
    }

    // 设置按钮文案颜色
    public void setTextColor(int color) {
        if (listener != null) {
            listener.onTextColorChanged(color);
        }
        return;
    }

    // ------------------------------------------------样式区域变动----------------------------------------------------
    // 整个模块显示和隐藏接口
    public void setVisibility(int visibility) {
        if (listener != null) {
            listener.setActionButtonVisibility(visibility);
        }
        return;
    }

    // 按钮背景样式切换
    public void setButtonIcon(Drawable drawable) {
        if (listener != null) {
            listener.onBackgroundChanged(drawable);
        }
        return;
    }

    public void setProgressVisibility(int status) {
        if (listener != null) {
            listener.setProgressVisibility(status);
        }
        return;
    }

    /**
     * Forwarded as onVisibilityChanged; the download strategy passes false at the end of its init.
     */
    public void setAuthOptionsVisible(boolean status) {
        if (listener != null) {
            listener.onVisibilityChanged(status);
        }
    }

    /**
     * This maps to the listener's extra-button enabled state, not to a visibility call.
     */
    public void setWxVisible(boolean status) {
        if (listener != null) {
            listener.setExtraButtonEnabled(status);
        }
    }

    public void setSecondOptionEnabled(boolean status) {
        if (listener != null) {
            listener.setQQAuthBtnState(status);
        }
    }

    public void setSingleOptionEnabled(boolean status) {
        if (listener != null) {
            listener.onEnabledChanged(status);
        }
    }

    public void showTip(String content) {
        if (listener != null) {
            listener.onShowBubble(content);
        }
    }

    // 刷新上报数据
    public void refreshController() {
        // Reports the page-show stat through the controller; the download strategy calls this
        // before it starts or installs a task on its own.
        controller.reportPageShow();
    }

    // 跳转到详情页
    protected void openDetailPage(Context context) {
        // Only scrolls to the top, and only when the context is the detail activity; otherwise it
        // does nothing.
        if (context != null && context instanceof AppDetailActivity) {
            ((AppDetailActivity) context).scrollToTop();
        }
    }

    // living cycle
    public void onStart() {
        // donothing
    }

    /**
     * The lifecycle hooks do nothing here; the controller forwards its own onStart, onStop and
     * onDestroy to the current strategy.
     */
    public void onStop() {
        // donothing
    }

    public void onDestroy() {
        // donothing
    }
}

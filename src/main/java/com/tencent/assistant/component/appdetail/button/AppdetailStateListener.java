package com.tencent.assistant.component.appdetail.button;

import android.graphics.drawable.Drawable;

/**
 * Receives the UI changes of a detail page button strategy (see BaseButtonStrategy). The download
 * bar applies them to its views; the activity forwards them to the bar and shows the bubble.
 */
public interface AppdetailStateListener {
    // 按钮文案，iconRes为0时不带图标
    void onStateTextChanged(String text, int iconRes);

    // 省流量更新的文案：提示、总大小、省流量大小
    void onStateTextsChanged(String tips, String sumSize, String slimSize);

    void onProgressRangeChanged(int progress, int secondaryProgress);

    void onTextColorChanged(int color);

    void setProgressVisibility(int visibility);

    void setActionButtonVisibility(int visibility);

    void onBackgroundChanged(Drawable drawable);

    // 授权选项区域的显示和隐藏
    void onVisibilityChanged(boolean visible);

    // 微信授权选项
    void setExtraButtonEnabled(boolean enabled);

    // QQ授权选项
    void setQQAuthBtnState(boolean enabled);

    // 单个授权时的操作按钮
    void onEnabledChanged(boolean enabled);

    // 提示文案
    void onShowBubble(String text);
}

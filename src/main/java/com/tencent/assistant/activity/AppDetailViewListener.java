package com.tencent.assistant.activity;

import android.graphics.drawable.Drawable;

import com.tencent.assistant.component.appdetail.button.AppdetailStateListener;

/**
 * Forwards button state changes to the floating view helper. Each forward is skipped while
 * floatViewHelper is null.
 */
class AppDetailViewListener implements AppdetailStateListener {
    final AppDetailActivity activity;

    AppDetailViewListener(AppDetailActivity appDetailActivity) {
        this.activity = appDetailActivity;
    }

    @Override
    public void onStateTextChanged(String str, int i) {
        if (this.activity.floatViewHelper != null) {
            this.activity.floatViewHelper.onStateTextChanged(str, i);
        }
    }

    @Override
    public void onStateTextsChanged(String str, String str2, String str3) {
        if (this.activity.floatViewHelper != null) {
            this.activity.floatViewHelper.onStateTextsChanged(str, str2, str3);
        }
    }

    @Override
    public void setProgressVisibility(int i) {
        if (this.activity.floatViewHelper != null) {
            this.activity.floatViewHelper.setProgressVisibility(i);
        }
    }

    @Override
    public void setActionButtonVisibility(int i) {
        if (this.activity.floatViewHelper != null) {
            this.activity.floatViewHelper.setActionButtonVisibility(i);
        }
    }

    @Override
    public void onTextColorChanged(int i) {
        if (this.activity.floatViewHelper != null) {
            this.activity.floatViewHelper.onTextColorChanged(i);
        }
    }

    @Override
    public void onBackgroundChanged(Drawable drawable) {
        if (this.activity.floatViewHelper != null) {
            this.activity.floatViewHelper.onBackgroundChanged(drawable);
        }
    }

    @Override
    public void onProgressRangeChanged(int i, int i2) {
        if (this.activity.floatViewHelper != null) {
            this.activity.floatViewHelper.onProgressRangeChanged(i, i2);
        }
    }

    @Override
    public void onEnabledChanged(boolean z) {
        if (this.activity.floatViewHelper != null) {
            this.activity.floatViewHelper.onEnabledChanged(z);
        }
    }

    @Override
    public void setExtraButtonEnabled(boolean z) {
        if (this.activity.floatViewHelper != null) {
            this.activity.floatViewHelper.setExtraButtonEnabled(z);
        }
    }

    @Override
    public void setQQAuthBtnState(boolean z) {
        if (this.activity.floatViewHelper != null) {
            this.activity.floatViewHelper.setQQAuthBtnState(z);
        }
    }

    /**
     * Unlike the other callbacks this one has no null guard, so bubbleView must exist before a
     * bubble is shown. 0 is View.VISIBLE.
     */
    @Override
    public void onShowBubble(String str) {
        this.activity.bubbleView.setText(str);
        this.activity.bubbleView.setVisibility(0);
    }

    @Override
    public void onVisibilityChanged(boolean z) {
        if (this.activity.floatViewHelper != null) {
            this.activity.floatViewHelper.onVisibilityChanged(z);
        }
    }
}

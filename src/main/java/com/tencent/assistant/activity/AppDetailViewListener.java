/*
 * Forwards each state change of the detail page's action button to the activity's floatViewHelper,
 * so the floating view mirrors the button's text, colors, progress, visibility and enabled state.
 * Each forward is skipped while floatViewHelper is null, and this class keeps no copy of skipped
 * changes. onShowBubble writes to the bubble view directly instead and makes it visible; the touch
 * listener hides it again.
 */
package com.tencent.assistant.activity;

import android.graphics.drawable.Drawable;

import com.tencent.assistant.component.appdetail.button.AppdetailStateListener;

class AppDetailViewListener implements AppdetailStateListener {
    final AppDetailActivity activity;

    AppDetailViewListener(AppDetailActivity appDetailActivity) {
        this.activity = appDetailActivity;
    }

    @Override
    public void onStateTextChanged(String text, int iconRes) {
        if (this.activity.floatViewHelper != null) {
            this.activity.floatViewHelper.onStateTextChanged(text, iconRes);
        }
    }

    @Override
    public void onStateTextsChanged(String tips, String sumSize, String slimSize) {
        // The three strings are forwarded unchanged; no formatting happens here.
        if (this.activity.floatViewHelper != null) {
            this.activity.floatViewHelper.onStateTextsChanged(tips, sumSize, slimSize);
        }
    }

    @Override
    public void setProgressVisibility(int visibility) {
        if (this.activity.floatViewHelper != null) {
            this.activity.floatViewHelper.setProgressVisibility(visibility);
        }
    }

    @Override
    public void setActionButtonVisibility(int visibility) {
        if (this.activity.floatViewHelper != null) {
            this.activity.floatViewHelper.setActionButtonVisibility(visibility);
        }
    }

    @Override
    public void onTextColorChanged(int color) {
        if (this.activity.floatViewHelper != null) {
            this.activity.floatViewHelper.onTextColorChanged(color);
        }
    }

    @Override
    public void onBackgroundChanged(Drawable drawable) {
        if (this.activity.floatViewHelper != null) {
            this.activity.floatViewHelper.onBackgroundChanged(drawable);
        }
    }

    @Override
    public void onProgressRangeChanged(int progress, int secondaryProgress) {
        // Both progress values pass through as received, with no range check here.
        if (this.activity.floatViewHelper != null) {
            this.activity.floatViewHelper.onProgressRangeChanged(progress, secondaryProgress);
        }
    }

    @Override
    public void onEnabledChanged(boolean enabled) {
        if (this.activity.floatViewHelper != null) {
            this.activity.floatViewHelper.onEnabledChanged(enabled);
        }
    }

    @Override
    public void setExtraButtonEnabled(boolean enabled) {
        if (this.activity.floatViewHelper != null) {
            this.activity.floatViewHelper.setExtraButtonEnabled(enabled);
        }
    }

    @Override
    public void setQQAuthBtnState(boolean enabled) {
        if (this.activity.floatViewHelper != null) {
            this.activity.floatViewHelper.setQQAuthBtnState(enabled);
        }
    }

    @Override
    public void onShowBubble(String text) {
        // Unlike floatViewHelper, bubbleView is not null-checked, so it must exist before the
        // first bubble is shown.
        this.activity.bubbleView.setText(text);
        // 0 is VISIBLE, the counterpart of the GONE used by the touch listener.
        this.activity.bubbleView.setVisibility(0);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (this.activity.floatViewHelper != null) {
            this.activity.floatViewHelper.onVisibilityChanged(visible);
        }
    }
}

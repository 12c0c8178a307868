/*
 * Receives callbacks from the download button's state logic and pushes each value into the
 * matching view held by AppdetailDownloadBar. Those views are the floating text, size info,
 * progress bar, action button, QQ auth button and tips view. Most views are null-checked first, so
 * a layout lacking one of them skips that update. The bubble and extra-button callbacks do nothing
 * here.
 */
package com.tencent.assistant.component.appdetail;

import android.graphics.drawable.Drawable;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.component.appdetail.button.AppdetailStateListener;
import com.tencent.assistant.utils.XLog;

// Applies download state changes to the views of the download bar.
class DownloadBarStateListener implements AppdetailStateListener {
    final AppdetailDownloadBar downloadBar;

    DownloadBarStateListener(AppdetailDownloadBar appdetailDownloadBar) {
        this.downloadBar = appdetailDownloadBar;
    }

    /**
     * The download bar shows no bubble, so this callback is left empty.
     */
    @Override
    public void onShowBubble(String text) {
    }

    @Override
    public void onStateTextChanged(String text, int iconRes) {
        // The text and icon resource go to showFloatingText unchanged.
        this.downloadBar.showFloatingText(text, iconRes);
    }

    @Override
    public void onStateTextsChanged(String tips, String sumSize, String slimSize) {
        // The tips and both size strings are handed over together for the bar to lay out.
        this.downloadBar.showSizeInfo(tips, sumSize, slimSize);
    }

    @Override
    public void onProgressRangeChanged(int progress, int secondaryProgress) {
        // The primary and secondary progress values are set in one call so they stay in step.
        this.downloadBar.setProgress(progress, secondaryProgress);
    }

    @Override
    public void onTextColorChanged(int color) {
        if (this.downloadBar.floatingTxt != null) {
            this.downloadBar.floatingTxt.setTextColor(color);
        }
    }

    @Override
    public void setProgressVisibility(int visibility) {
        if (this.downloadBar.progressBar != null) {
            this.downloadBar.progressBar.setVisibility(visibility);
        }
    }

    @Override
    public void setActionButtonVisibility(int visibility) {
        if (this.downloadBar.actionButton != null) {
            this.downloadBar.actionButton.setVisibility(visibility);
        }
    }

    /**
     * The bar has no extra button, so enabling it is ignored.
     */
    @Override
    public void setExtraButtonEnabled(boolean enabled) {
    }

    @Override
    public void onBackgroundChanged(Drawable drawable) {
        // A null drawable leaves the current background in place rather than clearing it.
        if (this.downloadBar.actionButton != null && drawable != null) {
            this.downloadBar.actionButton.setBackgroundDrawable(drawable);
        }
    }

    @Override
    public void setQQAuthBtnState(boolean enabled) {
        XLog.v("AppdetailDownloadBar", "setQQAuthBtnState enabled:" + enabled);
        // Only qqAuthLayout is null-checked, so qqAuthTxt must be present whenever the button is.
        if (this.downloadBar.qqAuthLayout != null) {
            this.downloadBar.qqAuthLayout.setEnabled(enabled);
            if (enabled) {
                this.downloadBar.qqAuthTxt.setText(R.string.qq_vie_number);
            } else {
                this.downloadBar.qqAuthTxt.setText(R.string.vie_number_end);
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (this.downloadBar.tipsView != null) {
            if (visible) {
                // 0 is View.VISIBLE and 4 is View.INVISIBLE. INVISIBLE keeps the tips view's space
                // in the layout, unlike GONE.
                this.downloadBar.tipsView.setVisibility(0);
            } else {
                this.downloadBar.tipsView.setVisibility(4);
            }
        }
    }

    @Override
    public void onEnabledChanged(boolean enabled) {
        if (this.downloadBar.actionButton != null) {
            // Enabling and disabling apply to the action button only, not to the QQ auth layout.
            this.downloadBar.actionButton.setEnabled(enabled);
        }
    }
}

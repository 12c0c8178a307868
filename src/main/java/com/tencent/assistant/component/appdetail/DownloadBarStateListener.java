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
     * This bar ignores hint text and the extra button's enabled state.
     */
    @Override
    public void onShowBubble(String str) {
    }

    @Override
    public void onStateTextChanged(String str, int i) {
        this.downloadBar.showFloatingText(str, i);
    }

    @Override
    public void onStateTextsChanged(String str, String str2, String str3) {
        this.downloadBar.showSizeInfo(str, str2, str3);
    }

    @Override
    public void onProgressRangeChanged(int i, int i2) {
        this.downloadBar.setProgress(i, i2);
    }

    @Override
    public void onTextColorChanged(int i) {
        // Each view setter here does nothing when its target view is null.
        if (this.downloadBar.floatingTxt != null) {
            this.downloadBar.floatingTxt.setTextColor(i);
        }
    }

    @Override
    public void setProgressVisibility(int i) {
        if (this.downloadBar.progressBar != null) {
            this.downloadBar.progressBar.setVisibility(i);
        }
    }

    @Override
    public void setActionButtonVisibility(int i) {
        if (this.downloadBar.actionButton != null) {
            this.downloadBar.actionButton.setVisibility(i);
        }
    }

    @Override
    public void setExtraButtonEnabled(boolean z) {
    }

    @Override
    public void onBackgroundChanged(Drawable drawable) {
        // A null drawable leaves the current background in place.
        if (this.downloadBar.actionButton != null && drawable != null) {
            this.downloadBar.actionButton.setBackgroundDrawable(drawable);
        }
    }

    @Override
    public void setQQAuthBtnState(boolean z) {
        XLog.v("AppdetailDownloadBar", "setQQAuthBtnState enabled:" + z);
        // Only qqAuthLayout is null-checked, so qqAuthTxt must be present whenever the button is.
        if (this.downloadBar.qqAuthLayout != null) {
            this.downloadBar.qqAuthLayout.setEnabled(z);
            if (z) {
                this.downloadBar.qqAuthTxt.setText(R.string.qq_vie_number);
            } else {
                this.downloadBar.qqAuthTxt.setText(R.string.vie_number_end);
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean z) {
        if (this.downloadBar.tipsView != null) {
            // Hidden tips use INVISIBLE (4) rather than GONE, so the tips view keeps its layout
            // space. Visible tips use VISIBLE (0).
            if (z) {
                this.downloadBar.tipsView.setVisibility(0);
            } else {
                this.downloadBar.tipsView.setVisibility(4);
            }
        }
    }

    @Override
    public void onEnabledChanged(boolean z) {
        if (this.downloadBar.actionButton != null) {
            this.downloadBar.actionButton.setEnabled(z);
        }
    }
}

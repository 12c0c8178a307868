/*
 * Screen for transferring files over Wi-Fi. onCreate attaches listener objects to the title view,
 * content view and pager, creates a WifiTransferEngine with its callback, and posts a
 * not-supported runnable if Wi-Fi cannot start. It also sets the network forced flag, which
 * onDestroy clears. Back presses go through handleBackPress, which asks for confirmation while the
 * engine is connected and otherwise releases resources and finishes. releaseResources nulls the
 * engine and both views, so every later use must tolerate null.
 */
package com.tencent.assistant.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.ActionDialogItem;
import com.tencent.assistant.ViewDialogItem;
import com.tencent.assistant.component.txscrollview.TXTabViewPage;
import com.tencent.assistant.component.wifitransfer.WifiTransferContentView;
import com.tencent.assistant.component.wifitransfer.WifiTransferTitleView;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.utils.DialogUtils;
import com.tencent.assistant.utils.ViewUtils;
import com.tencent.assistant.wifihotspot.WifiTransferCallback;
import com.tencent.assistant.wifihotspot.WifiTransferEngine;

public class WifiTransferActivity extends BaseActivity {

    WifiTransferContentView contentView = null;
    WifiTransferTitleView titleView = null;
    /**
     * Package-private and set to null by releaseResources, so code reading it after a release sees
     * null.
     */
    WifiTransferEngine wifiEngine = null;
    /**
     * Each listener is created with this activity at field initialization, before onCreate runs.
     */
    private WifiTransferTitleView.IWifiTransferTitleViewListener titleListener = new WifiTransferTitleListener(this);
    private WifiTransferContentView.IWifiTransferContentViewListener contentListener = new WifiTransferContentListener(this);
    private TXTabViewPage.ITXTabViewPageListener pageListener = new WifiTransferPageChangeListener(this);
    private WifiTransferCallback engineListener = new WifiTransferServerListener(this);

    @Override
    public int getPageId() {
        return 201007;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_transfer);

        titleView = (WifiTransferTitleView) findViewById(R.id.wifitransfer_title_view);
        titleView.setListener(titleListener);

        contentView = (WifiTransferContentView) findViewById(R.id.wifitransfer_sendfile_txtabviewpage);
        contentView.setListener(contentListener);
        contentView.setPageListener(pageListener);

        // The engine gets the base context rather than the activity.
        wifiEngine = new WifiTransferEngine(this.getBaseContext());
        wifiEngine.setCallback(engineListener);

        // When startWifi returns false, the not-supported runnable is posted rather than run
        // inline, so it executes after onCreate returns.
        if (!wifiEngine.startWifi()) {
            // start wifi failed
            Handler uiHandler = new Handler(this.getMainLooper());
            uiHandler.post(new WifiTransferNoSupportRunnable(this));
        }

        // Set even when Wi-Fi failed to start; onDestroy clears it.
        NetworkUtils.setForcedFlag(true);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // dismiss pop up window 
        if (titleView != null) {
            // Closes the user popup so it does not stay over a paused window.
            titleView.dismissUserPopup();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked on every resume, so returning with airplane mode still on shows the one-button
        // dialog again each time.
        if (NetworkUtils.isAirplaneModeOn(this.getBaseContext())) // 是否飞行模式
        {
            ActionDialogItem dialogItem = new WifiTransferSimpleListener(this);
            dialogItem.title = getString(R.string.wifi_alert_title);
            dialogItem.summary = getString(R.string.wifi_airmodeon);
            dialogItem.label = getString(R.string.wifi_alert_ok);
            dialogItem.enabled = true;
            DialogUtils.show1BtnDialog(dialogItem);
        }
    }

    @Override
    public void onDestroy() {
        // The forced flag is cleared and resources released after super.onDestroy. The release has
        // no effect if handleBackPress already ran it, because each field is null-checked.
        super.onDestroy();

        // cancel the flag 
        NetworkUtils.setForcedFlag(false);

        // release resources
        releaseResources();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is handled here and not passed to super.onKeyDown, so it cannot also finish the
            // page past the exit confirmation.
            case KeyEvent.KEYCODE_BACK:
                handleBackPress();
                return true;
        }

        // Keys other than back keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

    final void handleBackPress() {

        // The popup is closed whether the page exits or asks for confirmation.
        if (titleView != null) {
            titleView.dismissUserPopup();
        }

        // Only a live connection prompts confirmation. With no engine, for example after a
        // release, or with no connection, the page releases and finishes at once.
        if (wifiEngine != null // 
            && wifiEngine.isConnected()) {
            // confirm before exit
            ViewDialogItem dialogItem = new WifiTransferExitDialogListener(this);
            dialogItem.title = getString(R.string.wifi_alert_title);
            dialogItem.negativeButtonText = getString(R.string.wifi_alert_cancel);
            dialogItem.description = getString(R.string.wifi_alert_ok);
            dialogItem.summary = getString(R.string.wifi_exit_tips);
            dialogItem.enabled = true;
            DialogUtils.show2BtnDialog(dialogItem);
        }
        else {
            // Released before finish, so the engine stops now rather than waiting for onDestroy,
            // whose second call finds everything null.
            releaseResources();
            this.finish();
        }
    }

    /**
     * Each field is released once and then set to null, so calling this twice, from back press and
     * then onDestroy, does the work only once.
     */
    final void releaseResources() {
        if (wifiEngine != null) {
            wifiEngine.release();
            wifiEngine = null;
        }

        if (contentView != null) {
            contentView.release();
            // The null is cast to the content listener type, which selects the setListener variant
            // taking that type.
            contentView.setListener((WifiTransferContentView.IWifiTransferContentViewListener) null);
            contentView = null;
        }

        if (titleView != null) {
            titleView.setListener(null);
            titleView = null;
        }
    }

    void showAlert(String message) {
        // The button's action comes from WifiTransferEmptyActionListener; only the message text
        // changes between calls.
        ActionDialogItem dialogItem = new WifiTransferEmptyActionListener(this);
        dialogItem.title = getString(R.string.wifi_alert_title);
        dialogItem.summary = message;
        dialogItem.label = getString(R.string.wifi_alert_ok);
        dialogItem.enabled = true;
        DialogUtils.show1BtnDialog(dialogItem);
    }

    /**
     * 删除动画
     */

    public void animateViewToTarget(View removeView, View targetView) {
        // Returns early without a source view. targetView is not checked and is dereferenced
        // below.
        if (removeView == null) {
            return;
        }
        ViewGroup decroViewg = (ViewGroup) getWindow().getDecorView();
        if (decroViewg == null) {
            return;
        }
        Rect frame = new Rect();
        // frame.top is the visible frame's top edge, subtracted from the source y below.
        WifiTransferActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

        final ImageView iconView = new ImageView(removeView.getContext());
        // Turning the cache off and back on makes buildDrawingCache capture the view's current
        // look instead of an older bitmap.
        if (removeView.isDrawingCacheEnabled()) {
            removeView.setDrawingCacheEnabled(false);
        }
        removeView.setDrawingCacheEnabled(true);
        removeView.buildDrawingCache();
        if (removeView.getDrawingCache() != null) {
            if (!removeView.getDrawingCache().isRecycled()) {
                iconView.clearAnimation();
                // The snapshot is scaled to the source view's own width and height, then drawn
                // with FIT_XY on a transparent background.
                iconView.setImageBitmap(Bitmap.createScaledBitmap(removeView.getDrawingCache(), removeView.getWidth(),
                        removeView.getHeight(), true));
                iconView.setBackgroundColor(Color.TRANSPARENT);
                iconView.setScaleType(ImageView.ScaleType.FIT_XY);
                FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(removeView.getWidth(),
                        removeView.getHeight());
                lParams.setMargins(0, 0, 0, 0);
                lParams.gravity = Gravity.LEFT | Gravity.TOP;
                iconView.setLayoutParams(lParams);

                if (decroViewg != null && iconView != null) {
                    // Added to the decor view so the image can move anywhere in the window, above
                    // the page content.
                    decroViewg.addView(iconView);
                }

                // Hidden at its layout position; a parent still draws a child with a running
                // animation, so the image is seen only while animating.
                iconView.setVisibility(View.INVISIBLE);
                iconView.clearAnimation();
                int[] srcPos = new int[2];
                removeView.getLocationInWindow(srcPos);

                // Converts to the decor view's frame: a view at window y 300 with frame.top 50
                // starts at y 250.
                srcPos[1] = srcPos[1] - frame.top;
                int[] targetPos = new int[2];

                targetView.getLocationInWindow(targetPos);

                int preSpaceWidth = ViewUtils.dip2px(this.getBaseContext(), 50);

                // Target x is the target's right edge minus 50 dp. Target y centers the 0.3-scaled
                // source height in the target, so target y 100, target height 80 and source height
                // 100 give 100 + (80 - 30) / 2 = 125.
                targetPos[0] = targetPos[0] + targetView.getWidth() - preSpaceWidth;
                targetPos[1] = (int) (targetPos[1] + (float) (targetView.getHeight() - removeView.getHeight() * 0.3f)
                        / 2);

                // Shrinks to 30% on both axes around the top-left corner, since no pivot is given,
                // while the translate moves it to the target over the same 400 ms.
                Animation scaleAnim = new ScaleAnimation(1.f, 0.3f, 1.f, 0.3f);
                scaleAnim.setDuration(400);

                TranslateAnimation translateAnim = new TranslateAnimation(srcPos[0], targetPos[0], srcPos[1],
                        targetPos[1]);
                translateAnim.setDuration(400);
                // true makes both animations share one interpolator, so scaling and movement stay
                // in step.
                AnimationSet animSet = new AnimationSet(true);
                animSet.addAnimation(scaleAnim);
                animSet.addAnimation(translateAnim);
                iconView.startAnimation(animSet);
            }
        }
    }
}

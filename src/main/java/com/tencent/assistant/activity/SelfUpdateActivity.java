/*
 * Shows the self-update prompt as a dialog-sized activity, choosing a forced or a normal update
 * view from what SelfUpdateManager holds. onCreate and onNewIntent both go through showIntent,
 * which rereads the update info and the force flag. showUpdateView then replaces the dialog
 * contents, or finishes when there is no info. The views' onDismiss callback closes the activity.
 * In forced mode, back sends the task to the background instead of closing, and menu is swallowed
 * in both modes.
 */
package com.tencent.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import app.tencent.assistant.ChannelSettings;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.component.SelfForceUpdateView;
import com.tencent.assistant.component.SelfNormalUpdateView;
import com.tencent.assistant.component.SelfNormalUpdateView.UpdateListener;
import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistant.manager.SelfUpdateManager.SelfUpdateInfo;
import com.tencent.assistant.stat.SelfUpdateReporter;
import com.tencent.assistant.utils.XLog;

public class SelfUpdateActivity extends BaseActivity implements UpdateListener {
    public View contentRoot;
    public RelativeLayout dialogRoot;
    private boolean forceUpdate = false;
    private SelfForceUpdateView forceUpdateView;
    private SelfNormalUpdateView normalUpdateView;
    private SelfUpdateInfo updateInfo;

    @Override
    public int getPageId() {
        return 2016;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_layout);
        // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height, so the window spans the screen
        // horizontally and fits its content vertically.
        getWindow().setLayout(-1, -2);
        this.contentRoot = findViewById(R.id.content_root);
        this.dialogRoot = (RelativeLayout) findViewById(R.id.dialog_root);
        this.contentRoot.setOnClickListener(new SelfUpdateClickListener(this));
        showIntent(getIntent());
        XLog.v("SelfUpdateActivity", "SelfUpdateActivity oncreate");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        showIntent(intent);
    }

    private void showIntent(Intent intent) {
        // forceUpdate is refreshed only when info exists. With null info it keeps its old value,
        // but showUpdateView then finishes anyway.
        this.updateInfo = SelfUpdateManager.getInstance().getUpdateInfo();
        if (this.updateInfo != null) {
            this.forceUpdate = SelfUpdateManager.getInstance().getForceUpdate();
        }
        showUpdateView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.forceUpdateView != null) {
            this.forceUpdateView.onHide();
        }
        if (this.normalUpdateView != null) {
            this.normalUpdateView.onDetach();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (this.forceUpdateView != null) {
            this.forceUpdateView.onDetach();
        }
        if (this.normalUpdateView != null) {
            this.normalUpdateView.onHide();
        }
        super.onDestroy();
    }

    /**
     * Clears the dialog first so a new intent replaces the previous view instead of stacking. Only
     * the field for the chosen kind is reassigned, and a view of the other kind from an earlier
     * intent stays referenced.
     */
    private void showUpdateView() {
        this.dialogRoot.removeAllViews();
        if (this.updateInfo != null) {
            if (this.forceUpdate) {
                this.forceUpdateView = new SelfForceUpdateView(this);
                this.forceUpdateView.setUpdateListener(this);
                showView(this.forceUpdateView);
                this.forceUpdateView.showUpdateInfo();
                return;
            }
            this.normalUpdateView = new SelfNormalUpdateView(this);
            this.normalUpdateView.setUpdateListener(this);
            showView(this.normalUpdateView);
            this.normalUpdateView.showUpdateInfo();
            return;
        }
        finish();
    }

    /**
     * A null view finishes the activity. Otherwise the view is laid out full width and wrap
     * height, becomes the only child and fades in.
     */
    public void showView(View view) {
        if (view != null) {
            view.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
            this.dialogRoot.removeAllViews();
            this.dialogRoot.addView(view);
            view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fading_in));
            return;
        }
        finish();
    }

    @Override
    public void onDismiss() {
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Reports every touch that reaches the activity itself as consumed.
        return true;
    }

    // key code 4 is back, 82 is menu
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        boolean handled = true;
        // Forced mode: back reports the dismissal, then moves the task to the back through the
        // parent activity when hosted, else itself, and returns that call's result. Menu returns
        // true without default handling.
        if (this.forceUpdate) {
            if (keyCode != 4) {
                if (keyCode != 82) {
                    handled = super.onKeyDown(keyCode, keyEvent);
                }
            } else if (getParent() != null) {
                // Inside the forced branch the flag argument is always 1.
                SelfUpdateReporter.getInstance().reportUpgrade(true, (byte) 3, (byte) (this.forceUpdate ? 1 : 0), (byte) -1);
                handled = getParent().moveTaskToBack(true);
            } else {
                SelfUpdateReporter.getInstance().reportUpgrade(true, (byte) 3, (byte) (this.forceUpdate ? 1 : 0), (byte) -1);
                handled = moveTaskToBack(true);
            }
        } else if (keyCode == 4) {
            // Non-forced back: if the manager still has update info, the current time is stored as
            // the ignore time and the dismissal is reported before default back handling.
            if (SelfUpdateManager.getInstance().getUpdateInfo() != null) {
                ChannelSettings.setIgnoreUpgradeTime(System.currentTimeMillis());
                // Outside the forced branch the flag argument is always 0.
                SelfUpdateReporter.getInstance().reportUpgrade(true, (byte) 3, (byte) (this.forceUpdate ? 1 : 0), (byte) -1);
            }
            handled = super.onKeyDown(keyCode, keyEvent);
        } else {
            if (keyCode != 82) {
                handled = super.onKeyDown(keyCode, keyEvent);
            }
        }
        return handled;
    }
}

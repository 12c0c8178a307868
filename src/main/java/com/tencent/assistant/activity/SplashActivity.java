/*
 * Launch screen. An intent with a non-empty appCustom extra is handed to LinkDispatcher and the
 * activity closes at once. Otherwise background start-up work begins and a splash image is shown.
 * The image comes from SplashManager, falls back to a bundled resource, and stays up for a
 * configured or default time. The timeout, the back key and a resume after a pause all lead to
 * goToMain, which starts MainActivity and finishes this activity one second later.
 */
package com.tencent.assistant.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.android.styleable.DimenAttrs;
import com.tencent.assistant.link.LinkDispatcher;
import com.tencent.assistant.manager.SplashManager;
import com.tencent.assistant.model.SplashInfo;
import com.tencent.assistant.stat.ReportConfig;
import com.tencent.assistant.stat.StatReporter;
import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;

import java.lang.reflect.Field;

import app.tencent.assistant.ChannelSettings;

public class SplashActivity extends Activity {
    private final int splashDuration = 3000;
    /**
     * True only while the splash image is on screen. goToMain clears it, so its cleanup runs once
     * per shown splash.
     */
    boolean splashShown = false;
    private SplashInfo splashInfo = null;
    /**
     * Set by onPause. A later onResume treats it as having left the splash and goes to
     * MainActivity.
     */
    boolean paused = false;
    /**
     * Posted with the splash delay, and removed by goToMain.
     */
    private Runnable timeoutRunnable = new SplashResumeRunnable(this);

    public int getActivityTagId() {
        return 2015;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String appCustom = extras.getString("appCustom");
            if (!TextUtils.isEmpty(appCustom)) {
                LinkDispatcher.open(this, appCustom);
                finish();
                return;
            }
        }
        // shouldSkipSplash is false here; a subclass can override it to skip all start-up work.
        if (!shouldSkipSplash()) {
            initAndStart();
        }
    }

    public final void initAndStart() {
        TemporaryThreadManager.get().start(new SplashDbInitRunnable(this));
        // SplashModuleStartRunnable runs unless ChannelSettings.isEssentialAppsNotShown() returns
        // true.
        if (!ChannelSettings.isEssentialAppsNotShown()) {
            TemporaryThreadManager.get().start(new SplashModuleStartRunnable(this));
        }
        AstApp.getInstance().markBootStart();
        ReportConfig.setLevel((byte) 1);
        showSplash();
    }

    public void reportStat(int preActivityTagName) {
        StatReporter.getInstance().reportDelayed(getActivityTagId(), preActivityTagName, "-1", 100, (byte) 0, null);
    }

    protected void showSplash() {
        Bitmap bmp = null;
        // The default display time is 3000 ms. A positive runtime from the splash info, in
        // seconds, overrides it: 5 gives 5000 ms.
        int delay = 3000;
        SplashManager mgr = new SplashManager();
        this.splashInfo = mgr.loadSplashInfo();
        // The bundled bitmap is decoded only when SplashManager returned no info.
        if ((this.splashInfo != null) || ((bmp = loadBundledSplash()) != null)) {
            if (this.splashInfo != null) {
                int showTime = this.splashInfo.getRunTime();
                if (showTime > 0)
                    delay = showTime * 1000;
            }
            View layout = getLayoutInflater().inflate(R.layout.splash_for_operation, null);
            ImageView imgView = (ImageView) layout.findViewById(R.id.splash_img);
            try {
                // The manager's image file wins over the bundled one. With neither, nothing is
                // shown and goToMain runs below.
                Bitmap fileBmp = mgr.getBitmap();
                if ((fileBmp != null) || (bmp != null)) {
                    if (fileBmp != null) {
                        bmp = fileBmp;
                    }
                    imgView.setImageBitmap(bmp);
                    // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, which hides the status
                    // bar while the splash shows.
                    getWindow().setFlags(1024, 1024);
                    setContentView(layout);
                    this.splashShown = true;
                    imgView.setOnClickListener(new SplashSkipClickListener(this, imgView));
                    if (bmp != null) {
                        // The previous tag defaults to 2000 when the launching intent has none.
                        reportStat(getIntent().getIntExtra("preActivityTagName", 2000));
                    }
                    HandlerUtils.getMainHandler().postDelayed(this.timeoutRunnable, delay);
                    TemporaryThreadManager.get().start(new SplashAppRunRunnable(this));
                }
            } finally {
            }
        }
        // Reached directly when no splash could be shown, so start-up goes straight on to
        // MainActivity.
        if (!this.splashShown)
            goToMain();
    }

    private Bitmap loadBundledSplash() {
        Bitmap bmp = null;
        try {
            // The splash resource id is read by reflection from a static int field. A missing
            // field throws, the error is logged, and the result stays null.
            Field f = DimenAttrs.class.getField("splash");
            if (f != null) {
                int id = f.getInt(null);
                bmp = BitmapFactory.decodeResource(getResources(), id);
                XLog.v("SplashActivity", "bmp:" + bmp + ", resId:" + id);
            }
        } catch (Exception e) {
            e.printStackTrace();
            XLog.v("SplashActivity", "", e);
        }
        return bmp;
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AstApp.getInstance().setForeground(true, 0);
        // isMainLaunched is false here, so any resume that follows a pause goes to MainActivity.
        if ((!isMainLaunched()) && (this.paused)) {
            goToMain();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK, and it skips the splash only while the splash is shown.
        // Every other key returns false without calling super.
        if ((keyCode == 4) && (this.splashShown)) {
            goToMain();
            return true;
        }
        return false;
    }

    final void goToMain() {
        int preActivityTagIdx = 2000;
        if (this.splashShown) {
            this.splashShown = false;
            HandlerUtils.getMainHandler().removeCallbacks(this.timeoutRunnable);
            // The show is recorded only for splash info with a positive run-times value.
            if ((this.splashInfo != null) && (this.splashInfo.getRunTimes() > 0)) {
                SplashManager mgr = new SplashManager();
                mgr.recordSplashShown(this.splashInfo);
            }
            // MainActivity gets 2015 as the previous tag only when the splash was shown; otherwise
            // it gets 2000.
            preActivityTagIdx = getActivityTagId();
        }
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("preActivityTagName", preActivityTagIdx);
        intent.putExtra("not_from_action", true);
        startActivity(intent);
        HandlerUtils.getMainHandler().postDelayed(new SplashFinishRunnable(this), 1000L);
    }

    protected boolean shouldSkipSplash() {
        return false;
    }

    protected boolean isMainLaunched() {
        return false;
    }
}

/*
 * Plays a short animation of an app icon shrinking toward the download button, using a copy of the
 * icon laid over the activity's window. The copy is an ImageView added once to the decor view and
 * cached there as a view tag, so later calls reuse it and only swap its drawable. The method
 * returns false and does nothing when the icon, activity, root view or download views are missing,
 * or when the download layout is gone. Otherwise it starts the animation and returns true.
 */
package com.tencent.assistant.utils;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.activity.MainActivity;

public class AniUtil {
    /**
     * View tag key under which the decor view keeps the reusable icon copy.
     */
    private static final int ANI_ICON_TAG = 159392722;

    public static boolean startDownloadAnimation(ImageView icon) {
        ImageView aniClone;
        if (icon == null) {
            return false;
        }
        BaseActivity currentActivity = AstApp.getBaseActivity();
        if (currentActivity == null) {
            return false;
        }
        ViewGroup animationRoot = null;
        // Status mode 0 animates over the app's current activity. Other modes use the base
        // activity's window and first refresh MainActivity's toast number when it is the current
        // activity.
        if (currentActivity.getStatusMode() == 0) {
            animationRoot = (ViewGroup) AstApp.getCurrentActivity().getWindow().getDecorView();
        } else {
            if (AstApp.getCurrentActivity() == null) {
                return false;
            }
            Activity currentActivity2 = AstApp.getCurrentActivity();
            if (currentActivity2 instanceof MainActivity) {
                ((MainActivity) currentActivity2).updateToastNumber();
            }
            animationRoot = (ViewGroup) currentActivity.getWindow().getDecorView();
        }
        if (animationRoot == null) {
            return false;
        }
        ViewGroup downLayout = (ViewGroup) currentActivity.findViewById(R.id.down_layout);
        // 8 is View.GONE.
        if (downLayout == null || downLayout.getVisibility() == 8) {
            return false;
        }
        TextView downTaskCount = (TextView) currentActivity.findViewById(R.id.down_task_count);
        if (downTaskCount == null) {
            return false;
        }
        int[] startLocation = new int[2];
        downLayout.getLocationInWindow(startLocation);
        Object aniCloneObj = animationRoot.getTag(ANI_ICON_TAG);
        if (aniCloneObj == null || !(aniCloneObj instanceof ImageView)) {
            aniClone = new ImageView(icon.getContext());
            aniClone.setBackgroundColor(0);
            aniClone.setScaleType(ImageView.ScaleType.FIT_XY);
            // Size and margins are set only when the copy is first created, so a reused copy keeps
            // the icon size and position from that first call.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(icon.getWidth(), icon.getHeight());
            int[] windowsLoc = new int[2];
            animationRoot.getLocationInWindow(windowsLoc);
            // Centres the copy on the download layout relative to the root; a layout at x 600 with
            // width 100, a root at x 0 and an icon of width 60 give 600 + 50 - 30 = 620.
            int leftMargin = ((startLocation[0] - windowsLoc[0]) + (downLayout.getWidth() / 2)) - (icon.getWidth() / 2);
            int topMargin = (startLocation[1] - windowsLoc[1]) + (downLayout.getHeight() / 2);
            params.setMargins(leftMargin, topMargin - (icon.getHeight() / 2), 0, 0);
            // 51 is Gravity.TOP | Gravity.LEFT, so the margins are measured from the top-left
            // corner.
            params.gravity = 51;
            aniClone.setLayoutParams(params);
            // INVISIBLE keeps the copy out of sight between runs; a parent still draws a child
            // while an animation runs on it.
            aniClone.setVisibility(4);
            animationRoot.addView(aniClone);
            animationRoot.setTag(ANI_ICON_TAG, aniClone);
        } else {
            aniClone = (ImageView) aniCloneObj;
        }
        aniClone.setImageDrawable(icon.getDrawable());
        AnimationSet set = new AnimationSet(true);
        // Alpha stays at 0.5 for the full 800 ms. Scale grows from 0.7 to 1.0 in the first 200 ms
        // and shrinks to 0.2 over the remaining 600 ms, while the copy slides up from 70 sp below
        // into place.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 0.5f);
        alphaAnimation.setDuration(800L);
        set.addAnimation(alphaAnimation);
        ScaleAnimation scaleUp = new ScaleAnimation(0.7f, 1.0f, 0.7f, 1.0f, 1, 0.5f, 1, 0.5f);
        scaleUp.setDuration(200L);
        set.addAnimation(scaleUp);
        ScaleAnimation scaleDown = new ScaleAnimation(1.0f, 0.2f, 1.0f, 0.2f, 1, 0.5f, 1, 0.5f);
        scaleDown.setDuration(600L);
        scaleDown.setStartOffset(200L);
        set.addAnimation(scaleDown);
        TranslateAnimation translate = new TranslateAnimation(0.0f, 0.0f, ViewUtils.getSpValue(70.0f), 0.0f);
        translate.setDuration(800L);
        set.addAnimation(translate);
        // Without fill-after, the copy returns to its invisible resting state once the 800 ms end.
        set.setFillAfter(false);
        set.setFillEnabled(false);
        aniClone.startAnimation(set);
        set.setAnimationListener(new DownloadAnimationListener(downTaskCount));
        return true;
    }
}

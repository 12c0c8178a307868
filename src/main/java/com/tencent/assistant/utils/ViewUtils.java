package com.tencent.assistant.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.qq.AppService.AstApp;

/**
 * Size conversions for layout code, based on the application's display metrics.
 */
public class ViewUtils {

    private static DisplayMetrics getMetrics() {
        return AstApp.getInstance().getResources().getDisplayMetrics();
    }

    /**
     * Converts dp to pixels, rounded to the nearest pixel. At density 2, 5dp gives 10.
     */
    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Converts a dp value to pixels on this screen.
     */
    public static float getSpValue(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getMetrics());
    }

    /**
     * getSpValue rounded to the nearest whole pixel.
     */
    public static int getSpValueInt(float value) {
        return (int) (getSpValue(value) + 0.5f);
    }

    /**
     * Converts a font size in sp to pixels, so the user's font scale applies.
     */
    public static float getSpValueForFont(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getMetrics());
    }

    public static int getScreenWidth() {
        return getMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getMetrics().heightPixels;
    }
}

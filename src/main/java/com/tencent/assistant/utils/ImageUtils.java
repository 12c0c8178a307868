package com.tencent.assistant.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Bitmap decoding and conversion helpers.
 */
public class ImageUtils {
    /**
     * Decoding attempts after the first one, each at half the previous resolution.
     */
    private static final int MAX_DECODE_RETRIES = 2;

    /**
     * Decodes encoded image bytes. Null or undecodable data gives null.
     */
    public static Bitmap getBitmap(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Decodes the file with the options. When memory runs out, inSampleSize is doubled and the
     * decode retried; the error is thrown once MAX_DECODE_RETRIES retries have failed. retry
     * counts the attempts already made; callers pass 0.
     */
    public static Bitmap tryDecodeBitmap(String path, BitmapFactory.Options opts, int retry) {
        try {
            return BitmapFactory.decodeFile(path, opts);
        } catch (OutOfMemoryError e) {
            if (retry >= MAX_DECODE_RETRIES) {
                throw e;
            }
            opts.inSampleSize = Math.max(1, opts.inSampleSize) * 2;
            return tryDecodeBitmap(path, opts, retry + 1);
        }
    }

    /**
     * The drawable drawn onto a new bitmap of its intrinsic size (1 x 1 when it has none). A
     * BitmapDrawable gives its own bitmap; null gives null.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Rect oldBounds = drawable.copyBounds();
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        drawable.setBounds(oldBounds);
        return bitmap;
    }

    /**
     * The bitmap scaled to width x height and cut to the oval inside that box, a circle for a
     * square box. Without a bitmap or with an empty box, the result is fully transparent.
     */
    public static Bitmap getRoundBitmap(Bitmap bitmap, int width, int height) {
        Bitmap output = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        if (bitmap == null || width <= 0 || height <= 0) {
            return output;
        }
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        RectF box = new RectF(0, 0, width, height);
        canvas.drawOval(box, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), box, paint);
        return output;
    }
}

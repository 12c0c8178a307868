/*
 * Loads one quick-entrance thumbnail in the background through ThumbnailManager, passing the
 * QuickEntranceView as the third argument. On the main thread, it sets the bitmap as the given
 * title view's background in place of its text.
 */
package com.tencent.assistant.component;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.TextView;

import com.tencent.assistant.thumbnailCache.ThumbnailManager;

/**
 * AsyncTask is used as a raw type, so doInBackground and onPostExecute take Object and cast it to
 * Void[] and Bitmap.
 */
class QuickEntranceThumbnailTask extends AsyncTask
{
    final QuickEntranceView view;
    final String imageUrl;
    final TextView targetView;

    QuickEntranceThumbnailTask(QuickEntranceView quickEntranceView, String url, TextView titleView)
    {
        view = quickEntranceView;
        imageUrl = url;
        targetView = titleView;
    }

    @Override
    protected Object doInBackground(Object args[])
    {
        return loadBitmap((Void[])args);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        showBitmap((Bitmap)result);
    }

    protected Bitmap loadBitmap(Void params[])
    {
        ThumbnailManager thumbnailManager = ThumbnailManager.getInstance();
        String url = imageUrl;
        byte imageType = 1;
        return thumbnailManager.getThumbnailOrLoad(url, imageType, view);
    }

    protected void showBitmap(Bitmap bmp)
    {
        // A null or recycled bitmap leaves the title view untouched.
        if(bmp != null && !bmp.isRecycled())
        {
            TextView titleView = targetView;
            String emptyText = "";
            BitmapDrawable drawable = new BitmapDrawable(bmp);
            titleView.setText(emptyText);
            targetView.setBackgroundDrawable(drawable);
        }
    }
}

package com.tencent.assistant.component;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.TextView;

import com.tencent.assistant.thumbnailCache.ThumbnailManager;

/**
 * Loads one quick entrance thumbnail in the background, then paints it as a text view's background
 * and clears its text.
 */
class QuickEntranceThumbnailTask extends AsyncTask
{
    final QuickEntranceView view;
    final String imageUrl;
    final TextView targetView;

    QuickEntranceThumbnailTask(QuickEntranceView view1, String s, TextView textview)
    {
        view = view1;
        imageUrl = s;
        targetView = textview;
    }

    @Override
    protected Object doInBackground(Object obj[])
    {
        return loadBitmap((Void[])obj);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        showBitmap((Bitmap)obj);
    }

    protected Bitmap loadBitmap(Void params[])
    {
        ThumbnailManager thumbnailmanager = ThumbnailManager.getInstance();
        String s = imageUrl;
        // Type 1, the same image type the hot category thumbnails use.
        byte imageType = 1;
        return thumbnailmanager.getThumbnailOrLoad(s, imageType, view);
    }

    protected void showBitmap(Bitmap bmp)
    {
        // A null or recycled bitmap leaves the view's text and background unchanged.
        if(bmp != null && !bmp.isRecycled())
        {
            TextView textview = targetView;
            String s = "";
            BitmapDrawable bitmapdrawable = new BitmapDrawable(bmp);
            textview.setText(s);
            targetView.setBackgroundDrawable(bitmapdrawable);
        }
    }
}

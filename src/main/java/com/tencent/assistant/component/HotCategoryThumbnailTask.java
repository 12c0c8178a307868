/*
 * Loads one hot-category thumbnail off the main thread and shows it on a given title view.
 * doInBackground asks ThumbnailManager for the image at imageUrl, passing the HotCategoryView as
 * the third argument. onPostExecute then swaps the view's text for the bitmap background on the
 * main thread.
 */
package com.tencent.assistant.component;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.TextView;

import com.tencent.assistant.thumbnailCache.ThumbnailManager;

class HotCategoryThumbnailTask extends AsyncTask<Void, Void, Bitmap>
{
    
    final HotCategoryView hotCategoryView;
    final String imageUrl;
    final TextView targetView;

    HotCategoryThumbnailTask(HotCategoryView view, String url, TextView tv)
    {
        this.hotCategoryView = view;
        this.imageUrl = url;
        this.targetView = tv; 
    }
    
    @Override
    protected Bitmap doInBackground(Void[] params)
    {
        return loadBitmap(params);
    }
    
    @Override
    protected void onPostExecute(Bitmap result)
    {
        showBitmap(result);
    }
    
    protected Bitmap loadBitmap(Void ... params)
    {
        return ThumbnailManager.getInstance().getThumbnailOrLoad(this.imageUrl, 1, this.hotCategoryView);
    }
    
    protected void showBitmap(Bitmap bmp)
    {
        // A null or recycled bitmap leaves the view's text and background as they were.
        if(bmp != null && !bmp.isRecycled())
        {
            targetView.setText("");
            targetView.setBackgroundDrawable(new BitmapDrawable(bmp));
        }
        super.onPostExecute(bmp);
    }
    
}

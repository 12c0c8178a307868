/*
 * Applies finished thumbnails to the hot-category title views on the handler's thread. For a
 * message whose what is 1, it finds each hot item whose image URL equals the request URL. It then
 * sets the bitmap as the background of the matching title view and clears that view's text.
 */
package com.tencent.assistant.component;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.tencent.assistant.protocol.jce.ColorCardItem;
import com.tencent.assistant.thumbnailCache.ThumbnailRequest;

class HotCategoryThumbnailHandler extends Handler {
    
    final HotCategoryView hotCategoryView;

    HotCategoryThumbnailHandler(HotCategoryView view)
    {
        hotCategoryView = view;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        if(msg.what == 1)
        {
            ThumbnailRequest request = (ThumbnailRequest)msg.obj;
            // Looping only to the shorter of the two lists keeps index i valid in both; for
            // example, 5 items and 4 title views checks indices 0 to 3.
            int count = Math.min(this.hotCategoryView.hotItems.size(), this.hotCategoryView.titleViews.size());
            for(int i = 0; i < count; i ++)
            {
                if(((ColorCardItem)this.hotCategoryView.hotItems.get(i)).getImageUrl().equals(request.getUrl()))
                {
                    Bitmap bmp = request.bitmap;
                    // A null or recycled bitmap is skipped, so the title keeps its text.
                    if(bmp == null || bmp.isRecycled())
                        continue;
                    TextView textView = (TextView) this.hotCategoryView.titleViews.get(i);
                    textView.setText("");
                    textView.setBackgroundDrawable(new BitmapDrawable(bmp));
                }
            }
        }
    }
    
}

/*
 * Applies a finished thumbnail to the quick-entrance title views. For message 1, it compares each
 * shown item's image URL with the request URL. On a match, it clears that title's text and sets
 * the bitmap as the title's background.
 */
package com.tencent.assistant.component;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.tencent.assistant.protocol.jce.ColorCardItem;
import com.tencent.assistant.thumbnailCache.ThumbnailRequest;

class QuickEntranceThumbnailHandler extends Handler
{
    
    final QuickEntranceView view;

    QuickEntranceThumbnailHandler(QuickEntranceView quickEntranceView)
    {
        view = quickEntranceView;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        if(msg.what == 1)
        {
            ThumbnailRequest request = (ThumbnailRequest)msg.obj;
            for(int i = 0; i < view.shownItems.size(); i++)
            {
                if(((ColorCardItem)view.shownItems.get(i)).getImageUrl().equals(request.getUrl()))
                {
                    Bitmap bmp = request.bitmap;
                    // The loop runs over all shown items and skips indices that have no title
                    // view; for example, a match at index 4 with only 4 titles is skipped.
                    if(bmp == null || bmp.isRecycled() || i >= view.itemTitles.size())
                        continue;
                    TextView titleView = (TextView)view.itemTitles.get(i);
                    titleView.setText("");
                    titleView.setBackgroundDrawable(new BitmapDrawable(bmp));
                }
            }
        }
    }
    
}

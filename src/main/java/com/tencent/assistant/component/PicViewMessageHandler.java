/*
 * Ends the loading state of a PicView and shows the outcome. Message 1 shows the broken picture,
 * and message 0 applies the ThumbnailRequest carried in msg.obj.
 */
package com.tencent.assistant.component;

import android.os.Handler;
import android.os.Message;

import com.tencent.assistant.thumbnailCache.ThumbnailRequest;

class PicViewMessageHandler extends Handler
{

    final PicView view;

    PicViewMessageHandler(PicView picView)
    {
        view = picView;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        // The progress bar and text are hidden (8 is View.GONE) for every message, including
        // unknown ones.
        view.progressBar.setVisibility(8);
        view.progressText.setVisibility(8);
        ThumbnailRequest request;
        switch(msg.what)
        {
        default:
            return;

        case 1:
            view.showBreakPic();
            return;

        case 0:
            request = (ThumbnailRequest)msg.obj;
            break;
        }
        view.applyThumbnail(request);
    }
    
}

/*
 * Forwards a tap on the picture to the PicView's listener; with no listener set, the tap is
 * ignored.
 */
package com.tencent.assistant.component;

import android.view.View;

class PicViewClickListener
    implements android.view.View.OnClickListener
{
    final PicView view;

    PicViewClickListener(PicView picView)
    {
        view = picView;
    }

    @Override
    public void onClick(View v)
    {
        if(view.listener != null)
        {
            view.listener.onPicClick();
            return;
        } else
        {
            return;
        }
    }
}

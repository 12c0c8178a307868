/*
 * Releases work held back while a PicView animation ran. When the animation ends, it clears the
 * animating flag. It then sends a pending loaded result to the view's handler as message 0, or
 * message 1 when there is no result but a load is pending.
 */
package com.tencent.assistant.component;

import android.view.animation.Animation;

class PicViewAnimationListener
    implements android.view.animation.Animation.AnimationListener
{
    final PicView view;

    PicViewAnimationListener(PicView picView)
    {
        view = picView;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        view.animating = false;
        if(view.pendingResult != null)
        {
            view.handler.obtainMessage(0, view.pendingResult).sendToTarget();
        } else
        {
            if(view.hasPendingLoad)
            {
                view.handler.sendEmptyMessageDelayed(1, 0L);
                return;
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }
}

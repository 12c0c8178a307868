/*
 * Scrolls the comment dialog's scroll view on each global layout pass. It first scrolls to 100,
 * and when the root view is more than 100 pixels taller than the scroll view, it schedules a
 * PopScrollRunnable to run 300 ms later.
 */
package com.tencent.assistant.component;

import android.os.Handler;
import android.view.ViewTreeObserver;

class PopLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final PopViewDialog dialog;

    PopLayoutListener(PopViewDialog popViewDialog)
    {
        dialog = popViewDialog;
    }
    
    @Override
    public void onGlobalLayout()
    {
        dialog.scrollView.scrollTo(0, 100);
        int screenHeight = dialog.scrollView.getRootView().getHeight();
        int scrollViewHeight = dialog.scrollView.getHeight();
        // For example, a root of 1920 and a scroll view of 1000 differ by 920, which schedules the
        // later scroll.
        int heightDiff = screenHeight - scrollViewHeight;
        if(heightDiff > 100)
        {
            Handler handler = new Handler();
            PopScrollRunnable scrollRunnable = new PopScrollRunnable(this);
            handler.postDelayed(scrollRunnable, 300L);
        }
    }
}

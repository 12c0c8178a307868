/*
 * Scrolls the dialog's scroll view to 1000 when run; PopLayoutListener posts it with a delay.
 */
package com.tencent.assistant.component;

class PopScrollRunnable
    implements Runnable
{
    final PopLayoutListener listener;

    PopScrollRunnable(PopLayoutListener layoutListener)
    {
        listener = layoutListener;
    }

    @Override
    public void run()
    {
        listener.dialog.scrollView.scrollTo(0, 1000);
    }
}

package com.tencent.assistant.component.slidingdrawer;

import android.widget.LinearLayout;

/**
 * Told when a drawer starts opening and when it starts closing, with the drawer's index and its
 * content container.
 */
public interface OnSlidingDrawerListener
{
  public void onDrawerOpened(int index, LinearLayout container);

  public void onDrawerClosing(int index, LinearLayout container);
}

package com.tencent.assistant.component.slidingdrawer;

import android.view.MotionEvent;

/**
 * Touch callbacks of a list or grid that can be pulled past its ends. Returning true consumes the
 * event, so the view skips its own scrolling for it.
 */
public interface IOnScrollOverListener
{
  public boolean onTouchDown(MotionEvent event);

  /**
   * deltaY is the movement since the previous event, positive downward.
   */
  public boolean onTouchMove(MotionEvent event, int deltaY);

  public boolean onTouchUp(MotionEvent event);

  /**
   * Pulled down while already at the top.
   */
  public boolean onTopPullDown(int deltaY);

  /**
   * Pulled up while already at the bottom.
   */
  public boolean onBottomPullUp(int deltaY);
}

/*
 * Default scroll-over listener for ScrollOverListView that handles nothing: each callback returns
 * false, so the list falls back to its own ListView touch handling.
 */
package com.tencent.assistant.component.slidingdrawer;

import android.view.MotionEvent;

class NoopScrollOverListener
  implements IOnScrollOverListener
{
  final ScrollOverListView listView;

  NoopScrollOverListener(ScrollOverListView scrollOverListView)
  {
    this.listView = scrollOverListView;
  }

  @Override
  public boolean onTopPullDown(int deltaY)
  {
    return false;
  }

  @Override
  public boolean onBottomPullUp(int deltaY)
  {
    return false;
  }

  @Override
  public boolean onTouchDown(MotionEvent event)
  {
    return false;
  }

  @Override
  public boolean onTouchMove(MotionEvent event, int deltaY)
  {
    return false;
  }

  @Override
  public boolean onTouchUp(MotionEvent event)
  {
    return false;
  }
}

package com.tencent.assistant.component.slidingdrawer;

import android.view.MotionEvent;

/**
 * Default listener: every callback returns false, so ScrollOverListView always falls back to
 * normal scrolling.
 */
class NoopScrollOverListener
  implements IOnScrollOverListener
{
  final ScrollOverListView listView;

  NoopScrollOverListener(ScrollOverListView paramScrollOverListView)
  {
    this.listView = paramScrollOverListView;
  }

  @Override
  public boolean onTopPullDown(int paramInt)
  {
    return false;
  }

  @Override
  public boolean onBottomPullUp(int paramInt)
  {
    return false;
  }

  @Override
  public boolean onTouchDown(MotionEvent paramMotionEvent)
  {
    return false;
  }

  @Override
  public boolean onTouchMove(MotionEvent paramMotionEvent, int paramInt)
  {
    return false;
  }

  @Override
  public boolean onTouchUp(MotionEvent paramMotionEvent)
  {
    return false;
  }
}

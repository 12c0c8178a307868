/*
 * Callbacks for drawer content views; openDrawer uses a positive getSlidingPriority as the
 * drawer's target offset.
 */
package com.tencent.assistant.component.slidingdrawer;

public abstract interface ISlidingDrawerView
{
  public abstract int getSlidingPriority();

  public abstract void onDrawerOpen();

  public abstract void onDrawerClose();
}

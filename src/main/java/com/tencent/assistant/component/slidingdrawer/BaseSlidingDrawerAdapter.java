package com.tencent.assistant.component.slidingdrawer;

import android.view.View;

/**
 * Supplies the content view of each drawer of a SlidingDrawerFrameLayout.
 */
public abstract class BaseSlidingDrawerAdapter
{
  /**
   * Content of drawer index. A null view leaves the drawer closed.
   */
  public abstract View getView(int index, SlidingDrawerFrameLayout drawerLayout);
}

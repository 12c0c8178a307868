/*
 * Handler that shows the view carried in msg.obj and clears the opened container's background. It
 * also ends the animating flag and turns the scroll view's touch off.
 */
package com.tencent.assistant.component.slidingdrawer;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class DrawerHandler extends Handler
{
  final SlidingDrawerFrameLayout layout;

  DrawerHandler(SlidingDrawerFrameLayout drawerLayout)
  {
    this.layout = drawerLayout;
  }

  @Override
  public void handleMessage(Message msg)
  {
    ((View)msg.obj).setVisibility(0);
    if (this.layout.openedLayout != null)
      this.layout.openedLayout.setBackgroundDrawable(null);
    this.layout.animating = false;
    this.layout.setScrollTouchDisabled(true);
  }
}

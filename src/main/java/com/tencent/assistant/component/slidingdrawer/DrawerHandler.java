package com.tencent.assistant.component.slidingdrawer;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class DrawerHandler extends Handler
{
  final SlidingDrawerFrameLayout layout;

  DrawerHandler(SlidingDrawerFrameLayout paramSlidingDrawerFrameLayout)
  {
    this.layout = paramSlidingDrawerFrameLayout;
  }

  /**
   * msg.obj must be a View. It is shown again, the open container's pressed background is cleared
   * and the animation ends.
   */
  @Override
  public void handleMessage(Message paramMessage)
  {
    ((View)paramMessage.obj).setVisibility(0);
    if (this.layout.openedLayout != null)
      this.layout.openedLayout.setBackgroundDrawable(null);
    this.layout.animating = false;
    // Touch on the scroll view stays off while a drawer is open; closing turns it back on.
    this.layout.setScrollTouchDisabled(true);
  }
}

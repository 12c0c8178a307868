/*
 * Header click handler for the sliding drawer layout. While any drawer is open a click closes it
 * with animation; otherwise it opens the clicked drawer and forwards the click to the external
 * listener.
 */
package com.tencent.assistant.component.slidingdrawer;

import android.view.View;

class DrawerClickListener
  implements View.OnClickListener
{
  final SlidingDrawerFrameLayout layout;

  DrawerClickListener(SlidingDrawerFrameLayout drawerLayout)
  {
    this.layout = drawerLayout;
  }

  @Override
  public void onClick(View view)
  {
    if (!this.layout.animating)
    {
      // Each header's tag must be its Integer drawer index.
      int index = ((Integer)view.getTag()).intValue();
      if (this.layout.openedIndex > -1)
      {
        this.layout.closeDrawer(index, true);
      }
      else
      {
        if (this.layout.openedIndex == index)
          this.layout.closeDrawer(index, true);
        else
          this.layout.openDrawer(index);
        if (this.layout.externalClickListener != null)
          this.layout.externalClickListener.onClick(view);
      }
    }
  }
}

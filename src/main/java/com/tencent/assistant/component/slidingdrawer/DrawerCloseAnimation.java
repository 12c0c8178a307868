/*
 * Animation that shrinks an open drawer's content container from its starting height to zero. On
 * the final frame it hides the container and resets the layout's open state.
 */
package com.tencent.assistant.component.slidingdrawer;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

class DrawerCloseAnimation extends Animation
{
  final SlidingDrawerFrameLayout drawer;
  private LinearLayout content;
  private LinearLayout.LayoutParams params;
  private int startHeight = 0;

  public DrawerCloseAnimation(SlidingDrawerFrameLayout drawerLayout, LinearLayout container, int durationMillis)
  {
    this.drawer = drawerLayout;
    setDuration(durationMillis);
    this.content = container;
    this.params = ((LinearLayout.LayoutParams)this.content.getLayoutParams());
    this.startHeight = this.params.height;
  }

  @Override
  protected void applyTransformation(float interpolatedTime, Transformation transformation)
  {
    super.applyTransformation(interpolatedTime, transformation);
    if (interpolatedTime < 1.0F)
    {
      // Height falls linearly with interpolated time; for a start of 300 px at 0.25 it becomes
      // 225.
      this.params.height = (int)(this.startHeight - this.startHeight * interpolatedTime);
      this.content.requestLayout();
    }
    else
    {
      this.params.height = 0;
      // The first child must exist; its size is pinned to the container's current size before both
      // are set GONE.
      View child = this.content.getChildAt(0);
      LinearLayout.LayoutParams childParams = (LinearLayout.LayoutParams)child.getLayoutParams();
      childParams.width = this.content.getWidth();
      childParams.height = this.content.getHeight();
      child.setVisibility(8);
      this.content.setVisibility(8);
      this.content.requestLayout();
      // Clearing these marks no drawer open and ends the animating block on header clicks; scroll
      // touch comes back on and the scroll view returns to the top.
      this.drawer.openedLayout = null;
      this.drawer.openedIndex = -1;
      this.drawer.animating = false;
      this.drawer.setScrollTouchDisabled(false);
      this.drawer.scrollView.scrollTo(0, 0);
      this.drawer.rootView.requestLayout();
    }
  }
}

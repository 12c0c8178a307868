package com.tencent.assistant.component.slidingdrawer;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * Grows the container linearly from 0 to the height in its tag while the scroll view moves the
 * opened header up by the drawer's contentHeight. On the last frame the content view is handed to
 * the drawer's handler, which shows it and ends the animation.
 */
class DrawerOpenAnimation extends Animation
{
  final SlidingDrawerFrameLayout drawer;
  private LinearLayout content;
  private LinearLayout.LayoutParams params;
  private int targetHeight = 0;

  public DrawerOpenAnimation(SlidingDrawerFrameLayout drawerLayout, LinearLayout container, int durationMillis)
  {
    this.drawer = drawerLayout;
    setDuration(durationMillis);
    this.content = container;
    this.params = ((LinearLayout.LayoutParams)this.content.getLayoutParams());
    // openDrawer puts the target height in the container's tag before starting the animation.
    this.targetHeight = ((Integer)this.content.getTag()).intValue();
    // An immediate close leaves the container gone.
    this.content.setVisibility(0);
  }

  @Override
  protected void applyTransformation(float interpolatedTime, Transformation transformation)
  {
    super.applyTransformation(interpolatedTime, transformation);
    if (interpolatedTime < 1.0F)
    {
      this.params.height = (int)(this.targetHeight * interpolatedTime);
      this.drawer.scrollView.scrollTo(0, (int)(this.drawer.contentHeight * interpolatedTime));
      this.content.requestLayout();
    }
    else
    {
      this.params.height = this.targetHeight;
      this.drawer.scrollView.scrollTo(0, this.drawer.contentHeight);
      this.content.requestLayout();
      this.drawer.animHandler.sendMessage(this.drawer.animHandler.obtainMessage(0, this.content.getChildAt(0)));
    }
  }
}

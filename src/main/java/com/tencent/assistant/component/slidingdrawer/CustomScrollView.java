/*
 * A ScrollView whose own scrolling by touch can be turned off with setTouchDisabled; the sliding
 * drawer layout does this while a drawer is open.
 */
package com.tencent.assistant.component.slidingdrawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView
{
  private boolean touchDisabled = false;

  public CustomScrollView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public CustomScrollView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event)
  {
    return super.onInterceptTouchEvent(event);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    // When disabled, the event is reported unhandled and the view does not scroll; interception
    // still runs as usual.
    return this.touchDisabled ? false : super.onTouchEvent(event);
  }

  public void setTouchDisabled(boolean disabled)
  {
    this.touchDisabled = disabled;
  }
}

package com.tencent.assistant.component.slidingdrawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView whose own touch scrolling can be switched off.
 */
public class CustomScrollView extends ScrollView
{
  private boolean touchDisabled = false;

  public CustomScrollView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public CustomScrollView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent)
  {
    return super.onInterceptTouchEvent(paramMotionEvent);
  }

  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    // When disabled it returns false, so it neither consumes nor scrolls on touches it handles
    // itself. Intercepting is unchanged.
    return this.touchDisabled ? false : super.onTouchEvent(paramMotionEvent);
  }

  public void setTouchDisabled(boolean paramBoolean)
  {
    this.touchDisabled = paramBoolean;
  }
}

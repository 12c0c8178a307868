/*
 * A ListView that offers each touch to a scroll-over listener before scrolling itself. On down, up
 * and move the listener may claim the event. A move also checks for a pull down past the top or up
 * past the bottom. A claim in any of these cases keeps the event from ListView; anything unclaimed
 * reaches normal ListView handling.
 */
package com.tencent.assistant.component.slidingdrawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class ScrollOverListView extends ListView
  implements ISlidingDrawerView
{
  /**
   * Raw screen Y of the previous touch event, from which each move's delta is taken.
   */
  private int lastY;
  private IOnScrollOverListener scrollListener = new NoopScrollOverListener(this);
  /**
   * Highest first-visible position that still counts as the top of the list; 0 by default.
   */
  private int topLimit;
  /**
   * Trailing footer rows left out when deciding whether the last item is shown.
   */
  private int footerCount;

  public ScrollOverListView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    resetState();
  }

  public ScrollOverListView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    resetState();
  }

  private void resetState()
  {
    this.topLimit = 0;
    this.footerCount = 0;
    setFadingEdgeLength(0);
  }

  @Override
  public int getSlidingPriority()
  {
    // Negative, so openDrawer falls back to the available height for this view.
    return -1;
  }

  @Override
  public void onDrawerClose()
  {
  }

  @Override
  public void onDrawerOpen()
  {
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    boolean handled = true;
    int action = event.getAction();
    int y = (int)event.getRawY();
    int firstVisiblePosition = getFirstVisiblePosition();
    int childCount = getChildCount();
    switch (action)
    {
    case 0:
      this.lastY = y;
      handled = this.scrollListener.onTouchDown(event);
      if (handled)
      {
        this.lastY = y;
        return handled;
      }
      break;
    case 1:
      if (this.scrollListener.onTouchUp(event))
      {
        this.lastY = y;
        return handled;
      }
      break;
    case 2:
    {
      // With no rows there is no top or bottom to compare, so the move goes straight to ListView.
      if (childCount == 0)
        return super.onTouchEvent(event);
      // For example, 20 adapter rows with 2 footers give 18; the bottom test then needs first
      // visible position plus child count of at least 18.
      int itemLimit = getAdapter().getCount() - this.footerCount;
      int deltaY = y - this.lastY;
      int top = getChildAt(0).getTop();
      int listPaddingTop = getListPaddingTop();
      int bottom = getChildAt(childCount - 1).getBottom();
      int listBottom = getHeight() - getPaddingBottom();
      if (this.scrollListener.onTouchMove(event, deltaY))
      {
        this.lastY = y;
        return handled;
      }
      // Pulled down while already at the top of the list
      if ((firstVisiblePosition <= this.topLimit) && (top >= listPaddingTop) && (deltaY > 0) && (this.scrollListener.onTopPullDown(deltaY)))
      {
        this.lastY = y;
        return handled;
      }
      // Pulled up while already at the bottom of the list
      if ((firstVisiblePosition + childCount >= itemLimit) && (bottom <= listBottom) && (deltaY < 0) && (this.scrollListener.onBottomPullUp(deltaY)))
      {
        this.lastY = y;
        return handled;
      }
      break;
    }
    default:
      break;
    }
    this.lastY = y;
    handled = super.onTouchEvent(event);
    return handled;
  }
}

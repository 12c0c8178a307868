/*
 * A vertical set of drawers inside a scroll view. Each drawer has a header, and content containers
 * sit in the inner linear layout. openDrawer closes an open drawer without animation, asks the
 * adapter for the content view, places it in that drawer's container and starts an open animation.
 * closeDrawer shrinks the open container through DrawerCloseAnimation or at once, and both paths
 * end with openedLayout null and openedIndex -1. The animating flag makes DrawerClickListener
 * ignore header clicks while an animation runs.
 */
package com.tencent.assistant.component.slidingdrawer;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.android.qqplaza4zte.R;

import java.util.ArrayList;
import java.util.List;

public class SlidingDrawerFrameLayout extends LinearLayout
{
  private BaseSlidingDrawerAdapter adapter;
  private Context context;
  private List drawerItems = new ArrayList();
  View.OnClickListener externalClickListener;
  private DrawerClickListener clickListener = new DrawerClickListener(this);
  private LinearLayout contentLayout;
  /**
   * Index of the open drawer, or -1 when none; DrawerClickListener and both close paths read or
   * reset it.
   */
  int openedIndex = -1;
  /**
   * Content container of the open drawer, null when none is open.
   */
  LinearLayout openedLayout;
  /**
   * Summed height of the item views above the drawer being opened, minus 3; set to 0 on close.
   */
  int contentHeight = -1;
  CustomScrollView scrollView;
  private LayoutInflater inflater;
  private OnSlidingDrawerListener listener;
  /**
   * The opening container's tag value: the view's sliding priority when positive and no larger
   * than the space left, else that space.
   */
  private int targetOffset = -1;
  /**
   * Layout height taken on the first layout pass and kept afterwards; -1 until then.
   */
  private int containerHeight = -1;
  /**
   * When true, no child gets any touch event.
   */
  private boolean touchBlocked = false;
  View rootView;
  /**
   * True while an open or close animation runs; header clicks are ignored meanwhile.
   */
  boolean animating = false;
  /**
   * Created with the layout, so it binds to the looper of the constructing thread.
   */
  Handler animHandler = new DrawerHandler(this);

  public SlidingDrawerFrameLayout(Context ctx, AttributeSet attrs)
  {
    super(ctx, attrs);
    init(ctx);
  }

  private void init(Context ctx)
  {
    this.context = ctx;
    this.inflater = LayoutInflater.from(ctx);
    // Inflating with this layout as root attaches the content, so the lookups below search the
    // inflated tree.
    View inflated = this.inflater.inflate(R.layout.sliding_drawer_frame_layout, this);
    this.scrollView = ((CustomScrollView)inflated.findViewById(R.id.sliding_drawer_scrollview));
    this.contentLayout = ((LinearLayout)inflated.findViewById(R.id.sliding_drawer_linear_layout));
    this.rootView = this;
  }

  /**
   * Closes whichever drawer is open; index only gates the call and does not pick the drawer. A
   * negative index throws from List.get.
   */
  public void closeDrawer(int index, boolean animate)
  {
    if ((index < this.drawerItems.size()) && (((DrawerItem)this.drawerItems.get(index)).view != null))
    {
      // Reset before closing; openDrawer recomputes it for the next drawer.
      this.contentHeight = 0;
      if (this.openedLayout != null)
      {
        if (this.listener != null)
          this.listener.onDrawerClosing(this.openedIndex, this.openedLayout);
        if ((this.openedLayout != null) && (this.openedLayout.getChildCount() > 0))
        {
          View contentView = this.openedLayout.getChildAt(0);
          if ((contentView != null) && ((contentView instanceof ISlidingDrawerView)))
            ((ISlidingDrawerView)contentView).onDrawerClose();
        }
        // The animated path leaves clearing the open state to the animation's last frame; the
        // direct path clears it here.
        if (animate)
        {
          DrawerCloseAnimation closeAnimation = new DrawerCloseAnimation(this, this.openedLayout, 150);
          this.animating = true;
          this.openedLayout.startAnimation(closeAnimation);
        }
        else
        {
          this.openedLayout.getLayoutParams().height = 0;
          this.openedLayout.setVisibility(8);
          this.openedLayout = null;
          this.openedIndex = -1;
          this.scrollView.scrollTo(0, 0);
          setScrollTouchDisabled(false);
        }
      }
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event)
  {
    // While touchBlocked is true the event is reported unhandled and never reaches children.
    return this.touchBlocked ? false : super.dispatchTouchEvent(event);
  }

  public void openDrawer(int index)
  {
    if ((index < this.drawerItems.size()) && (((DrawerItem)this.drawerItems.get(index)).view != null))
    {
      int previousIndex = this.openedIndex;
      // An open drawer is closed without animation first, so only one container is open at a time.
      if (this.openedLayout != null)
        closeDrawer(previousIndex, false);
      // Opening the index that was already open only closes it.
      if (previousIndex != index)
      {
        View drawerView = this.adapter.getView(index, this);
        if (drawerView != null)
        {
          if ((drawerView instanceof ISlidingDrawerView))
            ((ISlidingDrawerView)drawerView).onDrawerOpen();
          // INVISIBLE keeps the view's layout size while hiding it during the open animation.
          drawerView.setVisibility(4);
          // Each header is followed by its content container
          LinearLayout container = (LinearLayout)this.contentLayout.getChildAt(2 * index + 1);
          // The content view is added only once; later opens reuse the container's existing child.
          if (container.getChildCount() <= 0)
            container.addView(drawerView);
          container.setBackgroundResource(R.drawable.helper_cardbg_midpress);
          this.contentHeight = 0;
          // Example: opening index 2 with item views of 60 and 80 px above it gives 60 + 80 - 3 =
          // 137.
          for (int i = 0; (i < this.drawerItems.size()) && (i < index); i++)
            this.contentHeight += ((DrawerItem)this.drawerItems.get(i)).view.getHeight();
          this.contentHeight -= 3;
          this.targetOffset = -1;
          if (this.targetOffset <= 0)
          {
            if ((drawerView instanceof ISlidingDrawerView))
              this.targetOffset = ((ISlidingDrawerView)drawerView).getSlidingPriority();
            // Example: an 800 px container with a 100 px item view leaves 700; a priority of 0, -1
            // or 900 becomes 700, while 500 is kept.
            int availableHeight = this.containerHeight - ((DrawerItem)this.drawerItems.get(index)).view.getHeight();
            if ((this.targetOffset <= 0) || (this.targetOffset > availableHeight))
              this.targetOffset = availableHeight;
          }
          // The target offset is stored as the container's Integer tag before the open animation
          // starts.
          container.setTag(Integer.valueOf(this.targetOffset));
          DrawerOpenAnimation openAnimation = new DrawerOpenAnimation(this, container, 50);
          container.startAnimation(openAnimation);
          // Header clicks are ignored until animating is cleared again.
          this.animating = true;
          this.openedLayout = container;
          this.openedIndex = index;
          if (this.listener != null)
            this.listener.onDrawerOpened(index, this.openedLayout);
        }
      }
    }
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);
    // Only the first layout pass sets the height; later size changes are not picked up.
    if (-1 == this.containerHeight)
      this.containerHeight = (bottom - top);
  }

  public void requestDisallowIntercept(boolean disallow)
  {
    this.scrollView.requestDisallowInterceptTouchEvent(disallow);
  }

  /**
   * A drag in an open drawer's grid (true) keeps the scroll view's touch off, as an open drawer
   * does; false gives it back.
   */
  public void setOpen(boolean open)
  {
    setScrollTouchDisabled(open);
  }

  /**
   * Does nothing if the inflated layout had no scroll view.
   */
  final void setScrollTouchDisabled(boolean disabled)
  {
    if (this.scrollView != null)
      this.scrollView.setTouchDisabled(disabled);
  }
}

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

/**
 * Vertical list of drawer headers, each followed by a content container. At most one drawer is
 * open, tracked by openedIndex and openedLayout (-1 and null when none).
 */
public class SlidingDrawerFrameLayout extends LinearLayout
{
  private BaseSlidingDrawerAdapter adapter;
  private Context context;
  private List drawerItems = new ArrayList();
  View.OnClickListener externalClickListener;
  private DrawerClickListener clickListener = new DrawerClickListener(this);
  private LinearLayout contentLayout;
  int openedIndex = -1;
  LinearLayout openedLayout;
  int contentHeight = -1;
  CustomScrollView scrollView;
  private LayoutInflater inflater;
  private OnSlidingDrawerListener listener;
  private int targetOffset = -1;
  /**
   * Captured once on the first layout; later layouts keep that first height.
   */
  private int containerHeight = -1;
  private boolean touchBlocked = false;
  View rootView;
  boolean animating = false;
  Handler animHandler = new DrawerHandler(this);

  public SlidingDrawerFrameLayout(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    init(paramContext);
  }

  private void init(Context paramContext)
  {
    this.context = paramContext;
    this.inflater = LayoutInflater.from(paramContext);
    // Inflating into this view returns this layout as the root, so the lookups search its
    // children.
    View localView = this.inflater.inflate(R.layout.sliding_drawer_frame_layout, this);
    this.scrollView = ((CustomScrollView)localView.findViewById(R.id.sliding_drawer_scrollview));
    this.contentLayout = ((LinearLayout)localView.findViewById(R.id.sliding_drawer_linear_layout));
    this.rootView = this;
  }

  /**
   * Closes whichever drawer is open; paramInt only gates the call and does not pick the drawer. A
   * negative index throws from List.get.
   */
  public void closeDrawer(int paramInt, boolean paramBoolean)
  {
    if ((paramInt < this.drawerItems.size()) && (((DrawerItem)this.drawerItems.get(paramInt)).view != null))
    {
      this.contentHeight = 0;
      if (this.openedLayout != null)
      {
        // The listener hears about the close before the content view gets onDrawerClose().
        if (this.listener != null)
          this.listener.onDrawerClosing(this.openedIndex, this.openedLayout);
        if ((this.openedLayout != null) && (this.openedLayout.getChildCount() > 0))
        {
          View localView = this.openedLayout.getChildAt(0);
          if ((localView != null) && ((localView instanceof ISlidingDrawerView)))
            ((ISlidingDrawerView)localView).onDrawerClose();
        }
        if (paramBoolean)
        {
          DrawerCloseAnimation localDrawerCloseAnimation = new DrawerCloseAnimation(this, this.openedLayout, 150);
          // Clicks are ignored while animating; the animation clears openedLayout and openedIndex
          // only on its last frame.
          this.animating = true;
          this.openedLayout.startAnimation(localDrawerCloseAnimation);
        }
        else
        {
          // An immediate close resets all state now, so openDrawer can open another drawer right
          // after.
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
  public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
  {
    // While touchBlocked is set, every touch is refused for this whole layout.
    return this.touchBlocked ? false : super.dispatchTouchEvent(paramMotionEvent);
  }

  public void openDrawer(int paramInt)
  {
    if ((paramInt < this.drawerItems.size()) && (((DrawerItem)this.drawerItems.get(paramInt)).view != null))
    {
      // Saved first, because the close below resets openedIndex to -1.
      int previousIndex = this.openedIndex;
      if (this.openedLayout != null)
        closeDrawer(previousIndex, false);
      // Opening the drawer that is already open just closes it.
      if (previousIndex != paramInt)
      {
        View localView = this.adapter.getView(paramInt, this);
        if (localView != null)
        {
          if ((localView instanceof ISlidingDrawerView))
            ((ISlidingDrawerView)localView).onDrawerOpen();
          // 4 is INVISIBLE: the view takes space but does not draw.
          localView.setVisibility(4);
          // Each header is followed by its content container
          LinearLayout localLinearLayout = (LinearLayout)this.contentLayout.getChildAt(2 * paramInt + 1);
          // For example drawer 2's container is child 5. The view is added only once; later opens
          // reuse it.
          if (localLinearLayout.getChildCount() <= 0)
            localLinearLayout.addView(localView);
          localLinearLayout.setBackgroundResource(R.drawable.helper_cardbg_midpress);
          this.contentHeight = 0;
          // Sum of the header heights above this drawer, minus 3; for example two headers of 60
          // above drawer 2 give 117.
          for (int i = 0; (i < this.drawerItems.size()) && (i < paramInt); i++)
            this.contentHeight += ((DrawerItem)this.drawerItems.get(i)).view.getHeight();
          this.contentHeight -= 3;
          // Reset on every open so the height is worked out again below.
          this.targetOffset = -1;
          if (this.targetOffset <= 0)
          {
            if ((localView instanceof ISlidingDrawerView))
              this.targetOffset = ((ISlidingDrawerView)localView).getSlidingPriority();
            // Space left below this header; for example 800 - 60 = 740, used when the priority is
            // 0 or less, or above 740.
            int availableHeight = this.containerHeight - ((DrawerItem)this.drawerItems.get(paramInt)).view.getHeight();
            if ((this.targetOffset <= 0) || (this.targetOffset > availableHeight))
              this.targetOffset = availableHeight;
          }
          // The target height reaches the open animation through the container's tag.
          localLinearLayout.setTag(Integer.valueOf(this.targetOffset));
          // Opens in 50 ms; closing takes 150 ms.
          DrawerOpenAnimation localDrawerOpenAnimation = new DrawerOpenAnimation(this, localLinearLayout, 50);
          localLinearLayout.startAnimation(localDrawerOpenAnimation);
          this.animating = true;
          // State is set as soon as the animation starts, so a click during it is rejected by the
          // animating flag.
          this.openedLayout = localLinearLayout;
          this.openedIndex = paramInt;
          if (this.listener != null)
            this.listener.onDrawerOpened(paramInt, this.openedLayout);
        }
      }
    }
  }

  @Override
  protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
    // Height is bottom minus top of the first layout only.
    if (-1 == this.containerHeight)
      this.containerHeight = (paramInt4 - paramInt2);
  }

  public void requestDisallowIntercept(boolean paramBoolean)
  {
    this.scrollView.requestDisallowInterceptTouchEvent(paramBoolean);
  }

  /**
   * A drag in an open drawer's grid (true) keeps the scroll view's touch off, as an open drawer
   * does; false gives it back.
   */
  public void setOpen(boolean paramBoolean)
  {
    setScrollTouchDisabled(paramBoolean);
  }

  final void setScrollTouchDisabled(boolean paramBoolean)
  {
    // Guards calls made before the scroll view is found.
    if (this.scrollView != null)
      this.scrollView.setTouchDisabled(paramBoolean);
  }
}

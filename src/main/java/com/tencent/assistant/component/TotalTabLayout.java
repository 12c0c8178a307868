/*
 * Builds a row of equal-width text tabs with a sliding indicator underneath. It is not a View
 * itself, so callers add getRootView to their hierarchy. The constructor sizes tabViews from the
 * title array, and initViews inflates one item per title. selectTab recolours the titles and posts
 * a message with the old and new index to handler. moveIndicator and resetIndicator slide the
 * indicator with 300 ms TranslateAnimations, and they share animating, indicatorX and currentIndex
 * with the animation listeners. Tabs respond to clicks only after setTabIndex attaches the
 * listener.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.utils.CommonUtil;

public class TotalTabLayout {

    final static String logTag = TotalTabLayout.class.getSimpleName();

    /**
     * Pixel x the indicator was last sent to; resetIndicator compares it with the x of
     * currentIndex.
     */
    float indicatorX = 0;
    /**
     * Set when an animation starts. While it is true, moveIndicator only records targetIndex and
     * resetIndicator returns.
     */
    boolean animating = false;
    /**
     * Starts true, so the first resetIndicator call only clears it.
     */
    boolean suppressAnimation = true;
    int indicatorWidth = 0;
    /**
     * The first moveIndicator call only clears this flag and may re-enter itself, instead of
     * animating from fromIndex.
     */
    boolean firstLayout = true;
    /**
     * Latest index requested from moveIndicator, recorded even while an animation is running.
     */
    int targetIndex = -1;
    int pendingIndex = -1;
    Context context;
    int[] tabTitles;
    int currentIndex = -1;

    /**
     * Starts at -1, so the first selectTab call with any real index goes through.
     */
    private int selectedIndex = -1;

    private TextView animationView;
    private LinearLayout navigateLayout;
    private View rootView;
    private View[] tabViews;

    View.OnClickListener tabClickListener;

    public TotalTabLayout(Context _context, final int[] _titles) {
        // A null or empty title array still gets one slot, so initViews can place a single item;
        // tabTitles is kept exactly as given.
        if (_titles != null && _titles.length != 0) {
            tabViews = new View[_titles.length];
        } else {
            tabViews = new View[1];
        }
        tabTitles = _titles;
        context = _context;
        initViews();
    }

    public void selectTab(int index, boolean enabled) {
        // Reselecting the current index does nothing. Otherwise it posts what=0 with arg1 as the
        // old index and arg2 as the new one; the handler runs it after this method returns. For
        // example, switching from 0 to 2 sends arg1=0 and arg2=2. The enabled argument is not
        // read.
        if (selectedIndex != index) {
            Message msg = Message.obtain();
            msg.arg1 = selectedIndex;
            msg.arg2 = index;
            msg.what = 0;
            handler.sendMessageDelayed(msg, 0);

            selectedIndex = index;
            for (int i = 0; i < tabViews.length; i++) {
                TextView nextText = (TextView) tabViews[i].findViewById(R.id.total_tab_produce);
                if (i == index) {
                    nextText.setTextColor(context.getResources().getColor(R.color.second_tab_selected_color));
                } else {
                    nextText.setTextColor(context.getResources().getColor(R.color.second_tab_unselected_color));
                }
            }

        }
    }

    public void setTabIndex(int index) {
        // Places the indicator without animation before selecting. Tabs then get ids i + 136, so
        // tab 0 has id 136, and they share one TotalTabClickListener.
        setIndicatorPosition(index);
        selectTab(index, false);

        TotalTabClickListener listener = new TotalTabClickListener(this);
        for (int i = 0; i < tabTitles.length; i++) {
            View v = getTabView(i);
            if (v != null) {
                v.setId(i + 136);
                v.setOnClickListener(listener);
            }
        }

    }

    public void setOnTabClickListener(View.OnClickListener listener) {
        tabClickListener = listener;
    }

    public void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.total_tab_custom, null);
        navigateLayout = (LinearLayout) rootView.findViewById(R.id.navigate_layout);
        animationView = (TextView) rootView.findViewById(R.id.animation_image);

        ViewGroup.LayoutParams animationViewParams = animationView.getLayoutParams();
        // Two tabs use the two-tab dimension and every other count uses the three-tab one;
        // setIndicatorPosition later replaces this width with a screen share.
        if (tabViews.length == 2) {
            indicatorWidth = context.getResources().getDimensionPixelSize(R.dimen.total_tab_animation_tv_length_two);
        } else {
            indicatorWidth = context.getResources().getDimensionPixelSize(R.dimen.total_tab_animation_tv_length_three);
        }
        animationViewParams.width = indicatorWidth;
        animationView.setLayoutParams(animationViewParams);

        if (tabTitles != null && tabTitles.length > 1) {
            // weightSum equals the title count and each item has weight 1, so each tab gets an
            // equal share of the width.
            navigateLayout.setWeightSum(tabTitles.length);
            for (int i = 0; i < tabTitles.length; i++) {
                View v = inflater.inflate(R.layout.total_tab_item, null);
                TextView childTxtview = (TextView) v.findViewById(R.id.total_tab_produce);
                childTxtview.setText(tabTitles[i]);
                navigateLayout.addView(v);
                v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                // 设置数组中存放对应的position的View
                tabViews[i] = v;

                // The last tab hides its divider. INVISIBLE keeps the space, so the widths stay
                // equal.
                if (i == tabTitles.length - 1) {
                    ((ImageView) v.findViewById(R.id.cut_line_img)).setVisibility(View.INVISIBLE);
                }

            }
        } else {
            View v = inflater.inflate(R.layout.total_tab_item, null);
            // With zero or one title a single item is made, and its text is set only when exactly
            // one title exists.
            if (tabTitles != null && tabTitles.length == 1) {
                TextView childTxtview = (TextView) v.findViewById(R.id.total_tab_produce);
                childTxtview.setText(tabTitles[0]);
            }
            tabViews[0] = v;
            navigateLayout.setWeightSum(1.0F);
            navigateLayout.addView(v);
        }

    }

    public void setIndicatorPosition(int index) {
        // Each tab's length is the screen width divided by the tab count. For example, 1080 px and
        // 3 tabs give 360, so index 2 gives indicatorX 720. Only the width and the recorded
        // position change here; nothing moves.
        float tabLength = CommonUtil.getScreenWidth() / tabTitles.length;

        indicatorX = index * tabLength;
        currentIndex = index;

        if (null != animationView) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) animationView.getLayoutParams();
            layoutParams.width = (int) tabLength;
            animationView.setLayoutParams(layoutParams);
            animationView.setVisibility(View.VISIBLE);
        }
    }

    public View getTabView(int index) {
        // Returns null for a negative index or one at or past the array length; with 3 tabs, index
        // 3 fails because 3 < 4 is false.
        if (index < 0 || tabViews.length < index + 1) {
            return null;
        }
        return tabViews[index];
    }

    public View getRootView() {
        return rootView;
    }

    public void moveIndicator(int fromIndex, int toIndex) {
        targetIndex = toIndex;
        if (animating) {
            return;
        }
        // On the first call, if the leftMargin is still 0, it re-enters with fromIndex -1 toward
        // currentIndex. That run animates because firstLayout is now false, and fromX is clamped
        // to 0, so it slides from the left edge. If the margin is not 0, nothing moves.
        if (firstLayout) {
            firstLayout = false;
            if (null != animationView && 0 == ((FrameLayout.LayoutParams) animationView.getLayoutParams()).leftMargin) {
                moveIndicator(-1, currentIndex);
            }
            return;
        }

        if (null != animationView) {
            FrameLayout.LayoutParams lp = ((FrameLayout.LayoutParams) animationView.getLayoutParams());
            // The margin is zeroed so the translation alone sets the position.
            lp.leftMargin = 0;
            animationView.setLayoutParams(lp);
        }

        animating = true;

        float tabLength = CommonUtil.getScreenWidth() / tabTitles.length;
        float toX = toIndex * tabLength;
        float fromX = fromIndex * tabLength;
        if (fromX < 0)
            fromX = 0;
        indicatorX = toX;

        TranslateAnimation tAni = new TranslateAnimation(fromX, toX, 0, 0);
        tAni.setAnimationListener(new TotalTabAnimationListener(this));
        tAni.setFillEnabled(true);
        // Fill-after keeps the indicator at its end position once the animation finishes. For
        // example, with 3 tabs on 1080 px, moving from 0 to 2 slides from x 0 to 720.
        tAni.setFillAfter(true);
        tAni.setDuration(300L);
        if (null != animationView) {
            animationView.startAnimation(tAni);
        }

        currentIndex = toIndex;
    }

    public void resetIndicator() {
        // A missing view, a running animation, or the first call each skip the reset, and any of
        // them clears suppressAnimation.
        if (null == animationView || animating || suppressAnimation) {
            suppressAnimation = false;
            return;
        }

        animationView.setVisibility(View.VISIBLE);

        float tabLength = CommonUtil.getScreenWidth() / tabTitles.length;
        float toX = currentIndex * tabLength;
        // Positions closer than 0.01 px count as equal, so no animation starts.
        if (Math.abs(indicatorX - toX) < 0.01)
            return;

        if (null != animationView) {
            FrameLayout.LayoutParams lp = ((FrameLayout.LayoutParams) animationView.getLayoutParams());
            lp.leftMargin = 0;
            animationView.setLayoutParams(lp);
        }

        animating = true;
        TranslateAnimation tAni = new TranslateAnimation(indicatorX, toX, 0, 0);
        // indicatorX is updated before the animation runs, so a later call measures from the
        // target.
        indicatorX = toX;
        tAni.setAnimationListener(new TotalTabResetAnimationListener(this));
        tAni.setFillEnabled(true);
        tAni.setFillAfter(true);
        tAni.setDuration(300L);
        animationView.startAnimation(tAni);
    }

    public void setTabTextSize(float size) {
        // Expects every slot of tabViews to hold a view.
        for (View tabView : tabViews) {
            ((TextView) tabView.findViewById(R.id.total_tab_produce)).setTextSize(size);
        }
    }

    /**
     * Receives the what=0 messages posted by selectTab.
     */
    public Handler handler = new TotalTabHandler(this);

}

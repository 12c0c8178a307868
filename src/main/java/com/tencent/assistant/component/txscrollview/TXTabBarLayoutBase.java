/*
 * Lays out caller-supplied tab views at equal widths, with thin divider images between them, in a
 * horizontal LinearLayout centred vertically in this RelativeLayout. It also slides an indicator
 * view under the chosen tab. setTabs stores the views and calls rebuild, and rebuild runs again on
 * every size change because tab widths come from getWidth(). Selecting a different tab animates
 * the indicator from the old tab's centre offset to the new one, then tells the listener.
 * onTabsReady is a hook that runs after each rebuild.
 */
package com.tencent.assistant.component.txscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.utils.ViewUtils;

import java.util.ArrayList;

/**
 * 类似TabHost的带标签选项卡<br>
 * 示例代码：<br>
 * <code>
 * TXTabBarLayout tabBar = new TXTabBarLayout(this);<br>
 * <br>
 * ArrayList<View> views = new ArrayList<View>();<br>
 * <br>
 * for (int i = 0; i < 4; i++) {<br>
 * TextView title = new TextView(this);<br>
 * title.setText("标签" + i);<br>
 * views.add(title);<br>
 * }<br>
 * <br>
 * tabBar.setTabs(views);
 * </code>
 *
 */
public class TXTabBarLayoutBase extends RelativeLayout
{
	/**
	 * Told when another tab has been chosen.
	 */
	public interface ITXTabBarLayoutLinstener
	{
		/**
		 * Called only when the index differs from the current one, and only after the indicator
		 * animation has started.
		 */
		void onTabSelected(int index);
	}

	protected Context context;
	/**
	 * Tab views in display order. A view's position here becomes its tag and the index that
	 * selectTab takes.
	 */
	protected ArrayList tabViews;
	protected LinearLayout tabContainer;
	/**
	 * Must be non-null before a tab change or a positionIndicator call, since both animate it.
	 */
	protected View indicator;
	/**
	 * Index of the tab the indicator marks. It starts at 0, so selecting tab 0 first does nothing.
	 */
	protected int currentIndex = 0;
	/**
	 * Pixel width of each tab, recomputed from the layout width on every build. It stays 0 until a
	 * build with at least one tab.
	 */
	protected double tabWidth = 0.00f;
	/**
	 * Read only in getOffsetX, where it shifts the indicator centre left by half its value.
	 */
	protected double tabSpacing = 0.00f;
	protected double dividerWidth = 0.00f;

	private View.OnClickListener tabClickListener = null;
	protected ITXTabBarLayoutLinstener listener = null;

	public TXTabBarLayoutBase(Context context) {
		super(context);
		this.context = context;
		this.tabViews = new ArrayList();
	}

	public TXTabBarLayoutBase(Context context, AttributeSet attrs){
		super(context, attrs);
		this.context = context;
		this.tabViews = new ArrayList();
	}
	
	/**
	 * 设置标签的显示内容，为View数组，可以是任意的View及其子类。<br>
	 * 设置后立即重建布局。
	 * @param tabViews
	 */
	public void setTabs(ArrayList tabViews) {

		// Null or empty input keeps the current tabs and layout as they are.
		if (tabViews == null) return;
		if (tabViews.size() <= 0) return;

		// Old views are detached first, because Android refuses to add a view that already has a
		// parent.
		for (View view : (ArrayList<View>)this.tabViews) { // 删除原有视图
			if (view.getParent() == tabContainer && tabContainer != null)
				tabContainer.removeView(view);
		}
		
		if (tabContainer != null && tabContainer.getParent() == this) { // 删除原有布局
			this.removeView(tabContainer);
			tabContainer = null;
		}
		
		this.tabViews.clear(); // 清除原有数据
		// The entries are copied into this list, so later changes to the caller's list do not
		// alter the tabs.
		this.tabViews.addAll(tabViews); // 把新数据置于缓存中
		
		// A new click listener is made on each setTabs call, and buildTabs attaches it to every
		// tab.
		this.tabClickListener = new TabClickListener(this);

		rebuild();
		requestLayout();
	}

	public void selectTab(int tabIndex) {
		if (tabIndex >= 0 && tabIndex < tabViews.size()) {
			moveIndicator(tabIndex);
		}
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldWidth,
			int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		// 如果大小发生变化，说明需要重新构造
		if (width != oldWidth || height != oldHeight) {
			rebuild();
		}
	}
	
	protected void rebuild() {
		buildTabs();
		onTabsReady();
	}
	
	private void buildTabs() {
		
		// Detaching here as well lets rebuild run repeatedly on the same tab list.
		if (tabContainer != null) { // 删除原有视图
			for (View view : (ArrayList<View>)tabViews) {
				if (view.getParent() == tabContainer && tabContainer != null)
					tabContainer.removeView(view);
			}
			if (tabContainer.getParent() == this) { // 删除原有布局
				this.removeView(tabContainer);
				tabContainer = null;
			}
		}

		// A fresh container is made on every call. Any old one attached to this layout was removed
		// above.
		tabContainer = new LinearLayout(this.context);
		tabContainer.setId(100);
		LayoutParams tabContainerLayoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		tabContainerLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		tabContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabContainer.setGravity(Gravity.CENTER);
		this.addView(tabContainer, tabContainerLayoutParams);

		//add the tabs
		int length = tabViews.size();
		// With no tabs the container stays empty, and tabWidth and dividerWidth keep their old
		// values.
		if(length > 0){
			dividerWidth = ViewUtils.dip2px(this.context, 0.5f);
			// Example: width 1080, three tabs and a divider of 2 px give (1080 - 4) / 3 = 358.67,
			// laid out as 358 px each.
			tabWidth = ((double)(0.00f + getWidth()) - dividerWidth*(length - 1)) / length;

			int i = 0;
			for (View tabView : (ArrayList<View>)tabViews) {
				LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(
				  (int)(tabWidth), LinearLayout.LayoutParams.WRAP_CONTENT);

				tabView.setOnClickListener(tabClickListener);
				// Each tab's tag becomes its index, which replaces any tag the caller set.
				tabView.setTag(i);

				tabContainer.addView(tabView, parms);
				++i;

				// A divider follows every tab except the last, so n tabs get n - 1 dividers, which
				// matches the width formula.
				if (i < tabViews.size()) {
					LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(
							(int)(dividerWidth),
							LinearLayout.LayoutParams.FILL_PARENT);

					ImageView divider = new ImageView(this.context);
					divider.setImageResource(R.drawable.cut_line);
					tabContainer.addView(divider, dividerLayoutParams);
				}
			}
		}
	}
	
	/**
	 * Empty hook, called after every build, both from setTabs and from size changes.
	 */
	protected void onTabsReady() {
		
	}

	private void moveIndicator(int newIndex) {

		// Reselecting the current tab neither animates nor calls the listener.
		if (newIndex != currentIndex) {
			int start = getOffsetX(currentIndex);
			int end = getOffsetX(newIndex);

			// The index is updated before the listener runs, so the callback sees the new value.
			currentIndex = newIndex;

			// The slide starts from the old tab's offset, not from wherever a running animation
			// has got to.
			Animation indicatorAnim = new TranslateAnimation(start, end, 0, 0);
			// Fill-after keeps the indicator drawn at the end offset. Its layout position never
			// moves, so offsets are always measured from x = 0.
			indicatorAnim.setFillAfter(true);
			indicatorAnim.setDuration(150);
			indicator.startAnimation(indicatorAnim);

			if(listener != null){
				listener.onTabSelected(currentIndex);
			}
		}
	}

	/**
	 * Shows the indicator at a tab with a zero-length animation. currentIndex is left as it was
	 * and the listener is not called.
	 */
	protected void positionIndicator(int index) {
		int offsetX = getOffsetX(index);
		Animation indicatorAnim = new TranslateAnimation(0, offsetX, 0, 0);
		indicatorAnim.setFillAfter(true);
		indicatorAnim.setDuration(0);
		indicator.startAnimation(indicatorAnim);
	}

	protected int getOffsetX(int index) {
		// Example: tabWidth 268.5 (laid out as 268), divider 2, tabSpacing 0 and index 2 give 540 + 134 = 674.
		int width = (int)(tabWidth);
		// The offset is the tab's left edge (each earlier tab plus one divider, both truncated)
		// plus half the tab width less half of tabSpacing.
		return (int)((width + (int)(dividerWidth))*index + (width - tabSpacing)/2);
	}

	public void setListener(ITXTabBarLayoutLinstener l){
		this.listener = l;
	}

}

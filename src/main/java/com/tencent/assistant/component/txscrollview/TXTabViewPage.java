/*
 * Stacks a 40 dp TXTabBarLayout above a TXViewPager and keeps them in step: tapping a tab moves
 * the pager, and the page the pager settles on moves the tab indicator. One TabPagerAdapter, given
 * to setAdapter, supplies both the tab titles and the pages. Pixel offsets are tracked to guess
 * the target page while a swipe settles, so the page listener can get onTabChanged before
 * onPageSelected. After a tab tap, selectedPosition is -1, which skips that guess until the pager
 * reports the new page.
 */
package com.tencent.assistant.component.txscrollview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.adapter.TabPagerAdapter;
import com.tencent.assistant.utils.ViewUtils;

import java.util.ArrayList;

/**
 * TabHost式组件。
 */
public class TXTabViewPage extends RelativeLayout implements
		ViewPager.OnPageChangeListener, TXTabBarLayoutBase.ITXTabBarLayoutLinstener {

	/**
	 * Told about page changes: onTabChanged as soon as a tab is tapped or a swipe heads for a
	 * page, onPageSelected once the pager has settled on it.
	 */
	public interface ITXTabViewPageListener {
		void onTabChanged(int index);

		void onPageSelected(int position);
	}

	private Context context;

	/**
	 * Receives onTabChanged for taps and settling guesses, and onPageSelected for pages the pager
	 * reports.
	 */
	private ITXTabViewPageListener pageListener;

	private TXTabBarLayout tabBar = null;
	private TXViewPager viewPager = null;

	/**
	 * Pixel offset from the previous onPageScrolled call, used only to derive scrollDirection.
	 */
	private int lastPosition = 0;
	/**
	 * +1, -1 or 0, taken from the latest change in pixel offset. It is cleared after each settling
	 * notice.
	 */
	private int scrollDirection = 0;
	/**
	 * Last page the pager reported, or -1 after a tab tap.
	 */
	private int selectedPosition = 0;

	public TXTabViewPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		// Both child views exist from construction on, and the adapter is still null.
		initViews();
		this.setGravity(Gravity.CENTER_HORIZONTAL);
	}
	
	/**
	 * The adapter must not be null, since getTitles is called on it at once.
	 */
	public void setAdapter(TabPagerAdapter adapter) {
		this.adapter = adapter;
		ArrayList titles = this.adapter.getTitles();
		tabBar.setTabTitles(titles);
		viewPager.setAdapter(this.adapter);
		requestLayout();
	}
	
	public LinearLayout getTabView(int index) {
		LinearLayout layout = null;
		if (tabBar != null) {
			layout = tabBar.getTabView(index);
		}
		return layout;
	}
	
	/**
	 * Sets both the tab bar and the pager. The pager call also fires onPageSelected when the page
	 * changes.
	 */
	public void setCurrentPage(int index) {
		if (tabBar != null) {
			tabBar.selectTab(index);
		}
		if (viewPager != null) {
			viewPager.setCurrentItem(index);
		}
	}
	
	private void initViews() {
		createTabBar();
		createViewPager();
	}

	private void createTabBar() {

		if (tabBar != null && tabBar.getParent() == this) { // 删除原有布局
			this.removeView(tabBar);
			tabBar = null;
		}
		
		tabBar = new TXTabBarLayout(context);
		tabBar.setListener(this);
		// The pager's BELOW rule refers to id 100, which places the pager under this bar.
		tabBar.setId(100);
		tabBar.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.game_classbar_bg));
		final int height = ViewUtils.dip2px(context, 40);
		
		LayoutParams tabBarParams = new LayoutParams(
				LayoutParams.FILL_PARENT,
				height);
		tabBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		tabBar.setGravity(Gravity.CENTER_HORIZONTAL);
		this.addView(tabBar, tabBarParams);
	}
	
	private void createViewPager() {

		if (viewPager != null && viewPager.getParent() == this) { // 删除原有布局
			viewPager.removeAllViews();
			this.removeView(viewPager);
			viewPager = null;
		}
		
		viewPager = new TXViewPager(context);
		viewPager.setOnPageChangeListener(this);
		LayoutParams viewPagerLayoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		viewPagerLayoutParams.addRule(RelativeLayout.BELOW, 100);
		viewPager.setGravity(Gravity.CENTER_HORIZONTAL);
		this.addView(viewPager, viewPagerLayoutParams);
	}

	@Override
	public void onTabSelected(int index) {
		// 这里是由tabBar发出的tab选择的通知
		selectedPosition = -1;
		viewPager.setCurrentItem(index);

		if (pageListener != null) {
			pageListener.onTabChanged(index);
		}
	}

	@Override
	public void onPageScrollStateChanged(int scrollState) {
		// 滑动即将停止时，按滑动方向预先通知目标页
		if (adapter != null) {
			// The early notice is sent only in the settling phase, after the finger lifts.
			if (scrollState == ViewPager.SCROLL_STATE_SETTLING) {
				if (scrollDirection == 0 || selectedPosition == -1) {
					return;
				} else {
					// Example: from page 2 with direction +1 the guess is 3. From page 0 with -1
					// it is clamped to 0, and beyond the last page it is clamped to getCount() -
					// 1.
					int currIndex = selectedPosition + scrollDirection;
					if(currIndex < 0)
						currIndex = 0;
					if(currIndex >= adapter.getCount())
						currIndex = adapter.getCount() - 1;

					if (pageListener != null) {
						pageListener.onTabChanged(currIndex);
					}
					
					// Cleared so that a further settling pass without new scroll offsets does not
					// repeat the notice.
					scrollDirection = 0;
				}
			}	
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// Direction comes only from the change in pixel offset since the last call: rising gives
		// +1, falling -1 and unchanged 0.
		if (positionOffsetPixels > lastPosition) {
			scrollDirection = 1;
		} else if (positionOffsetPixels < lastPosition) {
			scrollDirection = -1;
		} else {
			scrollDirection = 0;
		}

		lastPosition = positionOffsetPixels;
	}

	@Override
	public void onPageSelected(int position) {
		
		// 这里是由ViewPager发出的tab选择的通知
		// 如果pageListener不为空就通知给页面
		// 页面处理的过程中，可以通过getTabView()方法，访问到本类对象的tabBar的每个tab项
		// 以调整tab的背景、文字等视觉效果
		// 在下一次切换tab的时候，要记得恢复原tab项的原状（即取消之前设置的视觉效果）

		tabBar.selectTab(position);

		if (pageListener != null) {
			pageListener.onPageSelected(position);
		}
		
		// Stored after the listener runs, so the next settling guess starts from this page and tap
		// mode ends.
		selectedPosition = position;
	}

	public void setPageListener(ITXTabViewPageListener l) {
		this.pageListener = l;
	}
	
	/**
	 * Set only by setAdapter. While it is null, onPageScrollStateChanged does nothing.
	 */
	protected TabPagerAdapter adapter = null;

}

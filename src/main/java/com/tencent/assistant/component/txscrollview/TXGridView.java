/*
 * Uses a plain GridView as the scrolling content and reports whether the grid is at its top or
 * bottom. The base view uses isAtStart and isAtEnd to decide whether an edge can be pulled. The
 * setters pass values straight to the grid. Only setSelector checks for a null contentView, so the
 * others need the grid to exist already.
 */
package com.tencent.assistant.component.txscrollview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

public class TXGridView extends TXScrollViewBase
{
	public TXGridView(Context context)
	{
		// Vertical with mode NONE, so no edge can be pulled.
		super(context, TXScrollViewBase.ScrollDirection.SCROLL_DIRECTION_VERTICAL, TXScrollViewBase.ScrollMode.NONE);
	}
	
	public TXGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public void setAdapter(ListAdapter adapter) {
		if (adapter == null)
			return;
		
		((GridView) contentView).setAdapter(adapter);
	}
	
	public ListAdapter getAdapter() {
		return ((GridView) contentView).getAdapter();
	}
	
	public void setSelector(Drawable sel) 
	{
		// Null drawables are ignored, so the current selector stays.
		if (contentView == null || sel == null)
			return;
		((GridView) contentView).setSelector(sel);
	}
	
	public void setHorizontalSpacing(int hSpacing) {
		((GridView) contentView).setHorizontalSpacing(hSpacing);
	}
	
	public void setVerticalSpacing(int vSpacing) {
		((GridView) contentView).setVerticalSpacing(vSpacing);
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		((GridView) contentView).setOnItemClickListener(listener);
	}
	
	public void setNumColumns(int numColumn) {
		((GridView) contentView).setNumColumns(numColumn);
	}
	
	@Override
	protected boolean isAtStart()
	{
		boolean res = true;
		Adapter adapter = ((GridView) contentView).getAdapter();

		if (adapter != null && !adapter.isEmpty())
		{
			res = false;
			int firstPisition = ((GridView) contentView).getFirstVisiblePosition();

			// A first visible position of 0 or 1 counts as near the top. The result then comes
			// from the first child's top compared with the grid's top.
			if (firstPisition <= 1)
			{
				View firstVisibleChild = ((GridView) contentView).getChildAt(0);
				if (firstVisibleChild != null)
				{
					res = firstVisibleChild.getTop() >= ((GridView) contentView).getTop();
				}
			}
		}

		return res;
	}
	
	@Override
	protected boolean isAtEnd()
	{
		boolean res = true;
		Adapter adapter = ((GridView) contentView).getAdapter();

		if (adapter != null && !adapter.isEmpty())
		{
			res = false;
			// Positions are per cell, not per row. For example, with 10 cells lastItem is 9, so a
			// last visible cell of 8 or 9 passes the test. The test then checks that this cell's
			// bottom lies within the grid's bottom.
			int lastItem = ((GridView) contentView).getCount() - 1;
			int lastVisiblePosition = ((GridView) contentView).getLastVisiblePosition();

			if (lastVisiblePosition >= lastItem - 1)
			{
				int childIndex = lastVisiblePosition - ((GridView) contentView).getFirstVisiblePosition();
				View lastVisibleChild = ((GridView) contentView).getChildAt(childIndex);

				if (lastVisibleChild != null)
				{
					res = lastVisibleChild.getBottom() <= ((GridView) contentView).getBottom();
				}
			}
		}

		return res;
	}

	protected GridView createGridView(Context context)
	{
		GridView gridView = new GridView(context);
		return gridView;
	}

	@Override
	protected View createView(Context context)
	{
		return createGridView(context);
	}
	
}

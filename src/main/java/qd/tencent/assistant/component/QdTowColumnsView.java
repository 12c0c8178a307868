/*
 * A row of two QdSoftListSmallItemView columns between a top divider and a bottom divider,
 * inflated from channel_tow_columns_view. Callers fill columnA and columnB directly and call
 * setDividersVisible to hide the dividers of middle rows.
 */
package qd.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.android.qqplaza4zte.R;

/**
 * 包含一组有2个元素的 QdSoftListSmallItemView
 * 
 *
 */
public class QdTowColumnsView extends LinearLayout {

	public View topDivider;
	
	public View bottomDivider;
	
	public QdSoftListSmallItemView columnA;
	
	public QdSoftListSmallItemView columnB;
	
	public QdTowColumnsView(Context context) {
		super(context);

		initView();
	}

	public QdTowColumnsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}


	private void initView() {
		
		LayoutInflater layoutInflater = LayoutInflater.from(getContext());

		View view = layoutInflater.inflate(R.layout.channel_tow_columns_view, this);
		if(view != null) {
			topDivider = view.findViewById(R.id.top_divid_view);
			bottomDivider = view.findViewById(R.id.bottom_divid_view);
			
			columnA = (QdSoftListSmallItemView)view.findViewById(R.id.column_a);
			columnB = (QdSoftListSmallItemView)view.findViewById(R.id.column_b);
		}
	}
	
	/**
	 * A true flag makes that divider INVISIBLE, which keeps its space, and false makes it VISIBLE,
	 * so (true, false) hides only the top one. Both dividers must exist in the layout, because
	 * they are used without a null check.
	 */
	public void setDividersVisible(boolean isTopMiddle, boolean isBottomMiddle) {
		topDivider.setVisibility(isTopMiddle == true ? View.INVISIBLE : View.VISIBLE);
		
		bottomDivider.setVisibility( (isBottomMiddle == true) ? View.INVISIBLE : View.VISIBLE);
		
	}
	
	
}

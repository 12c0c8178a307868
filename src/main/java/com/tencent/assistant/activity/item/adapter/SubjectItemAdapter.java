/*
 * Lays out subject entries two per list row, left and right, from one flat list of
 * GameSubjectItemInfo. Row p shows items 2p and 2p+1, sizes both images from the screen width, and
 * opens GameTopicActivity on a click through one listener class per side. updateItems either
 * replaces or extends the list and then refreshes the view. Slot tags use the flat item index, not
 * the row.
 */
package com.tencent.assistant.activity.item.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.activity.item.GameImageView;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameSubjectItemInfo;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.utils.TextUtil;
import com.tencent.assistant.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SubjectItemAdapter extends BaseAdapter{
	
	/**
	 * Flat item list in which each two consecutive entries make one row.
	 */
	List items = new ArrayList();
	Context context;
	private LayoutInflater inflater;
	
	public final String slotPrefix = "03_";
	
	public SubjectItemAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public int getCount() {
		// 每行显示两个专题
		int count = (int)items.size()/2 + items.size()%2;
		// Rounds up: 5 items give 5/2 + 5%2 = 2 + 1 = 3 rows, and the last row has only a left
		// entry.
		return count;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.game_subject_item, null);
		}
		
		// Row 2, for example, shows item 4 on the left and item 5 on the right.
		int leftItemNum = position*2;
		GameSubjectItemInfo item = (GameSubjectItemInfo)items.get(leftItemNum);
		
		View itemView = convertView.findViewById(R.id.left_item);
		// Each image is half the screen width plus 12 dp minus 24 dp, with the 24 dp rounded from
		// density. At a width of 1080 px and density 3, if dip2px gives 36, this is 540 + 36 - 72
		// = 504 px, and the height below keeps a 340:160 ratio, 504*160/340 = 237 px.
		int viewWidth = ViewUtils.getScreenWidth()/2 + ViewUtils.dip2px(context, 12) - (int)(context.getResources().getDisplayMetrics().density * 24 + 0.5f);
		int viewHeight = viewWidth *160/340;
		if (null == item) {
			// A null entry hides the cell with INVISIBLE, which still takes up space.
			itemView.setVisibility(View.INVISIBLE);
		} else { 
			final int topicId = item.subjectId;
			final String topicName = item.title;
			itemView.setOnClickListener(new SubjectItemClickListener(this, topicId, topicName, leftItemNum));
		
			GameImageView imgView = (GameImageView) convertView.findViewById(R.id.left_image);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)imgView.getLayoutParams();
			layoutParams.width = viewWidth;
			layoutParams.height = viewHeight;
			imgView.setImageUrl(item.imageUrl, -1 , TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
			
			TextView txtView = (TextView) convertView.findViewById(R.id.left_title);
			txtView.setText(topicName);
		}
		
		int rightItemNum = leftItemNum+1;
		if (rightItemNum < items.size()) {
			item = (GameSubjectItemInfo)items.get(rightItemNum);
			itemView = convertView.findViewById(R.id.right_item);
			
			if (null == item) {
				itemView.setVisibility(View.INVISIBLE);
			} else { 
				final int topicId = item.subjectId;
				final String topicName = item.title;
				// Visibility is reset because a recycled row may have had its right cell hidden.
				itemView.setVisibility(View.VISIBLE);
				itemView.setOnClickListener(new SubjectItemAltClickListener(this, topicId, topicName, rightItemNum));
				
				GameImageView imgView = (GameImageView) convertView.findViewById(R.id.right_image);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)imgView.getLayoutParams();
				layoutParams.width = viewWidth;
				layoutParams.height = viewHeight;
				imgView.setImageUrl(item.imageUrl, -1 , TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
				
				TextView txtView = (TextView) convertView.findViewById(R.id.right_title);
				txtView.setText(topicName);
			}
		} else {
			// With an odd count the last row has no right item; INVISIBLE keeps the cell's space
			// so the row keeps its two-cell layout.
			convertView.findViewById(R.id.right_item).setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
	
	/**
	 * 更新数据
	 * @param isForced true:强制更新
	 */
	public void updateItems(boolean isForced, List data) {
		// Null data is ignored. A non-forced call appends, so 4 items plus 3 give 7 items, which
		// is 4 rows.
		if (null != data) {
			if (isForced) {
				items.clear();
			}
			items.addAll(data);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Both click listeners call this with the flat item index, so item 0 passes 1 to
	 * TextUtil.parseSlotId.
	 */
	final String getSlotId(int index) {
		return slotPrefix + TextUtil.parseSlotId(index + 1);
	}

}

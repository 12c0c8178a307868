/*
 * Backs an expandable list in which each group is an Integer key, shown as a header through
 * GameInfoListActivity.getDayLabel, and each child is a GameInformation row with an icon, title
 * and summary. Callers pass a Map from key to ArrayList of items, either to replaceData, which
 * rebuilds both stores, or to appendData, which merges into them; both call notifyDataSetChanged
 * only for a non-empty map. groupKeys holds the group order and childrenByGroup holds the lists.
 * Every positional getter first reads the key at that position in groupKeys and then looks that
 * key up in the map. Each child row gets a GameInfoClickListener, which reads back the adapter's
 * context and slot id.
 */
package com.tencent.assistant.activity.item.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.activity.GameInfoListActivity;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameInformation;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.event.UIEventListener;
import com.tencent.assistant.utils.TextUtil;
import com.tencent.assistant.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class GameInfoAdapter extends BaseExpandableListAdapter implements UIEventListener{
	Context context;
	private LayoutInflater groupInflater;
	private LayoutInflater childInflater;
	/**
	 * Maps each key to its ArrayList of GameInformation; it stays null until the first non-empty
	 * replaceData or appendData, which is why the getters check it.
	 */
	private LinkedHashMap childrenByGroup;
	/**
	 * Group keys in display order; groupPosition indexes this list, and its entries must match the
	 * map's keys for the child lookups to find a list.
	 */
	private ArrayList groupKeys;
	private View parentView;	
	/**
	 * Prefix of every slot tag built by getSlotId.
	 */
	public final String slotPrefix = "03_";
	
	/**
	 * Static bridge that lets GameInfoClickListener reach the private getSlotId.
	 */
	static String slotIdOf(GameInfoAdapter adapter, int index) {
		return adapter.getSlotId(index);
	}
	
	public GameInfoAdapter(Context context, View parentView){
		this.context = context;
		this.parentView = parentView;
		groupKeys = new ArrayList();
		groupInflater = LayoutInflater.from(this.context);
		childInflater = LayoutInflater.from(this.context);
		this.parentView = parentView;
	}
	
	public void replaceData(Map mapInfos){
		// A null or empty map is ignored, leaving the current data and the list untouched.
		if(null != mapInfos && mapInfos.size() > 0){
			if (childrenByGroup == null){
				childrenByGroup = new LinkedHashMap();
			}else if (!childrenByGroup.isEmpty()) {
				childrenByGroup.clear();
			}
			
			if (groupKeys == null){
				groupKeys = new ArrayList();
			}else if (!groupKeys.isEmpty()){
				groupKeys.clear();
			}
			// putAll stores the caller's list objects, so a later appendData on the same key adds
			// into those same lists.
			childrenByGroup.putAll(mapInfos);
			
			// Keys are added in the map's own iteration order, so the kind of map the caller
			// passes decides the group order shown.
			Set<Integer> keySet = mapInfos.keySet();
			for ( Integer nKey: keySet) {
				groupKeys.add(nKey);
			}
			notifyDataSetChanged();
		}
	}
	
	public void appendData(Map mapInfos){
		// Merges without clearing: if the adapter holds {1:[a]} and receives {1:[b], 2:[c]}, group
		// 1 becomes [a, b] and key 2 becomes a new last group.
		if(null != mapInfos && mapInfos.size() > 0){
			if (childrenByGroup == null){
				childrenByGroup = new LinkedHashMap();
			}
			
			Set<Integer> keySet = mapInfos.keySet();
			for ( Integer nKey: keySet) {
				if (!groupKeys.contains(nKey)){
					groupKeys.add(nKey);
					childrenByGroup.put(nKey, mapInfos.get(nKey));
				}else{
					// For an existing key the stored ArrayList grows in place, so the new children
					// follow the old ones within that group.
					ArrayList array = (ArrayList)childrenByGroup.get(nKey);
					array.addAll((Collection)mapInfos.get(nKey));
				}
			}
			
			notifyDataSetChanged();
		}
	}
	
	private String getSlotId(int index) {
		// index is zero-based, so position 0 is passed to TextUtil.parseSlotId as 1.
		return slotPrefix + TextUtil.parseSlotId(index + 1);
	}
	
	@Override
	public int getGroupCount() {
		int count = 0;
		// Counted from the map, which has the same size as groupKeys because both are filled from
		// the same keys.
		if (null != childrenByGroup 
				&& childrenByGroup.size() > 0){
			count = childrenByGroup.size();
		}
		return count;
	}
	
	@Override
	public void handleUIEvent(Message msg) {
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int nCount = 0;
		if (null != childrenByGroup 
				&& groupKeys != null
				&& groupPosition < groupKeys.size()){
			ArrayList childArray = (ArrayList)childrenByGroup.get(groupKeys.get(groupPosition));
			if (null != childArray){
				nCount = childArray.size();
			}
		}
		return nCount;
	}

	@Override
	public Object getGroup(int groupPosition) {
		if (null != groupKeys 
				&& groupKeys.size() > 0
				&& groupPosition < groupKeys.size()
				&& groupPosition >= 0){
			return groupKeys.get(groupPosition);
		}
		
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		if(null != childrenByGroup 
				&& childrenByGroup.size() > 0){
			ArrayList childArray = (ArrayList)childrenByGroup.get(groupKeys.get(groupPosition));
			return childArray.get(childPosition);
		}
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// The group key itself serves as the id, so a group keeps its id across data changes, as
		// hasStableIds promises.
		return (Integer)groupKeys.get(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are unique only within a group.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if(null == convertView){
			// The 5 dp bottom padding is set only when a header is first inflated; recycled
			// headers keep it.
			convertView = groupInflater.inflate(R.layout.group_item, null);
			convertView.setPadding(0, 0, 0, ViewUtils.dip2px(context,5));
		}
		
		TextView titleText = (TextView)convertView.findViewById(R.id.group_title);
		// The key is unboxed to int and turned into the header text by
		// GameInfoListActivity.getDayLabel.
		int day = (Integer)groupKeys.get(groupPosition);
		String dayLabel = GameInfoListActivity.getDayLabel(day);
		titleText.setText(dayLabel);
		
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		GameInformation item = (GameInformation)((ArrayList)childrenByGroup.get(groupKeys.get(groupPosition))).get(childPosition);
		if (null == convertView) {
			convertView = childInflater.inflate(R.layout.game_info_item, null);
		}
		
		TXImageView imgView = (TXImageView)convertView.findViewById(R.id.info_icon);
		imgView.setImageUrl(item.iconUrl, R.drawable.pic_default_pic, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
		
		TextView titleText = (TextView)convertView.findViewById(R.id.info_title);
		titleText.setText(item.title);
		
		TextView descText = (TextView)convertView.findViewById(R.id.info_desc);
		descText.setText(item.summary);
		
		ImageView imgLine = (ImageView)convertView.findViewById(R.id.last_line);
		// Only the last child of a group shows the divider image and gets extra bottom padding;
		// the else branch resets both because convert views are reused between positions.
		if (isLastChild) {
			imgLine.setVisibility(View.VISIBLE);
			convertView.setPadding(0, 0, 0, ViewUtils.getSpValueInt(6f));
		}else {
			imgLine.setVisibility(View.GONE);
			convertView.setPadding(0, 0, 0, 0);
		}
		
		// The listener is rebuilt on every bind so it carries this row's item and its child
		// position within the group; slot tags therefore start from the same value in each group.
		convertView.setOnClickListener(new GameInfoClickListener(this, item, childPosition));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

}

/*
 * Lays out app categories two per row, with an optional hot-category header on top. getCount and
 * getView share the pairing rule: row r, counted after the header, shows categories 2r and 2r+1.
 * The header exists only for the software type while hotCategories is non-empty. One
 * HotCategoryView is built for it and returned each time after that. refreshCategories swaps in
 * new lists and notifies the list to rebuild.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.component.HotCategoryView;
import com.tencent.assistant.protocol.jce.AppCategory;

import java.util.ArrayList;
import java.util.List;

public class AppCategoryListAdapter extends BaseAdapter {

	/**
	 * Whether the categories are of software or of games.
	 */
	public enum CategoryType {
		CATEGORYTYPESOFTWARE, CATEGORYTYPEGAME
	}

	Context context;
	private LayoutInflater inflater;

	//不同的样式
	private final int typeCategory = 1; //分类
	private final int typeHot = 2;//热门推荐

	//热门和全部两种分类
	private HotCategoryView hotView;//热门推荐
	private List hotCategories = new ArrayList();//热门推荐列表

	CategoryType categoryType;
	List categories = new ArrayList();//列表
	/**
	 * One listener shared by every category cell; each cell carries its category in its
	 * category_data tag.
	 */
	private View.OnClickListener clickListener = new AppCategoryClickListener(this);

	public AppCategoryListAdapter(Context context, View v,
			CategoryType type, List data,long cardId) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		categoryType = type;
		if (data != null) {
			categories.addAll(data);
			notifyDataSetChanged();
		}
	}

	/**
	 * Nothing changes when allCategoryData is null, even if hot data is given. A null hot list
	 * keeps the previous hot categories.
	 */
	public void refreshCategories(List hotCategoryData, List allCategoryData) {
		if (allCategoryData != null) {
			categories.clear();
			categories.addAll(allCategoryData);
			if (hotCategoryData != null) {
				hotCategories.clear();
				hotCategories.addAll(hotCategoryData);
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// Rounds the pair count up and adds the header, so 5 categories with a header give 2 + 1 +
		// 1 = 4 rows.
		return categories.size() / 2 + categories.size() % 2
				+ (hasHotHeader() ? 1 : 0);
	}

	@Override
	public Object getItem(int position) {
		return getCategory(position);
	}

	public AppCategory getCategory(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		TwoColumnViewHolder holder = null;

		if (getItemViewType(position) == typeCategory) {
			// Only views carrying a TwoColumnViewHolder tag are reused; anything else inflates the
			// game or software layout.
			if (convertView != null
					&& convertView.getTag(R.id.category_view_horder) != null) {
				v = convertView;
				holder = (TwoColumnViewHolder) convertView
						.getTag(R.id.category_view_horder);
			} else {
				if(CategoryType.CATEGORYTYPEGAME == categoryType)
					v = inflater.inflate(R.layout.category_game_item, null);
				else 
					v = inflater.inflate(R.layout.category_software_item, null);
			}

			if (holder == null) {
				holder = new TwoColumnViewHolder();
				holder.containerA = (ViewGroup) v.findViewById(R.id.item_l);
				holder.iconA = (ImageView) v
						.findViewById(R.id.category_icon_img_l);
				holder.titleA = (TextView) v
						.findViewById(R.id.category_name_txt_l);
				holder.subtitleA = (TextView) v
						.findViewById(R.id.category_dsp_txt_l);

				holder.containerB = (ViewGroup) v.findViewById(R.id.item_r);
				holder.iconB = (ImageView) v
						.findViewById(R.id.category_icon_img_r);
				holder.titleB = (TextView) v
						.findViewById(R.id.category_name_txt_r);
				holder.subtitleB = (TextView) v
						.findViewById(R.id.category_dsp_txt_r);
				v.setTag(R.id.category_view_horder, holder);
			}

			//有热门推荐，需要偏移
			if (hasHotHeader())
				position--;

			// With a header, list position 2 becomes row 1 and shows categories 2 and 3.
			int index = position * 2;

			AppCategory category = (AppCategory) categories.get(index);
			holder.containerA.setTag(R.id.category_data, category);
			// Cell ids are 1-based category indexes, so index 0 gets id 1.
			holder.containerA.setId(index + 1);
			holder.containerA.setOnClickListener(clickListener);
			holder.titleA.setText(category.name);
			holder.subtitleA.setText(category.description);

			index = position * 2 + 1;
			if (categories.size() > index) {
				holder.containerB.setVisibility(View.VISIBLE);
				category = (AppCategory) categories.get(index);
				holder.titleB.setText(category.name);
				holder.subtitleB.setText(category.description);
				holder.containerB.setTag(R.id.category_data, category);
				holder.containerB.setId(index + 1);
				holder.containerB.setOnClickListener(clickListener);
			} else {
				// On an odd count, the last row's right cell is hidden but still takes its space.
				holder.containerB.setVisibility(View.INVISIBLE);
			}
		} else if (getItemViewType(position) == typeHot) {
			//热门推荐的view
			if (hotView == null) {
				// Built and given hotCategories only on first use; later calls return the same
				// view without calling setItems again.
				hotView = new HotCategoryView(context);
				v = hotView;
				hotView.setItems(hotCategories);
			}else
				v = hotView;
		}
		return v;
	}

	@Override
	public int getItemViewType(int position) {

		// Only row 0 can be the header, and only while hasHotHeader holds.
		if (position == 0 && hasHotHeader()) {
			return typeHot;
		} else {
			return typeCategory;
		}
	}

	private boolean hasHotHeader() {
		return CategoryType.CATEGORYTYPESOFTWARE == categoryType
				&& hotCategories != null && !hotCategories.isEmpty();
	}

	int getCategoryIdForType(CategoryType type) {
		// Returns 200603 for the game type and 200503 for anything else.
		return CategoryType.CATEGORYTYPEGAME==type? 200603: 200503;
	}
}

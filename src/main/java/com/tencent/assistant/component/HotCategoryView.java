package com.tencent.assistant.component;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.protocol.jce.ColorCardItem;
import com.tencent.assistant.thumbnailCache.ThumbnailListener;
import com.tencent.assistant.thumbnailCache.ThumbnailRequest;
import com.tencent.assistant.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of hot categories above the category list, at most four. Each tile shows its title until
 * its picture has loaded, then the picture; a tap opens the category's action URL.
 */
public class HotCategoryView extends LinearLayout implements ThumbnailListener {

	private static final int MAX_ITEMS = 4;

	Context context;
	/**
	 * The cards shown, in tile order; titleViews holds the tile of each.
	 */
	List hotItems = new ArrayList();
	List titleViews = new ArrayList();
	private Handler handler = new HotCategoryThumbnailHandler(this);

	public HotCategoryView(Context context) {
		super(context);
		this.context = context;
		setOrientation(HORIZONTAL);
		int padding = ViewUtils.dip2px(context, 7);
		setPadding(padding, padding, 0, 0);
	}

	public void setItems(List items) {
		removeAllViews();
		hotItems.clear();
		titleViews.clear();
		if (items == null) {
			return;
		}
		for (int i = 0; i < items.size() && i < MAX_ITEMS; i++) {
			hotItems.add(items.get(i));
		}
		int padding = ViewUtils.dip2px(context, 7);
		// Four tiles and their gaps share the screen width at a 162:100 ratio.
		int itemWidth = (ViewUtils.getScreenWidth() - padding * (MAX_ITEMS + 1)) / MAX_ITEMS;
		int itemHeight = itemWidth * 100 / 162;
		for (int i = 0; i < hotItems.size(); i++) {
			ColorCardItem item = (ColorCardItem) hotItems.get(i);
			TextView tile = new TextView(context);
			tile.setGravity(Gravity.CENTER);
			tile.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tile.setTextColor(Color.WHITE);
			tile.setBackgroundColor(Color.rgb(0x9e, 0xc4, 0xe8));
			tile.setText(item.getTitle());
			if (item.getActionUrl() != null) {
				tile.setOnClickListener(new HotCategoryActionClickListener(this, item.getActionUrl(), item.getActionUrl().url));
			}
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, itemHeight);
			lp.rightMargin = padding;
			addView(tile, lp);
			titleViews.add(tile);
			new HotCategoryThumbnailTask(this, item.getImageUrl(), tile).execute();
		}
	}

	@Override
	public void thumbnailRequestCompleted(ThumbnailRequest request) {
		handler.obtainMessage(1, request).sendToTarget();
	}

	@Override
	public void thumbnailRequestFailed(ThumbnailRequest request) {
	}
}

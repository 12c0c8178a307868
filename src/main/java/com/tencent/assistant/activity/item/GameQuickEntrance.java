/*
 * Row of four fixed text entries whose heights follow the screen width, bound to ad entries by
 * setEntries. initViews inflates the row, sizes the four TextViews and stores them in order in
 * entryViews. setEntries then gives the first entries a background chosen by the ad's numeric
 * typeId and a click listener.
 */
package com.tencent.assistant.activity.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameAdInfo;
import com.tencent.assistant.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class GameQuickEntrance extends LinearLayout {

	private List items = new ArrayList();
	BaseActivity activity;

	public GameQuickEntrance(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		inflate(getContext(), R.layout.game_quick_entrance, this);
		int padding = ViewUtils.dip2px(getContext(), 7);
		setPadding(padding, padding, 0, 0);
		// entryViews is already created here, because field initializers run before the
		// constructor body even though its declaration comes later in the class.
		entryViews.clear();
		// 四个入口平分宽度，高宽比为100:162
		int itemW = (ViewUtils.getScreenWidth() - 5 * padding) / 4;
		// Example: with padding at 21 px on a 1080 px wide screen, itemW = (1080 - 105) / 4 = 243
		// and itemH = 243 * 100 / 162 = 150.
		int itemH = itemW * 100 / 162;
		setBackgroundColor(getContext().getResources().getColor(
				R.color.apk_list_bg));

		TextView tv = (TextView) findViewById(R.id.item_first);
		LayoutParams lp = (LayoutParams) tv.getLayoutParams();
		lp.height = itemH;
		tv.setLayoutParams(lp);
		entryViews.add(tv);

		tv = (TextView) findViewById(R.id.item_second);
		lp = (LayoutParams) tv.getLayoutParams();
		lp.height = itemH;
		tv.setLayoutParams(lp);
		entryViews.add(tv);

		tv = (TextView) findViewById(R.id.item_third);
		lp = (LayoutParams) tv.getLayoutParams();
		lp.height = itemH;
		tv.setLayoutParams(lp);
		entryViews.add(tv);

		tv = (TextView) findViewById(R.id.item_fourth);
		lp = (LayoutParams) tv.getLayoutParams();
		lp.height = itemH;
		entryViews.add(tv);
		tv.setLayoutParams(lp);
	}

	private List entryViews = new ArrayList();

	public void setActivity(BaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * The list must not be null. Only the first min(list size, 4) ads are bound; extra ads are
	 * ignored, and entries without an ad keep their earlier look and listener.
	 */
	public void setEntries(List list) {
		items.clear();
		items.addAll(list);
		int iCount = items.size();

		if (items.size() > entryViews.size()) {
			iCount = entryViews.size();
		}

		for (int i = 0; i < iCount; i++) {
			TextView entry = (TextView) entryViews.get(i);
			GameAdInfo ad = (GameAdInfo) items.get(i);
			// typeId must be a decimal integer, otherwise parseInt throws NumberFormatException.
			int type = Integer.parseInt(ad.typeId);
			switch (type) {
			case 1:
				entry.setBackgroundDrawable(getResources().getDrawable(R.drawable.game_icon_subject));
				break;
			case 2:
				entry.setBackgroundDrawable(getResources().getDrawable(R.drawable.game_icon_neweast));
				break;
			case 3:
				entry.setBackgroundDrawable(getResources().getDrawable(R.drawable.game_icon_qqgame));
				break;
			case 4:
				entry.setBackgroundDrawable(getResources().getDrawable(R.drawable.game_icon_info));
				break;
			// Types outside 1 to 4 keep the current background but still get a click listener.
			default:
				break;
			}
			entry.setOnClickListener(new GameQuickEntranceClickListener(this,ad,  type));
		}

	}

}

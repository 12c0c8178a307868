package com.tencent.assistant.activity.item;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.assistant.component.txscrollview.TXImageView;

/**
 * Network image of the game pages (banner, topic header, subject tiles) that carries the stat
 * position it is shown at.
 */
public class GameImageView extends TXImageView {

	int statScene;
	int statPosition;
	int statType;

	public GameImageView(Context context) {
		super(context);
	}

	public GameImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Scene id, position in the list (0-based) and kind of image, e.g. 10001, i, 1 for a banner.
	 */
	public void setStatInfo(int scene, int position, int type) {
		this.statScene = scene;
		this.statPosition = position;
		this.statType = type;
	}
}

package com.tencent.assistant.adapter.wifitransfer;

import android.widget.ImageView;

import com.tencent.assistant.component.txscrollview.TXImageView;

/**
 * Views of one ImageGridViewAdapter cell, kept in the cell's tag.
 */
public class ImageHolder {
	public TXImageView thumbnail;
	public ImageView checkbox;
	final ImageGridViewAdapter adapter;

	public ImageHolder(ImageGridViewAdapter adapter) {
		this.adapter = adapter;
	}
}

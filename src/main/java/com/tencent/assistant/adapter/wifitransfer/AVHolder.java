package com.tencent.assistant.adapter.wifitransfer;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;

/**
 * Views of one AVAdapter cell, kept in the cell's tag.
 */
public class AVHolder {
	public TXImageView thumbnail;
	public TextView label;
	public TextView mime;
	public TextView time;
	public ImageView checkbox;
	final AVAdapter adapter;

	public AVHolder(AVAdapter adapter) {
		this.adapter = adapter;
	}
}

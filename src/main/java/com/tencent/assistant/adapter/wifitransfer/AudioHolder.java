package com.tencent.assistant.adapter.wifitransfer;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;

/**
 * Views of one AudioListViewAdapter cell, kept in the cell's tag.
 */
public class AudioHolder {
	public TXImageView thumbnail;
	public TextView label;
	public TextView author;
	public TextView time;
	public ImageView checkbox;
	final AudioListViewAdapter adapter;

	public AudioHolder(AudioListViewAdapter adapter) {
		this.adapter = adapter;
	}
}

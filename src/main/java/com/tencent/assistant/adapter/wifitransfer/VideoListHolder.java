package com.tencent.assistant.adapter.wifitransfer;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;

/**
 * Views of one VideoListViewAdapter cell, kept in the cell's tag.
 */
public class VideoListHolder {
	public TXImageView thumbnail;
	public TextView label;
	public TextView mime;
	public TextView time;
	public ImageView checkbox;
	final VideoListViewAdapter adapter;

	public VideoListHolder(VideoListViewAdapter adapter) {
		this.adapter = adapter;
	}
}

package com.tencent.assistant.adapter.wifitransfer;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;

/**
 * Views of one ApkGridViewAdapter cell, kept in the cell's tag.
 */
public class ApkHolder {
	public TXImageView thumbnail;
	public TextView label;
	public ImageView checkbox;
	final ApkGridViewAdapter adapter;

	public ApkHolder(ApkGridViewAdapter adapter) {
		this.adapter = adapter;
	}
}

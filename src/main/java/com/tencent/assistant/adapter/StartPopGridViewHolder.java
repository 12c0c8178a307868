/*
 * Holds the picture, name, size and badge views of one cell of StartPopWindowGridViewAdapter.
 */
package com.tencent.assistant.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;

class StartPopGridViewHolder{
    
    final StartPopWindowGridViewAdapter adapter;

    StartPopGridViewHolder(StartPopWindowGridViewAdapter owner) {
		adapter = owner;
	}

	TXImageView  picture;
    TextView   name;
    TextView size;
    ImageView badge;
}

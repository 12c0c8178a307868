/*
 * Holds a topic row's title, picture and arrow views together with the AppGroupInfo it shows.
 */
package com.tencent.assistant.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.model.AppGroupInfo;

class SpecialTopicViewHolder {
	TextView   title;
	TXImageView  picture;
	ImageView  arrow;
	
	AppGroupInfo groupInfo;
}

/*
 * Groups the views of one picture-style row of the competitive list, including picture, flag,
 * description, counts and state button. It also keeps its owning adapter, which is the only field
 * the constructor sets.
 */
package com.tencent.assistant.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.component.txscrollview.TXImageView;

class CompetitiveViewHolder {
	final CompetitiveAdapter adapter;
	TXImageView picView;
	ImageView flagImage;
	ImageView bgView;
	TextView nameText;
	TextView sizeText;
	TextView descText;
	TextView downloadText;
	TextView countText;
	ImageView iconView;
	AppStateButton stateButton;
	AppIconView appIconView;

    CompetitiveViewHolder(CompetitiveAdapter adapter) {
        this.adapter = adapter;
    }
}

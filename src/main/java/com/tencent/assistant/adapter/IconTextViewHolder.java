/*
 * Holds the icon and text views of one row so they are looked up only once.
 */
package com.tencent.assistant.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class IconTextViewHolder {

    ImageView iconView;
    TextView textView;
}

package com.tencent.assistant.adapter;

import android.widget.ImageView;

/**
 * View of one picture of HorizonPicViewerAdapter.
 */
class PicViewHolder {
    ImageView imageView;
}

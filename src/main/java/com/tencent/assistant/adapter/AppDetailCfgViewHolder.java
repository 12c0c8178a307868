/*
 * Holds the image and name views of one AppDetailAppCfgAdapter row together with a reference to
 * that adapter.
 */
package com.tencent.assistant.adapter;

import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;

class AppDetailCfgViewHolder {
    final AppDetailAppCfgAdapter adapter ;
    AppDetailCfgViewHolder(AppDetailAppCfgAdapter adapter){
        this.adapter = adapter ;
    }
    TXImageView picImage ;
    TextView   nameText ;
}

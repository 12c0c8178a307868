/*
 * Holds the views of one competitive card row of DownloadInfoMultiAdapter2, together with the
 * adapter passed to the constructor.
 */
package com.tencent.assistant.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.component.txscrollview.TXImageView;

/**
 * Views of a competitive card row (big picture and app) of DownloadInfoMultiAdapter2.
 */
class CompetitiveCardHolder {
    /**
     * Final and set once; every view field is package-private and stays null until other code
     * assigns it.
     */
    final DownloadInfoMultiAdapter2 adapter;
    TextView title;
    TXImageView picImage;
    ImageView videoView;
    AppIconView iconView;
    AppStateButton downloadButton;
    TextView nameText;
    TextView sumSizeText;
    ImageView sizeRedLine;
    TextView scoreText;
    TextView sizeInfoText;
    TextView descText;

    CompetitiveCardHolder(DownloadInfoMultiAdapter2 adapter) {
        this.adapter = adapter;
    }
}

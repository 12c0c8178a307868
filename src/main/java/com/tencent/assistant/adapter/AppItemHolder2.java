/*
 * Holds the views of one normal app row of DownloadInfoMultiAdapter2, together with the adapter
 * passed to the constructor. The constructor sets only that adapter reference; the view fields are
 * package-private and start null.
 */
package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.component.RatingView;

/**
 * Views of a normal app row of DownloadInfoMultiAdapter2.
 */
class AppItemHolder2 {
    final DownloadInfoMultiAdapter2 adapter;
    AppIconView iconView;
    TextView nameText;
    AppStateButton stateButton;
    RatingView ratingView;
    TextView downloadTimesText;
    View updateSizeInfo;
    TextView sumSizeText;
    TextView scoreText;
    TextView sizeText;
    ImageView sortNumImage;
    ImageView lastLine;

    AppItemHolder2(DownloadInfoMultiAdapter2 adapter) {
        this.adapter = adapter;
    }
}

package com.tencent.assistant.collection;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppStateButton;

/**
 * Holds the views of one list row so the adapter can rebind them without looking them up again.
 * The position field tracks the row currently bound.
 */
public class CollectionViewHolder {
    View itemLayout;
    AppIconView appIcon;
    AppStateButton stateButton;
    TextView appName;
    int position;
    ImageView markImage;
    View infoLayout;
    TextView downloadTimes;
    TextView appSize;
    TextView description;
    ImageView dividerLine;
    final CollectionAdapter adapter;

    public CollectionViewHolder(CollectionAdapter collectionAdapter) {
        this.adapter = collectionAdapter;
    }
}

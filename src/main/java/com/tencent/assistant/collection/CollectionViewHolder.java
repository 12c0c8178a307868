package com.tencent.assistant.collection;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppStateButton;

/**
 * Holds the views of one list row so the adapter can rebind them without looking them up again.
 * The index field tracks the row currently bound.
 */
public class CollectionViewHolder {
    View itemView;
    AppIconView appIcon;
    AppStateButton stateButton;
    TextView nameText;
    int index;
    ImageView arrowImage;
    View divider;
    TextView subtitleText;
    TextView sizeText;
    TextView timeText;
    ImageView badgeImage;
    final CollectionAdapter adapter;

    public CollectionViewHolder(CollectionAdapter collectionAdapter) {
        this.adapter = collectionAdapter;
    }
}

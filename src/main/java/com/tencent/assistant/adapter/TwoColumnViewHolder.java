/*
 * Holds the container, icon, title and subtitle views for the two cells, A and B, of one row.
 */
package com.tencent.assistant.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

class TwoColumnViewHolder {
    ViewGroup containerA, containerB;
    ImageView iconA, iconB;
    TextView titleA, titleB;
    TextView subtitleA, subtitleB;
}

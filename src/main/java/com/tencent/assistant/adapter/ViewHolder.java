package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;

/**
 * Views of one local APK row in ApkMgrAdapter.
 */
class ViewHolder {
    final ApkMgrAdapter adapter;
    TXImageView iconView;
    TextView nameView;
    TextView versionView;
    TextView sizeView;
    TextView stateView;
    View dividerLine;
    /**
     * The row's selection box; its selected state is the APK's selection.
     */
    TextView checkView;
    Button installButton;

    ViewHolder(ApkMgrAdapter adapter) {
        this.adapter = adapter;
    }
}

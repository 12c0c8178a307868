/*
 * Caches the views of one download row, plus the row's position, card type and slot tag, so a
 * recycled view can be rebound without repeated lookups.
 */
package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.component.txscrollview.TXImageView;

public class DownloadItemHolder {

    public View itemView;

    public RelativeLayout leftLayout;

    // 应用图标
    public TXImageView icon;

    public RelativeLayout updateLayout;

    // 应用名称
    public TextView nameText;

    public AppStateButton stateButton;

    // 下载进度条
    public ProgressBar progressBar;

    /**
     * Package-private, unlike most fields, so only classes in this package can reach it.
     */
    TextView sizeInfoText;

    public RelativeLayout sizeLayout;

    TextView percentText;

    public ImageView lastLine;

    TextView speedText;
    
    public int position;

    /**
     * Kept with the holder so a recycled view's type can be compared with the row being bound.
     */
    public int cardType;
    
    public String slotTag;

}

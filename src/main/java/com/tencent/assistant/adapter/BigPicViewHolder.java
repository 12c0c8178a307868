/*
 * Caches the views of a large-picture AppAdapter row: a banner image with a video overlay, the app
 * icon, download button, name, size, score and description texts. createView inflates the layout,
 * gives the banner and video views a height tied to the screen width, and returns the root.
 */
package com.tencent.assistant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.utils.ViewUtils;

class BigPicViewHolder {
    TXImageView picImage;
    ImageView videoView;
    AppIconView iconView;
    AppStateButton downloadButton;
    TextView nameText;
    TextView sizeText;
    ImageView sizeRedLine;
    TextView scoreText;
    TextView sizeInfoText;
    TextView descText;
    ImageView sortNumImage;
    
    final AppAdapter adapter;
    
    BigPicViewHolder(AppAdapter adapter) {
        this.adapter = adapter;
    }
    protected View createView(LayoutInflater mInflater,int layoutID) {
        View view = mInflater.inflate(layoutID, null);
        picImage = (TXImageView) view.findViewById(R.id.pic);
        // The height is the screen width minus two 13sp margins, scaled by 270/690, plus 7sp; with
        // width 720, 13sp = 26px and 7sp = 14px it gives (720-52)*270/690+14 = 261+14 = 275px.
        // Multiplying before dividing keeps integer precision.
        int strech = (ViewUtils.getScreenWidth() - ViewUtils.getSpValueInt(13F) * 2) * 270 / 690 + ViewUtils.getSpValueInt(7F);
        RelativeLayout.LayoutParams picLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, strech);
        picImage.setLayoutParams(picLp);
        videoView = (ImageView) view.findViewById(R.id.vedio);
        // One LayoutParams object is shared by the picture and video views, so both take the full
        // width and the same height.
        videoView.setLayoutParams(picLp);
        iconView = (AppIconView) view.findViewById(R.id.icon);
        downloadButton = (AppStateButton) view.findViewById(R.id.download_soft_btn);
        nameText = (TextView) view.findViewById(R.id.name);
        sizeText = (TextView) view.findViewById(R.id.app_size_sumsize);
        sizeRedLine = (ImageView) view.findViewById(R.id.app_size_redline);
        scoreText = (TextView) view.findViewById(R.id.app_score_truesize);
        sizeInfoText = (TextView) view.findViewById(R.id.app_size_text);
        descText = (TextView) view.findViewById(R.id.description);
        // Unlike AppItemViewHolder2, the description view is required here; a layout without
        // R.id.description makes this call throw.
        descText.setMaxLines(2);
        sortNumImage = (ImageView) view.findViewById(R.id.sort_num_image);
        return view;
    }
}

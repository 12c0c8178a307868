/*
 * Caches the child views of one AppAdapter list row so each lookup happens once per inflated view.
 * createView inflates the given layout, stores every field whose id the layout contains, and
 * returns the root view.
 */
package com.tencent.assistant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.component.RatingView;

class AppItemViewHolder2 {
    AppIconView iconView;
    TextView nameText;
    RatingView ratingView;
    TextView downloadTimesText;
    View updateSizeInfo;
    TextView sizeText;
    TextView scoreText;
    TextView sumSizeText;
    TextView descText;
    AppStateButton stateButton;
    ImageView sortNumImage;
    TextView sortText;
    
    final AppAdapter adapter;
    
    AppItemViewHolder2(AppAdapter adapter) {
        this.adapter = adapter;
    }
    
    /**
     * Inflating with a null parent means the XML root's layout params are not resolved against a
     * container; fields whose ids are absent from the layout stay null.
     */
    protected View createView(LayoutInflater mInflater,int layoutID) {
        View view = mInflater.inflate(layoutID, null);
        iconView = (AppIconView) view.findViewById(R.id.app_icon_img);
        nameText = ((TextView) view.findViewById(R.id.app_name_txt));
        stateButton = ((AppStateButton) view.findViewById(R.id.state_app_btn));
        
        ratingView = (RatingView) view.findViewById(R.id.app_ratingview);
        downloadTimesText = (TextView) view.findViewById(R.id.download_times_txt);
        updateSizeInfo = view.findViewById(R.id.app_updatesizeinfo);
        sumSizeText = (TextView) view.findViewById(R.id.app_size_sumsize);
        scoreText = (TextView) view.findViewById(R.id.app_score_truesize);
        sizeText = (TextView) view.findViewById(R.id.app_size_text);
        descText = (TextView) view.findViewById(R.id.app_desc);
        // The description view is optional here: layouts without R.id.app_desc leave descText
        // null, so the two-line limit is applied only when it exists.
        if (null != descText) {
            descText.setMaxLines(2);
        }
        
        // Sort image and text are looked up in every layout, and callers must null-check them
        // where the layout lacks those ids.
        this.sortNumImage = (ImageView) view.findViewById(R.id.sort_num_image);
        this.sortText = (TextView) view.findViewById(R.id.text_sort);
        
        return view;
    }
}

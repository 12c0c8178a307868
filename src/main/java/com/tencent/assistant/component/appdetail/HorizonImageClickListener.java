package com.tencent.assistant.component.appdetail;

import android.view.View;

/**
 * Passes a tap on one image of the strip to the strip's listener. Each image view carries its URL
 * as tag, so the index is the URL's position in imageUrls.
 */
class HorizonImageClickListener implements View.OnClickListener {
    final HorizonImageListView imageListView;

    HorizonImageClickListener(HorizonImageListView horizonImageListView) {
        this.imageListView = horizonImageListView;
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped while no listener is set.
        if (this.imageListView.listener != null) {
            String url = (String) v.getTag();
            this.imageListView.listener.onItemClick(this.imageListView.imageUrls.indexOf(url), url, v);
        }
    }
}

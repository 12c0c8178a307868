package com.tencent.assistant.component.appdetail;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.activity.BrowserActivity;
import com.tencent.assistant.activity.pictureprocessor.ShowPictureActivity;
import com.tencent.assistant.protocol.jce.SnapshotsPic;
import com.tencent.assistant.protocol.jce.Video;

import java.util.ArrayList;

// Videos come first in the list, then snapshots; videos open in the browser, snapshots in the picture viewer.
class HorizonPicClickListener implements HorizonImageListView.IHorizonImageListViewListener {
    final HorizonScrollPicViewer picViewer;

    HorizonPicClickListener(HorizonScrollPicViewer horizonScrollPicViewer) {
        this.picViewer = horizonScrollPicViewer;
    }

    @Override
    public void onItemClick(int i, String str, View view) {
        int[] iArr = new int[2];
        view.getLocationInWindow(iArr);
        view.getLocationOnScreen(iArr);
        int width = view.getWidth();
        int height = view.getHeight();
        // imagePos holds the tapped view's screen x, screen y, width and height.
        int[] iArr2 = new int[]{iArr[0], iArr[1], width, height};
        // Indexes below videos.size() are videos.
        if (i < this.picViewer.videos.size()) {
            String str2 = ((Video) this.picViewer.videos.get(i)).url;
            Intent intent = new Intent(this.picViewer.context, BrowserActivity.class);
            intent.putExtra("com.tencent.assistant.BROWSER_URL", str2);
            this.picViewer.context.startActivity(intent);
            return;
        }
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        // The full snapshot list is passed, with thumbnails in the same order as picUrls.
        for (int i2 = 0; i2 < this.picViewer.snapshotPics.size(); i2++) {
            arrayList.add(((SnapshotsPic) this.picViewer.snapshotPics.get(i2)).url);
            // useWifiPics selects highQualityUrl over normalQualityUrl for every entry.
            if (this.picViewer.useWifiPics) {
                arrayList2.add(((SnapshotsPic) this.picViewer.snapshotPics.get(i2)).highQualityUrl);
            } else {
                arrayList2.add(((SnapshotsPic) this.picViewer.snapshotPics.get(i2)).normalQualityUrl);
            }
        }
        Intent intent2 = new Intent(this.picViewer.context, ShowPictureActivity.class);
        intent2.putExtra("imagePos", iArr2);
        intent2.putStringArrayListExtra("picUrls", arrayList);
        // startPos subtracts the video count, so with 2 videos, item 3 opens snapshot 1.
        intent2.putExtra("startPos", i - this.picViewer.videos.size());
        intent2.putStringArrayListExtra("thumbnails", arrayList2);
        // The preview flag is set before the viewer activity starts.
        if (this.picViewer.showPictureListener != null) {
            this.picViewer.showPictureListener.onShowPicture(true);
        }
        this.picViewer.context.startActivity(intent2);
    }
}

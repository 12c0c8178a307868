/*
 * Turns a tap in the horizontal media strip into an activity launch. Indices below videos.size()
 * send that video's URL to BrowserActivity. Higher indices are shifted down by the video count to
 * give a start position in the snapshot list. That list goes to ShowPictureActivity together with
 * the tapped view's on-screen rectangle.
 */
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
    public void onItemClick(int i, String url, View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // getLocationOnScreen overwrites the window coordinates stored just above, so only the
        // screen position ends up in location.
        view.getLocationOnScreen(location);
        int width = view.getWidth();
        int height = view.getHeight();
        // imagePos holds the tapped thumbnail's screen x, screen y, width and height, in that
        // order.
        int[] imagePos = new int[]{location[0], location[1], width, height};
        // For example, with 2 videos, index 1 opens the second video and index 3 opens snapshot 1.
        if (i < this.picViewer.videos.size()) {
            String videoUrl = ((Video) this.picViewer.videos.get(i)).url;
            Intent intent = new Intent(this.picViewer.context, BrowserActivity.class);
            intent.putExtra("com.tencent.assistant.BROWSER_URL", videoUrl);
            this.picViewer.context.startActivity(intent);
            return;
        }
        // Both lists are rebuilt in full on each tap and stay index-aligned with snapshotPics.
        // picUrls takes each url, and thumbnails takes the quality-selected URL.
        ArrayList picUrls = new ArrayList();
        ArrayList thumbnails = new ArrayList();
        for (int j = 0; j < this.picViewer.snapshotPics.size(); j++) {
            picUrls.add(((SnapshotsPic) this.picViewer.snapshotPics.get(j)).url);
            // useWifiPics selects highQualityUrl over normalQualityUrl for every entry.
            if (this.picViewer.useWifiPics) {
                thumbnails.add(((SnapshotsPic) this.picViewer.snapshotPics.get(j)).highQualityUrl);
            } else {
                thumbnails.add(((SnapshotsPic) this.picViewer.snapshotPics.get(j)).normalQualityUrl);
            }
        }
        Intent viewerIntent = new Intent(this.picViewer.context, ShowPictureActivity.class);
        viewerIntent.putExtra("imagePos", imagePos);
        viewerIntent.putStringArrayListExtra("picUrls", picUrls);
        // With 2 videos and i = 2, startPos is 0, the first snapshot.
        viewerIntent.putExtra("startPos", i - this.picViewer.videos.size());
        viewerIntent.putStringArrayListExtra("thumbnails", thumbnails);
        if (this.picViewer.showPictureListener != null) {
            // showPictureListener is notified before the viewer activity is started.
            this.picViewer.showPictureListener.onShowPicture(true);
        }
        this.picViewer.context.startActivity(viewerIntent);
    }
}

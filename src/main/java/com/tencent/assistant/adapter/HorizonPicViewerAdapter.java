/*
 * Shows video thumbnails followed by screenshots in one horizontal strip, where a position counts
 * through the videos first and then the snapshots. getView reuses rows that carry a PicViewHolder
 * tag and asks loadThumbnail for a bitmap; when none is returned, the URL is set as the
 * ImageView's tag instead.
 */
package com.tencent.assistant.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.protocol.jce.SnapshotsPic;
import com.tencent.assistant.protocol.jce.Video;

import java.util.List;

public class HorizonPicViewerAdapter extends AbstractImageLoadAdapter {
	private LayoutInflater inflater;
	private List videos;
	private List snapshotsPics;
	private boolean useAltUrl;

	@Override
	public int getCount() {
		return videos.size() + snapshotsPics.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PicViewHolder holder = null;
		View v = null;
		if (convertView != null) {
			holder = (PicViewHolder) convertView.getTag();
			v = convertView;
		} else {
			holder = null;
			v = inflater.inflate(R.layout.horizon_pic_viewer_item, null);
		}
		// A recycled row without a holder tag also gets one.
		if (holder == null) {
			holder = new PicViewHolder();
			holder.imageView = (ImageView) v.findViewById(R.id.iv_snap);
			v.setTag(holder);
		}
		String url = getImageUrl(position);
		Bitmap bmp = loadThumbnail(url, 2);
		if (bmp != null) {
			holder.imageView.setImageBitmap(bmp);
		} else {
			holder.imageView.setTag(url);
		}
		return v;
	}
	
	// Videos come first, then the snapshots
	private String getImageUrl(int position) {
		String url = null;
		if (position < videos.size()) {
			url = ((Video) videos.get(position)).url;
		} else {
			// E.g. with 2 videos, position 3 maps to snapshot index 1.
			int idx = position - videos.size();
			// useAltUrl chooses highQualityUrl over normalQualityUrl.
			if (useAltUrl)
					url = ((SnapshotsPic) snapshotsPics.get(idx)).highQualityUrl;
			else
				url = ((SnapshotsPic) snapshotsPics.get(idx)).normalQualityUrl;
		}
		return url;
	}
}

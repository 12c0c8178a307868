/*
 * Displays local video and audio entries, read as DocFileInfo records, in a wifi transfer list.
 * The constructor fetches the loader from LocalResManager2 and registers the adapter as its
 * listener. createView builds each row and caches its child views in an AVHolder stored as the
 * view tag, and bindItem casts each item and passes it to bindVideo to fill that holder.
 */
package com.tencent.assistant.adapter.wifitransfer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.localres.LocalResManager2;
import com.tencent.assistant.localres.VideoAudioLocalResLoader;
import com.tencent.assistant.localres.model.DocFileInfo;
import com.tencent.assistant.utils.TimeUtil;

public class AVAdapter extends WifiTransferMediaAdapter {

	private LayoutInflater inflater;

	@Override
	protected void bindItem(View view, Object item, int index) {
		bindVideo(view, (DocFileInfo) item, index);
	}

	public AVAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
		// The scanner for key 6 is cast to VideoAudioLocalResLoader, so any other type under that
		// key throws ClassCastException here.
		localResLoader = (VideoAudioLocalResLoader) LocalResManager2.getInstance().getScanner(6);
		localResLoader.addListener(this);
	}

	@Override
	protected View createView() {
		View view = inflater.inflate(R.layout.wifitransfer_video_listview_item, null);
		AVHolder holder = new AVHolder(this);
		holder.thumbnail = (TXImageView) view.findViewById(R.id.gridview_item_imageview);
		holder.label = (TextView) view.findViewById(R.id.gridview_item_label);
		holder.checkbox = (ImageView) view.findViewById(R.id.gridview_item_checkbox);
		holder.mime = (TextView) view.findViewById(R.id.gridview_item_mime);
		holder.time = (TextView) view.findViewById(R.id.gridview_item_time);
		view.setTag(holder);
		return view;
	}

	/**
	 * The view must come from createView, because the AVHolder is read back from its tag; the
	 * duration is formatted from milliseconds by TimeUtil.
	 */
	protected void bindVideo(View view, DocFileInfo info, int index) {
		AVHolder h = (AVHolder) view.getTag();
		h.thumbnail.setImageUrl(info.path, R.drawable.pic_default_video, TXImageViewType.LOCAL_VIDEO_THUMBNAIL);
		h.label.setText(info.title);
		// type 1 shows its format text instead of the mime type
		if (info.type == 1)
			h.mime.setText(info.format);
		else
			h.mime.setText(info.mimeType);
		h.time.setText(TimeUtil.getHMSDataFromMillisecond(info.duration));
	}
}

/*
 * Lists local videos, as LocalVideoInfo items, for wifi transfer with thumbnail, title, mime type
 * and duration. bindItem casts each item and passes it to bindVideoItem, which reads the
 * VideoListHolder that createView stored on the row's tag.
 */
package com.tencent.assistant.adapter.wifitransfer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.localres.model.LocalVideoInfo;
import com.tencent.assistant.utils.TimeUtil;

public class VideoListViewAdapter extends WifiTransferMediaAdapter {

	@Override
	protected void bindItem(View view, Object item, int index) {
		bindVideoItem(view, (LocalVideoInfo) item, index);
	}

	@Override
	protected View createView() {
		// Inflates with the application instance from AstApp rather than the inherited context,
		// since the only constructor passes null to the base class.
		View view = View.inflate(AstApp.getInstance(), R.layout.wifitransfer_video_listview_item, null);
		VideoListHolder h = new VideoListHolder(this);
		h.thumbnail = (TXImageView) view.findViewById(R.id.gridview_item_imageview);
		h.label = (TextView) view.findViewById(R.id.gridview_item_label);
		h.checkbox = (ImageView) view.findViewById(R.id.gridview_item_checkbox);
		h.mime = (TextView) view.findViewById(R.id.gridview_item_mime);
		h.time = (TextView) view.findViewById(R.id.gridview_item_time);
		view.setTag(h);
		return view;
	}

	protected void bindVideoItem(View view, LocalVideoInfo item, int index) {
		VideoListHolder h = (VideoListHolder) view.getTag();
		h.thumbnail.setImageUrl(item.path, R.drawable.pic_default_video, TXImageViewType.LOCAL_VIDEO_THUMBNAIL);
		h.label.setText(item.title);
		// Unlike AVAdapter, the mime type is shown for every item, with no format text in its
		// place.
		h.mime.setText(item.mimeType);
		h.time.setText(TimeUtil.getHMSDataFromMillisecond(item.duration));
	}

	protected VideoListViewAdapter() {
		super(null);
	}
}

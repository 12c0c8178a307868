/*
 * Lists local audio tracks for wifi transfer, showing cover, title, artist and duration.
 * createView caches the row's child views in an AudioHolder set as the view tag, and bindItem
 * casts each item to LocalAudioInfo and passes it to bindAudio, which fills that holder.
 */
package com.tencent.assistant.adapter.wifitransfer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.localres.model.LocalAudioInfo;
import com.tencent.assistant.utils.TimeUtil;

public class AudioListViewAdapter extends WifiTransferMediaAdapter {

	@Override
	protected void bindItem(View view, Object item, int index) {
		bindAudio(view, (LocalAudioInfo) item, index);
	}

	@Override
	protected View createView() {
		View view = View.inflate(context, R.layout.wifitransfer_audio_listview_item, null);
		AudioHolder h = new AudioHolder(this);
		h.thumbnail = (TXImageView) view.findViewById(R.id.gridview_item_imageview);
		h.label = (TextView) view.findViewById(R.id.gridview_item_label);
		h.checkbox = (ImageView) view.findViewById(R.id.gridview_item_checkbox);
		h.author = (TextView) view.findViewById(R.id.gridview_item_author);
		h.time = (TextView) view.findViewById(R.id.gridview_item_time);
		view.setTag(h);
		return view;
	}

	protected void bindAudio(View view, LocalAudioInfo item, int index) {
		AudioHolder h = (AudioHolder) view.getTag();
		// The cover key joins the track id and the album id with a pipe, so id 12 in album 3 gives
		// "12|3".
		String filter = item.id + "|" + item.albumId;
		h.thumbnail.setImageUrl(filter, R.drawable.pic_default_music, TXImageViewType.LOCAL_AUDIO_COVER);
		h.label.setText(item.title);
		h.author.setText(item.artist);
		h.time.setText(TimeUtil.getHMSDataFromMillisecond(item.duration));
	}

	/**
	 * This is the only constructor; it is protected and passes a null context to the base class.
	 */
	protected AudioListViewAdapter() {
		super(null);
	}
}

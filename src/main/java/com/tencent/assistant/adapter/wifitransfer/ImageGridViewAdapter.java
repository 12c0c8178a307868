/*
 * Shows local images as a thumbnail grid for wifi transfer. The constructor takes scanner 1 from
 * LocalResManager2 and registers the adapter as its listener. createView and bindImage build and
 * fill each cell through an ImageHolder stored as the view tag.
 */
package com.tencent.assistant.adapter.wifitransfer;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.localres.DefaultLocalScanner;
import com.tencent.assistant.localres.LocalResManager2;
import com.tencent.assistant.localres.model.LocalImageInfo;

public class ImageGridViewAdapter extends WifiTransferMediaAdapter {

	@Override
	protected void bindItem(View view, Object item, int index) {
		bindImage(view, (LocalImageInfo) item, index);
	}

	public ImageGridViewAdapter(Context context) {
		super(context);
		// The cast to DefaultLocalScanner throws ClassCastException if key 1 maps to another type.
		localResLoader = (DefaultLocalScanner) LocalResManager2.getInstance().getScanner(1);
        localResLoader.addListener(this);
	}

	@Override
	protected View createView() {
		View view = View.inflate(context, R.layout.wifitransfer_pic_gridview_item, null);
		ImageHolder h = new ImageHolder(this);
		h.thumbnail = (TXImageView) view.findViewById(R.id.gridview_item_imageview);
		h.checkbox = (ImageView) view.findViewById(R.id.gridview_item_checkbox);
		view.setTag(h);
		return view;
	}

	protected void bindImage(View view, LocalImageInfo item, int index) {
		ImageHolder h = (ImageHolder) view.getTag();
		// Cells carry no label; only the stored thumbnail path is loaded.
		h.thumbnail.setImageUrl(item.thumbnailPath, R.drawable.pic_default_pic, TXImageViewType.LOCAL_LARGER_IMAGE_THUMBNAIL);
	}
}

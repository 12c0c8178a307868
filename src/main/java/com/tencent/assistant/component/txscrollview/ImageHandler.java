/*
 * Handles thumbnail results that are posted to a TXImageView's handler as message 0. A result that
 * matches the view's current URL and image type is stored on the view. If the view has no
 * invalidater, that result is drawn at once and a loaded event is fired. Otherwise the URL and
 * type are sent in a ViewInvalidateMessage to the view's invalidateHandler, so the parent UI
 * decides when to refresh.
 */
package com.tencent.assistant.component.txscrollview;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.thumbnailCache.ThumbnailRequest;

import java.util.HashMap;

class ImageHandler extends Handler {

	final TXImageView imageView;

	ImageHandler(TXImageView imageView) {

		this.imageView = imageView;
	}

	@Override
	public void handleMessage(Message msg) {
		
		// Messages with any other code are ignored.
		if (msg.what == 0) {

			ThumbnailRequest request = (ThumbnailRequest)msg.obj;

			if (request != null) {
				// Stored only for the current URL/type, so the invalidater path can apply it
				// later.
				if (request.getType() == imageView.imageType.getValue() && request.getUrl().equals(imageView.imageUrl)) {
					imageView.bitmap = request.bitmap;
				}

				if (imageView.invalidater == null) {
					if (request.getType() == imageView.imageType.getValue() && request.getUrl().equals(imageView.imageUrl)) {
						Bitmap bitmap = request.bitmap;

						// A null or recycled bitmap draws nothing, leaves pending untouched and
						// fires no loaded event.
						if (bitmap != null && !bitmap.isRecycled()) {
							imageView.setImageBitmap(bitmap);
							imageView.pending = true;
							imageView.fireImageLoadedEvent(bitmap);
						}
					}
				} else {
					// 让父UI去处理刷新请求。
					ViewInvalidateMessage invalidateMessage = new ViewInvalidateMessage(0);
					// The message is sent even for a result that no longer matches the view. It
					// carries only the URL and type under the keys URL and TYPE. The bitmap stays
					// on the view, and is stored only when the result matched.
					HashMap invalidateData = new HashMap();
					invalidateData.put("URL", request.getUrl());
					invalidateData.put("TYPE", request.getType());
					invalidateMessage.params = invalidateData;
					invalidateMessage.target = imageView.invalidateHandler;

					imageView.invalidater.sendMessage(invalidateMessage);
				}
			}
		}
	}
}

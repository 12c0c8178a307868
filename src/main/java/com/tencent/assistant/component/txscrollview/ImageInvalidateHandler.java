/*
 * Applies a deferred image refresh for a TXImageView. It reads the URL and TYPE entries from the
 * message's map. If they still match the view's current URL and image type, it draws the bitmap
 * stored on the view, marks the view pending and fires its loaded event.
 */
package com.tencent.assistant.component.txscrollview;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;

import java.util.HashMap;

class ImageInvalidateHandler extends ViewInvalidateMessageHandler {

	final TXImageView imageView;

	ImageInvalidateHandler(TXImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public void handleMessage(ViewInvalidateMessage msg) {

		if (msg != null) {
			HashMap invalidateData = null;
			
			if (msg.params != null) {
				invalidateData = (HashMap)msg.params;
			}

			if (invalidateData != null) {
				String url = (String)invalidateData.get("URL");
				// The map must hold a String under URL and an Integer under TYPE, which is how
				// ImageHandler fills it.
				int type = (Integer)invalidateData.get("TYPE");

				if (type == imageView.imageType.getValue() && url.equals(imageView.imageUrl)) {
					// A match with no usable stored bitmap leaves the view unchanged.
					if (imageView.bitmap != null && !imageView.bitmap.isRecycled()) {
						imageView.setImageBitmap(imageView.bitmap);
						imageView.pending = true;
						imageView.fireImageLoadedEvent(imageView.bitmap);
					}
				}
			}
		}
	}

}

/*
 * Loads a TXImageView's thumbnail on a background thread through ThumbnailManager, keyed by the
 * view's URL and image type and passing the view along. On the UI thread it then shows a usable
 * result and fires the loaded event.
 */
package com.tencent.assistant.component.txscrollview;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.tencent.assistant.thumbnailCache.ThumbnailManager;

class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {

	final TXImageView imageView;

	ImageLoadTask(TXImageView imageView) {

		this.imageView = imageView;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {

		return loadBitmap(params);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {

		showBitmap(bitmap);
	}

	protected Bitmap loadBitmap(Void... params) {

		return ThumbnailManager.getInstance().getThumbnailOrLoad(imageView.imageUrl, imageView.imageType.getValue(), imageView);
	}

	protected void showBitmap(Bitmap bitmap) {

		// A null or recycled result leaves the view unchanged.
		if (bitmap != null && !bitmap.isRecycled()) {
			imageView.setImageBitmap(bitmap);
			imageView.pending = true;
			imageView.fireImageLoadedEvent(bitmap);
		}
	}
}

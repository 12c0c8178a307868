package com.tencent.assistant.thumbnailCache;

/**
 * Told when a thumbnail request ends. Called on the loading thread, so implementations hand the
 * result to their own handler before touching views.
 */
public interface ThumbnailListener
{
	/**
	 * request.bitmap holds the loaded picture.
	 */
	void thumbnailRequestCompleted(ThumbnailRequest request);

	void thumbnailRequestFailed(ThumbnailRequest request);
}

package com.tencent.assistant.thumbnailCache;

/**
 * The manager's own listener, added first to every request it queues. When a load ends it frees
 * the downloader slot, wakes the dispatch thread, and hands the result to the requests for the same
 * URL that arrived while the load was running.
 */
class ThumbnailManagerListener implements ThumbnailListener
{
	final ThumbnailManager manager;

	ThumbnailManagerListener(ThumbnailManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void thumbnailRequestCompleted(ThumbnailRequest request)
	{
		finish(request, true);
	}

	@Override
	public void thumbnailRequestFailed(ThumbnailRequest request)
	{
		finish(request, false);
	}

	private void finish(ThumbnailRequest request, boolean success)
	{
		ThumbnailRequest repeat;
		synchronized (manager.runningRequestMap)
		{
			manager.runningRequestMap.remove(request.getUrl());
			repeat = (ThumbnailRequest) manager.runningRepeatMap.remove(request.getUrl());
			manager.runningRequestMap.notifyAll();
		}
		if (repeat != null)
		{
			repeat.bitmap = request.bitmap;
			repeat.setState(success ? 0 : 2);
		}
	}
}

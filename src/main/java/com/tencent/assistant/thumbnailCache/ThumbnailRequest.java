package com.tencent.assistant.thumbnailCache;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * One thumbnail to load: a URL (or local path or package name, depending on the type), the cache
 * type, and the listeners to tell when it ends. The type is the index of the cache in
 * ThumbnailDownloader: 1 network icon, 2 network picture, 3 installed app icon, 4 local cache file,
 * 5 APK file icon, 6 image file, 7 video file, 8 audio cover; 9 is never loaded.
 * State 0 means loaded, 1 handed to the downloader, 2 failed; setting 0 or 2 tells the listeners.
 */
public class ThumbnailRequest
{
	private String url;
	private int type;
	private int state = -1;
	private ArrayList listeners = new ArrayList();

	public Bitmap bitmap;
	public long startTime;
	/**
	 * Milliseconds spent waiting in the queue, then spent loading.
	 */
	public int queueDelay;
	public int loadingDelay;

	public ThumbnailRequest(String url, int type)
	{
		this.url = url;
		this.type = type;
		this.startTime = System.currentTimeMillis();
	}

	/**
	 * Types outside 1..8 have nothing to load and become 9.
	 */
	public static int normalizeType(int type)
	{
		return (type >= 1 && type <= 8) ? type : 9;
	}

	/**
	 * Index of the cache that holds the type; 0 is the cache of partial downloads.
	 */
	public static int getCacheIndex(int type)
	{
		return (type >= 0 && type <= 9) ? type : 9;
	}

	public String getUrl()
	{
		return url;
	}

	/**
	 * The key of the bitmap in the caches, which is the URL.
	 */
	public String getKey()
	{
		return url;
	}

	public int getType()
	{
		return type;
	}

	public int getState()
	{
		return state;
	}

	public void setState(int state)
	{
		this.state = state;
		if (state == 0 || state == 2)
		{
			Object[] copy;
			synchronized (listeners)
			{
				copy = listeners.toArray();
			}
			for (Object o : copy)
			{
				ThumbnailListener listener = (ThumbnailListener) o;
				if (state == 0)
				{
					listener.thumbnailRequestCompleted(this);
				}
				else
				{
					listener.thumbnailRequestFailed(this);
				}
			}
		}
	}

	/**
	 * A null listener or one already added is ignored.
	 */
	public void addListener(ThumbnailListener listener)
	{
		if (listener == null)
		{
			return;
		}
		synchronized (listeners)
		{
			if (!listeners.contains(listener))
			{
				listeners.add(listener);
			}
		}
	}

	public void removeListener(ThumbnailListener listener)
	{
		synchronized (listeners)
		{
			listeners.remove(listener);
		}
	}

	/**
	 * Takes over the listeners of another request for the same URL, so one load serves both.
	 */
	public void mergeRequest(ThumbnailRequest other)
	{
		if (other == null || other == this)
		{
			return;
		}
		Object[] copy;
		synchronized (other.listeners)
		{
			copy = other.listeners.toArray();
		}
		for (Object o : copy)
		{
			addListener((ThumbnailListener) o);
		}
	}
}

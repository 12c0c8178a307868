/*
 * Soft bitmap reference carrying its cache key, so a reference polled from the queue identifies
 * which entry to remove.
 */
package com.tencent.assistant.thumbnailCache;

import android.graphics.Bitmap;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;

public class KeyedBitmapReference extends SoftReference {
	public String key = null;

	public KeyedBitmapReference(String key,Bitmap bitmap,
			ReferenceQueue childElementReferences) {
		super(bitmap, childElementReferences);
		this.key = key;
	}
}

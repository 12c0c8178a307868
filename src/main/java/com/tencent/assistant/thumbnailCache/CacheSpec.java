package com.tencent.assistant.thumbnailCache;

/**
 * Sizes of one thumbnail cache: how many bitmaps stay in memory and how many files stay on disk,
 * both before scaling by the device's heap factor. A persistFactor of 0 means no disk cache.
 */
class CacheSpec
{
	final String name;
	final int memoryFactor;
	final int persistFactor;

	CacheSpec(String name, int memoryFactor, int persistFactor)
	{
		this.name = name;
		this.memoryFactor = memoryFactor;
		this.persistFactor = persistFactor;
	}
}

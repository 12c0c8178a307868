package com.tencent.assistant.thumbnailCache;

class LastUsageEntry implements Comparable
{
	final ThumbnailCountLimitedDiskCacheLRU owner ;
	
	public String path;
	
	public Long lastModified;

	@Override
	public int compareTo(Object arg0) {//排序
		return compareByLastModified((LastUsageEntry)arg0);
	}
	
	public LastUsageEntry(ThumbnailCountLimitedDiskCacheLRU cache, String filePath, Long modifiedTime) {
		owner = cache;
		path = filePath;
		lastModified = modifiedTime;
	}

	/**
	 * 
	 * @param compareFile
	 * @return - 0 : same - >0 : current lastModified is less than compareFile’s lastModified - <0 : current lastModified is larger than compareFile’s lastModified
	 */
	public int compareByLastModified(LastUsageEntry compareFile) {
		// Negated so that larger timestamps sort first; for example, an entry at 200 comes before
		// one at 100.
		return -lastModified.compareTo(compareFile.lastModified);
	}
	
}

/*
 * For each of the ten indices whose ThumbnailDownloader.cacheSpecs entry has a positive
 * persistFactor, calls flushDiskCache on the owner's cache at that index.
 */
package com.tencent.assistant.thumbnailCache;

class ScanTask
    implements Runnable
{

    ScanTask(ThumbnailDownloader downloader)
    {
        owner = downloader;
    }

    @Override
    public void run()
    {
        for(int i = 0; i < 10; i++)
        {
            if(ThumbnailDownloader.cacheSpecs[i].persistFactor > 0)
                owner.caches[i].flushDiskCache();
        }
    }

    final ThumbnailDownloader owner;
}

package com.tencent.assistant.thumbnailCache;

class ScanTask
    implements Runnable
{

    ScanTask(ThumbnailDownloader thumbnaildownloader1)
    {
        owner = thumbnaildownloader1;
    }

    @Override
    public void run()
    {
        // Walks the ten cache slots; only slots with positive capacity are flushed.
        for(int i = 0; i < 10; i++)
        {
            if(ThumbnailDownloader.cacheSpecs[i].persistFactor > 0)
                owner.caches[i].flushDiskCache();
        }
    }

    final ThumbnailDownloader owner;
}

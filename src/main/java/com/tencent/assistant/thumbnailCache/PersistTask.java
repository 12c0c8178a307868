package com.tencent.assistant.thumbnailCache;

class PersistTask
    implements Runnable
{

    PersistTask(ThumbnailDownloader thumbnaildownloader1)
    {
        owner = thumbnaildownloader1;
    }

    @Override
    public void run()
    {
        // Walks the ten cache slots; slots with zero capacity are skipped.
        for(int i = 0; i < 10; i++)
        {
            if(ThumbnailDownloader.cacheSpecs[i].persistFactor > 0)
                owner.caches[i].initDiskCacheLimit();
        }
    }

    final ThumbnailDownloader owner;
}

/*
 * Thumbnail listener passed by ShareToWeChatTask. Both callbacks are empty, so a finished or
 * failed icon load does not change a share that is already built.
 */
package com.tencent.assistant.share;

import com.tencent.assistant.thumbnailCache.ThumbnailListener;
import com.tencent.assistant.thumbnailCache.ThumbnailRequest;

class ThumbnailCallback
  implements ThumbnailListener
{
  final ShareToWeChatTask task;
  
  ThumbnailCallback(ShareToWeChatTask shareTask)
  {
    this.task = shareTask;
  }
  
  @Override
  public void thumbnailRequestCompleted(ThumbnailRequest request) {}
  
  @Override
  public void thumbnailRequestFailed(ThumbnailRequest request) {}
}

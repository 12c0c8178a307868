package com.tencent.assistant.module;

import com.tencent.assistant.manager.JceCacheManager;
import com.tencent.assistant.protocol.jce.GetCollectionRequest;
import com.tencent.assistant.protocol.jce.GetCollectionResponse;

import java.util.ArrayList;

/**
 * Preloads the page after the loader's context, off the main thread: from the stored response of
 * that context if it has apps, otherwise from the network under the loader's page id, so the reply
 * is recognised as the preload.
 */
class PreloadTask
  implements Runnable
{
  final PageLoader loader;

  PreloadTask(PageLoader loader)
  {
    this.loader = loader;
  }

  @Override
  public void run()
  {
    byte[] pageContext = this.loader.pageContext;
    // A reset before this ran leaves nothing to load.
    if (pageContext == null) {
      return;
    }
    GetCollectionResponse response = JceCacheManager.getInstance().getCollectionCache(pageContext);
    ArrayList items = null;
    if (response != null) {
      items = AppDataProcessor.toSimpleAppModelList(response.getAppList());
    }
    if ((items == null) || (items.size() == 0)) {
      GetCollectionRequest request = new GetCollectionRequest();
      request.pageSize = 10;
      request.contextData = pageContext;
      this.loader.engine.sendRequest(this.loader.pageId, request);
    } else {
      this.loader.setCache(items, 1 == response.hasNext, response.contextData);
    }
  }
}

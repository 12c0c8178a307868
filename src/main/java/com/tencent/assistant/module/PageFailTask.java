package com.tencent.assistant.module;

import com.tencent.assistant.login.model.TicketStore;

/**
 * Runs after a failed first-page request, off the main thread: the stored first page is shown if
 * there is one, otherwise the failure is reported.
 */
class PageFailTask
  implements Runnable
{
  final CollectionEngine engine;
  final int requestId;
  final int errorCode;

  PageFailTask(CollectionEngine engine, int requestId, int errorCode)
  {
    this.engine = engine;
    this.requestId = requestId;
    this.errorCode = errorCode;
  }

  @Override
  public void run()
  {
    if (!this.engine.loadFromCache(TicketStore.getUin()))
      this.engine.postCallback(new PageTaskCallback(this));
  }
}

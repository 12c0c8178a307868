/*
 * Runnable that postCallback posts to the main handler; running it hands the stored action to the
 * module's addCallback, which dispatches it to the registered listeners on that thread.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.ListenerAction;

class CallbackPoster
  implements Runnable
{
  final BaseDataModule owner;
  final ListenerAction callback;

  CallbackPoster(BaseDataModule module, ListenerAction callback)
  {
    this.owner = module;
    this.callback = callback;
  }

  @Override
  public void run()
  {
    this.owner.addCallback(this.callback);
  }
}

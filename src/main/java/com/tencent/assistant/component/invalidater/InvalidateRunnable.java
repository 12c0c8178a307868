/*
 * Main-thread task posted by postMessage: it delivers one message to its target, or to the
 * invalidater's dispatch when there is none, then replays the invalidater's queue.
 */
package com.tencent.assistant.component.invalidater;

class InvalidateRunnable
  implements Runnable
{
  final CommonViewInvalidater invalidater;
  final ViewInvalidateMessage message;

  InvalidateRunnable(CommonViewInvalidater viewInvalidater, ViewInvalidateMessage msg)
  {
    this.invalidater = viewInvalidater;
    this.message = msg;
  }

  @Override
  public void run()
  {
    if (this.message.target != null)
      this.message.target.handleMessage(this.message);
    else
      this.invalidater.dispatch(this.message);
    this.invalidater.flushPending();
  }
}

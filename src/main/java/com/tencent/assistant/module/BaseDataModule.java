/*
 * Adds listener registration and main-thread delivery to BaseRequestModule. postCallback wraps an
 * action in CallbackPoster and posts it to the main handler, which then calls addCallback to hand
 * the action to the registry's dispatch, so listeners run on the main thread whatever thread
 * produced the result.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.Listener;
import com.tencent.assistant.module.listener.ListenerAction;
import com.tencent.assistant.module.listener.WeakListenerRegistry;
import com.tencent.assistant.utils.HandlerUtils;

public abstract class BaseDataModule extends BaseRequestModule
{
  private WeakListenerRegistry listeners;
  /**
   * Starts as true; while it is true, subclasses accept cached responses without comparing
   * versions.
   */
  protected boolean forceRefresh = true;

  public BaseDataModule()
  {
    this.listeners = new WeakListenerRegistry();
  }

  public void addListener(Listener listener)
  {
    this.listeners.register(listener);
  }

  public void removeListener(Listener listener)
  {
    this.listeners.unregister(listener);
  }

  protected void postCallback(ListenerAction action)
  {
    postToMain(new CallbackPoster(this, action));
  }

  /**
   * Dispatches at once on the caller's thread; postCallback is the route that reaches it on the
   * main thread.
   */
  public void addCallback(ListenerAction action)
  {
    this.listeners.dispatch(action);
  }

  protected void postToMain(Runnable runnable)
  {
    HandlerUtils.getMainHandler().post(runnable);
  }
}

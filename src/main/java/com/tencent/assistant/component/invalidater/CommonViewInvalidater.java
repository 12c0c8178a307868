/*
 * Routes view-invalidate messages either to each message's own target or to dispatch, and holds
 * them in a queue while the subclass reports the view not ready. Once ready, sendMessage and
 * invalidate handle the message at once and then drain the queue in arrival order. postMessage
 * instead hands the message to the main thread through InvalidateRunnable, which drains the queue
 * afterwards.
 */
package com.tencent.assistant.component.invalidater;

import com.tencent.assistant.utils.HandlerUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public abstract class CommonViewInvalidater
  implements IViewInvalidater
{
  // Messages queued while the view is not ready; replayed by flushPending()
  private List pendingMessages = Collections.synchronizedList(new LinkedList());

  public void dispatch(ViewInvalidateMessage msg)
  {
  }

  /**
   * Handles queued messages oldest first and keeps going while isReadyToDispatch stays true.
   */
  protected synchronized void flushPending()
  {
    if ((this.pendingMessages.size() != 0) && (isReadyToDispatch()))
    {
      ViewInvalidateMessage msg = (ViewInvalidateMessage)this.pendingMessages.remove(0);
      do
      {
        if (msg.target != null)
        {
          msg.target.handleMessage(msg);
        }
        else
          dispatch(msg);
        if (this.pendingMessages.size() > 0)
          msg = (ViewInvalidateMessage)this.pendingMessages.remove(0);
        else
          msg = null;
      }
      while ((msg != null) && (isReadyToDispatch()));
    }
  }

  protected abstract boolean isReadyToDispatch();

  @Override
  public synchronized void sendMessage(ViewInvalidateMessage msg)
  {
    if (msg != null)
    {
      if (isReadyToDispatch())
      {
        if (msg.target != null)
        {
          msg.target.handleMessage(msg);
        }
        else
          dispatch(msg);
        // A direct message goes ahead of anything already queued, which is replayed right after
        // it.
        flushPending();
      }
      else
      {
        this.pendingMessages.add(msg);
      }
    }
  }

  @Override
  public synchronized void postMessage(ViewInvalidateMessage msg)
  {
    if (msg != null)
    {
      // When ready, the message runs later on the main thread; otherwise it joins the queue.
      if (isReadyToDispatch())
        HandlerUtils.getMainHandler().post(new InvalidateRunnable(this, msg));
      else
        this.pendingMessages.add(msg);
    }
  }

  /**
   * Builds a message with no target, so it always goes to dispatch rather than a handler.
   */
  public synchronized void invalidate(int what)
  {
    ViewInvalidateMessage msg = new ViewInvalidateMessage(what, null, null);
    if (isReadyToDispatch())
    {
      dispatch(msg);
      flushPending();
    }
    else
    {
      this.pendingMessages.add(msg);
    }
  }
}

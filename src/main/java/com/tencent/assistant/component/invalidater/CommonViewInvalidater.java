package com.tencent.assistant.component.invalidater;

import com.tencent.assistant.utils.HandlerUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Delivers invalidate messages at once when the view is ready; otherwise they are queued in
 * arrival order until a later send, post or invalidate finds it ready.
 */
public abstract class CommonViewInvalidater
  implements IViewInvalidater
{
  // Messages queued while the view is not ready; replayed by flushPending()
  private List pendingMessages = Collections.synchronizedList(new LinkedList());

  public void dispatch(ViewInvalidateMessage paramViewInvalidateMessage)
  {
  }

  /**
   * Replays queued messages oldest first and stops as soon as the view is no longer ready; the
   * rest stay queued. A message with a target goes to that target, otherwise to dispatch().
   */
  protected synchronized void flushPending()
  {
    if ((this.pendingMessages.size() != 0) && (isReadyToDispatch()))
    {
      ViewInvalidateMessage localViewInvalidateMessage = (ViewInvalidateMessage)this.pendingMessages.remove(0);
      do
      {
        if (localViewInvalidateMessage.target != null)
        {
          localViewInvalidateMessage.target.handleMessage(localViewInvalidateMessage);
        }
        else
          dispatch(localViewInvalidateMessage);
        if (this.pendingMessages.size() > 0)
          localViewInvalidateMessage = (ViewInvalidateMessage)this.pendingMessages.remove(0);
        else
          localViewInvalidateMessage = null;
      }
      while ((localViewInvalidateMessage != null) && (isReadyToDispatch()));
    }
  }

  protected abstract boolean isReadyToDispatch();

  @Override
  public synchronized void sendMessage(ViewInvalidateMessage paramViewInvalidateMessage)
  {
    // Null messages are dropped, never queued.
    if (paramViewInvalidateMessage != null)
    {
      if (isReadyToDispatch())
      {
        if (paramViewInvalidateMessage.target != null)
        {
          paramViewInvalidateMessage.target.handleMessage(paramViewInvalidateMessage);
        }
        else
          dispatch(paramViewInvalidateMessage);
        // The new message is delivered before older queued ones, so delivery is not strictly in
        // arrival order.
        flushPending();
      }
      else
      {
        this.pendingMessages.add(paramViewInvalidateMessage);
      }
    }
  }

  @Override
  public synchronized void postMessage(ViewInvalidateMessage paramViewInvalidateMessage)
  {
    if (paramViewInvalidateMessage != null)
    {
      // Readiness is checked now, not when the runnable runs on the main thread.
      if (isReadyToDispatch())
        HandlerUtils.getMainHandler().post(new InvalidateRunnable(this, paramViewInvalidateMessage));
      else
        this.pendingMessages.add(paramViewInvalidateMessage);
    }
  }

  public synchronized void invalidate(int paramInt)
  {
    // No target, so this message always goes to dispatch().
    ViewInvalidateMessage localViewInvalidateMessage = new ViewInvalidateMessage(paramInt, null, null);
    if (isReadyToDispatch())
    {
      dispatch(localViewInvalidateMessage);
      flushPending();
    }
    else
    {
      this.pendingMessages.add(localViewInvalidateMessage);
    }
  }
}

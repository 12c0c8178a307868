package com.tencent.assistant.manager;

/**
 * The start work SdkChannelManager defers until event 1029, run off the UI thread.
 */
class DeferredStartRunnable implements Runnable
{
    final DeferredStartHandler handler;

    DeferredStartRunnable(DeferredStartHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public void run()
    {
        handler.owner.onInit();
    }
}

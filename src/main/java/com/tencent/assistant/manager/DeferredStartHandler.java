/*
 * Starts a deferred task for the owning SdkChannelManager once per arming: event 1028 sets the
 * owner's running flag, and the next 1029 consumes it.
 */
package com.tencent.assistant.manager;

import android.os.Message;

import com.tencent.assistant.event.UIEventListener;
import com.tencent.assistant.utils.TemporaryThreadManager;

class DeferredStartHandler implements UIEventListener
{
    final SdkChannelManager owner;

    DeferredStartHandler(SdkChannelManager channelManager)
    {
        owner = channelManager;
    }

    @Override
    public void handleUIEvent(Message message)
    {
        switch (message.what)
        {
        case 1028:
            owner.running = true;
            break;

        case 1029:
            // A 1029 without a prior 1028 does nothing, so repeated 1029s start at most one
            // DeferredStartRunnable.
            if (owner.running)
            {
                TemporaryThreadManager.get().start(new DeferredStartRunnable(this));
                owner.running = false;
            }
            break;
        }
    }
}

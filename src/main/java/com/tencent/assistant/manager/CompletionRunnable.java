package com.tencent.assistant.manager;

class CompletionRunnable implements Runnable
{

    CompletionRunnable(SdkChannelManager channelManager)
    {
        super();
        owner = channelManager;
    }

    @Override
    public void run()
    {
        // The preference provider is cleared only after the valid channel items are deleted.
        owner.deleteChannelItems(owner.getValidChannelItems());
        owner.clearPrefProvider();
    }

    final SdkChannelManager owner;
}

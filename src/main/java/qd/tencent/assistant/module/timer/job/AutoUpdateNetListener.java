/*
 * Forwards network connect and switch events to the shared handler's tryUpdateAfterNetworkChanged;
 * a disconnect triggers nothing.
 */
package qd.tencent.assistant.module.timer.job;

import com.tencent.assistant.manager.NetworkListener;
import com.tencent.assistant.net.APN;

class AutoUpdateNetListener implements NetworkListener
{
    final AutoUpdateAppHandler handler;

    AutoUpdateNetListener(AutoUpdateAppHandler h)
    {
        handler = h;
    }

    @Override
    public void onNetworkDisconnected(APN apn)
    {
    }

    @Override
    public void onNetworkSwitched(APN oldApn, APN newApn)
    {
        handler.tryUpdateAfterNetworkChanged();
    }

    @Override
    public void onNetworkConnected(APN apn)
    {
        handler.tryUpdateAfterNetworkChanged();
    }

}

/*
 * Receives the update list from the update engine and stores it on the shared handler with
 * dataReady set to true. It then removes itself from the engine, so it handles one delivery per
 * registration, logs each package name, and asks the handler to try updating once the screen is
 * off.
 */
package qd.tencent.assistant.module.timer.job;

import com.tencent.assistant.protocol.jce.AppUpdateInfo;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;

import qd.tencent.assistant.module.update.UpdateCallback;

class AutoUpdateLoadListener implements UpdateCallback
{
    final AutoUpdateAppHandler handler;

    AutoUpdateLoadListener(AutoUpdateAppHandler h)
    {
        handler = h;
    }



    @Override
    public void notifyUpdates(int uiEventType, int totalNumber, ArrayList<AppUpdateInfo> updateInfos)
    {
        // The list is kept even when null; the null check below only guards the logging.
        handler.updateInfos = updateInfos;
        handler.dataReady = true;
        handler.updateEngine.removeListener(this);
        XLog.i("AutoUpdateApp", "onAutoUpdateAppsLoadFinish");

        if(updateInfos != null){
            XLog.i("AutoUpdateApp", "updateInfos.size = "+updateInfos.size());

            for(AppUpdateInfo info : updateInfos){
                XLog.i("AutoUpdateApp", "info : "+info.packageName);
            }
        }

        handler.tryUpdateAfterScreenOff();
    }
}

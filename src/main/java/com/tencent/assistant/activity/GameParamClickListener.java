/*
 * Install-click handler for GameInfoDetailActivity built on OnTMAParamClickListener; a click hands
 * the activity's appModel to handleInstallAction with an empty second argument.
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.stat.StatReporter;

class GameParamClickListener extends OnTMAParamClickListener
{

    GameParamClickListener(GameInfoDetailActivity gameinfodetailactivity) {
        activity = gameinfodetailactivity;
    }

    final GameInfoDetailActivity activity;

    @Override
    public void onTmaClick(View view) {
        activity.handleInstallAction(activity.appModel, "");
    }

    /**
     * Returns the reporter's action code for the app's current state, so the value follows the app
     * state at the time it is asked.
     */
    @Override
    public int getRequestLimit() {
        return StatReporter.getInstance().toActionCode(AppDataProcessor.getAppState(activity.appModel));
    }
}

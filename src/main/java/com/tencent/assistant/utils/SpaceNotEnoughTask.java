/*
 * Opens the installed-apps manager screen from the app's current base activity, so the user can
 * free space.
 */
package com.tencent.assistant.utils;

import android.content.Context;
import android.content.Intent;

import com.qq.AppService.AstApp;
import com.tencent.assistant.activity.InstalledAppManagerActivity;

final class SpaceNotEnoughTask implements Runnable {
    @Override
    public void run() {
        Context context = AstApp.getBaseActivity();
        // There may be no base activity, for example when no screen is showing; in that case the
        // task does nothing instead of starting the screen.
        if (context != null) {
            context.startActivity(new Intent(context, InstalledAppManagerActivity.class));
        }
    }
}

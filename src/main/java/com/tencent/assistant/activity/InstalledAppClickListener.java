/*
 * Click listener tied to InstalledAppManagerActivity whose click handler is empty, so a click does
 * nothing.
 */
package com.tencent.assistant.activity;

import android.view.View;

class InstalledAppClickListener implements View.OnClickListener {
    final InstalledAppManagerActivity activity;

    InstalledAppClickListener(InstalledAppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

    }
}

/*
 * Handles taps on an app icon. A custom listener set on the owning AppIconView takes over the tap.
 * Otherwise the view's context opens the app detail screen, with the view's app model and
 * statistics info as extras.
 */
package com.tencent.assistant.component;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.activity.BaseActivity;

class AppIconClickListener2 implements View.OnClickListener {
    final AppIconView view;

    AppIconClickListener2(AppIconView self) {
        this.view = self;
    }

    @Override
    public void onClick(View view) {
        if (this.view.clickListener != null) {
            this.view.clickListener.onClick();
            return;
        }
        Intent intent = new Intent(this.view.context, AppDetailActivity.class);
        // The previous page id is attached only when the context is a BaseActivity.
        if (this.view.context instanceof BaseActivity) {
            intent.putExtra("preActivityTagName", ((BaseActivity) this.view.context).getPageId());
        }
        intent.putExtra("simpleModeInfo", this.view.appModel);
        intent.putExtra("statInfo", this.view.statInfo);
        this.view.context.startActivity(intent);
    }
}

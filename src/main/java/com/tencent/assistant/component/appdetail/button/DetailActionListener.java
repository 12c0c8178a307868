/*
 * A dialog item for the app-detail button controller whose only action is on hide: it opens
 * WxLoginManager.appDetailsUrl, then finishes the controller's activity.
 */
package com.tencent.assistant.component.appdetail.button;

import android.app.Activity;

import com.tencent.assistant.ViewDialogItem;
import com.tencent.assistant.link.LinkDispatcher;
import com.tencent.assistant.manager.WxLoginManager;

class DetailActionListener extends ViewDialogItem
{
  final AppDetailButtonController owner;

  DetailActionListener(AppDetailButtonController buttonController)
  {
    this.owner = buttonController;
  }

  @Override
  public void onConfirm()
  {
  }

  @Override
  public void onHide()
  {
    // The owner's context must be an Activity, or the cast on the next line throws.
    LinkDispatcher.openWithParams(this.owner.context, WxLoginManager.appDetailsUrl);
    ((Activity)this.owner.context).finish();
  }

  @Override
  public void onShow()
  {
  }
}

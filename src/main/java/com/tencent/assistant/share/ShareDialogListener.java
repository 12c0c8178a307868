/*
 * Callbacks for the Qzone share dialog, which ShareEngine passes to DialogUtils.showShareQzDialog.
 * onHide sends the share request using the engine's current models. onShow and onConfirm only log
 * and reset the login identity in the background.
 */
package com.tencent.assistant.share;

import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.ViewDialogItem;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.utils.XLog;

class ShareDialogListener
  extends ViewDialogItem
{
  /**
   * Engine whose appModel and shareModel, set before the dialog opens, are read back when the
   * dialog hides.
   */
  final ShareEngine engine;
  
  ShareDialogListener(ShareEngine shareEngine)
  {
    this.engine = shareEngine;
  }
  
  @Override
  public void onHide()
  {
    if ((this.engine.shareModel != null) && (this.engine.appModel != null)) {
      this.engine.sendShareRequest(this.engine.shareModel.content);
    } else {
      Toast.makeText(AstApp.getInstance().getApplicationContext(), R.string.share_info_err, 0).show();
    }
    XLog.v("ShareEngine", "onRightBtnClick");
  }
  
  @Override
  public void onShow()
  {
    XLog.v("ShareEngine", "onLeftBtnClick");
    LoginProxy.getInstance().resetIdentityAsync();
  }
  
  @Override
  public void onConfirm()
  {
    XLog.v("ShareEngine", "onCancel");
    LoginProxy.getInstance().resetIdentityAsync();
  }
}

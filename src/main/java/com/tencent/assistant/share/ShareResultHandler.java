/*
 * Result listener that ShareEngine registers on itself. On success it reports a stat event through
 * the engine and shows a success toast. On failure it first passes the error code to
 * TicketStore.handleTicketError, then shows a failure toast.
 */
package com.tencent.assistant.share;

import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.qq.taf.jce.JceStruct;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.login.model.TicketStore;

class ShareResultHandler
  implements ShareResultListener
{
  final ShareEngine engine;
  
  ShareResultHandler(ShareEngine shareEngine)
  {
    this.engine = shareEngine;
  }
  
  @Override
  public void onShareSuccess(int seq, JceStruct request, JceStruct response)
  {
    this.engine.reportShareSuccess();
    Toast.makeText(AstApp.getInstance().getApplicationContext(), AstApp.getInstance().getApplicationContext().getString(R.string.share_success), 0).show();
  }
  
  @Override
  public void onShareFailure(int seq, int errorCode, JceStruct request, JceStruct response)
  {
    TicketStore.handleTicketError(errorCode);
    Toast.makeText(AstApp.getInstance().getApplicationContext(), R.string.share_fail, 0).show();
  }
}

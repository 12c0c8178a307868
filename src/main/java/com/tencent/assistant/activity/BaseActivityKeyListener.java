/*
 * Key listener that closes the base activity's dialog on menu or back while it is showing.
 */
package com.tencent.assistant.activity;

import android.view.KeyEvent;
import android.view.View;

class BaseActivityKeyListener
  implements View.OnKeyListener
{
  final BaseActivity activity;

  BaseActivityKeyListener(BaseActivity baseActivity)
  {
    activity = baseActivity;
  }

  @Override
  public boolean onKey(View view, int keyCode, KeyEvent event)
  {
    // menu (82) or back (4) closes an open dialog
    if (((keyCode == 82) || (keyCode == 4)) && (activity.dialog != null) && (activity.dialog.isShowing()))
      activity.dialog.dismiss();
    // Returning false leaves the key event unconsumed, so normal back or menu handling still
    // follows the dismiss.
    return false;
  }
}

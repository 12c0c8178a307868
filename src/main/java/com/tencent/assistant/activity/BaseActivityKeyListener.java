package com.tencent.assistant.activity;

import android.view.KeyEvent;
import android.view.View;

class BaseActivityKeyListener
  implements View.OnKeyListener
{
  final BaseActivity activity;

  BaseActivityKeyListener(BaseActivity paramBaseActivity)
  {
    activity = paramBaseActivity;
  }

  @Override
  public boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent)
  {
    // menu (82) or back (4) closes an open dialog
    if (((paramInt == 82) || (paramInt == 4)) && (activity.dialog != null) && (activity.dialog.isShowing()))
      activity.dialog.dismiss();
    // Always returns false, so the key keeps propagating even after the dialog is dismissed.
    return false;
  }
}

/*
 * Click handler held by the about screen; a tap on its view runs an empty handler and so has no
 * effect.
 */
package com.tencent.assistant.activity;

import android.view.View;

class AboutActivityClickListener
  implements View.OnClickListener
{
  final AboutActivity activity;

  AboutActivityClickListener(AboutActivity aboutActivity)
  {
    activity = aboutActivity;
  }

  @Override
  public void onClick(View view)
  {
  }
}

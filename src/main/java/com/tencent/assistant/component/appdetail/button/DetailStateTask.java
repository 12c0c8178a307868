/*
 * A text dialog item that only keeps its app-detail button handler and overrides nothing.
 */
package com.tencent.assistant.component.appdetail.button;

import com.tencent.assistant.TextDialogItem;

class DetailStateTask extends TextDialogItem
{
  final AppDetailButtonHandler owner;

  DetailStateTask(AppDetailButtonHandler buttonHandler)
  {
    this.owner = buttonHandler;
  }
}

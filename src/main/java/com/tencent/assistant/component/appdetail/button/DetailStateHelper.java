/*
 * A text dialog item that only holds a reference to its app-detail button controller and overrides
 * nothing.
 */
package com.tencent.assistant.component.appdetail.button;

import com.tencent.assistant.TextDialogItem;

class DetailStateHelper extends TextDialogItem
{
  final AppDetailButtonController owner;

  DetailStateHelper(AppDetailButtonController buttonController)
  {
    this.owner = buttonController;
  }
}

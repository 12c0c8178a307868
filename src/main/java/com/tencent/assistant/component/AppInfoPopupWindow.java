/*
 * Wraps a PopupWindow that floats a row of buttons next to an anchor view. It goes below the
 * anchor when there is too little room above it, and above the anchor otherwise, with a matching
 * background for each side. The button list is the one the builder filled, so setButtonText
 * indexes follow the order in which buttons were added.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.tencent.android.qqplaza4zte.R;

import java.util.List;

public class AppInfoPopupWindow
{
  private int popupHeight = 0;
  public String title = "";
  private Object tag;
  private PopupWindow popupWindow;
  private Context context;
  private View contentView;
  private List buttons;

  public AppInfoPopupWindow(Context context, View v, int width, int height, List buttons)
  {
    this.context = context;
    this.popupHeight = height;
    // -2 is WRAP_CONTENT, so the width follows the content, while the height is fixed to the given
    // pixel value.
    this.popupWindow = new PopupWindow(v, -2, this.popupHeight);
    this.contentView = v;
    this.buttons = buttons;
  }

  public void dismiss()
  {
    this.popupWindow.dismiss();
  }

  public boolean isShowing()
  {
    return this.popupWindow.isShowing();
  }

  public void show(View parent, int offsetR, int offsetN)
  {
    show(parent, null, offsetR, offsetN);
  }

  public void show(View parent, Object tag, int offsetR, int offsetN)
  {
    // A second show while the popup is visible is ignored, keeping the first tag and position.
    if (this.popupWindow.isShowing()) return;
    this.tag = tag;
    int offsetY = 0;
    int parentTop = parent.getTop();
    int parentHeight = parent.getHeight();
    // not enough room above the anchor: show below it, otherwise above it
    if (parentTop < this.popupHeight) {
      offsetY = offsetY + 0 + offsetR;
      this.contentView.setBackgroundResource(R.drawable.down_pop_bg_r);
    } else {
      offsetY = offsetY + -(parentHeight + this.popupHeight) + offsetN;
      this.contentView.setBackgroundResource(R.drawable.down_pop_bg_n);
    }

    int[] parentLoc = new int[2];
    parent.getLocationInWindow(parentLoc);
    // Final y is measured from the window top. Example: anchor at window y 500, height 80, top
    // 400, popup height 120. Since 400 is not below 120, y = 500 + 80 - 200 + offsetN = 380 +
    // offsetN, which puts the popup's bottom on the anchor's top.
    offsetY = parentLoc[1] + parent.getHeight() + offsetY;

    // Gravity 49 is TOP | CENTER_HORIZONTAL, so x 0 centers the popup horizontally and y counts
    // down from the top.
    this.popupWindow.showAtLocation(parent, 49, 0, offsetY);
  }

  public Object getTag() {
    return this.tag;
  }

  public void setButtonText(int index, String txt)
  {
    // Indexes at or past the end of the list are ignored.
    if ((this.buttons != null) && (this.buttons.size() > index))
      ((Button)this.buttons.get(index)).setText(txt);
  }
}

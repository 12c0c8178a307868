/*
 * Builds an AppInfoPopupWindow. addButton creates styled buttons and collects them in call order,
 * and build lays them out in a horizontal row with thin separators between neighbours. Width and
 * height are given in dp and converted to pixels at build time. The same list object is handed to
 * the window, so the window's button indexes match the order of addButton calls.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class AppInfoPopupWindowBuilder
{
  private Context context;
  private int width;
  private int height;
  private List buttons;

  public AppInfoPopupWindowBuilder(Context cxt, int width, int height)
  {
    this.context = cxt;
    this.width = width;
    this.height = height;
    this.buttons = new ArrayList(3);
  }

  /**
   * Returns this so calls can be chained. Text colour -1 is opaque white, text size unit 2 is SP,
   * and gravity 17 centers the label.
   */
  public AppInfoPopupWindowBuilder addButton(String name, View.OnClickListener listener)
  {
    Button btn = new Button(this.context);
    int padding = ViewUtils.dip2px(this.context, 5.0F);
    btn.setPadding(padding, padding, padding, padding);
    btn.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.menu_updatelist_item_selector));
    btn.setTextColor(-1);
    btn.setTextSize(2, 15.5F);
    btn.setFocusable(false);
    btn.setText(name);
    btn.setGravity(17);
    btn.setOnClickListener(listener);
    this.buttons.add(btn);
    return this;
  }

  public AppInfoPopupWindow build()
  {
    // Orientation 0 is HORIZONTAL, and gravity 17 centers the buttons in the row.
    View layout = new LinearLayout(this.context);
    ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
    ((LinearLayout)layout).setLayoutParams(lp);
    ((LinearLayout)layout).setOrientation(0);
    ((LinearLayout)layout).setGravity(17);
    // Separators go only between buttons. Three buttons give button, separator, button, separator,
    // button; with no buttons the row is empty.
    if (this.buttons.size() > 0) {
      ((LinearLayout)layout).addView((View)this.buttons.get(0));
    }
    if (this.buttons.size() > 1) {
      for (int i = 1; i < this.buttons.size(); i++) {
        ((LinearLayout)layout).addView(createSeparator());
        ((LinearLayout)layout).addView((View)this.buttons.get(i));
      }
    }
    // The dp sizes become pixels here. The builder's own list is passed by reference, so buttons
    // added after build reach the window's list but not its layout.
    AppInfoPopupWindow pw = new AppInfoPopupWindow(this.context, layout, ViewUtils.dip2px(this.context, this.width), ViewUtils.dip2px(this.context, this.height), this.buttons);

    return pw;
  }

  /**
   * Each separator is a 1 px wide, 28 dp tall coloured bar with a 10 dp margin on each side.
   */
  private View createSeparator() {
    LinearLayout layout = new LinearLayout(this.context);
    int height = ViewUtils.dip2px(this.context, 28.0F);
    int margin = ViewUtils.dip2px(this.context, 10.0F);
    ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(1, height);
    ((LinearLayout.LayoutParams)lp).setMargins(margin, 0, margin, 0);
    layout.setLayoutParams(lp);
    layout.setBackgroundColor(this.context.getResources().getColor(R.color.popupwindows_separated_color));
    return layout;
  }
}

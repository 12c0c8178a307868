/*
 * Two static view helpers that keep no state: one picks at most one flag drawable for an app row
 * from the model's state, and the other builds a card background that swaps drawables while
 * pressed.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.model.SimpleAppModel;

public class AppFlagHelper
{
  /**
   * Checks run in a fixed order and the first true one wins. For example, a model that is both
   * downloading and installed gets hot_flag, because isDownloading is tested before isInstalled. A
   * null model or view leaves the view untouched.
   */
  public static void applyFlagIcon(SimpleAppModel model, ImageView flagView)
  {
    if ((model != null) && (flagView != null))
    {
      if (model.isStateNew())
      {
        flagView.setBackgroundResource(R.drawable.present);
        flagView.setVisibility(0);
      }
      else if (model.isDownloading())
      {
        flagView.setBackgroundResource(R.drawable.hot_flag);
        flagView.setVisibility(0);
      }
      else if ((model.hasFlagTen()) || (model.isCouponAvailable()))
      {
        flagView.setBackgroundResource(R.drawable.first);
        flagView.setVisibility(0);
      }
      else if ((model.isPatchFlag()) || (model.isGiftAvailable()))
      {
        flagView.setBackgroundResource(R.drawable.test);
        flagView.setVisibility(0);
      }
      else if (model.isSpecial())
      {
        flagView.setBackgroundResource(R.drawable.gift);
        flagView.setVisibility(0);
      }
      else if (model.isPaused())
      {
        flagView.setBackgroundResource(R.drawable.shoufa);
        flagView.setVisibility(0);
      }
      else if (model.isInstalled())
      {
        flagView.setBackgroundResource(R.drawable.istoprelease);
        flagView.setVisibility(0);
      }
      else
      {
        // 8 is View.GONE and the 0 used above is View.VISIBLE. Every branch sets visibility, so a
        // recycled row always drops a flag left over from the previous row.
        flagView.setVisibility(8);
      }
    }
  }

  public static Drawable createPressedBackground(Context context)
  {
    StateListDrawable background = new StateListDrawable();
    background.addState(new int[] { android.R.attr.state_pressed }, context.getResources().getDrawable(R.drawable.helper_cardbg_mid_press));
    // An empty state set matches every state, so it has to be added after the pressed entry; if it
    // came first, it would always win.
    background.addState(new int[0], context.getResources().getDrawable(R.drawable.helper_cardbg_mid));
    return background;
  }
}

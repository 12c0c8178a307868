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
   * The first matching condition wins, so this order sets the flag priority. Otherwise the icon is
   * GONE. Null arguments do nothing.
   */
  public static void applyFlagIcon(SimpleAppModel paramSimpleAppModel, ImageView paramImageView)
  {
    if ((paramSimpleAppModel != null) && (paramImageView != null))
    {
      if (paramSimpleAppModel.isStateNew())
      {
        paramImageView.setBackgroundResource(R.drawable.present);
        paramImageView.setVisibility(0);
      }
      else if (paramSimpleAppModel.isDownloading())
      {
        paramImageView.setBackgroundResource(R.drawable.hot_flag);
        paramImageView.setVisibility(0);
      }
      else if ((paramSimpleAppModel.hasFlagTen()) || (paramSimpleAppModel.isCouponAvailable()))
      {
        paramImageView.setBackgroundResource(R.drawable.first);
        paramImageView.setVisibility(0);
      }
      else if ((paramSimpleAppModel.isPatchFlag()) || (paramSimpleAppModel.isGiftAvailable()))
      {
        paramImageView.setBackgroundResource(R.drawable.test);
        paramImageView.setVisibility(0);
      }
      else if (paramSimpleAppModel.isSpecial())
      {
        paramImageView.setBackgroundResource(R.drawable.gift);
        paramImageView.setVisibility(0);
      }
      else if (paramSimpleAppModel.isPaused())
      {
        paramImageView.setBackgroundResource(R.drawable.shoufa);
        paramImageView.setVisibility(0);
      }
      else if (paramSimpleAppModel.isInstalled())
      {
        paramImageView.setBackgroundResource(R.drawable.istoprelease);
        paramImageView.setVisibility(0);
      }
      else
      {
        paramImageView.setVisibility(8);
      }
    }
  }

  /**
   * The pressed state must be added before the empty state set. An empty set matches every state
   * and StateListDrawable uses the first match.
   */
  public static Drawable createPressedBackground(Context paramContext)
  {
    StateListDrawable localStateListDrawable = new StateListDrawable();
    localStateListDrawable.addState(new int[] { android.R.attr.state_pressed }, paramContext.getResources().getDrawable(R.drawable.helper_cardbg_mid_press));
    localStateListDrawable.addState(new int[0], paramContext.getResources().getDrawable(R.drawable.helper_cardbg_mid));
    return localStateListDrawable;
  }
}

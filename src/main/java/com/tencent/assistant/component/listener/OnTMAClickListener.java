package com.tencent.assistant.component.listener;

import android.content.Context;
import android.view.View;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.stat.StatReporter;

public abstract class OnTMAClickListener
  implements View.OnClickListener
{
  protected int viewId = 0;

  /**
   * Records the view id and reports the click before the subclass handler runs.
   */
  public void handleClick(View paramView)
  {
    this.viewId = paramView.getId();
    reportClick(paramView);
    onTmaClick(paramView);
  }

  public abstract void onTmaClick(View paramView);

  @Override
  public void onClick(View paramView)
  {
    handleClick(paramView);
  }

  protected void reportClick(View paramView)
  {
    Context localContext = paramView.getContext();
    // Clicks are reported only when the view's context is a BaseActivity.
    if ((localContext instanceof BaseActivity))
    {
      BaseActivity localBaseActivity = (BaseActivity)localContext;
      int pageId = localBaseActivity.getPageId();
      int prePageId = localBaseActivity.getPrePageId();
      // An absent or non-String slot tag is reported as an empty string.
      String str = (paramView.getTag(R.id.tma_st_slot_tag) instanceof String) ? (String)paramView.getTag(R.id.tma_st_slot_tag) : "";
      StatReporter.getInstance().reportDelayed(pageId, prePageId, str, 200, (byte)0, null);
    }
  }
}

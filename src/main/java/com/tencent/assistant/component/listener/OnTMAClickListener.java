/*
 * A click listener base that, on every click, records the view id, reports a delayed click stat
 * for views inside a BaseActivity, and only then runs the subclass's onTmaClick.
 */
package com.tencent.assistant.component.listener;

import android.content.Context;
import android.view.View;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.stat.StatReporter;

public abstract class OnTMAClickListener
  implements View.OnClickListener
{
  /**
   * Id of the last clicked view, set before the click is reported.
   */
  protected int viewId = 0;

  public void handleClick(View view)
  {
    this.viewId = view.getId();
    reportClick(view);
    onTmaClick(view);
  }

  public abstract void onTmaClick(View view);

  @Override
  public void onClick(View view)
  {
    handleClick(view);
  }

  protected void reportClick(View view)
  {
    Context context = view.getContext();
    if ((context instanceof BaseActivity))
    {
      BaseActivity activity = (BaseActivity)context;
      int pageId = activity.getPageId();
      int prePageId = activity.getPrePageId();
      // The slot tag comes from the view's tma_st_slot_tag tag when it is a String; otherwise it
      // is empty.
      String slotTag = (view.getTag(R.id.tma_st_slot_tag) instanceof String) ? (String)view.getTag(R.id.tma_st_slot_tag) : "";
      StatReporter.getInstance().reportDelayed(pageId, prePageId, slotTag, 200, (byte)0, null);
    }
  }
}

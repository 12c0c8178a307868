package com.tencent.assistant.component.listener;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.stat.StatReporter;

public abstract class OnTMAItemClickListener
  implements AdapterView.OnItemClickListener
{
  private int lastPosition = 0;

  /**
   * Reports only when the view's context is a BaseActivity; otherwise the click is not counted.
   */
  protected void reportItemClick(View paramView)
  {
    Context localContext = paramView.getContext();
    if ((localContext instanceof BaseActivity))
    {
      BaseActivity localBaseActivity = (BaseActivity)localContext;
      int pageId = localBaseActivity.getPageId();
      int prePageId = localBaseActivity.getPrePageId();
      String str = getSlotTag();
      // The view's slot tag is used only when no slot tag is supplied
      String slotTag = ((TextUtils.isEmpty(str)) && ((paramView.getTag(R.id.tma_st_slot_tag) instanceof String))) ? (String)paramView.getTag(R.id.tma_st_slot_tag) : str;
      StatReporter.getInstance().reportDelayed(pageId, prePageId, slotTag, 200, (byte)0, null);
    }
  }

  public int getLastPosition()
  {
    return this.lastPosition;
  }

  /**
   * Override to supply a slot tag; an empty value lets the view's own tag be used.
   */
  public String getSlotTag()
  {
    return "";
  }

  @Override
  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The subclass handler runs before lastPosition changes, so getLastPosition() still returns
    // the previous click while it runs.
    onTmaItemClick(paramAdapterView, paramView, paramInt, paramLong);
    this.lastPosition = paramInt;
    reportItemClick(paramView);
  }

  public abstract void onTmaItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong);
}

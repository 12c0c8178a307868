/*
 * Extends the click stat with a request limit, extra params and optional raw bytes, which
 * subclasses supply by overriding the getters.
 */
package com.tencent.assistant.component.listener;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.stat.StatReporter;

import java.util.Map;

public abstract class OnTMAParamClickListener extends OnTMAClickListener
{
  /**
   * Limit passed to each report; 200 unless overridden, the same value the base class passes.
   */
  public int getRequestLimit()
  {
    return 200;
  }

  @Override
  protected void reportClick(View view)
  {
    Context context = view.getContext();
    if ((context instanceof BaseActivity))
    {
      BaseActivity activity = (BaseActivity)context;
      int pageId = activity.getPageId();
      int prePageId = activity.getPrePageId();
      String slotTag = getSlotTag();
      // A slot tag from getSlotTag wins; the view's tag fills in only when it is empty.
      if ((TextUtils.isEmpty(slotTag)) && ((view.getTag(R.id.tma_st_slot_tag) instanceof String)))
        slotTag = (String)view.getTag(R.id.tma_st_slot_tag);
      // Without extra bytes the report type is 1; with bytes it is 2, and the bytes go through
      // reportDelayedWithBytes.
      if (getExtraData() == null)
        StatReporter.getInstance().reportDelayed(pageId, prePageId, slotTag, getRequestLimit(), (byte)1, getExtraParams());
      else
        StatReporter.getInstance().reportDelayedWithBytes(pageId, prePageId, slotTag, getRequestLimit(), (byte)2, getExtraParams(), getExtraData());
    }
  }

  @Override
  public void onTmaClick(View view)
  {
    handleClick(view);
  }

  public int getViewId()
  {
    return this.viewId;
  }

  public String getSlotTag()
  {
    return "";
  }

  public byte[] getExtraData()
  {
    return null;
  }

  public Map getExtraParams()
  {
    return null;
  }
}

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
   * Limit passed with every report from this listener; subclasses may override it.
   */
  public int getRequestLimit()
  {
    return 200;
  }

  @Override
  protected void reportClick(View paramView)
  {
    Context localContext = paramView.getContext();
    if ((localContext instanceof BaseActivity))
    {
      BaseActivity localBaseActivity = (BaseActivity)localContext;
      int pageId = localBaseActivity.getPageId();
      int prePageId = localBaseActivity.getPrePageId();
      String str = getSlotTag();
      // A slot tag from getSlotTag() wins; the view tag is used only when that is empty.
      if ((TextUtils.isEmpty(str)) && ((paramView.getTag(R.id.tma_st_slot_tag) instanceof String)))
        str = (String)paramView.getTag(R.id.tma_st_slot_tag);
      // Without extra bytes the report uses type 1 and the params map only; with bytes it uses
      // type 2 and sends both.
      if (getExtraData() == null)
        StatReporter.getInstance().reportDelayed(pageId, prePageId, str, getRequestLimit(), (byte)1, getExtraParams());
      else
        StatReporter.getInstance().reportDelayedWithBytes(pageId, prePageId, str, getRequestLimit(), (byte)2, getExtraParams(), getExtraData());
    }
  }

  @Override
  public void onTmaClick(View paramView)
  {
    handleClick(paramView);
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

/*
 * Item-click listener base for adapter views. Each click runs the subclass's onTmaItemClick first,
 * then stores the position and reports a delayed click stat when the view sits in a BaseActivity.
 */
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
  /**
   * Position of the most recent item click; 0 before any click.
   */
  private int lastPosition = 0;

  protected void reportItemClick(View view)
  {
    Context context = view.getContext();
    if ((context instanceof BaseActivity))
    {
      BaseActivity activity = (BaseActivity)context;
      int pageId = activity.getPageId();
      int prePageId = activity.getPrePageId();
      String givenSlotTag = getSlotTag();
      // The view's slot tag is used only when no slot tag is supplied
      String slotTag = ((TextUtils.isEmpty(givenSlotTag)) && ((view.getTag(R.id.tma_st_slot_tag) instanceof String))) ? (String)view.getTag(R.id.tma_st_slot_tag) : givenSlotTag;
      StatReporter.getInstance().reportDelayed(pageId, prePageId, slotTag, 200, (byte)0, null);
    }
  }

  public int getLastPosition()
  {
    return this.lastPosition;
  }

  /**
   * Subclasses may return a fixed slot tag; the empty default lets the clicked view's own tag be
   * used.
   */
  public String getSlotTag()
  {
    return "";
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    onTmaItemClick(parent, view, position, id);
    // Stored after the subclass callback, so getLastPosition called inside onTmaItemClick still
    // returns the previous click's position.
    this.lastPosition = position;
    reportItemClick(view);
  }

  public abstract void onTmaItemClick(AdapterView parent, View view, int position, long id);
}

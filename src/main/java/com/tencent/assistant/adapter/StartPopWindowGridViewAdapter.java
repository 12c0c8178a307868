/*
 * Backs a grid of apps that can be checked and unchecked, with checkStates running parallel to
 * models by index. selectedCount and selectedSize are running totals: setData seeds them from the
 * caller and marks every app checked. toggleSelection flips one entry, adjusts the totals by that
 * app's fileSize and reports the change when the context is a BaseActivity. getView binds each
 * cell from both lists.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.stat.StatReporter;
import com.tencent.assistant.utils.MemoryUtils;
import com.tencent.assistant.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StartPopWindowGridViewAdapter extends BaseAdapter
{
  private int selectedCount;
  private long selectedSize;
  private Context context = null;
  private LayoutInflater inflater = null;
  private ArrayList<SimpleAppModel> models = new ArrayList();
  /**
   * setData refills this list to the same length as models, one entry per app.
   */
  private ArrayList<Boolean> checkStates = new ArrayList();

  public StartPopWindowGridViewAdapter(Context ctx)
  {
    this.context = ctx;
    this.inflater = LayoutInflater.from(ctx);
  }

  public void setData(List<SimpleAppModel> apps, int checkedCount, long checkedSize)
  {
    this.models.clear();
    this.models.addAll(apps);
    this.checkStates.clear();
    // Every app starts checked, but the totals below are taken as given rather than summed from
    // apps, so later toggles adjust from whatever the caller passed.
    for (int i = 0; i < apps.size(); i++)
      this.checkStates.add(Boolean.valueOf(true));
    this.selectedCount = checkedCount;
    this.selectedSize = checkedSize;
    notifyDataSetChanged();
  }

  public int getCount()
  {
    return this.models.size();
  }

  public Object getItem(int position)
  {
    return this.models.get(position);
  }

  public long getItemId(int position)
  {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    StartPopGridViewHolder holder;
    // Child views are looked up only when a cell is first inflated; recycled cells reuse the
    // holder from the tag.
    if (convertView == null)
    {
      holder = new StartPopGridViewHolder(this);
      convertView = this.inflater.inflate(R.layout.start_pop_window_app_item_layout, null);
      holder.picture = ((TXImageView)convertView.findViewById(R.id.icon));
      holder.name = ((TextView)convertView.findViewById(R.id.name));
      holder.size = ((TextView)convertView.findViewById(R.id.size));
      holder.badge = ((ImageView)convertView.findViewById(R.id.check_box));
      convertView.setTag(holder);
    }
    else
    {
      holder = (StartPopGridViewHolder)convertView.getTag();
    }
    // Set on every bind, since a recycled cell may now sit at a different position.
    convertView.setTag(R.id.tma_st_slot_tag, buildSlotId(position));
    bindItem(holder, position);
    return convertView;
  }

  private String buildSlotId(int position)
  {
    StringBuilder builder = new StringBuilder();
    builder.append("03_");
    builder.append(TextUtil.parseSlotId(position + 1));
    return builder.toString();
  }

  private void bindItem(StartPopGridViewHolder holder, int position)
  {
    SimpleAppModel model = this.models.get(position);
    holder.picture.setImageUrl(model.signature, R.drawable.pic_defaule, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
    holder.name.setText(model.appName);
    holder.size.setText(MemoryUtils.formatSizeM(model.fileSize));
    // The check box view's selected state mirrors checkStates, so notifyDataSetChanged after a
    // toggle redraws it.
    holder.badge.setSelected(this.checkStates.get(position).booleanValue());
  }

  public void toggleSelection(int position)
  {
    // extraData is kept for the stats report below; a null model gives null.
    SimpleAppModel model = this.models.get(position);
    byte[] extraData;
    if (model != null)
      extraData = model.extraData;
    else
      extraData = null;
    boolean wasChecked = this.checkStates.get(position).booleanValue();
    // For example, a checked app with fileSize 5,000,000, while count is 3 and size is 12,000,000,
    // becomes unchecked and leaves count 2 and size 7,000,000.
    this.checkStates.set(position, Boolean.valueOf(wasChecked ^ true));
    if (wasChecked)
    {
      this.selectedCount -= 1;
      this.selectedSize -= this.models.get(position).fileSize;
    }
    else
    {
      this.selectedCount += 1;
      this.selectedSize += this.models.get(position).fileSize;
    }
    notifyDataSetChanged();
    // A report is sent only for a BaseActivity context, with its page and previous page ids and
    // this cell's slot id.
    if ((this.context instanceof BaseActivity))
    {
      BaseActivity activity = (BaseActivity)this.context;
      int i = activity.getPageId();
      int j = activity.getPrePageId();
      int k;
      // wasChecked is the state before the flip. 1226 is reported when unchecking and 1225 when
      // checking.
      if (wasChecked)
        k = 1226;
      else
        k = 1225;
      StatReporter.getInstance().reportDelayedWithBytes(i, j, buildSlotId(position), k, (byte)2, (Map)null, extraData);
    }
  }

  public int getSelectedCount()
  {
    return this.selectedCount;
  }

  public long getSelectedSize()
  {
    return this.selectedSize;
  }

  /**
   * Returns the live list, not a copy; changes made through it do not update selectedCount or
   * selectedSize.
   */
  public ArrayList<Boolean> getCheckStates()
  {
    return this.checkStates;
  }
}

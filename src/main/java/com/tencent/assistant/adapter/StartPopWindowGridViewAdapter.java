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

/**
 * Grid of apps offered in the start pop window, each with a checkbox. It tracks how many apps are
 * checked and their total file size.
 */
public class StartPopWindowGridViewAdapter extends BaseAdapter
{
  private int selectedCount;
  private long selectedSize;
  private Context context = null;
  private LayoutInflater inflater = null;
  private ArrayList<SimpleAppModel> models = new ArrayList();
  private ArrayList<Boolean> checkStates = new ArrayList();

  public StartPopWindowGridViewAdapter(Context paramContext)
  {
    this.context = paramContext;
    this.inflater = LayoutInflater.from(paramContext);
  }

  /**
   * Every item starts checked. The count and size come from the caller and are not recomputed, so
   * they must match all items being checked. A null list throws.
   */
  public void setData(List<SimpleAppModel> paramList, int paramInt, long paramLong)
  {
    this.models.clear();
    this.models.addAll(paramList);
    this.checkStates.clear();
    for (int i = 0; i < paramList.size(); i++)
      this.checkStates.add(Boolean.valueOf(true));
    this.selectedCount = paramInt;
    this.selectedSize = paramLong;
    notifyDataSetChanged();
  }

  public int getCount()
  {
    return this.models.size();
  }

  public Object getItem(int paramInt)
  {
    return this.models.get(paramInt);
  }

  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    StartPopGridViewHolder localGridItemHolder;
    if (paramView == null)
    {
      localGridItemHolder = new StartPopGridViewHolder(this);
      paramView = this.inflater.inflate(R.layout.start_pop_window_app_item_layout, null);
      localGridItemHolder.picture = ((TXImageView)paramView.findViewById(R.id.icon));
      localGridItemHolder.name = ((TextView)paramView.findViewById(R.id.name));
      localGridItemHolder.size = ((TextView)paramView.findViewById(R.id.size));
      localGridItemHolder.badge = ((ImageView)paramView.findViewById(R.id.check_box));
      paramView.setTag(localGridItemHolder);
    }
    else
    {
      localGridItemHolder = (StartPopGridViewHolder)paramView.getTag();
    }
    // The slot tag is refreshed on every bind because recycled views move between positions.
    paramView.setTag(R.id.tma_st_slot_tag, buildSlotId(paramInt));
    bindItem(localGridItemHolder, paramInt);
    return paramView;
  }

  private String buildSlotId(int paramInt)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("03_");
    localStringBuilder.append(TextUtil.parseSlotId(paramInt + 1));
    return localStringBuilder.toString();
  }

  private void bindItem(StartPopGridViewHolder paramGridItemHolder, int paramInt)
  {
    SimpleAppModel localSimpleAppModel = (SimpleAppModel)this.models.get(paramInt);
    // The icon URL is taken from the model's signature field.
    paramGridItemHolder.picture.setImageUrl(localSimpleAppModel.signature, R.drawable.pic_defaule, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
    paramGridItemHolder.name.setText(localSimpleAppModel.appName);
    paramGridItemHolder.size.setText(MemoryUtils.formatSizeM(localSimpleAppModel.fileSize));
    paramGridItemHolder.badge.setSelected(((Boolean)this.checkStates.get(paramInt)).booleanValue());
  }

  /**
   * Flips one item's check state and adjusts the count and total size by that item's fileSize.
   * Toggling twice restores both values.
   */
  public void toggleSelection(int paramInt)
  {
    SimpleAppModel localSimpleAppModel = (SimpleAppModel)this.models.get(paramInt);
    // Read before the flip so the report carries this item's bytes.
    byte[] arrayOfByte;
    if (localSimpleAppModel != null)
      arrayOfByte = localSimpleAppModel.extraData;
    else
      arrayOfByte = null;
    boolean bool = ((Boolean)this.checkStates.get(paramInt)).booleanValue();
    this.checkStates.set(paramInt, Boolean.valueOf(bool ^ true));
    if (bool)
    {
      this.selectedCount -= 1;
      this.selectedSize -= ((SimpleAppModel)this.models.get(paramInt)).fileSize;
    }
    else
    {
      this.selectedCount += 1;
      this.selectedSize += ((SimpleAppModel)this.models.get(paramInt)).fileSize;
    }
    notifyDataSetChanged();
    if ((this.context instanceof BaseActivity))
    {
      BaseActivity localBaseActivity = (BaseActivity)this.context;
      int i = localBaseActivity.getPageId();
      int j = localBaseActivity.getPrePageId();
      int k;
      // bool is the state before the flip. 1226 is reported when unchecking and 1225 when
      // checking.
      if (bool)
        k = 1226;
      else
        k = 1225;
      StatReporter.getInstance().reportDelayedWithBytes(i, j, buildSlotId(paramInt), k, (byte)2, (Map)null, arrayOfByte);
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
   * Returns the internal list itself. Changes made through it do not update selectedCount or
   * selectedSize.
   */
  public ArrayList<Boolean> getCheckStates()
  {
    return this.checkStates;
  }
}

package com.tencent.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.model.AppGroupInfo;
import com.tencent.assistant.utils.TextUtil;
import com.tencent.assistant.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * List of topic groups. Each row binds an AppGroupInfo and opens it through SpecialTopicClickListener.
 */
public class SpecialTopicAdapter extends BaseAdapter
{
  Context context;
  private LayoutInflater inflater;
  private List topicList = new ArrayList();

  public SpecialTopicAdapter(Context paramContext, Map paramMap)
  {
    this.context = paramContext;
    // updateTopics runs before the inflater is set. That works because it only notifies and never
    // inflates.
    updateTopics(paramMap, true);
    this.inflater = LayoutInflater.from(paramContext);
  }

  /**
   * Only the map's keys are kept, and getView casts them to AppGroupInfo. Row order follows the
   * map's key iteration order. A null or empty map is ignored.
   */
  public void updateTopics(Map paramMap, boolean paramBoolean)
  {
    if ((paramMap == null) || (paramMap.size() == 0))
      return;
    if (paramBoolean)
      this.topicList.clear();
    Set localSet = paramMap.keySet();
    ArrayList localArrayList = new ArrayList(localSet);
    this.topicList.addAll(localArrayList);
    notifyDataSetChanged();
  }

  public int getCount()
  {
    return this.topicList.size();
  }

  public int getDataCount()
  {
    if (this.topicList != null)
      return this.topicList.size();
    return 0;
  }

  public Object getItem(int paramInt)
  {
    return this.topicList.get(paramInt);
  }

  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    SpecialTopicViewHolder localTopicViewHolder = null;
    // A null group yields a null row view.
    AppGroupInfo localAppGroupInfo = (AppGroupInfo)this.topicList.get(paramInt);
    if (localAppGroupInfo == null)
      return null;
    if (paramView != null)
      localTopicViewHolder = (SpecialTopicViewHolder)paramView.getTag();
    else
      paramView = this.inflater.inflate(R.layout.item_special_topic_layout, null);
    if (localTopicViewHolder == null)
    {
      localTopicViewHolder = new SpecialTopicViewHolder();
      localTopicViewHolder.picture = ((TXImageView)paramView.findViewById(R.id.topic_pic));
      localTopicViewHolder.title = ((TextView)paramView.findViewById(R.id.topic_title));
      localTopicViewHolder.arrow = ((ImageView)paramView.findViewById(R.id.flag_img));
      // This is set only when the holder is created, so on recycled views it holds an older group.
      // The current group is the R.id.group_info tag set below.
      localTopicViewHolder.groupInfo = localAppGroupInfo;
      paramView.setTag(localTopicViewHolder);
    }
    // Only the first row gets 7 sp of top padding.
    if (paramInt == 0)
      paramView.setPadding(ViewUtils.getSpValueInt(5.0F), ViewUtils.getSpValueInt(7.0F), ViewUtils.getSpValueInt(5.0F), ViewUtils.getSpValueInt(5.0F));
    else
      paramView.setPadding(ViewUtils.getSpValueInt(5.0F), 0, ViewUtils.getSpValueInt(5.0F), ViewUtils.getSpValueInt(5.0F));
    if (localAppGroupInfo.flag == 1)
      localTopicViewHolder.arrow.setVisibility(0);
    else
      localTopicViewHolder.arrow.setVisibility(4);
    localTopicViewHolder.picture.setImageUrl(localAppGroupInfo.groupIcon, -1, TXImageView.TXImageViewType.NETWORK_IMAGE_MIDDLE);
    localTopicViewHolder.title.setText(localAppGroupInfo.groupName);
    paramView.setTag(R.id.group_info, localAppGroupInfo);
    paramView.setOnClickListener(new SpecialTopicClickListener(this, paramInt));
    return paramView;
  }

  /**
   * Positions are zero-based here, so +1 makes the first topic parseSlotId(1).
   */
  final String buildSlotId(int paramInt)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("03_");
    localStringBuilder.append(TextUtil.parseSlotId(paramInt + 1));
    return localStringBuilder.toString();
  }
}

/*
 * Shows one row per topic group taken from the keys of a map, with no header row, so adapter
 * position equals list index. Each getView call reuses a SpecialTopicViewHolder from the row's tag
 * when one is there. It then refreshes image, title, arrow and padding and stores the current
 * group under the R.id.group_info tag.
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

  public SpecialTopicAdapter(Context ctx, Map topics)
  {
    this.context = ctx;
    // updateTopics runs before inflater is set, but it never reads the inflater, so the order does
    // not affect it.
    updateTopics(topics, true);
    this.inflater = LayoutInflater.from(ctx);
  }

  public void updateTopics(Map topics, boolean replace)
  {
    // A null or empty map returns at once, even with replace true.
    if ((topics == null) || (topics.size() == 0))
      return;
    if (replace)
      this.topicList.clear();
    // Only the map's keys become rows and the values are ignored; row order follows the map's
    // keySet iteration order.
    Set groups = topics.keySet();
    ArrayList groupList = new ArrayList(groups);
    this.topicList.addAll(groupList);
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

  public Object getItem(int position)
  {
    return this.topicList.get(position);
  }

  public long getItemId(int position)
  {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    SpecialTopicViewHolder holder = null;
    AppGroupInfo group = (AppGroupInfo)this.topicList.get(position);
    if (group == null)
      return null;
    // A recycled view with no holder tag is kept, and a new holder is built on it instead of
    // inflating again.
    if (convertView != null)
      holder = (SpecialTopicViewHolder)convertView.getTag();
    else
      convertView = this.inflater.inflate(R.layout.item_special_topic_layout, null);
    if (holder == null)
    {
      holder = new SpecialTopicViewHolder();
      holder.picture = ((TXImageView)convertView.findViewById(R.id.topic_pic));
      holder.title = ((TextView)convertView.findViewById(R.id.topic_title));
      holder.arrow = ((ImageView)convertView.findViewById(R.id.flag_img));
      holder.groupInfo = group;
      convertView.setTag(holder);
    }
    // Only the first row gets a 7sp top padding; every row keeps 5sp sides and bottom.
    if (position == 0)
      convertView.setPadding(ViewUtils.getSpValueInt(5.0F), ViewUtils.getSpValueInt(7.0F), ViewUtils.getSpValueInt(5.0F), ViewUtils.getSpValueInt(5.0F));
    else
      convertView.setPadding(ViewUtils.getSpValueInt(5.0F), 0, ViewUtils.getSpValueInt(5.0F), ViewUtils.getSpValueInt(5.0F));
    // INVISIBLE keeps the arrow's space when flag is not 1.
    if (group.flag == 1)
      holder.arrow.setVisibility(View.VISIBLE);
    else
      holder.arrow.setVisibility(View.INVISIBLE);
    holder.picture.setImageUrl(group.groupIcon, -1, TXImageView.TXImageViewType.NETWORK_IMAGE_MIDDLE);
    holder.title.setText(group.groupName);
    convertView.setTag(R.id.group_info, group);
    convertView.setOnClickListener(new SpecialTopicClickListener(this, position));
    return convertView;
  }

  /**
   * Positions here are zero-based, so the first row (position 0) gets "03_" plus parseSlotId(1).
   */
  final String buildSlotId(int position)
  {
    StringBuilder builder = new StringBuilder();
    builder.append("03_");
    builder.append(TextUtil.parseSlotId(position + 1));
    return builder.toString();
  }
}

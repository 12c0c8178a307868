/*
 * Feeds a topic detail list in which row 0 is a header built from an AppGroupInfo and every later
 * row is an app from models, shifted by one. getView inflates the header afresh each time but
 * recycles app rows through a TopicDetailItemHolder tag, and bindNormalItem then fills each row
 * and stamps the model's label with its slot id. handleAppAction reads that label and the scene
 * from setScene, picks an action from the app's AppState and hands the task to
 * DownloadMiddleResolver or shows a toast.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.component.RatingView;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.model.AppGroupInfo;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.utils.AniUtil;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.MemoryUtils;
import com.tencent.assistant.utils.TextUtil;
import com.tencent.assistant.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import app.tencent.assistant.AppStatsHelper;

public class SpecailTopicDetailAdapter extends BaseAdapter
{
  /**
   * The header type is 0 by default, normal is 1 and the count is 2. These values depend on the
   * static fields being initialised top to bottom.
   */
  private static int headerViewType;
  private static int normalViewType = headerViewType + 1;
  private static int viewTypeCount = normalViewType + 1;
  Context context;
  AppGroupInfo groupInfo;
  private View.OnClickListener headerClickListener;
  private LayoutInflater inflater;
  /**
   * Holds app rows only; the header is not stored, so list index = adapter position - 1.
   */
  private ArrayList<SimpleAppModel> models = new ArrayList();
  private View listView;
  long sceneId;
  int sceneType = 0;

  // Static accessor for the private slot id builder
  static String access$700(SpecailTopicDetailAdapter adapter, int position)
  {
    return adapter.buildSlotId(position);
  }

  public SpecailTopicDetailAdapter(Context ctx, View topicListView, AppGroupInfo topicGroup, ArrayList<SimpleAppModel> apps)
  {
    this.headerClickListener = new TopicDetailLinkClickListener(this);
    this.context = ctx;
    this.inflater = LayoutInflater.from(ctx);
    this.groupInfo = topicGroup;
    // updateList runs before listView is assigned, but it never reads listView, so this order does
    // not affect it.
    updateList(true, apps);
    this.listView = topicListView;
  }

  public void setGroupInfo(AppGroupInfo info)
  {
    this.groupInfo = info;
  }

  public void setScene(int type, long id)
  {
    this.sceneType = type;
    this.sceneId = id;
  }

  public void updateList(boolean replace, List<SimpleAppModel> batch)
  {
    // A null or empty batch returns at once, even when replace is true, so the current rows stay.
    if ((batch == null) || (batch.size() == 0))
      return;
    if (replace)
      this.models.clear();
    // Applied only to the incoming batch before it is appended; rows already in models are not
    // passed to it.
    AppStatsHelper.moveInstalledAppsToEnd(batch);
    this.models.addAll(batch);
    notifyDataSetChanged();
  }

  public int getCount()
  {
    // The extra 1 is the header, so an empty app list still yields one row.
    return this.models.size() + 1;
  }

  public int getDataCount()
  {
    if (this.models != null)
      return this.models.size();
    return 0;
  }

  public Object getItem(int position)
  {
    Object item;
    // Position 0 returns groupInfo, position 3 returns models.get(2), and a negative position
    // gives null.
    if (position == 0)
      item = this.groupInfo;
    else if ((this.models.size() > 0) && (position > 0))
      item = this.models.get(position - 1);
    else
      item = null;
    return item;
  }

  public long getItemId(int position)
  {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    if (headerViewType == getItemViewType(position))
    {
      // convertView is ignored here, so the header is rebuilt and its image requested again on
      // every call.
      convertView = this.inflater.inflate(R.layout.item_special_topic_detail_header, null);
      TXImageView picture = (TXImageView)convertView.findViewById(R.id.topic_detail_pic);
      // Keeps a 270:690 height-to-width ratio. On a 1080-pixel-wide screen, 1080 * 270 / 690
      // truncates to 422. The width of -1 is MATCH_PARENT.
      int i = ViewUtils.getScreenWidth() * 270 / 690;
      picture.setLayoutParams(new LinearLayout.LayoutParams(-1, i));
      picture.setImageUrl(this.groupInfo.groupIcon, R.drawable.pic_defaule, TXImageView.TXImageViewType.NETWORK_IMAGE_MIDDLE);
      ((TextView)convertView.findViewById(R.id.introduce_txt)).setText(this.groupInfo.groupDesc);
      convertView.setPadding(0, 0, 0, ViewUtils.getSpValueInt(8.0F));
      convertView.setOnClickListener(this.headerClickListener);
    }
    else if (normalViewType == getItemViewType(position))
    {
      TopicDetailViewHolder holder;
      // Recycling relies on header and normal rows using separate view types. The header view
      // never gets a TopicDetailItemHolder, so getTag() on it would be null.
      if ((convertView != null) && (((TopicDetailItemHolder)convertView.getTag()).holder != null))
      {
        holder = ((TopicDetailItemHolder)convertView.getTag()).holder;
      }
      else
      {
        // With no reusable view, a new normal row is inflated, each child is looked up once, and
        // the holder is stored in the tag so later binds can skip findViewById.
        TopicDetailItemHolder tag = new TopicDetailItemHolder(this);
        holder = new TopicDetailViewHolder(this);
        convertView = this.inflater.inflate(R.layout.item_special_topic_detail_normal, null);
        holder.appIcon = ((AppIconView)convertView.findViewById(R.id.app_icon_img));
        holder.subtitle = ((TextView)convertView.findViewById(R.id.app_name_txt));
        holder.stateButton = ((AppStateButton)convertView.findViewById(R.id.state_app_btn));
        holder.rating = ((RatingView)convertView.findViewById(R.id.app_ratingview));
        holder.downloadCount = ((TextView)convertView.findViewById(R.id.download_times_txt));
        holder.divider = convertView.findViewById(R.id.app_updatesizeinfo);
        holder.category = ((TextView)convertView.findViewById(R.id.app_size_sumsize));
        holder.size = ((TextView)convertView.findViewById(R.id.app_score_truesize));
        holder.version = ((TextView)convertView.findViewById(R.id.app_size_text));
        holder.badge = ((TextView)convertView.findViewById(R.id.app_desc));
        holder.badge.setMaxLines(2);
        holder.icon = ((ImageView)convertView.findViewById(R.id.sort_num_image));
        holder.name = ((TextView)convertView.findViewById(R.id.text_sort));
        holder.picture = ((TXImageView)convertView.findViewById(R.id.pic));
        tag.holder = holder;
        convertView.setTag(tag);
      }
      // Position 1 maps to models index 0 because of the header.
      SimpleAppModel model = this.models.get(position - 1);
      RelativeLayout.LayoutParams subtitleParams = (RelativeLayout.LayoutParams)holder.subtitle.getLayoutParams();
      // Rows whose model has hasFlagTen or isPatchFlag get a 101sp right margin on the name view,
      // and all others get 72sp. The margin is set on every bind because a recycled row would
      // otherwise keep the previous row's value.
      if ((model != null) && ((model.hasFlagTen()) || (model.isPatchFlag())))
        subtitleParams.rightMargin = ViewUtils.getSpValueInt(101.0F);
      else
        subtitleParams.rightMargin = ViewUtils.getSpValueInt(72.0F);
      holder.subtitle.setLayoutParams(subtitleParams);
      // A new listener is made on each bind with the current model and position, so a recycled row
      // never acts on the app it showed before.
      convertView.setOnClickListener(new TopicDetailAppClickListener(this, model, position));
      holder.name.setVisibility(View.GONE);
      bindNormalItem(holder, model, position);
    }
    else
    {
      convertView = null;
    }
    return convertView;
  }

  public int getItemViewType(int position)
  {
    int i;
    if (position == 0)
      i = headerViewType;
    else
      i = normalViewType;
    return i;
  }

  public int getViewTypeCount()
  {
    return viewTypeCount;
  }

  /**
   * The position passed in already counts the header, so the first app row (position 1) gets "03_"
   * plus parseSlotId(1). That is the same argument SpecialTopicAdapter gets for its first row
   * through position + 1.
   */
  String buildSlotId(int position)
  {
    StringBuilder builder = new StringBuilder();
    builder.append("03_");
    builder.append(TextUtil.parseSlotId(position));
    return builder.toString();
  }

  /**
   * Nothing is bound when the model or holder is null. Each visibility below is set in both
   * branches so a recycled row drops the previous app's banner, size layout or badge.
   */
  private void bindNormalItem(TopicDetailViewHolder holder, SimpleAppModel model, int position)
  {
    if ((model != null) && (holder != null))
    {
      if (model.cardType == SimpleAppModel.CARD_TYPE.QUALITY)
      {
        holder.picture.setVisibility(View.VISIBLE);
        holder.picture.setImageUrl(model.bannerUrl, R.drawable.pic_defaule, TXImageView.TXImageViewType.NETWORK_IMAGE_MIDDLE);
      }
      else
      {
        holder.picture.setVisibility(View.GONE);
      }
      holder.subtitle.setText(model.appName);
      holder.appIcon.setSimpleAppModel(model, new StatInfo(model.versionCode, 200401, 0L, null, 0L, buildSlotId(position)), 0L);
      holder.stateButton.setAppModel(model);
      holder.downloadCount.setText(TextUtil.getDownloadNum(model.downloadCount, 0));
      holder.rating.setRatingValue(model.score);
      // Available apps show the size layout with fileSize and flags formatted by
      // MemoryUtils.formatSizeM. Other apps hide that layout and show only fileSize in the version
      // view.
      if (model.isAvailable())
      {
        holder.divider.setVisibility(View.VISIBLE);
        holder.version.setVisibility(View.GONE);
        holder.category.setText(MemoryUtils.formatSizeM(model.fileSize));
        holder.size.setText(MemoryUtils.formatSizeM(model.flags));
      }
      else
      {
        holder.divider.setVisibility(View.GONE);
        holder.version.setVisibility(View.VISIBLE);
        holder.version.setText(MemoryUtils.formatSizeM(model.fileSize));
      }
      if (!TextUtils.isEmpty(model.screenshotUrl))
      {
        holder.badge.setVisibility(View.VISIBLE);
        holder.badge.setText(model.screenshotUrl);
      }
      else
      {
        holder.badge.setVisibility(View.GONE);
      }
      // handleAppAction later copies this label into StatInfo.slotTag, so an action's stats carry
      // the slot of the row the model was last bound to.
      model.label = buildSlotId(position);
      // The button is made unclickable when either blocking check holds; otherwise a listener
      // carrying this model and position is attached.
      if (shouldDisableButton(model))
      {
        holder.stateButton.setClickable(false);
      }
      else
      {
        holder.stateButton.setClickable(true);
        holder.stateButton.setOnClickListener(new TopicDetailActionClickListener(this, model, position));
      }
      // applyFlagIcon sets the icon's visibility in every branch, so no reset is needed here.
      AppFlagHelper.applyFlagIcon(model, holder.icon);
    }
  }

  private boolean shouldDisableButton(SimpleAppModel model)
  {
    return (isDownloadBlocked(model)) || (isUpdateBlocked(model));
  }

  /**
   * True only when all four conditions hold. First, no download task exists or its versionCode
   * differs from model.apkType. Second, isGiftAvailable is true. Third, one of the two low
   * permission bits is set (0x5 & 0x3 = 1 passes, 0x4 & 0x3 = 0 fails). Fourth, the package is not
   * installed at that apkType and position.
   */
  private boolean isDownloadBlocked(SimpleAppModel model)
  {
    boolean blocked = false;
    if (model != null)
    {
      DownloadInfo task = DownloadProxy.getInstance().getTask(model.getDownloadKey());
      if (((task == null) || (task.versionCode != model.apkType)) && (model.isGiftAvailable()) && ((model.permission & 0x3) > 0) && (!ApkUtil.isAppInstalled(model.packageName, model.apkType, model.position)))
        blocked = true;
    }
    return blocked;
  }

  /**
   * Same four-part test as isDownloadBlocked, with isCouponAvailable in place of isGiftAvailable.
   */
  private boolean isUpdateBlocked(SimpleAppModel model)
  {
    boolean blocked = false;
    if (model != null)
    {
      DownloadInfo task = DownloadProxy.getInstance().getTask(model.getDownloadKey());
      if (((task == null) || (task.versionCode != model.apkType)) && (model.isCouponAvailable()) && ((model.permission & 0x3) > 0) && (!ApkUtil.isAppInstalled(model.packageName, model.apkType, model.position)))
        blocked = true;
    }
    return blocked;
  }

  final void handleAppAction(SimpleAppModel model)
  {
    if (model == null)
      return;
    // An existing task for the model is reused; only when none exists is one built from the model
    // and this StatInfo.
    DownloadInfo downloadInfo = DownloadProxy.getInstance().getTaskForModel(model);
    StatInfo statInfo = new StatInfo(model.versionCode, 200401, 0L, null, 0L);
    statInfo.sceneType = String.valueOf(this.sceneType);
    // The cast keeps only the low 32 bits of the long sceneId.
    statInfo.sceneId = (int) this.sceneId;
    statInfo.slotTag = model.label;
    // pageId is filled only when the adapter was created with a BaseActivity context.
    if ((this.context != null) && ((this.context instanceof BaseActivity)))
      statInfo.pageId = ((BaseActivity)this.context).getPageId();
    if (downloadInfo == null)
      downloadInfo = DownloadInfo.fromAppModel(model, statInfo);
    // Also applied to a reused task, so it reports this click's scene and slot.
    downloadInfo.setSceneAndStat(200401, statInfo);
    AppConst.AppState state = AppDataProcessor.getAppState(model);
    // The state is read fresh from AppDataProcessor at click time, not taken from what the row
    // showed when bound.
    switch (state)
    {
    case DOWNLOAD:
    case UPDATE:
    {
      // The animated view is the one in listView whose tag equals the app name, and it is looked
      // up before the download starts.
      ImageView animationTarget = (ImageView)this.listView.findViewWithTag(downloadInfo.appName);
      DownloadMiddleResolver.startDownload(downloadInfo);
      AniUtil.startDownloadAnimation(animationTarget);
      break;
    }
    case DOWNLOADING:
    case QUEUING:
      DownloadMiddleResolver.removeTask(downloadInfo.appName);
      break;
    case PAUSED:
      DownloadMiddleResolver.resumeDownload(downloadInfo);
      break;
    case DOWNLOADED:
      DownloadMiddleResolver.installApk(downloadInfo);
      break;
    case INSTALLED:
      DownloadMiddleResolver.openApp(downloadInfo);
      break;
    case ILLEGAL:
    case FAIL:
      DownloadMiddleResolver.startDownload(downloadInfo);
      break;
    case SDKUNSUPORT:
      // Duration 0 is Toast.LENGTH_SHORT.
      Toast.makeText(this.context, R.string.unsupported, 0).show();
      break;
    case INSTALLING:
      Toast.makeText(this.context, R.string.tips_slicent_install, 0).show();
      break;
    case UNINSTALLING:
      Toast.makeText(this.context, R.string.tips_slicent_uninstall, 0).show();
      break;
    default:
      break;
    }
  }
}

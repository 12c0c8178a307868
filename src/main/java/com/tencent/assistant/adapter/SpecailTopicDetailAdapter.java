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

/**
 * Adapter for a topic detail list: row 0 is a header built from groupInfo, and rows 1..n are the
 * apps in models, so a data index is always position - 1.
 */
public class SpecailTopicDetailAdapter extends BaseAdapter
{
  /**
   * Static ints default to 0 and are set in textual order, so header = 0, normal = 1 and count =
   * 2. getItemViewType must stay within [0, viewTypeCount).
   */
  private static int headerViewType;
  private static int normalViewType = headerViewType + 1;
  private static int viewTypeCount = normalViewType + 1;
  Context context;
  AppGroupInfo groupInfo;
  private View.OnClickListener headerClickListener;
  private LayoutInflater inflater;
  private ArrayList<SimpleAppModel> models = new ArrayList();
  private View listView;
  long sceneId;
  int sceneType = 0;

  // Static accessor for the private slot id builder
  static String access$700(SpecailTopicDetailAdapter paramSpecailTopicDetailAdapter, int paramInt)
  {
    return paramSpecailTopicDetailAdapter.buildSlotId(paramInt);
  }

  /**
   * updateList runs before listView is assigned. That is fine only because updateList never reads
   * listView.
   */
  public SpecailTopicDetailAdapter(Context paramContext, View paramView, AppGroupInfo paramAppGroupInfo, ArrayList<SimpleAppModel> paramArrayList)
  {
    this.headerClickListener = new TopicDetailLinkClickListener(this);
    this.context = paramContext;
    this.inflater = LayoutInflater.from(paramContext);
    this.groupInfo = paramAppGroupInfo;
    updateList(true, paramArrayList);
    this.listView = paramView;
  }

  public void setGroupInfo(AppGroupInfo paramAppGroupInfo)
  {
    this.groupInfo = paramAppGroupInfo;
  }

  public void setScene(int paramInt, long paramLong)
  {
    this.sceneType = paramInt;
    this.sceneId = paramLong;
  }

  /**
   * A null or empty batch is ignored even when replace is true, so the old rows stay on screen.
   */
  public void updateList(boolean paramBoolean, List<SimpleAppModel> paramList)
  {
    if ((paramList == null) || (paramList.size() == 0))
      return;
    if (paramBoolean)
      this.models.clear();
    // Only the incoming batch is reordered. Installed apps sink within this batch, not across rows
    // appended earlier.
    AppStatsHelper.moveInstalledAppsToEnd(paramList);
    this.models.addAll(paramList);
    notifyDataSetChanged();
  }

  public int getCount()
  {
    // The extra row is the header, so an empty models list still shows one row.
    return this.models.size() + 1;
  }

  public int getDataCount()
  {
    if (this.models != null)
      return this.models.size();
    return 0;
  }

  public Object getItem(int paramInt)
  {
    Object localObject;
    // Position 0 yields the AppGroupInfo rather than a SimpleAppModel. Callers must check the type
    // before casting.
    if (paramInt == 0)
      localObject = this.groupInfo;
    else if ((this.models.size() > 0) && (paramInt > 0))
      localObject = this.models.get(paramInt - 1);
    else
      localObject = null;
    return localObject;
  }

  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    if (headerViewType == getItemViewType(paramInt))
    {
      // The header ignores convertView and is inflated fresh on every call. groupInfo must be
      // non-null here.
      paramView = this.inflater.inflate(R.layout.item_special_topic_detail_header, null);
      TXImageView localTXImageView = (TXImageView)paramView.findViewById(R.id.topic_detail_pic);
      // Picture height keeps a 270:690 ratio to screen width. For example, 1080 px wide gives
      // 1080*270/690 = 422 px after integer division.
      int i = ViewUtils.getScreenWidth() * 270 / 690;
      localTXImageView.setLayoutParams(new LinearLayout.LayoutParams(-1, i));
      localTXImageView.setImageUrl(this.groupInfo.groupIcon, R.drawable.pic_defaule, TXImageView.TXImageViewType.NETWORK_IMAGE_MIDDLE);
      ((TextView)paramView.findViewById(R.id.introduce_txt)).setText(this.groupInfo.groupDesc);
      paramView.setPadding(0, 0, 0, ViewUtils.getSpValueInt(8.0F));
      paramView.setOnClickListener(this.headerClickListener);
    }
    else if (normalViewType == getItemViewType(paramInt))
    {
      TopicDetailViewHolder localDetailItemHolder;
      // Recycling relies on header and normal rows using separate view types. The header view
      // never gets a TopicDetailItemHolder, so getTag() on it would be null.
      if ((paramView != null) && (((TopicDetailItemHolder)paramView.getTag()).holder != null))
      {
        localDetailItemHolder = ((TopicDetailItemHolder)paramView.getTag()).holder;
      }
      else
      {
        TopicDetailItemHolder localDetailItemTag = new TopicDetailItemHolder(this);
        localDetailItemHolder = new TopicDetailViewHolder(this);
        paramView = this.inflater.inflate(R.layout.item_special_topic_detail_normal, null);
        localDetailItemHolder.appIcon = ((AppIconView)paramView.findViewById(R.id.app_icon_img));
        localDetailItemHolder.subtitle = ((TextView)paramView.findViewById(R.id.app_name_txt));
        localDetailItemHolder.stateButton = ((AppStateButton)paramView.findViewById(R.id.state_app_btn));
        localDetailItemHolder.rating = ((RatingView)paramView.findViewById(R.id.app_ratingview));
        localDetailItemHolder.downloadCount = ((TextView)paramView.findViewById(R.id.download_times_txt));
        localDetailItemHolder.divider = paramView.findViewById(R.id.app_updatesizeinfo);
        localDetailItemHolder.category = ((TextView)paramView.findViewById(R.id.app_size_sumsize));
        localDetailItemHolder.size = ((TextView)paramView.findViewById(R.id.app_score_truesize));
        localDetailItemHolder.version = ((TextView)paramView.findViewById(R.id.app_size_text));
        localDetailItemHolder.badge = ((TextView)paramView.findViewById(R.id.app_desc));
        localDetailItemHolder.badge.setMaxLines(2);
        localDetailItemHolder.icon = ((ImageView)paramView.findViewById(R.id.sort_num_image));
        localDetailItemHolder.name = ((TextView)paramView.findViewById(R.id.text_sort));
        localDetailItemHolder.picture = ((TXImageView)paramView.findViewById(R.id.pic));
        localDetailItemTag.holder = localDetailItemHolder;
        paramView.setTag(localDetailItemTag);
      }
      SimpleAppModel localSimpleAppModel = (SimpleAppModel)this.models.get(paramInt - 1);
      RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)localDetailItemHolder.subtitle.getLayoutParams();
      // The subtitle's right margin widens from 72 to 101 sp when the flag-ten or patch flag is
      // set on the model.
      if ((localSimpleAppModel != null) && ((localSimpleAppModel.hasFlagTen()) || (localSimpleAppModel.isPatchFlag())))
        localLayoutParams.rightMargin = ViewUtils.getSpValueInt(101.0F);
      else
        localLayoutParams.rightMargin = ViewUtils.getSpValueInt(72.0F);
      localDetailItemHolder.subtitle.setLayoutParams(localLayoutParams);
      // A new listener is created on every bind so that it captures the current model and
      // position.
      paramView.setOnClickListener(new TopicDetailAppClickListener(this, localSimpleAppModel, paramInt));
      localDetailItemHolder.name.setVisibility(8);
      bindNormalItem(localDetailItemHolder, localSimpleAppModel, paramInt);
    }
    else
    {
      paramView = null;
    }
    return paramView;
  }

  public int getItemViewType(int paramInt)
  {
    int i;
    if (paramInt == 0)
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
   * Produces "03_" plus parseSlotId(position). Position counts the header, so it lines up with the
   * +1 used by the zero-based adapters.
   */
  String buildSlotId(int paramInt)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("03_");
    localStringBuilder.append(TextUtil.parseSlotId(paramInt));
    return localStringBuilder.toString();
  }

  /**
   * Does nothing if the model or holder is null. Every visibility is set explicitly in both
   * branches, so recycled rows never keep a previous app's state.
   */
  private void bindNormalItem(TopicDetailViewHolder paramDetailItemHolder, SimpleAppModel paramSimpleAppModel, int paramInt)
  {
    if ((paramSimpleAppModel != null) && (paramDetailItemHolder != null))
    {
      // Only QUALITY cards show the banner picture.
      if (paramSimpleAppModel.cardType == SimpleAppModel.CARD_TYPE.QUALITY)
      {
        paramDetailItemHolder.picture.setVisibility(0);
        paramDetailItemHolder.picture.setImageUrl(paramSimpleAppModel.bannerUrl, R.drawable.pic_defaule, TXImageView.TXImageViewType.NETWORK_IMAGE_MIDDLE);
      }
      else
      {
        paramDetailItemHolder.picture.setVisibility(8);
      }
      paramDetailItemHolder.subtitle.setText(paramSimpleAppModel.appName);
      paramDetailItemHolder.appIcon.setSimpleAppModel(paramSimpleAppModel, new StatInfo(paramSimpleAppModel.versionCode, 200401, 0L, null, 0L, buildSlotId(paramInt)), 0L);
      paramDetailItemHolder.stateButton.setAppModel(paramSimpleAppModel);
      paramDetailItemHolder.downloadCount.setText(TextUtil.getDownloadNum(paramSimpleAppModel.downloadCount, 0));
      paramDetailItemHolder.rating.setRatingValue(paramSimpleAppModel.score);
      // Available apps show the divider with two size fields. Other apps show a single size in the
      // version field.
      if (paramSimpleAppModel.isAvailable())
      {
        paramDetailItemHolder.divider.setVisibility(0);
        paramDetailItemHolder.version.setVisibility(8);
        paramDetailItemHolder.category.setText(MemoryUtils.formatSizeM(paramSimpleAppModel.fileSize));
        paramDetailItemHolder.size.setText(MemoryUtils.formatSizeM(paramSimpleAppModel.flags));
      }
      else
      {
        paramDetailItemHolder.divider.setVisibility(8);
        paramDetailItemHolder.version.setVisibility(0);
        paramDetailItemHolder.version.setText(MemoryUtils.formatSizeM(paramSimpleAppModel.fileSize));
      }
      if (!TextUtils.isEmpty(paramSimpleAppModel.screenshotUrl))
      {
        paramDetailItemHolder.badge.setVisibility(0);
        paramDetailItemHolder.badge.setText(paramSimpleAppModel.screenshotUrl);
      }
      else
      {
        paramDetailItemHolder.badge.setVisibility(8);
      }
      // handleAppAction reads this label as slotTag. A model therefore reports the slot of the row
      // it was last bound to.
      paramSimpleAppModel.label = buildSlotId(paramInt);
      // While a gift or coupon condition blocks the action, the state button is made non-clickable
      // and no new listener is attached.
      if (shouldDisableButton(paramSimpleAppModel))
      {
        paramDetailItemHolder.stateButton.setClickable(false);
      }
      else
      {
        paramDetailItemHolder.stateButton.setClickable(true);
        paramDetailItemHolder.stateButton.setOnClickListener(new TopicDetailActionClickListener(this, paramSimpleAppModel, paramInt));
      }
      AppFlagHelper.applyFlagIcon(paramSimpleAppModel, paramDetailItemHolder.icon);
    }
  }

  private boolean shouldDisableButton(SimpleAppModel paramSimpleAppModel)
  {
    return (isDownloadBlocked(paramSimpleAppModel)) || (isUpdateBlocked(paramSimpleAppModel));
  }

  /**
   * True only when all of these hold: no task exists with the same apkType, a gift is available,
   * one of the low two permission bits is set, and the app is not installed.
   */
  private boolean isDownloadBlocked(SimpleAppModel paramSimpleAppModel)
  {
    boolean bool = false;
    if (paramSimpleAppModel != null)
    {
      DownloadInfo localDownloadInfo = DownloadProxy.getInstance().getTask(paramSimpleAppModel.getDownloadKey());
      if (((localDownloadInfo == null) || (localDownloadInfo.versionCode != paramSimpleAppModel.apkType)) && (paramSimpleAppModel.isGiftAvailable()) && ((paramSimpleAppModel.permission & 0x3) > 0) && (!ApkUtil.isAppInstalled(paramSimpleAppModel.packageName, paramSimpleAppModel.apkType, paramSimpleAppModel.position)))
        bool = true;
    }
    return bool;
  }

  /**
   * Same rule as isDownloadBlocked, but keyed on coupon availability instead of gift availability.
   */
  private boolean isUpdateBlocked(SimpleAppModel paramSimpleAppModel)
  {
    boolean bool = false;
    if (paramSimpleAppModel != null)
    {
      DownloadInfo localDownloadInfo = DownloadProxy.getInstance().getTask(paramSimpleAppModel.getDownloadKey());
      if (((localDownloadInfo == null) || (localDownloadInfo.versionCode != paramSimpleAppModel.apkType)) && (paramSimpleAppModel.isCouponAvailable()) && ((paramSimpleAppModel.permission & 0x3) > 0) && (!ApkUtil.isAppInstalled(paramSimpleAppModel.packageName, paramSimpleAppModel.apkType, paramSimpleAppModel.position)))
        bool = true;
    }
    return bool;
  }

  /**
   * Runs the action for the app's current state. A null model is ignored.
   */
  final void handleAppAction(SimpleAppModel paramSimpleAppModel)
  {
    if (paramSimpleAppModel == null)
      return;
    // An existing task is reused. Otherwise a new one is built from the model, and both paths get
    // the same scene and stat info.
    DownloadInfo localDownloadInfo = DownloadProxy.getInstance().getTaskForModel(paramSimpleAppModel);
    StatInfo localStatInfo = new StatInfo(paramSimpleAppModel.versionCode, 200401, 0L, null, 0L);
    localStatInfo.sceneType = String.valueOf(this.sceneType);
    localStatInfo.sceneId = (int) this.sceneId;
    localStatInfo.slotTag = paramSimpleAppModel.label;
    // pageId is filled only when the context is a BaseActivity. Otherwise it keeps StatInfo's
    // default.
    if ((this.context != null) && ((this.context instanceof BaseActivity)))
      localStatInfo.pageId = ((BaseActivity)this.context).getPageId();
    if (localDownloadInfo == null)
      localDownloadInfo = DownloadInfo.fromAppModel(paramSimpleAppModel, localStatInfo);
    localDownloadInfo.setSceneAndStat(200401, localStatInfo);
    AppConst.AppState localAppState = AppDataProcessor.getAppState(paramSimpleAppModel);
    switch (localAppState)
    {
    case DOWNLOAD:
    case UPDATE:
    {
      // listView must be non-null here. The animation target is found by the task's appName tag
      // and may be null.
      ImageView localImageView = (ImageView)this.listView.findViewWithTag(localDownloadInfo.appName);
      DownloadMiddleResolver.startDownload(localDownloadInfo);
      AniUtil.startDownloadAnimation(localImageView);
      break;
    }
    case DOWNLOADING:
    case QUEUING:
      // Pause is keyed by appName, while the other actions take the whole DownloadInfo.
      DownloadMiddleResolver.removeTask(localDownloadInfo.appName);
      break;
    case PAUSED:
      DownloadMiddleResolver.resumeDownload(localDownloadInfo);
      break;
    case DOWNLOADED:
      DownloadMiddleResolver.installApk(localDownloadInfo);
      break;
    case INSTALLED:
      DownloadMiddleResolver.openApp(localDownloadInfo);
      break;
    case ILLEGAL:
    // Illegal or failed tasks are restarted without the download animation.
    case FAIL:
      DownloadMiddleResolver.startDownload(localDownloadInfo);
      break;
    case SDKUNSUPORT:
      // 0 is Toast.LENGTH_SHORT.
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

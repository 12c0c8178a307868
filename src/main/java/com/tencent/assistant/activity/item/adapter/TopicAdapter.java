/*
 * Shows a list of SimpleAppModel rows in the shared app item layout, with an icon, name, rating,
 * download count, size, description and state button, plus rank badges when listType is
 * LISTTYPEGAMESORT. getView reuses a TopicViewHolder stored in a TopicViewTag and then fills it in
 * bindViewHolder. A press on the state button goes through TopicDownloadClickListener and
 * onDownloadClick to handleDownloadAction, which picks an action from the app's current AppState.
 * A press on the row opens the detail screen through TopicItemClickListener. UI events with codes
 * 1008, 1015 and 1040 lead to refreshList, which posts TopicRefreshTask to the main thread.
 */
package com.tencent.assistant.activity.item.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.adapter.AppFlagHelper;
import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.component.RatingView;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.event.UIEventListener;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.manager.NetworkStateManager;
import com.tencent.assistant.model.CardGroupData;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.utils.AniUtil;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.MemoryUtils;
import com.tencent.assistant.utils.TextUtil;
import com.tencent.assistant.utils.ViewUtils;

import java.util.List;

public class TopicAdapter extends BaseAdapter implements UIEventListener
{
    /**
     * A ranked list numbers its rows.
     */
    enum ListType
    {
        /**
         * LISTTYPEGAMESORT makes getView show a 1-based rank number; LISTTYPENORMAL hides it.
         */
        LISTTYPENORMAL, LISTTYPEGAMESORT
    }

    Context context;
    private LayoutInflater inflater;
    /**
     * Raw list of SimpleAppModel; getCount and getAppModel treat null as empty.
     */
    private List models;
    /**
     * Controls whether bindViewHolder may show the original-app icon beside the name.
     */
    private boolean showIcons;
    /**
     * handleDownloadAction looks up the loading image here by the download's appName tag.
     */
    private View listView;// 用于Adapter查找需要的父View
    /**
     * scene, sourceId and statHelper are package-private because the click listeners read them to
     * build StatInfo values.
     */
    int scene;
    long sourceId;
    CardGroupData statHelper;
    private ListType listType;

    /**
     * Static bridge that lets TopicDownloadClickListener reach the private handleDownloadAction.
     */
    static void onDownloadClick(TopicAdapter adapter, SimpleAppModel model)
    {
        adapter.handleDownloadAction(model);
    }

    @Override
    public Object getItem(int position)
    {
        return getAppModel(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public int getCount()
    {
        return models == null ? 0 : models.size();
    }

    public SimpleAppModel getAppModel(int position)
    {
        return models == null ? null : (SimpleAppModel) models.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        SimpleAppModel app = null;
        // app stays null for a position past the end of models, and bindViewHolder then skips
        // filling the row.
        if (models != null && position < models.size())
        {
            app = (SimpleAppModel) models.get(position);
        }

        TopicViewHolder holder = null;
        // A recycled row is reused only if its tag carries a holder; otherwise a fresh row is
        // inflated and all its child views are looked up once.
        if (convertView != null && ((TopicViewTag) convertView.getTag()).holder != null)
        {
            holder = ((TopicViewTag) convertView.getTag()).holder;
        } else
        {
            TopicViewTag tag = new TopicViewTag(this);
            holder = new TopicViewHolder(this);
            convertView = inflater.inflate(R.layout.app_universal_item, null);
            holder.appIcon = (AppIconView) convertView.findViewById(R.id.app_icon_img);
            holder.nameText = (TextView) convertView.findViewById(R.id.app_name_txt);
            holder.stateButton = (AppStateButton) convertView.findViewById(R.id.state_app_btn);
            holder.ratingView = (RatingView) convertView.findViewById(R.id.app_ratingview);
            holder.downloadTimesText = (TextView) convertView.findViewById(R.id.download_times_txt);
            holder.updateSizeInfo = convertView.findViewById(R.id.app_updatesizeinfo);
            holder.sumSizeText = (TextView) convertView.findViewById(R.id.app_size_sumsize);
            holder.scoreSizeText = (TextView) convertView.findViewById(R.id.app_score_truesize);
            holder.sizeText = (TextView) convertView.findViewById(R.id.app_size_text);
            holder.descText = (TextView) convertView.findViewById(R.id.app_desc);
            // The description is capped at two lines.
            holder.descText.setMaxLines(2);
            holder.sortNumImage = (ImageView) convertView.findViewById(R.id.sort_num_image);
            holder.sortNumText = (TextView) convertView.findViewById(R.id.text_sort);
            tag.holder = holder;
            convertView.setTag(tag);
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.nameText.getLayoutParams();
        // When hasFlagTen() or isPatchFlag() is true the name gets a 101 sp right margin instead
        // of 72 sp, leaving more room at the right of the row.
        if (null != app && (app.hasFlagTen() || app.isPatchFlag()))
        {
            layoutParams.rightMargin = ViewUtils.getSpValueInt(101f);
        } else
        {
            layoutParams.rightMargin = ViewUtils.getSpValueInt(72f);
        }
        // Set on every bind, so a recycled row never keeps the margin of its previous app.
        holder.nameText.setLayoutParams(layoutParams);

        // A new listener on each bind captures this row's model, which may be null.
        convertView.setOnClickListener(new TopicItemClickListener(this, app));

        if (ListType.LISTTYPEGAMESORT == listType)
        {
            holder.sortNumText.setVisibility(View.VISIBLE);
            try
            {
                // Positions 0, 1 and 2 get the first, second and third badges with white text;
                // position 4, for example, gets rank_other in rank_txt colour and shows "5".
                if (position <= 2)
                {

                    if (position == 0)
                    {
                        holder.sortNumText.setBackgroundResource(R.drawable.rank_first);

                    } else if (1 == position)
                    {
                        holder.sortNumText.setBackgroundResource(R.drawable.rank_second);

                    } else
                    {
                        holder.sortNumText.setBackgroundResource(R.drawable.rank_third);

                    }
                    holder.sortNumText.setTextColor(context.getResources().getColor(android.R.color.white));
                } else
                {
                    holder.sortNumText.setBackgroundResource(R.drawable.rank_other);
                    holder.sortNumText.setTextColor(context.getResources().getColor(R.color.rank_txt));

                }
            } catch (Throwable e)
            {
                // Any failure while setting the badge resources is swallowed after
                // NetworkStateManager's caches are cleared, and the rank text is still set below.
                NetworkStateManager.getInstance().clearCaches();
            }
            holder.sortNumText.setText(String.valueOf(position + 1));
        } else
        {
            // Normal lists hide the rank number entirely.
            holder.sortNumText.setVisibility(View.GONE);
        }
        bindViewHolder(holder, app);
        return convertView;
    }

    private void bindViewHolder(TopicViewHolder holder, SimpleAppModel appModel)
    {

        // A null model or holder leaves the row unchanged.
        if (appModel == null || holder == null)
        {
            return;
        }
        holder.nameText.setText(appModel.appName);

        // The test below keeps bits 2 and 3 of flags: flags 4 (binary 100) gives 1 and shows the
        // icon, while flags 12 (binary 1100) gives 3 and clears it. When showIcons is false the
        // compound drawables are left as they were.
        if (showIcons)
        {
            // 标志位第2、3位为1时显示原创图标
            if (1 == ((int) (appModel.flags >> 2) & 3))
            {
                Drawable drawable = context.getResources().getDrawable(R.drawable.appdownload_icon_original);
                // Bounds must be set by hand because setCompoundDrawables, unlike its
                // WithIntrinsicBounds variant, does not size the drawable.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.nameText.setCompoundDrawablePadding(ViewUtils.getSpValueInt(6f));
                holder.nameText.setCompoundDrawables(null, null, drawable, null);
            } else
            {
                // Clearing matters because a recycled row may still carry another app's icon.
                holder.nameText.setCompoundDrawables(null, null, null, null);
            }

        }

        // The StatInfo carries the app id, the scene, and the page id, recommend id and extra data
        // from statHelper; sourceId is passed alongside it.
        holder.appIcon.setSimpleAppModel(appModel,
                new StatInfo(appModel.appId, scene, statHelper.getStatPageId(), statHelper.getStatRecommendId(),
                        statHelper.getStatExtraData()), sourceId);
        holder.stateButton.setAppModel(appModel);
        holder.downloadTimesText.setText(TextUtil.getDownloadNum(appModel.downloadCount, 0));
        holder.ratingView.setRatingValue(appModel.score);

        // Available apps show the two-part size block instead of the single size text; both
        // visibilities are set each time so recycled rows switch correctly.
        if (appModel.isAvailable())
        {
            holder.updateSizeInfo.setVisibility(View.VISIBLE);
            holder.sizeText.setVisibility(View.GONE);
            holder.sumSizeText.setText(MemoryUtils.formatSizeM(appModel.fileSize));
            holder.scoreSizeText.setText(MemoryUtils.formatSizeM(appModel.flags));
        } else
        {
            holder.updateSizeInfo.setVisibility(View.GONE);
            holder.sizeText.setVisibility(View.VISIBLE);
            holder.sizeText.setText(MemoryUtils.formatSizeM(appModel.fileSize));
        }
        // The description line is shown only when screenshotUrl is non-empty.
        if (!TextUtils.isEmpty(appModel.screenshotUrl))
        {
            holder.descText.setVisibility(View.VISIBLE);
            holder.descText.setText(appModel.screenshotUrl);
        } else
        {
            holder.descText.setVisibility(View.GONE);
        }

        // While a required pack is missing the button ignores taps; otherwise it gets a fresh
        // listener bound to this model.
        if (needsReinstall(appModel))
        {
            holder.stateButton.setClickable(false);
        } else
        {
            holder.stateButton.setClickable(true);
            holder.stateButton.setOnClickListener(new TopicDownloadClickListener(this, appModel));
        }

        // AppFlagHelper decides from the model what sortNumImage shows.
        AppFlagHelper.applyFlagIcon(appModel, holder.sortNumImage);

    }

    private void handleDownloadAction(SimpleAppModel model)
    {
        // A null model does nothing.
        if (model == null)
            return;

        // Reuses the download task DownloadProxy already has for this model. Otherwise it builds a
        // new one whose recommend id joins statHelper's id and sourceId with '|'; for example,
        // "R1" and 42 give "R1|42".
        DownloadInfo downloadInfo = DownloadProxy.getInstance().getTaskForModel(model);
        if (downloadInfo == null)
        {
            downloadInfo = DownloadInfo.fromAppModel(model, new StatInfo(model.appId, scene, statHelper.getStatPageId(),
                    statHelper.getStatRecommendId() + '|' + sourceId, statHelper.getStatExtraData()));
        }

        // scene is overwritten even on a reused task, so the current list's scene is the one
        // recorded.
        downloadInfo.scene = scene;

        AppConst.AppState state = AppDataProcessor.getAppState(model);

        switch (state)
        {
            case DOWNLOAD:
            case UPDATE:
                // For a fresh download or an update, the download starts and the image tagged with
                // the app name in listView is animated.
                ImageView loadingView = (ImageView) listView.findViewWithTag(downloadInfo.appName);
                // 下载开始
                DownloadMiddleResolver.startDownload(downloadInfo);
                AniUtil.startDownloadAnimation(loadingView);
                break;
            case QUEUING:
            // Tapping a queued or running download removes the task.
            case DOWNLOADING:
                // 下载删除
                DownloadMiddleResolver.removeTask(downloadInfo.appName);
                break;
            case PAUSED:
                // 下载继续
                DownloadMiddleResolver.resumeDownload(downloadInfo);
                break;
            case DOWNLOADED:
                // 安装
                DownloadMiddleResolver.installApk(downloadInfo);
                break;
            case INSTALLED:
                // 打开
                DownloadMiddleResolver.openApp(downloadInfo);
                break;
            case ILLEGAL:
            // Illegal and failed states call startDownload again.
            case FAIL:
                // 重新下载
                DownloadMiddleResolver.startDownload(downloadInfo);
                break;
            // The unsupported-SDK, installing and uninstalling states only show a toast; a state
            // not listed here does nothing.
            case SDKUNSUPORT:
                Toast.makeText(context, R.string.unsupported, Toast.LENGTH_SHORT).show();
                break;
            case INSTALLING:
            {
                Toast.makeText(context, R.string.tips_slicent_install, Toast.LENGTH_SHORT).show();
                break;
            }
            case UNINSTALLING:
            {
                Toast.makeText(context, R.string.tips_slicent_uninstall, Toast.LENGTH_SHORT).show();
                break;
            }
        }

    }

    @Override
    public void handleUIEvent(Message msg)
    {
        // Codes not handled below are ignored.
        switch (msg.what)
        {
            case 1008:
            {
                DownloadInfo downloadInfo = null;
                // Only a DownloadInfo payload with a non-empty appName can lead to a refresh.
                if (msg.obj instanceof DownloadInfo)
                {
                    downloadInfo = (DownloadInfo) msg.obj;
                }

                if (downloadInfo == null || TextUtils.isEmpty(downloadInfo.appName))
                    return;
                // Refreshes once, on the first model whose download key equals the event's
                // appName, and then returns; with no match there is no refresh.
                for (Object item : models)
                {
                    if (((SimpleAppModel) item).getDownloadKey().equals(downloadInfo.appName))
                    {
                        refreshList();
                        return;
                    }
                }
                break;
            }
            case 1015:
            {
                // Refills the app info of every model before redrawing.
                AppDataProcessor.fillAllAppInfo(models);
                refreshList();
                break;
            }
            case 1040:
            {
                refreshList();
                break;
            }
        }
    }

    private void refreshList()
    {
        // Posting to the main handler lets events from any thread trigger notifyDataSetChanged,
        // which has to run on the UI thread.
        HandlerUtils.getMainHandler().post(new TopicRefreshTask(this));
    }

    /**
     * 判断是否有必须的第一包或第二包未下载或未安装
     */
    private boolean needsReinstall(SimpleAppModel model)
    {
        // Either missing pack blocks the state button in bindViewHolder.
        return isFirstPackMissing(model) || isSecondPackMissing(model);
    }

    /**
     * 判断是否有必须下载未下载 或 未安装的第一包
     */
    private boolean isFirstPackMissing(SimpleAppModel model)
    {
        if (null != model)
        {
            // True only when there is no task for the download key or its versionCode differs from
            // apkType, isGiftAvailable() holds, permission has bit 0 or 1 set (permission 2
            // passes, 4 does not), and ApkUtil reports the package as not installed.
            DownloadInfo downlaodInfo = DownloadProxy.getInstance().getTask(model.getDownloadKey());
            if ((null == downlaodInfo || downlaodInfo.versionCode != model.apkType) && model.isGiftAvailable()
                    && ((model.permission & 3) > 0)
                    && !ApkUtil.isAppInstalled(model.packageName, model.apkType, model.position))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否有必须下载未下载 或 未安装的第二包
     */
    private boolean isSecondPackMissing(SimpleAppModel model)
    {
        if (null != model)
        {
            // Applies the same checks as isFirstPackMissing, except that isCouponAvailable() takes
            // the place of isGiftAvailable().
            DownloadInfo downlaodInfo = DownloadProxy.getInstance().getTask(model.getDownloadKey());
            if ((null == downlaodInfo || downlaodInfo.versionCode != model.apkType) && model.isCouponAvailable()
                    && ((model.permission & 3) > 0)
                    && !ApkUtil.isAppInstalled(model.packageName, model.apkType, model.position))
            {
                return true;
            }
        }
        return false;
    }

}

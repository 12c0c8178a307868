/*
 * Backs a list of app rows, picking one of three layouts per row and binding app data, statistics
 * and download state to it. getView asks getItemViewType for the layout and reuses holders kept in
 * an ItemViewHolderGroup tag. It then fills them through bindDirectItem, which ends in
 * bindUniversalItem, or through bindCompetitiveItem. Rows arrive through the constructor or
 * refreshDataWithDetail. An AppDetail whose package matches the first row turns that row into the
 * direct layout with a picture viewer. Registered UI events post a refresh to the main thread.
 */
package com.tencent.assistant.adapter;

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
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.appdetail.button.InstallStateChecker;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.event.UIEventListener;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.manager.NetworkStateManager;
import com.tencent.assistant.model.CardGroupData;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.SimpleAppModel.CARD_TYPE;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.protocol.jce.ApkInfo;
import com.tencent.assistant.protocol.jce.AppDetail;
import com.tencent.assistant.utils.AniUtil;
import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.MemoryUtils;
import com.tencent.assistant.utils.TextUtil;
import com.tencent.assistant.utils.ViewUtils;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Also a UIEventListener: between registerUIListener and unregisterUIListener it reacts to events
 * 1008, 1015 and 1040 by refreshing rows.
 */
public class AppAdapter extends BaseAdapter implements UIEventListener {

    /**
     * A plain list, or a ranking whose first rows show their place.
     */
    public enum ListType {
        /**
         * With LISTTYPEGAMESORT, bindDirectItem shows a rank number on every row; with
         * LISTTYPENORMAL that text is hidden.
         */
        LISTTYPENORMAL, LISTTYPEGAMESORT
    }

    private ListType listType = ListType.LISTTYPENORMAL; // 列表类型
    /**
     * Only when true does bindUniversalItem set or clear the name's trailing drawable; when false,
     * a recycled row keeps whatever drawable it already had.
     */
    private boolean showOriginalIcon = false; // 是否显示原创图标

    /**
     * View type ids 0, 1 and 2 returned by getItemViewType; each selects a layout and a holder
     * slot in ItemViewHolderGroup.
     */
    private static int typeNormal = 0;
    private static int typeQuality = typeNormal + 1;
    private static int typeDirect = typeQuality + 1;

    /**
     * Equals 3, one more than the highest type id, because getViewTypeCount must exceed every
     * value getItemViewType returns.
     */
    private static int typeCount = typeDirect + 1;

    /**
     * Set by refreshDataWithDetail. When its app's package matches row 0, that row uses the direct
     * layout and the detail's first ApkInfo feeds the picture viewer.
     */
    private AppDetail appDetail;
    private LayoutInflater inflater;
    /**
     * Searched by tag in handleDownloadAction for the view to run the download animation on.
     */
    private View parentView;
    /**
     * Raw list of SimpleAppModel; every read casts its items.
     */
    private List appModels = new ArrayList();
    private AstApp appInstance = AstApp.getInstance();

    /**
     * Defaults until setSourceInfo. sourceScene goes into the row stat info and into
     * DownloadInfo.setSceneAndStat; sourceId goes into icon and download stats.
     */
    int sourceScene = 2000; // 列表来源
    long sourceId = -100;
    CardGroupData pageModel = null; // 页面/推荐位信息
    /**
     * Prepended to every slot id built by getSlotId.
     */
    public String slotPrefix = ""; // 槽位
    /**
     * Page id of the hosting BaseActivity, or 0 for any other context; used as the scene of the
     * stat info built in handleDownloadAction.
     */
    private int activityType = 0;

    Context context;

    /**
     * Stored as long but set from an int, and narrowed back to int when copied into StatInfo.
     */
    long sceneId;

    long sourceTime = 0;

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public void setSourceTime(long sourceTime) {
        this.sourceTime = sourceTime;
    }

    /**
     * Both bind methods and handleDownloadAction read stat ids from the model, so it must be
     * non-null before any row is bound. A model with a null app list just starts the adapter
     * empty.
     */
    public AppAdapter(Context c, View v, CardGroupData model) {
        context = c;
        if (model != null && model.getAppList() != null) {
            // 如果构造方法带列表数据，则马上插入到列表，否则等refreshData()方法
            appModels.addAll(model.getAppList());
            notifyDataSetChanged();
        }
        if (context != null && context instanceof BaseActivity) {
            activityType = ((BaseActivity) context).getPageId();
        }
        inflater = LayoutInflater.from(c);
        parentView = v;
        pageModel = model;
    }

    /**
     * Same as refreshDataWithDetail with a null AppDetail, so after this call no row uses the
     * direct layout.
     */
    public void refreshData(boolean clearFlag, List newModels) {
        refreshDataWithDetail(clearFlag, newModels, null);
    }

    /**
     * 刷新列表数据
     * @param clearFlag true，清空原始数据，false，追加原始数据。
     * @param newModels 新的应用列表
     * @param appDetail 当前App的详情数据
     */
    public void refreshDataWithDetail(boolean clearFlag, List newModels,
            AppDetail appDetail) {
        XLog.i("AppAdapter", "freshData");
        // A null list leaves both the rows and appDetail unchanged. With clearFlag false the new
        // models are appended, so 10 rows plus 5 gives 15.
        if (newModels != null) {
            if (clearFlag) {
                appModels.clear();
            }
            appModels.addAll(newModels);
            this.appDetail = appDetail;
            notifyDataSetChanged();
        }
    }

    public void setSourceInfo(int scene, long id, String pre) {
        sourceScene = scene;
        sourceId = id;
        this.slotPrefix = pre;
    }

    public void setListType(ListType type) {
        listType = type;
    }

    @Override
    public int getCount() {
        return appModels == null ? 0 : appModels.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getAppModel(position);
    }

    /**
     * Unlike getView, there is no bounds check here, so an out-of-range position throws from
     * List.get.
     */
    public SimpleAppModel getAppModel(int position) {
        return (appModels == null ? null
                : (SimpleAppModel) appModels.get(position));
    }

    /**
     * 取消监听UI事件
     */
    public void unregisterUIListener() {
        // Removes the same three event ids that registerUIListener adds, so this adapter is no
        // longer registered for them.
        appInstance.getConfig().removeUIEventListener(1008, this);
        appInstance.getConfig().removeUIEventListener(1015, this);
        appInstance.getConfig().removeUIEventListener(1040, this);
    }

    /**
     * 监听UI事件
     */
    public void registerUIListener() {
        appInstance.getConfig().addUIEventListener(1008, this);
        appInstance.getConfig().addUIEventListener(1015, this);
        appInstance.getConfig().addUIEventListener(1040, this);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // 顶层view容器用ItemViewHolderGroup保持
        ItemViewHolderGroup vg;
        // Reuses the holder group tagged on a recycled row. A fresh group starts with no holders,
        // which forces inflation in the branches below.
        if (convertView != null && convertView.getTag() != null) {
            vg = (ItemViewHolderGroup) convertView.getTag();
        } else {
            vg = new ItemViewHolderGroup(this);
        }

        SimpleAppModel model = null;
        // Leaves model null when the position is past the end of the list.
        if (appModels != null && position < appModels.size()) {
            model = (SimpleAppModel) appModels.get(position);
        }
        int type = getItemViewType(position);
        View v = convertView;
        if (typeNormal == type) {
            AppItemViewHolder2 hd;
            // getViewTypeCount declares three types, so ListView only hands back a convertView of
            // the same type, and its group already holds this type's holder.
            if (convertView != null && vg != null && vg.itemHolder != null) {
                hd = vg.itemHolder;
            } else {
                hd = new AppItemViewHolder2(this);
                vg.itemHolder = hd;
                v = hd.createView(inflater, R.layout.app_universal_item);
                v.setTag(vg);
            }

            // Normal rows take the same binding path as the direct row, which sets the name
            // margin, rank text and row click before the common fields.
            bindDirectItem(model, position, hd, v);

        } else if (typeQuality == type) {

            BigPicViewHolder cvh;
            if (convertView != null && vg.bigPicHolder != null) {
                cvh = vg.bigPicHolder;
            } else {
                cvh = new BigPicViewHolder(this);
                vg.bigPicHolder = cvh;
                v = cvh.createView(inflater, R.layout.competitive_card);
                v.setTag(vg);
            }
            // Set on every bind so the listener carries the current model and position of a
            // recycled quality row.
            v.setOnClickListener(new AppItemClickListener(this, model, position));

            bindCompetitiveItem(cvh, model, position);

        } else if (typeDirect == type) {
            ScrollPicViewHolder directHolder;
            if (convertView != null && vg != null
                    && vg.scrollPicHolder != null) {
                directHolder = vg.scrollPicHolder;
            } else {
                directHolder = new ScrollPicViewHolder(this);
                vg.scrollPicHolder = directHolder;
                v = directHolder.createView(inflater,
                        R.layout.app_direcet_item);
                v.setTag(vg);
            }
            bindDirectItem(model, position, directHolder, v);

            // 顶部 直接显示ViewPage
            if (appDetail != null && appDetail.apkList != null
                    && appDetail.apkList.size() > 0) {
                directHolder.picViewer.clearData();
                directHolder.picViewer.setApkInfo(appDetail.apkList
                        .get(0));
            }

            XLog.i("AppAdapter", "direct.picViewer.refreshData()");
        }

        return v;
    }

    @Override
    public int getItemViewType(int position) {

        // Row 0 becomes the direct layout whenever its package matches the AppDetail, whatever the
        // network. With no AppDetail it falls through to the checks below.
        if (position == 0) {
            SimpleAppModel direct = (SimpleAppModel) appModels.get(0);
            if (isSameAsDetailApp(direct)) {
                XLog.i("AppAdapter", "isDirectType");
                return typeDirect;
            } else {
                XLog.i("AppAdapter", "isNotDirectType");
            }
        }

        // Card types pick the layout only when isMobileDataRestricted returns true; otherwise
        // every non-direct row is normal. Any card type other than QUALITY also maps to normal.
        if (!isMobileDataRestricted()) {
            return typeNormal;
        }

        CARD_TYPE cardType = ((SimpleAppModel) appModels.get(position)).cardType;
        if (CARD_TYPE.NORMAL == cardType) {
            return typeNormal;
        } else if (CARD_TYPE.QUALITY == cardType) {
            return typeQuality;
        }
        return typeNormal;
    }

    @Override
    public int getViewTypeCount() {
        return typeCount;
    }

    /**
     * 生成槽位号
     * @param position
     * @return
     */
    final String getSlotId(int position) {
        // Slot numbers are 1-based: position 0 passes 1 to TextUtil.parseSlotId, and the result is
        // appended to slotPrefix.
        return slotPrefix + TextUtil.parseSlotId(position + 1);
    }

    /**
     * 绑定普通样式item
     * @param itemHolder app推荐样式的普通视图
     * @param model app信息model
     * @param position ${@link #getView(int, View, ViewGroup)}的position参数
     */
    private void bindUniversalItem(AppItemViewHolder2 itemHolder,
            SimpleAppModel model, int position) {
        if (model == null || itemHolder == null) {
            return;
        }

        // 设置文本，部分效果
        itemHolder.nameText.setText(model.appName); // App名字
        if (showOriginalIcon) {
            // Bits 2 and 3 of attrFlags must read 1. For example, attrFlags 4 gives (4>>2)&3 = 1
            // and shows the icon, while 12 gives 3 and does not.
            boolean isOriginal = ((int) (model.attrFlags >> 2) & 0x03) == 1;
            if (isOriginal) {
                Drawable originalIcon = context.getResources().getDrawable(
                        R.drawable.appdownload_icon_original);
                // Drawables passed to setCompoundDrawables need bounds set first; here the bounds
                // come from the drawable's minimum size.
                originalIcon.setBounds(0, 0, originalIcon.getMinimumWidth(),
                        originalIcon.getMinimumHeight());
                itemHolder.nameText
                        .setCompoundDrawablePadding(ViewUtils.getSpValueInt(6f));
                itemHolder.nameText.setCompoundDrawables(null, null,
                        originalIcon, null); // 设置原创图标
            } else {
                itemHolder.nameText.setCompoundDrawables(null, null, null, null); // 取消原创图标设置
            }
        }

        //设置属性[start]

        // 图标
        StatInfo statInfo = new StatInfo(model.versionCode, sourceScene,
                pageModel.getStatPageId(), pageModel.getStatRecommendId(), pageModel.getStatExtraData(),
                getSlotId(position));
        itemHolder.iconView.setSimpleAppModel(model, statInfo, sourceId);
        // 下载状态按钮
        itemHolder.stateButton.setAppModel(model);
        // 下载量
        itemHolder.downloadTimesText.setText(TextUtil.getDownloadNum(
                model.downloadCount, 0));
        //评分
        itemHolder.ratingView.setRatingValue(model.score);

        // Available models show the total size and the size read from model.flags in the update
        // block; other models show only fileSize in sizeText. Both branches set every visibility,
        // so a recycled row never keeps the other state.
        if (model.isAvailable()) // 显示更新的相关信息[开始]
        {
            itemHolder.updateSizeInfo.setVisibility(View.VISIBLE);
            itemHolder.sizeText.setVisibility(View.GONE);
            itemHolder.sumSizeText
                    .setText(MemoryUtils.formatSizeM(model.fileSize)); // 包总大小
            itemHolder.scoreText.setText(MemoryUtils.formatSizeM(model.flags)); // 补丁包大小
        } // 显示更新的相关信息[结束]
        else { // 显示下载的相关信息[开始]
            itemHolder.updateSizeInfo.setVisibility(View.GONE);
            itemHolder.sizeText.setVisibility(View.VISIBLE);
            itemHolder.sizeText
                    .setText(MemoryUtils.formatSizeM(model.fileSize));
        } // 显示下载的相关信息[结束]

        // 只有描述的时候，才显示
        if (null != itemHolder.descText) {
            // descText is filled from model.screenshotUrl and hidden when that is empty.
            if (!TextUtils.isEmpty(model.screenshotUrl)) {
                itemHolder.descText.setVisibility(View.VISIBLE);
                itemHolder.descText.setText(model.screenshotUrl);
            } else {
                itemHolder.descText.setVisibility(View.GONE);
            }
        }

        // 统计
        model.label = getSlotId(position);

        // While an install is pending, the state button only loses its clickability; a listener
        // set on an earlier bind stays attached.
        if (InstallStateChecker.isInstallPending(model)) {
            itemHolder.stateButton.setClickable(false);
        } else {
            itemHolder.stateButton.setClickable(true);
            //下载按钮或更新按钮点击事件
            itemHolder.stateButton.setOnClickListener(new AppItemClickListener2(
                    this, model, position));
        }

        // 设置TAG标签
        AppFlagHelper.applyFlagIcon(model, itemHolder.sortNumImage);
        //设置属性[end]
    }

    /**
     * 绑定精品推荐样式的item
     * @param cvh app精品推荐样式的视图
     * @param model app信息model
     * @param position ${@link #getView(int, View, ViewGroup)}的position参数
     */
    private void bindCompetitiveItem(BigPicViewHolder cvh,
            SimpleAppModel model, int position) {
        if (model == null || cvh == null)
            return;
        // With no banner URL, the bundled default picture is shown instead of a network load.
        if (!TextUtils.isEmpty(model.bannerUrl)) {
            cvh.picImage.setImageUrl(model.bannerUrl, R.drawable.pic_defaule,
                    TXImageViewType.NETWORK_IMAGE_ICON);
        } else {
            cvh.picImage.setImageResource(R.drawable.pic_defaule);
        }

        //无视频链接时隐藏视频标识
        if (model.subtitle == null || model.subtitle.length() == 0) {
            cvh.videoView.setVisibility(View.GONE);
            cvh.picImage.setDuplicateParentStateEnabled(true);
            cvh.picImage.setClickable(false);
        } else {
            cvh.videoView.setVisibility(View.VISIBLE);
            cvh.picImage.setDuplicateParentStateEnabled(false);
            cvh.picImage.setClickable(true);
            cvh.picImage.setOnClickListener(new BrowserLinkClickListener(this,
                    model));
        }

        StatInfo statInfo = new StatInfo(model.versionCode, sourceScene,
                pageModel.getStatPageId(), pageModel.getStatRecommendId(), pageModel.getStatExtraData(),
                getSlotId(position));

        cvh.iconView.setSimpleAppModel(model, statInfo, sourceId);

        //下载状态按钮
        cvh.downloadButton.setAppModel(model);

        cvh.nameText.setText(model.appName);
        // Same split as in bindUniversalItem: available models show fileSize and the flags size
        // with sizeRedLine, and other models show only fileSize in sizeInfoText.
        if (model.isAvailable()) {
            cvh.sizeRedLine.setVisibility(View.VISIBLE);
            cvh.sizeText.setVisibility(View.VISIBLE);
            cvh.scoreText.setVisibility(View.VISIBLE);
            cvh.sizeInfoText.setVisibility(View.GONE);
            cvh.sizeText.setText(MemoryUtils.formatSizeM(model.fileSize)); // 包总大小
            cvh.scoreText.setText(MemoryUtils.formatSizeM(model.flags)); // 补丁包大小
        } else {
            cvh.sizeRedLine.setVisibility(View.GONE);
            cvh.sizeText.setVisibility(View.GONE);
            cvh.scoreText.setVisibility(View.GONE);
            cvh.sizeInfoText.setVisibility(View.VISIBLE);
            cvh.sizeInfoText.setText(MemoryUtils.formatSizeM(model.fileSize));
        }
        if (TextUtils.isEmpty(model.screenshotUrl)) {
            cvh.descText.setVisibility(View.GONE);
        } else {
            cvh.descText.setVisibility(View.VISIBLE);
            cvh.descText.setText(model.screenshotUrl);
        }
        // Pending installs leave the button unclickable; otherwise AppItemActionListener handles
        // taps with this row's model and position.
        if (InstallStateChecker.isInstallPending(model)) {
            cvh.downloadButton.setClickable(false);
        } else {
            cvh.downloadButton.setClickable(true);
            cvh.downloadButton.setOnClickListener(new AppItemActionListener(this,
                    model, position));
        }
        AppFlagHelper.applyFlagIcon(model, cvh.sortNumImage);
    }

    /**
     * Acts on a model according to its AppState: it opens the app, installs it, resumes, starts or
     * removes its download, or shows a toast. An existing task from DownloadProxy is reused, and a
     * new one is built from the model only when none exists. A null model does nothing.
     */
    void handleDownloadAction(SimpleAppModel model, String slot) {
        if (model == null) {
            return;
        }
        DownloadProxy dm = DownloadProxy.getInstance();
        DownloadInfo downloadInfo = dm.getTaskForModel(model);
        // The recommend id is joined to sourceId with '|', so sourceId -100 adds the suffix
        // '|-100'. The scene here is activityType, while sourceScene is applied later through
        // setSceneAndStat.
        StatInfo statInfo = new StatInfo(model.versionCode, activityType,
                pageModel.getStatPageId(), pageModel.getStatRecommendId() + "|" + sourceId, pageModel.getStatExtraData());

        statInfo.extraData = model.extraData;
        statInfo.slotId = slot;
        statInfo.sourceId = sourceId;
        statInfo.sceneId = (int) sceneId;
        statInfo.sourceTime = sourceTime;
        if (downloadInfo == null) {
            downloadInfo = DownloadInfo.fromAppModel(model, statInfo);
        }
        // Also applied to a reused task, so its stats reflect this action.
        downloadInfo.setSceneAndStat(sourceScene, statInfo);

        AppState as = AppDataProcessor.getAppState(model);

        // ILLEGAL and FAIL call startDownload, DOWNLOADING and QUEUING remove the task by appName,
        // and states not listed do nothing.
        switch (as) {
            case INSTALLED :
                DownloadMiddleResolver.openApp(downloadInfo);
                break;
            case DOWNLOADED :
                DownloadMiddleResolver.installApk(downloadInfo);
                break;
            case PAUSED :
                DownloadMiddleResolver.resumeDownload(downloadInfo);
                break;
            case ILLEGAL :
            case FAIL : //继续下载
                DownloadMiddleResolver.startDownload(downloadInfo);
                break;
            case DOWNLOAD :
            case UPDATE : {
                // Finds the view inside parentView tagged with the app name, so the download
                // animation can run on it once the download starts.
                ImageView btn = (ImageView) parentView.findViewWithTag(downloadInfo.appName);
                DownloadMiddleResolver.startDownload(downloadInfo);

                //下载动画
                AniUtil.startDownloadAnimation(btn);
                break;
            }

            case SDKUNSUPORT :
                Toast.makeText(context, R.string.unsupported,
                        Toast.LENGTH_SHORT).show();
                break;
            case DOWNLOADING :
            case QUEUING :
                DownloadMiddleResolver.removeTask(downloadInfo.appName);
                break;

            case INSTALLING :
                Toast.makeText(context, R.string.tips_slicent_install,
                        Toast.LENGTH_SHORT).show();
                break;
            case UNINSTALLING :
                Toast.makeText(context, R.string.tips_slicent_uninstall,
                        Toast.LENGTH_SHORT).show();
                break;
            default :
                break;
        }
    }

    /**
     * Every branch refreshes through notifyDataSetChangedOnMain, so the change reaches the list on
     * the main thread whichever thread calls this.
     */
    @Override
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
        case 1008: {
            DownloadInfo info = null;

            // Event 1008 refreshes only for a DownloadInfo whose appName matches some row's
            // download key. The loop stops at the first match, so at most one refresh is posted.
            if (msg.obj instanceof DownloadInfo) {
                info = (DownloadInfo) msg.obj;
            } else {
                break;
            }

            if (info == null || TextUtils.isEmpty(info.appName)) {
                break;
            }
            for (Object m : appModels) {
                if (((SimpleAppModel) m).getDownloadKey().equals(info.appName)) {
                    notifyDataSetChangedOnMain();
                    break;
                }
            }
            break;
        }
        case 1015: {
            // 填充数据
            AppDataProcessor.fillAllAppInfo(appModels);
            notifyDataSetChangedOnMain();
            break;
        }

        case 1040: {
            // Refreshes without looking at msg.obj.
            notifyDataSetChangedOnMain();
            break;
        }
        default: {
            break;
        }
        }
    }

    private void notifyDataSetChangedOnMain() {
        // Adapter observers must be notified on the UI thread, so the refresh is posted to the
        // main handler rather than run directly.
        HandlerUtils.getMainHandler().post(new AdapterRefreshRunnable(this));
    }

    public void setShowOriginalIcon(boolean showOriginalIcon) {
        this.showOriginalIcon = showOriginalIcon;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    /**
     * 根据网络状态和配置判断是否按卡片类型选择样式
     * @return true 表示按卡片类型选择样式
     *         false 表示统一使用普通样式
     */
    private boolean isMobileDataRestricted() {
        // True when the network is neither isCmnet nor isCtNet, or when AppConfig has thumbnails
        // turned off; only then does getItemViewType use card types.
        return !(NetworkUtils.isCmnet() || NetworkUtils.isCtNet())
                || !AppConfig.getInstance().isShowThumbnail();
    }

    /**
     * Shared binder for normal and direct rows. It sizes the name, sets the label and row click,
     * and draws the rank text, then passes the rest to bindUniversalItem.
     */
    private void bindDirectItem(SimpleAppModel model, int position, AppItemViewHolder2 holder, View v) {
        // app名字显示宽度处理
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.nameText.getLayoutParams();
        // Models that are available or carry the patch flag get a right margin of 101sp instead of
        // 72sp.
        if (model != null && (model.isAvailable() || model.isPatchFlag())) {
            lp.rightMargin = ViewUtils.getSpValueInt(101f);
        } else {
            lp.rightMargin = ViewUtils.getSpValueInt(72f);
        }
        holder.nameText.setLayoutParams(lp);

        model.label = getSlotId(position);

        v.setOnClickListener(new AppDetailClickListener3(this, model, position));

        //设属性[start]
        if (ListType.LISTTYPEGAMESORT == listType) {
            // 频道游戏排行榜显示排名
            holder.sortText.setVisibility(View.VISIBLE);
            try {
                // Positions 0, 1 and 2 get the first, second and third backgrounds with white
                // text, and later rows share one background with the rank_txt color. The text is
                // position + 1, so row 0 reads 1.
                if (position <= 2) {
                    if (position == 0) {
                        holder.sortText.setBackgroundResource(R.drawable.rank_first);
                    } else if (1 == position) {
                        holder.sortText.setBackgroundResource(R.drawable.rank_second);
                    } else {
                        holder.sortText.setBackgroundResource(R.drawable.rank_third);
                    }
                    holder.sortText.setTextColor(context.getResources().getColor(android.R.color.white));
                } else {
                    holder.sortText.setBackgroundResource(R.drawable.rank_other);
                    holder.sortText.setTextColor(context.getResources().getColor(R.color.rank_txt));
                }
            } catch (Throwable loadFailure) {
                NetworkStateManager.getInstance().clearCaches();
            }
            holder.sortText.setText(String.valueOf(position + 1));
        } else {
            holder.sortText.setVisibility(View.GONE);
        }

        //设属性[end]
        bindUniversalItem(holder, model, position);
    }

    /**
     * 判断传进来的对象与当前详情页的软件是否是同一个(包名相同)
     * @param appInfo 传进来的app信息
     * @return true/false
     */
    private boolean isSameAsDetailApp(SimpleAppModel appInfo) {
        // Any missing piece counts as no match, so row 0 keeps a non-direct type.
        if (appDetail == null || appDetail.getAppInfo() == null || appInfo == null
                || appInfo.packageName == null) {

            return false;
        }

        if (appInfo.packageName.equals(appDetail.getAppInfo().packageName)) {
            return true;
        }
        return false;
    }
}

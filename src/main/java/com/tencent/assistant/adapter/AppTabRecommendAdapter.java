/*
 * Feeds a recommendation list in which position 0 is a header and every later position k shows
 * models[k-1]. The header holds a banner and a quick-entrance view, both filled from colorCards.
 * Each app row is bound either as a plain app item or as a large picture card, depending on the
 * model's cardType and on network and thumbnail settings. State-button and row taps are wired to
 * listener objects that get this adapter, the model and the position. handleDownloadClick turns a
 * model's app state into a download, resume, install or open action. registerUIEvents and
 * unregisterUIEvents add and remove listeners for UI events 1008, 1015 and 1040, and these events
 * refresh the list through the main handler.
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
import android.widget.TextView;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.adapter.AppAdapter.ListType;
import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.component.HomePageBanner;
import com.tencent.assistant.component.QuickEntranceView;
import com.tencent.assistant.component.RatingView;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.event.UIEventListener;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.manager.NetworkStateManager;
import com.tencent.assistant.model.CardGroupData;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.protocol.jce.ColorCardItem;
import com.tencent.assistant.utils.AniUtil;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.MemoryUtils;
import com.tencent.assistant.utils.TextUtil;
import com.tencent.assistant.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppTabRecommendAdapter extends BaseAdapter implements UIEventListener {

    /**
     * The view type codes are normal 0, quality 1 and header 2, and TYPE_COUNT is 3. SLOT_MODULO
     * is 10 and gives the last part of each slot string in buildStatSlot.
     */
    private static int TYPE_NORMAL = 0, TYPE_QUALITY = TYPE_NORMAL + 1, TYPE_HEADER = TYPE_QUALITY + 1,
            TYPE_COUNT = TYPE_HEADER + 1, SLOT_MODULO = 10;

    private ListType listType = ListType.LISTTYPENORMAL;
    private boolean showDownloadIcon = false;
    /**
     * Holds the app models in list order. Row position k maps to index k-1 because row 0 is the
     * header.
     */
    private List models = new ArrayList();
    private LayoutInflater inflater;
    private View parentView;
    Context context;
    /**
     * sceneId and sourceId go into every StatInfo this adapter builds. They keep these defaults
     * until setStatInfo replaces them.
     */
    int sceneId = 2000;
    long sourceId = -100L;

    /**
     * The bind methods and handleDownloadClick read stat ids from dataSource without a null check,
     * so it must be non-null once app rows are bound.
     */
    CardGroupData dataSource = null;
    /**
     * The constructor fills this with ColorCardItem entries only. updateData copies its cards
     * argument as given.
     */
    private List colorCards = new ArrayList();

    /**
     * Both views are created the first time the header row is bound, and are reused for every
     * later header bind. Until then, updateData and the register methods skip them.
     */
    private HomePageBanner banner = null;
    private QuickEntranceView quickEntrance = null;

    private AstApp app = AstApp.getInstance();

    /**
     * Copies the app and group lists out of dataSource so that later changes go to this adapter's
     * own lists. A null dataSource leaves both lists empty.
     */
    public AppTabRecommendAdapter(Context context, View parentView, CardGroupData dataSource) {
        this.context = context;
        if (dataSource != null) {
            if (dataSource.getAppList() != null) {
                models.clear();
                models.addAll(dataSource.getAppList());
            }
            if (dataSource.getGroupList() != null) {
                colorCards.clear();
                colorCards.addAll(filterColorCards(dataSource.getGroupList()));
            }
            notifyDataSetChanged();
        }

        inflater = LayoutInflater.from(context);
        this.parentView = parentView;
        this.dataSource = dataSource;

    }

    /**
     * Keeps only non-null ColorCardItem entries in their order. For example, [card, null, "x"]
     * gives [card], and a null or empty input gives a new empty list.
     */
    private List filterColorCards(List cards) {
        List temp = new ArrayList();
        if (cards == null || cards.isEmpty())
            return temp;

        for (Object item : cards) {
            if (item == null)
                continue;
            if (item instanceof ColorCardItem) {
                temp.add((ColorCardItem) item);
            }
        }

        return temp;
    }

    /**
     * A null models argument makes the call do nothing, even when isReset is true. On reset, both
     * lists are cleared first and cards must be non-null, because addAll throws on null. Without
     * reset, models are appended and colorCards stay as they are.
     */
    public void updateData(boolean isReset, List models, List cards) {
        if (models != null) {
            if (isReset) {
                this.models.clear();
                colorCards.clear();
                colorCards.addAll(cards);
                // The banner is pushed new cards only once the header exists. A header built later
                // reads colorCards itself.
                if (banner != null) {
                    banner.setItemsOfType(cards, 4);
                    quickEntrance.setItemsOfType(cards, 3);
                }
            }
            this.models.addAll(models);
            notifyDataSetChanged();
        }
    }

    public void setStatInfo(int sceneId, long sourceId) {
        this.sceneId = sceneId;
        this.sourceId = sourceId;
    }

    @Override
    public int getCount() {
        // One extra row for the header. For example, 3 models give a count of 4.
        return models == null ? 0 : (models.size() + 1);
    }

    @Override
    public Object getItem(int position) {
        return getModel(position);
    }

    public SimpleAppModel getModel(int position) {
        // Position 0 is the header and gives null. Position 3 returns models.get(2).
        return ((models == null) || (position == 0)) ? null : (SimpleAppModel) models.get(position - 1);
    }

    /**
     * Pairs with registerUIEvents. It drops the same three event codes and stops banner autoplay
     * if the banner has been built.
     */
    public void unregisterUIEvents() {
        app.getConfig().removeUIEventListener(1008, this);
        app.getConfig().removeUIEventListener(1015, this);
        app.getConfig().removeUIEventListener(1040, this);

        if (banner != null) {
            banner.stopPlay();
        }
    }

    /**
     * Adds this adapter as the listener for events 1008, 1015 and 1040, which handleUIEvent
     * handles. It restarts banner playback only if the header has already been bound.
     */
    public void registerUIEvents() {
        app.getConfig().addUIEventListener(1008, this);
        app.getConfig().addUIEventListener(1015, this);
        app.getConfig().addUIEventListener(1040, this);

        if (banner != null) {
            banner.startPlay();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimpleAppModel ad = null;

        // ad stays null for the header row or an out-of-range position. The bind helpers return
        // early on a null model.
        if ((models != null && position > 0 && (position - 1) < models.size())) {
            ad = (SimpleAppModel) models.get(position - 1);
        }

        if (TYPE_NORMAL == getItemViewType(position)) {
            AppItemHolder holder = null;

            // Every row this adapter inflates is tagged with a RecommendViewHolder. A recycled
            // view whose tag has no itemHolder, such as a card or header view, is not reused and a
            // fresh app row is inflated.
            if (convertView != null && ((RecommendViewHolder) convertView.getTag()).itemHolder != null) {
                holder = ((RecommendViewHolder) convertView.getTag()).itemHolder;
            } else {
                RecommendViewHolder adaptViewHolder = new RecommendViewHolder(this);
                holder = new AppItemHolder(this);

                convertView = inflater.inflate(R.layout.app_universal_item, null);
                holder.appIcon = (AppIconView) convertView.findViewById(R.id.app_icon_img);
                holder.nameText = (TextView) convertView.findViewById(R.id.app_name_txt);
                holder.stateButton = (AppStateButton) convertView.findViewById(R.id.state_app_btn);
                holder.ratingView = (RatingView) convertView.findViewById(R.id.app_ratingview);
                holder.downloadTimesText = (TextView) convertView.findViewById(R.id.download_times_txt);
                holder.updateSizeLayout = convertView.findViewById(R.id.app_updatesizeinfo);
                holder.sumSizeText = (TextView) convertView.findViewById(R.id.app_size_sumsize);
                holder.scoreText = (TextView) convertView.findViewById(R.id.app_score_truesize);
                holder.sizeText = (TextView) convertView.findViewById(R.id.app_size_text);
                holder.descText = (TextView) convertView.findViewById(R.id.app_desc);
                holder.descText.setMaxLines(2);
                holder.flagImage = (ImageView) convertView.findViewById(R.id.sort_num_image);

                holder.titleText = (TextView) convertView.findViewById(R.id.text_sort);

                adaptViewHolder.itemHolder = holder;
                convertView.setTag(adaptViewHolder);
            }

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.nameText.getLayoutParams();
            // Rows whose model is available or has the patch flag get a larger right margin on the
            // name (101 sp instead of 72) than other rows.
            if (ad != null && (ad.isAvailable() || ad.isPatchFlag())) {
                params.rightMargin = ViewUtils.getSpValueInt(101);
            } else {
                params.rightMargin = ViewUtils.getSpValueInt(72);
            }
            holder.nameText.setLayoutParams(params);
            // bind stat info

            if (ad != null) {
                // Stamps the model with its slot string, so its label follows the row it is
                // currently shown in.
                ad.label = buildStatSlot(position);
            }
            // A new listener is created on each bind so that it holds the current model and
            // position of this recycled view.
            convertView.setOnClickListener(new RecommendDetailClickListener(this, ad, position));
            if (ListType.LISTTYPEGAMESORT == listType) {
                holder.titleText.setVisibility(View.VISIBLE);
                // Any Throwable raised while setting the badge is caught. The handler clears the
                // NetworkStateManager caches, and the rank number is still set below.
                try {
                    // In the game ranking list, positions 1 to 3 get the first, second and third
                    // badges with white text, and later rows share one badge. The number shown is
                    // position, since row 0 is the header.
                    if (position <= 3) {
                        if (position == 1) {
                            holder.titleText.setBackgroundResource(R.drawable.rank_first);
                        } else if (2 == position) {
                            holder.titleText.setBackgroundResource(R.drawable.rank_second);
                        } else {
                            holder.titleText.setBackgroundResource(R.drawable.rank_third);
                        }
                        holder.titleText.setTextColor(context.getResources().getColor(android.R.color.white));
                    } else {
                        holder.titleText.setBackgroundResource(R.drawable.rank_other);
                        holder.titleText.setTextColor(context.getResources().getColor(R.color.rank_txt));
                    }
                } catch (Throwable e1) {
                    NetworkStateManager.getInstance().clearCaches(); // 清除缓存

                }
                // Row 1 shows "1", because the header takes row 0.
                holder.titleText.setText(String.valueOf(position));
            } else {
                // Hidden outside the game ranking list, so a recycled row never shows a stale
                // rank.
                holder.titleText.setVisibility(View.GONE);
            }
            bindAppItem(holder, ad, position);

        } else if (TYPE_QUALITY == getItemViewType(position)) {
            AppCardHolder holder = null;

            // Only a recycled view that already carries a cardHolder is reused. Any other view is
            // replaced by a newly inflated card layout.
            if (convertView != null && ((RecommendViewHolder) convertView.getTag()).cardHolder != null) {
                holder = ((RecommendViewHolder) convertView.getTag()).cardHolder;
            } else {
                RecommendViewHolder adaptViewHolder = new RecommendViewHolder(this);
                holder = new AppCardHolder(this);

                convertView = inflater.inflate(R.layout.competitive_card, null);
                holder.picView = (TXImageView) convertView.findViewById(R.id.pic);
                // Picture height is the screen width minus 13 sp on each side, scaled by 270/690,
                // plus 7 sp. For example, with a width of 1080 and 13 sp at 40 px, h = 1000 and
                // h*270/690 = 391 by integer division. Multiplying before dividing keeps that
                // precision.
                int h = ViewUtils.getScreenWidth() - ViewUtils.getSpValueInt(13) * 2;
                int hi = h * 270 / 690 + ViewUtils.getSpValueInt(7);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, hi);
                holder.picView.setLayoutParams(params);

                holder.sortNumImage = (ImageView) convertView.findViewById(R.id.vedio);
                // The overlay image gets the same LayoutParams object, so it covers exactly the
                // picture's area.
                holder.sortNumImage.setLayoutParams(params);

                holder.appIcon = (AppIconView) convertView.findViewById(R.id.icon);
                holder.stateButton = (AppStateButton) convertView.findViewById(R.id.download_soft_btn);
                holder.downloadTimesText = (TextView) convertView.findViewById(R.id.name);
                holder.appNameText = (TextView) convertView.findViewById(R.id.app_size_sumsize);
                holder.tagImage = (ImageView) convertView.findViewById(R.id.app_size_redline);
                holder.sizeText = (TextView) convertView.findViewById(R.id.app_score_truesize);
                holder.scoreText = (TextView) convertView.findViewById(R.id.app_size_text);
                holder.descText = (TextView) convertView.findViewById(R.id.description);
                holder.descText.setMaxLines(2);
                holder.flagImage = (ImageView) convertView.findViewById(R.id.sort_num_image);

                adaptViewHolder.cardHolder = holder;
                convertView.setTag(adaptViewHolder);
            }
            // Card rows get a different row listener type from app rows.
            convertView.setOnClickListener(new RecommendActionClickListener(this, ad, position));
            bindCardItem(holder, ad, position);

        } else if (TYPE_HEADER == getItemViewType(position)) {
            // The header is built only once. On later binds the header's root is taken as the
            // banner's parent and any recycled convertView is ignored.
            if (banner == null) {
                RecommendViewHolder adaptViewHolder = new RecommendViewHolder(this);

                convertView = inflater.inflate(R.layout.apprecommend_list_header, null);
                banner = (HomePageBanner) convertView.findViewById(R.id.banner);
                banner.setAutoPlay(true);
                banner.setSlotPrefix("07_");
                quickEntrance = (QuickEntranceView) convertView.findViewById(R.id.quick_entrance);
                quickEntrance.setSlotPrefix("08_");
                convertView.setTag(adaptViewHolder);

                // Uses the same type codes as updateData: 4 for the banner and 3 for the quick
                // entrance.
                banner.setItemsOfType(colorCards, 4);
                quickEntrance.setItemsOfType(colorCards, 3);

            } else {
                convertView = (View) banner.getParent();
            }
        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        int type = TYPE_NORMAL;
        // Header for position 0. Otherwise a QUALITY card type gives a card row, and NORMAL or any
        // other type gives a normal row. When shouldHideCards is true, every app row is normal.
        if (position == 0) {
            type = TYPE_HEADER;
        } else {
            if (!shouldHideCards()) {
                // This indexes models without a range check, so the position must be below
                // getCount().
                SimpleAppModel.CARD_TYPE cardType = ((SimpleAppModel) models.get(position - 1)).cardType;
                type = SimpleAppModel.CARD_TYPE.NORMAL == cardType ? TYPE_NORMAL
                        : SimpleAppModel.CARD_TYPE.QUALITY == cardType ? TYPE_QUALITY : TYPE_NORMAL;
            } else {
                type = TYPE_NORMAL;
            }
        }
        return type;
    }

    /**
     * Must stay equal to the number of type codes (0 to 2) that getItemViewType can return.
     */
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * For position 12 the result is "05_" + parseSlotId(12) + "|2", because 12 % 10 = 2.
     */
    String buildStatSlot(int position) {
        return "05_" + TextUtil.parseSlotId(position) + "|" + (position % SLOT_MODULO);
    }

    /**
     * The state button is disabled when either the gift check or the coupon check blocks it.
     */
    private boolean isButtonDisabled(SimpleAppModel smodel) {
        return isPrimaryFlagBlocked(smodel) || isSecondaryFlagBlocked(smodel);
    }

    /**
     * Blocks only when all of these hold: no download task exists, or the task's versionCode
     * differs from apkType; a gift is available; at least one of the two low permission bits is
     * set; and the app is not installed. For example, permission 2 gives 2 & 3 = 2, so the bit
     * test passes.
     */
    private boolean isPrimaryFlagBlocked(SimpleAppModel smodel) {
        boolean result = false;
        if (smodel != null) {
            DownloadInfo downloadInfo = DownloadProxy.getInstance().getTask(smodel.getDownloadKey());
            if (downloadInfo == null || downloadInfo.versionCode != smodel.apkType) {
                if (smodel.isGiftAvailable()) {
                    if ((smodel.permission & 3) > 0) {
                        result = !ApkUtil.isAppInstalled(smodel.packageName, smodel.apkType, smodel.position);
                    }
                }
            }
        }
        return result;
    }

    /**
     * The same four tests as isPrimaryFlagBlocked, except that coupon availability takes the place
     * of gift availability.
     */
    private boolean isSecondaryFlagBlocked(SimpleAppModel smodel) {
        boolean result = false;
        if (smodel != null) {
            DownloadInfo downloadInfo = DownloadProxy.getInstance().getTask(smodel.getDownloadKey());
            if (downloadInfo == null || downloadInfo.versionCode != smodel.apkType) {
                if (smodel.isCouponAvailable()) {
                    if ((smodel.permission & 3) > 0) {
                        result = !ApkUtil.isAppInstalled(smodel.packageName, smodel.apkType, smodel.position);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Simplifies to (isCmnet or isCtNet) and isShowThumbnail. Cards are hidden only on one of
     * those two networks while the thumbnail setting is on.
     */
    private boolean shouldHideCards() {
        return !(!NetworkUtils.isCmnet() && !NetworkUtils.isCtNet() || !AppConfig.getInstance()
                .isShowThumbnail());
    }

    private void bindAppItem(AppItemHolder holder, SimpleAppModel smodel, int position) {
        if (smodel == null || holder == null)
            return;

        holder.nameText.setText(smodel.appName);

        if (showDownloadIcon) {
            // Takes bits 2 and 3 of attrFlags. For example, attrFlags 4 gives (4 >> 2) & 3 = 1,
            // and only the value 1 adds the icon.
            int buildSeq = (int) (smodel.attrFlags >> 2) & 3;
            if (1 == buildSeq) {
                Drawable icon = context.getResources().getDrawable(R.drawable.appdownload_icon_original);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                holder.nameText.setCompoundDrawablePadding(ViewUtils.getSpValueInt(6));
                holder.nameText.setCompoundDrawables(null, null, icon, null);
            } else {
                // Clears any icon left on a recycled row by an earlier model.
                holder.nameText.setCompoundDrawables(null, null, null, null);
            }
        }

        // The icon's StatInfo carries the same slot string that getView stamped on the model's
        // label.
        holder.appIcon.setSimpleAppModel(smodel, new StatInfo(smodel.versionCode, sceneId, dataSource.getStatPageId(),
                dataSource.getStatRecommendId(), dataSource.getStatExtraData(), buildStatSlot(position)), sourceId);
        holder.stateButton.setAppModel(smodel);
        holder.downloadTimesText.setText(TextUtil.getDownloadNum(smodel.downloadCount, 0));
        holder.ratingView.setRatingValue(smodel.score);

        // Both branches set the visibility of each size view, so a recycled row never keeps the
        // layout of the previous model. Available models show fileSize and the formatted flags
        // value in the split layout. All other models show only fileSize.
        if (smodel.isAvailable()) {
            holder.updateSizeLayout.setVisibility(View.VISIBLE);
            holder.sizeText.setVisibility(View.GONE);
            holder.sumSizeText.setText(MemoryUtils.formatSizeM(smodel.fileSize));
            holder.scoreText.setText(MemoryUtils.formatSizeM(smodel.flags));
        } else {
            holder.updateSizeLayout.setVisibility(View.GONE);
            holder.sizeText.setVisibility(View.VISIBLE);
            holder.sizeText.setText(MemoryUtils.formatSizeM(smodel.fileSize));
        }
        // The text stored in screenshotUrl is shown as up to two lines of description. An empty
        // value hides the view.
        if (!TextUtils.isEmpty(smodel.screenshotUrl)) {
            holder.descText.setVisibility(View.VISIBLE);
            holder.descText.setText(smodel.screenshotUrl);
        } else {
            holder.descText.setVisibility(View.GONE);
        }
        // set the click listener
        if (isButtonDisabled(smodel)) {
            holder.stateButton.setClickable(false);
        } else {
            holder.stateButton.setClickable(true);
            holder.stateButton.setOnClickListener(new RecommendItemClickListener(this, smodel, position));
        }

        // 对基于xxxflag的应用的图标进行设置
        AppFlagHelper.applyFlagIcon(smodel, holder.flagImage);
    }

    private void bindCardItem(AppCardHolder cardHolder, SimpleAppModel smodel, int position) {
        if (smodel == null || cardHolder == null)
            return;

        // 默认图
        if (!TextUtils.isEmpty(smodel.bannerUrl)) {
            cardHolder.picView.setImageUrl(smodel.bannerUrl, R.drawable.pic_defaule, TXImageViewType.NETWORK_IMAGE_ICON);
        } else {
            cardHolder.picView.setImageResource(R.drawable.pic_defaule);
        }

        // 设置播放图标
        if (smodel.subtitle == null || smodel.subtitle.length() == 0) {
            cardHolder.sortNumImage.setVisibility(View.GONE);
            cardHolder.picView.setDuplicateParentStateEnabled(true);
            cardHolder.picView.setClickable(false);
        } else {
            cardHolder.sortNumImage.setVisibility(View.VISIBLE);
            cardHolder.picView.setDuplicateParentStateEnabled(false);
            cardHolder.picView.setClickable(true);
            cardHolder.picView.setOnClickListener(new RecommendBrowserClickListener(this, smodel));
        }
        cardHolder.appIcon.setSimpleAppModel(smodel, new StatInfo(smodel.versionCode, sceneId, dataSource.getStatPageId(),
                dataSource.getStatRecommendId(), dataSource.getStatExtraData(), buildStatSlot(position)), sourceId);
        cardHolder.stateButton.setAppModel(smodel);
        cardHolder.downloadTimesText.setText(smodel.appName);

        // 判断是否需要更新
        if (smodel.isAvailable()) {
            cardHolder.tagImage.setVisibility(View.VISIBLE);
            cardHolder.appNameText.setVisibility(View.VISIBLE);
            cardHolder.sizeText.setVisibility(View.VISIBLE);
            cardHolder.scoreText.setVisibility(View.GONE);
            cardHolder.appNameText.setText(MemoryUtils.formatSizeM(smodel.fileSize));
            cardHolder.sizeText.setText(MemoryUtils.formatSizeM(smodel.flags));
        } else {
            cardHolder.tagImage.setVisibility(View.GONE);
            cardHolder.appNameText.setVisibility(View.GONE);
            cardHolder.sizeText.setVisibility(View.GONE);
            cardHolder.scoreText.setVisibility(View.VISIBLE);
            cardHolder.scoreText.setText(MemoryUtils.formatSizeM(smodel.fileSize));
        }

        if (TextUtils.isEmpty(smodel.screenshotUrl)) {
            cardHolder.descText.setVisibility(View.GONE);
        } else {
            cardHolder.descText.setVisibility(View.VISIBLE);
            cardHolder.descText.setText(smodel.screenshotUrl);
        }

        // set the click listener
        if (isButtonDisabled(smodel)) {
            cardHolder.stateButton.setClickable(false);
        } else {
            cardHolder.stateButton.setClickable(true);
            cardHolder.stateButton.setOnClickListener(new RecommendItemDownloadListener(this, smodel, position));
        }
        // 对基于xxxflag的应用的图标进行设置
        AppFlagHelper.applyFlagIcon(smodel, cardHolder.flagImage);

    }

    /**
     * Does nothing for a null model. Otherwise it reuses or creates the model's download task,
     * applies stat info and scene, and acts on the state from AppDataProcessor.getAppState. States
     * not listed in the switch do nothing.
     */
    void handleDownloadClick(SimpleAppModel appModel, int position) {
        if (appModel == null)
            return;

        DownloadInfo downloadInfo = DownloadProxy.getInstance().getTaskForModel(appModel);

        // The recommend id is joined with sourceId by "|", unlike the StatInfo built for icons.
        // slotId, extraData and sourceId are filled in afterwards.
        StatInfo statInfo = new StatInfo(appModel.versionCode, sceneId, dataSource.getStatPageId(),
                dataSource.getStatRecommendId() + "|" + sourceId, dataSource.getStatExtraData());
        statInfo.slotId = buildStatSlot(position);
        statInfo.extraData = appModel.extraData;
        statInfo.sourceId = this.sourceId;
        // A task that needs a channel update is stopped and dropped. A new task is then built from
        // the model below.
        if (downloadInfo != null && downloadInfo.needsChannelUpdate(appModel)) {
            // 先取消之前的下载
            DownloadProxy.getInstance().stopTask(downloadInfo.appName, true);
            downloadInfo = null;
        }

        if (downloadInfo == null) {
            downloadInfo = DownloadInfo.fromAppModel(appModel, statInfo);
        }

        // Runs for both a reused task and a new one, so either carries this click's scene and stat
        // info.
        downloadInfo.setSceneAndStat(sceneId, statInfo);

        AppState as = AppDataProcessor.getAppState(appModel);

        switch (as) {
            case DOWNLOAD:
            case UPDATE: {
                // The animation target is found in parentView by a tag equal to the task's
                // appName.
                ImageView tip = (ImageView) parentView.findViewWithTag(downloadInfo.appName);
                DownloadMiddleResolver.startDownload(downloadInfo);
                AniUtil.startDownloadAnimation(tip);
                break;
            }
            // Tapping during download or queueing removes the task rather than pausing it.
            case DOWNLOADING:
            case QUEUING: {
                DownloadMiddleResolver.removeTask(downloadInfo.appName);
                break;
            }
            case PAUSED: {
                DownloadMiddleResolver.resumeDownload(downloadInfo);
                break;
            }
            case DOWNLOADED: {
                DownloadMiddleResolver.installApk(downloadInfo);
                break;
            }
            case INSTALLED: {
                DownloadMiddleResolver.openApp(downloadInfo);
                break;
            }
            // Illegal and failed states restart the download the same way as a new download.
            case ILLEGAL:
            case FAIL: {
                DownloadMiddleResolver.startDownload(downloadInfo);
                break;
            }
            case SDKUNSUPORT: {
                Toast.makeText(context, R.string.unsupported, Toast.LENGTH_SHORT).show();
                break;
            }
            case INSTALLING:
                Toast.makeText(context, R.string.tips_slicent_install, Toast.LENGTH_SHORT).show();
                break;
            case UNINSTALLING:
                Toast.makeText(context, R.string.tips_slicent_uninstall, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void handleUIEvent(Message msg) {
        // Event 1008 refreshes only when some model's download key equals the task's appName, and
        // stops at the first match. Event 1040 always refreshes. Event 1015 refills all models'
        // app info before refreshing.
        switch (msg.what) {
            case 1008:
                DownloadInfo downloadInfo = null;
                if (msg.obj instanceof DownloadInfo) {
                    downloadInfo = (DownloadInfo) msg.obj;
                }
                // A message without a DownloadInfo, or with an empty appName, is ignored.
                if (downloadInfo == null || TextUtils.isEmpty(downloadInfo.appName)) {
                    return;
                }
                for (Object obj : models) {
                    SimpleAppModel smodel = (SimpleAppModel) obj;
                    if (smodel.getDownloadKey().equals(downloadInfo.appName)) {
                        notifyDataSetChangedOnMain();
                        break;
                    }
                }
                break;
            case 1040: {
                notifyDataSetChangedOnMain();
                break;
            }
            case 1015:
                AppDataProcessor.fillAllAppInfo(models);
                notifyDataSetChangedOnMain();
                break;
        }
    }

    /**
     * Posts a DataSetChangeRunnable built with this adapter to the main handler instead of
     * notifying inline.
     */
    private void notifyDataSetChangedOnMain() {
        HandlerUtils.getMainHandler().post(new DataSetChangeRunnable(this));
    }

}

/*
 * Feeds an ExpandableListView with groups keyed by AppGroupInfo, each holding a list of
 * SimpleAppModel rows. A row is drawn as a normal app item or as a competitive card, depending on
 * the model's card type. setData replaces the groups and appendData adds to them, and groupList
 * keeps the key order that maps a group position to the map. Row views get click listeners that
 * call back into onDownloadAction and buildSlotTag, and all of them share the mutable statInfo.
 * registerListeners and unregisterListeners subscribe and unsubscribe this adapter for UI events,
 * which handleUIEvent answers by refreshing the list.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.adapter.AppAdapter.ListType;
import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.component.RatingView;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.event.UIEventListener;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.AppGroupInfo;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.utils.AniUtil;
import com.tencent.assistant.utils.MemoryUtils;
import com.tencent.assistant.utils.TextUtil;
import com.tencent.assistant.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 分组显示应用列表的适配器
 * 
 * 此适配器是对Android SDK中提供的<code>BaseExpandableListAdapter</code> 抽象类的扩展。
 * 
 * 有Cell类型的Item以及Group类型的Item。
 * 
 */
public class DownloadInfoMultiAdapter2 extends BaseExpandableListAdapter implements UIEventListener {

    // 仅仅显示一个App信息的item布局类型
    private static int CARD_TYPE_NORMAL = 0;

    // 竞品卡片类型
    private static int CARD_TYPE_QUALITY = CARD_TYPE_NORMAL + 1;

    // 该adapter中用到的数据
    // 该数据的key是一个AppGroupInfo对象，标示列表的分组信息
    // 对应的Value是一个ArrayList<SimpleAppModel>的列表
    private LinkedHashMap groupChildren;

    // 该adapter中用到的数据
    // 存储用来显示的分组信息
    private ArrayList groupList;

    // LayoutInflater对象
    private LayoutInflater inflater;
    /**
     * A second inflater on the same context, used for child rows while inflater builds group
     * headers.
     */
    private LayoutInflater itemInflater;

    /**
     * Only LISTTYPEGAMESORT changes rendering, by showing the sort icon on the first three
     * children of each group.
     */
    private ListType listType = ListType.LISTTYPENORMAL;

    // AstApp单例对象
    public AstApp astApp = AstApp.getInstance();

    /**
     * Package-private so the click listeners can start activities and resolve links with it.
     */
    Context context = null;

    private HashMap tagCache = new HashMap();

    /**
     * Shared by the adapter and its listeners. scene is set at construction and contextId by
     * setData and appendData, while slotId, versionCode and sourceScene are overwritten by clicks.
     */
    StatInfo statInfo = new StatInfo();

    /**
     * Passed with statInfo into DownloadInfo.setSceneAndStat for every download action.
     */
    private int sourceType = 0;

    // ExpandableListView的父类视图
    private View parentView;

    /**
     * Leaves context, inflaters, groupList and parentView null; only the four-argument constructor
     * prepares them for building views.
     */
    public DownloadInfoMultiAdapter2() {
    }

    /**
     * 构造函数
     * 
     * @param context 一个Context对象
     * @param parentView 用来标示父类视图
     * @param sourceType 下载的来源类型
     * @param scene 该页面的scene常量。
     */
    public DownloadInfoMultiAdapter2(Context context, View parentView, int sourceType, int scene) {
        super();
        this.context = context;
        this.parentView = parentView;
        groupList = new ArrayList();
        inflater = LayoutInflater.from(context);
        itemInflater = LayoutInflater.from(context);
        // The page scene goes into the shared statInfo, so every icon bind and download built from
        // it carries the scene.
        statInfo.scene = scene;
        this.sourceType = sourceType;
        this.parentView = parentView;
    }

    /**
     * 用于接受外部传入的数据
     * 
     * <code>setData</code> 函数接受传统的<code>Map</code> 对象，该对象的定义如下：
     * 
     *             --------------------------------------------------
     *             | Key | Value |
     *             |------------------------------------------------|
     *             | AppGroupInfo | ArrayList<SimpleAppModel>          |
     *             --------------------------------------------------
     * 
     * 显然，上述结构能表示一个分组列表，其中组的header用AppGroupInfo中的GroupName
     * 标示，而组中的数据被存放在Value的<code>ArrayList<SimpleAppModel></code> 对象中。
     * 
     * @param map 待显示的分组列表
     */
    public void setData(Map map, long scene) {
        // contextId is updated before the empty check, so a null or empty map keeps the old groups
        // on screen but under the new context id.
        statInfo.contextId = scene;
        if (map == null || map.size() <= 0) {
            return;
        }

        if (groupChildren == null) {
            groupChildren = new LinkedHashMap();
        } else if (!groupChildren.isEmpty()) {
            groupChildren.clear();
        }

        if (groupList == null) {
            groupList = new ArrayList();
        } else if (!groupList.isEmpty()) {
            groupList.clear();
        }

        // Copies the entries into the adapter's own map. groupList is then filled in the caller's
        // key iteration order, which sets the group order on screen.
        groupChildren.putAll(map);

        Set set = map.keySet();
        for (Object groupInfo : set) {
            groupList.add(groupInfo);
        }
        // The data was cleared before the refill, so the refresh shows only the new groups.
        notifyDataSetChanged();
    }

    /**
     * 用于数据上拉加载更多，增加列表中的分组
     * 
     * 传入的分组会并入已有的数据，并追加到分组列表的末尾
     * 
     * @param moreMap 待显示的分组列表
     */
    public void appendData(Map moreMap, long scene) {
        // As in setData, contextId changes even when nothing is appended.
        statInfo.contextId = scene;
        if (moreMap == null || moreMap.size() <= 0) {
            return;
        }

        if (groupChildren == null) {
            groupChildren = new LinkedHashMap();
        }

        // A key already present gets its child list replaced and is appended to groupList a second
        // time. getGroupCount counts map entries, so it does not grow for that key.
        groupChildren.putAll(moreMap);

        Set set = moreMap.keySet();
        for (Object groupInfo : set) {
            // groupList is assumed non-null here; the four-argument constructor or setData creates
            // it.
            groupList.add(groupInfo);
        }

        notifyDataSetChanged();
    }

    /* All callback methods that query child(ren) specific information */

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // No bounds check: the positions must be valid for the current data, or the list lookup
        // throws.
        if (groupChildren != null && groupChildren.size() > 0) {
            ArrayList dataList = (ArrayList) groupChildren.get(groupList
                    .get(groupPosition));
            return dataList.get(childPosition);
        }
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The index alone is the id; it is unique only within its group.
        return childPosition;
    }

    /**
     * 用于返回当前的分组id
     */
    private int getGroupSortType(int position) {
        // Returns 0 when the position has no group or the group is not an AppGroupInfo. The result
        // becomes sourceScene in the detail listener.
        int sortType = 0;
        Object obj = getGroup(position);
        if (obj != null && obj instanceof AppGroupInfo) {
            sortType = ((AppGroupInfo) obj).getGroupId();
        }
        return sortType;
    }

    /* All callback methods that return a View for any group element. */

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        // Holder reuse: the 5dp bottom padding and the title lookup happen only when a view is
        // inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.group_item, null);
            convertView.setPadding(0, 0, 0, ViewUtils.dip2px(context, 5));

            holder = new GroupHolder(this);
            holder.title = (TextView) convertView
                    .findViewById(R.id.group_title);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // Every group key is cast to AppGroupInfo here, so setData must be given AppGroupInfo
        // keys.
        holder.title
                .setText(((AppGroupInfo) groupList.get(groupPosition))
                        .getGroupName());
        return convertView;
    }

    /**
     * 用于填充普通卡片的item视图
     * 
     * 此视图中的布局在<code>R.layout.app_item_no_desc.xml<code>中定义
     * 
     * @param convertView 供复用的视图
     * @param data 当前填充的数据对象
     * @param groupPosition 当前要填充的视图所在的组下标
     * @param childPosition 当前要填充的视图所在的子项下标
     * @return 返回创建/复用的view对象
     */
    private View buildAppItemView(View convertView, SimpleAppModel data,
            int groupPosition, int childPosition, boolean lastLine) {
        AppItemHolder2 holder = null;
        if (convertView == null) {
            holder = new AppItemHolder2(this);
            convertView = itemInflater.inflate(R.layout.app_item_no_desc,
                    null);

            holder.iconView = (AppIconView) convertView
                    .findViewById(R.id.app_icon_img);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.app_name_txt);
            holder.stateButton = (AppStateButton) convertView
                    .findViewById(R.id.state_app_btn);
            holder.ratingView = (RatingView) convertView
                    .findViewById(R.id.app_ratingview);
            holder.downloadTimesText = (TextView) convertView
                    .findViewById(R.id.download_times_txt);
            holder.updateSizeInfo = convertView
                    .findViewById(R.id.app_updatesizeinfo);
            holder.sumSizeText = (TextView) convertView
                    .findViewById(R.id.app_size_sumsize);
            holder.scoreText = (TextView) convertView
                    .findViewById(R.id.app_score_truesize);
            holder.sizeText = (TextView) convertView
                    .findViewById(R.id.app_size_text);
            holder.sortNumImage = (ImageView) convertView
                    .findViewById(R.id.sort_num_image);

            holder.lastLine = (ImageView) convertView
                    .findViewById(R.id.last_line);
            convertView.setTag(holder);
        } else {
            holder = (AppItemHolder2) convertView.getTag();
        }

        // The slot tag is written into the model itself, because the detail and link listeners
        // read it back as model.label. Group 1, child 0 gives "03_201".
        data.label = buildSlotTag(groupPosition, childPosition);

        // getChildView reads this tag on the next recycle to decide whether the view can be reused
        // for a normal row.
        convertView.setTag(R.id.card_type, CARD_TYPE_NORMAL);
        convertView.setTag(R.id.tma_st_slot_tag, buildSlotTag(groupPosition, childPosition));
        int groupSortType = getGroupSortType(groupPosition);

        // The group id, not the group index, is handed to the detail listener as its position.
        convertView.setOnClickListener(new AppDetailClickListener2(this, data, groupSortType));

        // Children 0 to 2 are the first three rows of a group.
        if (ListType.LISTTYPEGAMESORT == listType && childPosition <= 2) { // 游戏排行列表中，每组的前三项（childPosition为0,1,2）显示排序图标
            holder.sortNumImage.setVisibility(View.VISIBLE);
        } else {
            holder.sortNumImage.setVisibility(View.GONE);
        }

        // Binding runs after the sort icon's visibility is set, so applyFlagIcon inside it can
        // still change that icon.
        bindAppItem(holder, data, groupPosition, childPosition);

        // Because views are recycled, the divider is shown or hidden explicitly on every bind.
        if (lastLine) {
            holder.lastLine.setVisibility(View.VISIBLE);
        }else{
        	holder.lastLine.setVisibility(View.GONE);
        }
        
        return convertView;
    }

    /**
     * 用于填充竞品卡片的item视图
     * 
     * 此视图中的布局在<code>R.layout.competitive_card.xml<code>中定义
     * 
     * @param convertView 供复用的视图
     * @param data 当前填充的数据对象
     * @param groupPosition 当前要填充的视图所在的组下标
     * @param childPosition 当前要填充的视图所在的子项下标
     * @return 返回创建/复用的view对象
     */
    private View buildCompetitiveCardView(View convertView, SimpleAppModel data,
            int groupPosition, int childPosition) {
        CompetitiveCardHolder holder = null;

        if (convertView == null) {
            holder = new CompetitiveCardHolder(this);
            convertView = itemInflater.inflate(R.layout.competitive_card,
                    null);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.picImage = (TXImageView) convertView.findViewById(R.id.pic);
            holder.videoView = (ImageView) convertView.findViewById(R.id.vedio);
            holder.iconView = (AppIconView) convertView.findViewById(R.id.icon);
            holder.downloadButton = (AppStateButton) convertView
                    .findViewById(R.id.download_soft_btn);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.sumSizeText = (TextView) convertView
                    .findViewById(R.id.app_size_sumsize);
            holder.sizeRedLine = (ImageView) convertView
                    .findViewById(R.id.app_size_redline);
            holder.scoreText = (TextView) convertView
                    .findViewById(R.id.app_score_truesize);
            holder.sizeInfoText = (TextView) convertView
                    .findViewById(R.id.app_size_text);
            holder.descText = (TextView) convertView
                    .findViewById(R.id.description);
            // The two-line limit is set once at inflation and survives recycling.
            holder.descText.setMaxLines(2);

            convertView.setTag(holder);
        } else {
            holder = (CompetitiveCardHolder) convertView.getTag();
        }

        convertView.setTag(R.id.card_type, CARD_TYPE_QUALITY);
        convertView.setTag(R.id.tma_st_slot_tag, buildSlotTag(groupPosition, childPosition));

        // Tapping the card body opens its action link; the download button gets its own listener
        // in bindCompetitiveCard.
        convertView.setOnClickListener(new AppLinkClickListener(this, data));

        bindCompetitiveCard(holder, data, groupPosition, childPosition);

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {

        ArrayList modelArraylist = (ArrayList) groupChildren
                .get(groupList.get(groupPosition));
        final SimpleAppModel data;
        // data is null when the group has no list or the child index is past its end. The bind
        // methods then return early and leave the view as it was.
        if (modelArraylist == null || childPosition > modelArraylist.size()
                - 1) {
            data = null;
        } else {
            data = (SimpleAppModel) modelArraylist.get(childPosition);
        }

        // 0 equals CARD_TYPE_NORMAL. With no view to reuse, a normal row takes the first branch
        // and a quality row the fourth, and both builders inflate because convertView is null.
        int currentCardType = 0;
        if (convertView != null) {
            // Every child view built here carries this tag, so the unboxing assumes convertView
            // came from this adapter.
            currentCardType = (Integer) convertView.getTag(R.id.card_type);
        }

        // The four branches cover every pair of the two types. A view is re-inflated when the
        // types differ because each type keeps a different holder class in its tag, and reusing it
        // would fail the holder cast.
        if (CARD_TYPE_NORMAL == getCardType(groupPosition, childPosition)
                && CARD_TYPE_NORMAL == currentCardType) {
            // 源View均为Normal类型,复用
            convertView = buildAppItemView(convertView, data, groupPosition,
                    childPosition, isLastChild);
        } else if (CARD_TYPE_NORMAL == getCardType(groupPosition, childPosition)
                && CARD_TYPE_QUALITY == currentCardType) {
            // 改变了View的Normal类型,不复用
            convertView = buildAppItemView(null, data, groupPosition,
                    childPosition, isLastChild);
        } else if (CARD_TYPE_QUALITY == getCardType(groupPosition, childPosition)
                && CARD_TYPE_QUALITY == currentCardType) {
            // 源View均为Quality类型,复用
            convertView = buildCompetitiveCardView(convertView, data,
                    groupPosition, childPosition);
        } else if (CARD_TYPE_QUALITY == getCardType(groupPosition, childPosition)
                && CARD_TYPE_NORMAL == currentCardType) {
            // 改变了View的Quality类型,不复用
            convertView = buildCompetitiveCardView(null, data,
                    groupPosition, childPosition);
        }
        
        // Padding is reset on non-last rows because a recycled last-row view would otherwise keep
        // its extra 6 spacing.
        if(isLastChild){
        	convertView.setPadding(0, 0, 0, ViewUtils.getSpValueInt(6));
        }else{
        	convertView.setPadding(0, 0, 0, 0);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Guards against positions past groupList and against missing data, returning 0 instead of
        // throwing.
        if (groupChildren == null || groupList == null
                || groupPosition >= groupList.size()) {
            return 0;
        }

        ArrayList mData = (ArrayList) groupChildren.get(groupList
                .get(groupPosition));
        if (mData != null) {
            return mData.size();
        } else {
            return 0;
        }
    }

    /* All callback methods that query group specific information */

    @Override
    public Object getGroup(int groupPosition) {
        // Negative and too-large positions give null, which getGroupSortType and onDownloadAction
        // check for.
        if (groupList == null || groupList.size() <= 0
                || groupPosition >= groupList.size() || groupPosition < 0) {
            return null;
        }
        return groupList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Counts map entries rather than groupList entries.
        if (groupChildren == null || groupChildren.size() <= 0) {
            return 0;
        }
        return groupChildren.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /* Methods that are included only for completeness */

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they stay stable only while the data does not change.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are never selectable; clicks arrive through the listeners set on each row's
        // views.
        return false;
    }

    /**
     * The group number is 1-based and unpadded, and the child number is 1-based and padded to two
     * digits. Group 0, child 4 gives "03_105"; group 11, child 0 gives "03_1201"; child 99 and
     * above gives three digits.
     */
    String buildSlotTag(int groupPosition, int childPosition) {
        return "03_"
                + String.valueOf(groupPosition + 1)
                + String.format("%02d", childPosition + 1);
    }

    private void bindAppItem(AppItemHolder2 holder, SimpleAppModel data,
            int groupPosition, int childPosition) {

        // 保护性检查
        if (data == null || holder == null) {
            return;
        }

        holder.nameText.setText(data.appName);
        holder.iconView.setSimpleAppModel(data, statInfo, -100L);
        holder.stateButton.setAppModel(data);
        // The group index is stored on the button, because handleUIEvent reads it back to choose
        // which group to refresh.
        holder.stateButton.setTag(R.id.group_position,
                Integer.valueOf(Integer.toString(groupPosition)));
        holder.downloadTimesText.setText(TextUtil.getDownloadNum(
                data.downloadCount, 0));
        holder.ratingView.setRatingValue(data.score);
        // Available apps show the two-value size block, with fileSize and flags through the same
        // size formatter. Other apps show only fileSize in sizeText.
        if (data.isAvailable()) {
            holder.updateSizeInfo.setVisibility(View.VISIBLE);
            holder.sizeText.setVisibility(View.GONE);
            holder.sumSizeText.setText(MemoryUtils.formatSizeM(data.fileSize));
            holder.scoreText.setText(MemoryUtils.formatSizeM(data.flags));

        } else {
            holder.updateSizeInfo.setVisibility(View.GONE);
            holder.sizeText.setVisibility(View.VISIBLE);
            holder.sizeText.setText(MemoryUtils.formatSizeM(data.fileSize));
        }

        // A new listener replaces the one from the view's previous row, so clicks always act on
        // the currently bound model.
        holder.stateButton.setOnClickListener(new AppStateClickListener(this, data,
                groupPosition,childPosition));
        AppFlagHelper.applyFlagIcon(data, holder.sortNumImage);
    }

    private void bindCompetitiveCard(CompetitiveCardHolder holder,
            SimpleAppModel data, int groupPosition, int childPosition) {
        // 保护性检查
        if (data == null || holder == null) {
            return;
        }

        holder.title.setText(data.cardTitle);
        // With an empty banner URL, picImage is not updated and keeps whatever a recycled view
        // showed.
        if (!TextUtils.isEmpty(data.bannerUrl)) {
            holder.picImage.setImageUrl(data.bannerUrl, -1,
                    TXImageViewType.NETWORK_IMAGE_ICON);
        }
        // A non-empty subtitle shows the video marker and makes the picture open the subtitle URL
        // in the browser.
        if (data.subtitle == null || data.subtitle.length() == 0) {
            holder.videoView.setVisibility(View.GONE);
        } else {
            holder.videoView.setVisibility(View.VISIBLE);
            holder.picImage.setOnClickListener(new BrowserClickListener2(this, data));
        }

        holder.iconView.setSimpleAppModel(data, statInfo, -100L);
        holder.iconView.setTag(data.getDownloadKey());
        holder.downloadButton.setAppModel(data);
        // Stored the same way as in bindAppItem, but on the card's download button.
        holder.downloadButton.setTag(R.id.group_position,
                Integer.valueOf(Integer.toString(groupPosition)));
        holder.nameText.setText(data.appName);
        if (data.isAvailable()) {
            holder.sizeRedLine.setVisibility(View.VISIBLE);
            holder.sumSizeText.setVisibility(View.VISIBLE);
            holder.scoreText.setVisibility(View.VISIBLE);
            holder.sizeInfoText.setVisibility(View.GONE);
            holder.sumSizeText.setText(MemoryUtils.formatSizeM(data.fileSize));
            holder.scoreText.setText(MemoryUtils.formatSizeM(data.flags));
        } else {
            holder.sizeRedLine.setVisibility(View.GONE);
            holder.sumSizeText.setVisibility(View.GONE);
            holder.scoreText.setVisibility(View.GONE);
            holder.sizeInfoText.setVisibility(View.VISIBLE);
            holder.sizeInfoText.setText(MemoryUtils
                    .formatSizeM(data.fileSize));
        }
        // screenshotUrl's text is shown as the description when present.
        if (TextUtils.isEmpty(data.screenshotUrl)) {
            holder.descText.setVisibility(View.GONE);
        } else {
            holder.descText.setVisibility(View.VISIBLE);
            holder.descText.setText(data.screenshotUrl);
        }
        // 单独设置竞品中的下载按钮点击事件及tma上报信息
        holder.downloadButton.setOnClickListener(new SoftDownloadClickListener(this,
                data, groupPosition,childPosition));
    }

    /**
     * 用于响应app的Button事件
     * 
     * Button的逻辑维护在当前view中，如下载，安装等 但是如果用户点击的是AppItem，那么将进入AppDetail页面
     * 
     * @param model 按钮对应的app信息
     * @param slotTag 一系列控件对应的内部tag值
     * @param position 调用该函数的是在哪个group中的点击，取值0到getGroupCount()
     */
    final void onDownloadAction(SimpleAppModel model, String slotTag, int position) {
        // A null model is ignored, so a click on an empty row does nothing.
        if (model == null ) {
            return;
        }

        // An existing task is reused. Otherwise a new one is built from the model, and versionCode
        // is set first so the new task's stat record carries it.
        DownloadInfo downloadInfo = DownloadProxy.getInstance()
                .getTaskForModel(model);
        if (downloadInfo == null) {
            statInfo.versionCode = model.versionCode;
            downloadInfo = DownloadInfo.fromAppModel(model, statInfo);
        }
        // Overwrites any slot id set through setSceneTag with the clicked row's tag.
        statInfo.slotId = slotTag;

        // 获得当前的groupid
        Object obj = getGroup(position);
        // When the group is not an AppGroupInfo, sourceScene keeps its value from an earlier click.
        if (obj != null && obj instanceof AppGroupInfo) {
            statInfo.sourceScene = ((AppGroupInfo) obj).getGroupId();
        }

        downloadInfo.setSceneAndStat(sourceType, statInfo);

        AppConst.AppState state = AppDataProcessor.getAppState(model);

        // The app's current state picks the action. FAIL and ILLEGAL retry, DOWNLOAD and UPDATE
        // start with an animation, QUEUING and DOWNLOADING cancel, and PAUSED resumes; DOWNLOADED
        // installs and INSTALLED opens. Busy install states only show a tip.
        switch (state) {

            case FAIL:
            case ILLEGAL:
                DownloadMiddleResolver.startDownload(downloadInfo);
                break;
            case DOWNLOAD:
            case UPDATE:
                // The icon is looked up by appName tag under parentView before the download
                // starts, for the animation; it may not be found.
                ImageView icon = (ImageView) parentView
                        .findViewWithTag(downloadInfo.appName);
                DownloadMiddleResolver.startDownload(downloadInfo);

                // 开始动画
                AniUtil.startDownloadAnimation(icon);
                break;
            case INSTALLING:
                Toast.makeText(context, R.string.tips_slicent_install,
                        Toast.LENGTH_SHORT).show();
                break;
            case QUEUING:
            case DOWNLOADING:
                // Queued and running tasks are removed by appName, so a click while downloading
                // cancels the task.
                DownloadMiddleResolver.removeTask(downloadInfo.appName);
                break;

            case INSTALLED:
                DownloadMiddleResolver.openApp(downloadInfo);
                break;
            case DOWNLOADED:
                DownloadMiddleResolver.installApk(downloadInfo);
                break;
            case PAUSED:
                DownloadMiddleResolver.resumeDownload(downloadInfo);
                break;
            case UNINSTALLING:
                Toast.makeText(context, R.string.tips_slicent_uninstall,
                        Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void handleUIEvent(Message msg) {
        // findViewById returns only the first state button under parentView, so events update only
        // the group that button belongs to.
        AppStateButton tagButton = (AppStateButton) parentView.findViewById(R.id.state_app_btn);
        if (tagButton == null) {
            return;
        }

        // The tag comes from bindAppItem. Competitive cards use a differently identified button
        // and are not found here.
        int tagPosition = (Integer) tagButton.getTag(R.id.group_position);
        if (groupList == null || tagPosition >= groupList.size()) {
            return;
        }

        ArrayList arry = (ArrayList) groupChildren.get(groupList.get(tagPosition));

        switch (msg.what) {
            // Refreshes install info for every model of that group, then redraws.
            case 1015: {
                AppDataProcessor.fillAllAppInfo(arry);
                notifyDataSetChanged();
                break;
            }
            case 1008: {
                DownloadInfo downloadInfo = null;
                // A non-DownloadInfo payload or a blank appName ends handling without a refresh.
                if (msg.obj instanceof DownloadInfo) {
                    downloadInfo = ((DownloadInfo) msg.obj);
                    if (downloadInfo == null
                            || TextUtils.isEmpty(downloadInfo.appName)) {
                        break;
                    }
                } else {
                    break;
                }

                // The list is refreshed after the loop whether or not a row's download key matched
                // the event's appName.
                for (Iterator iterator = arry.iterator(); iterator.hasNext();) {
                    SimpleAppModel app = (SimpleAppModel) iterator.next();

                    if (app.getDownloadKey().equals(downloadInfo.appName)) {
                        notifyDataSetChanged();
                    }
                }

                notifyDataSetChanged();
                break;

            }
            default:
                break;

        }
    }

    /**
     * 返回给定的Group/Child的卡片类型
     * 
     * @param groupPosition 组坐标
     * @param childPosition 子项坐标
     * @return 返回给定坐标的Cell的类型
     */
    public int getCardType(int groupPosition, int childPosition) {

        // Defaults to NORMAL when the position has no data or the model is null.
        SimpleAppModel.CARD_TYPE dataCardType = SimpleAppModel.CARD_TYPE.NORMAL;

        if (groupChildren == null || groupList == null
                || groupPosition >= groupList.size()) {
            // do nothing
        } else {
            ArrayList modelArraylist = (ArrayList) groupChildren
                    .get(groupList.get(groupPosition));
            if (modelArraylist == null || childPosition >= modelArraylist.size()) {
                // do nothing
            } else {
                SimpleAppModel data = (SimpleAppModel) modelArraylist
                        .get(childPosition);
                if (data != null) {
                    dataCardType = data.cardType;
                }
            }
        }

        if (SimpleAppModel.CARD_TYPE.NORMAL == dataCardType) {
            return CARD_TYPE_NORMAL;
        }
        if (SimpleAppModel.CARD_TYPE.QUALITY == dataCardType) {
            return CARD_TYPE_QUALITY;
        }

        // Any model type other than NORMAL or QUALITY is drawn as a normal row.
        return CARD_TYPE_NORMAL;
    }

    /**
     * Subscribes to eight event ids. unregisterListeners removes the same eight, and the two calls
     * must be paired, because the registry stays subscribed to this adapter until then.
     */
    public void registerListeners() {
        astApp.getConfig().addUIEventListener(1001, this);
        astApp.getConfig().addUIEventListener(1002, this);
        astApp.getConfig().addUIEventListener(1004, this);
        astApp.getConfig().addUIEventListener(1006, this);
        astApp.getConfig().addUIEventListener(1005, this);
        astApp.getConfig().addUIEventListener(1007, this);
        astApp.getConfig().addUIEventListener(1008, this);
        astApp.getConfig().addUIEventListener(1009, this);

        notifyDataSetChanged();
    }

    public void unregisterListeners() {
        // Clears the cache along with removing the subscriptions.
        tagCache.clear();
        astApp.getConfig().removeUIEventListener(1001, this);
        astApp.getConfig().removeUIEventListener(1002, this);
        astApp.getConfig().removeUIEventListener(1004, this);
        astApp.getConfig().removeUIEventListener(1006, this);
        astApp.getConfig().removeUIEventListener(1005, this);
        astApp.getConfig().removeUIEventListener(1007, this);
        astApp.getConfig().removeUIEventListener(1008, this);
        astApp.getConfig().removeUIEventListener(1009, this);
    }

    /**
     * 设置场景id
     * 
     * @param label
     */
    public void setSceneTag(String label) {
        // onDownloadAction overwrites this value with the clicked row's slot tag.
        statInfo.slotId = label;
    }
}

/*
 * Fills the description section of an app detail page from a SimpleAppModelBuilder's detail data
 * and the app model: editor note, screenshots, category, update time, version, author,
 * introduction text and a configuration list. The constructor inflates the layout and looks up the
 * views. setData stores both inputs and runs bindData, which reads almost every apk field from the
 * first entry of apkList. After the first bind, the next onLayout adds up the heights of the
 * section blocks and reports the total once to the pager height listener. The picture-viewer
 * methods forward to the HorizonScrollPicViewer.
 */
package com.tencent.assistant.component.appdetail;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.adapter.AppDetailAppCfgAdapter;
import com.tencent.assistant.component.appdetail.AppDetailLinearLayout.IAppdetailPagerHeightListener;
import com.tencent.assistant.component.appdetail.AppdetailViewPager.IHorizonScrollPicViewer;
import com.tencent.assistant.component.appdetail.HorizonScrollPicViewer.IPicViewerListener;
import com.tencent.assistant.component.appdetail.HorizonScrollPicViewer.IShowPictureListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.SimpleAppModelBuilder;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.protocol.jce.ApkInfo;
import com.tencent.assistant.utils.TimeUtil;
import com.tencent.assistant.utils.ViewUtils;

/**
 * 应用详情章：产品描述
 * 
 */
public class AppDetailView extends LinearLayout {

    private IAppdetailPagerHeightListener pagerHeightListener;
    /**
     * needReportSize is raised only on the first bindData and cleared once onLayout has run the
     * report, so the content height is reported at most once. firstBind keeps later binds from
     * raising it again.
     */
    private boolean needReportSize = false;
    private boolean firstBind = true;

    private LayoutInflater inflater;
    private SimpleAppModel appModel;
    private SimpleAppModelBuilder appDetailInfo;

    //应用信息
    private LinearLayout editIntroLayout;
    private TextView editIntroTxt;
    private HorizonScrollPicViewer picViewer;

    private TextView categoryTxt;
    private TextView updateTimeTxt;
    private TextView versionTxt;
    private TextView authorTxt;

    private TextView introTitleTxt;
    private View descriptionLayout;
    ExpandableTextView description;
    ImageView expandImg;

    private ListView cfgList;
    AppDetailAppCfgAdapter cfgAdapter;

    /**
     * Resource ids indexed by the apk's language code. In bindData, codes equal to or above the
     * array length are clamped to the last index.
     */
    private int[] languageIds = { R.string.chinese, R.string.english, R.string.other };

    /**
     * Clicks on the description block go to a listener that holds this view.
     */
    private OnClickListener clickListener = new ExpandToggleClickListener(this);

    AdapterView.OnItemClickListener itemClickListener = new AppExCfgItemClickListener(this);

    Context context;

    public AppDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public void setData(SimpleAppModelBuilder appDetailInfo, SimpleAppModel appModel) {
        // If either input is null, nothing is stored and no view changes.
        if (appDetailInfo == null || appModel == null) {
            return;
        }

        this.appDetailInfo = appDetailInfo;
        this.appModel = appModel;

        bindData();
    }

    private void initViews() {
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.app_detail_layout, this);

        initTopViews();
        initPicViewer();
        initTextViews();
        initConfigList();
    }

    private void initTopViews() {

        editIntroLayout = (LinearLayout) findViewById(R.id.edit_intro_layout);
        editIntroTxt = (TextView) findViewById(R.id.edit_intro_txt);
    }

    // 截图
    private void initPicViewer() {

        picViewer = (HorizonScrollPicViewer) findViewById(R.id.hs_pic_viewer);

        // This uses the network state at construction time; bindData checks again on each bind.
        if (shouldShowPicViewer()) {
            picViewer.setVisibility(View.VISIBLE);
        } else {
            picViewer.setVisibility(View.GONE);
        }
    }

    // 分类、更新、版本、作者、简介
    private void initTextViews() {
        // 分类
        categoryTxt = (TextView) findViewById(R.id.product_category_txt);
        updateTimeTxt = (TextView) findViewById(R.id.update_time_txt);
        versionTxt = (TextView) findViewById(R.id.version_num_txt);
        authorTxt = (TextView) findViewById(R.id.author_txt);
        descriptionLayout = (View) findViewById(R.id.description_detail_layout);
        descriptionLayout.setOnClickListener(clickListener);
        description = (ExpandableTextView) findViewById(R.id.description_txt);
        description.setExpanded(true);
        expandImg = (ImageView) findViewById(R.id.expand_more_img);
        introTitleTxt = (TextView) findViewById(R.id.introduction_title_txt);
    }

    private void initConfigList() {

        cfgList = (ListView) findViewById(R.id.product_cfg_list);
        cfgList.setSelector(new ColorDrawable(0));
        cfgList.setCacheColorHint(0);
        // The list stays hidden until updateConfigListHeight finds at least one entry.
        cfgList.setVisibility(View.GONE);
        ImageView divider = new ImageView(context);
        divider.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, ViewUtils.dip2px(context, 6)));
        divider.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        cfgList.setDivider(divider.getDrawable());

        // The 6 dp gap between rows comes from this divider height, and updateConfigListHeight
        // counts it when sizing the list.
        cfgList.setDividerHeight(ViewUtils.dip2px(context, 6));
        // The adapter starts without a list; updateConfigListHeight supplies one through
        // setCfgList.
        cfgAdapter = new AppDetailAppCfgAdapter(context, null);
        cfgList.setAdapter(cfgAdapter);

        cfgList.setOnItemClickListener(itemClickListener);
    }

    /**
     * All apk fields come from the first entry of apkList, so the list must have at least one
     * entry.
     */
    private void bindData() {

        if (appDetailInfo != null) {

            // 编辑推荐语
            String editorIntro = appDetailInfo.detail.appDetail.apkList.get(0).editorIntro;

            if (!TextUtils.isEmpty(editorIntro)) {
                editIntroLayout.setVisibility(View.VISIBLE);
                editIntroTxt.setText(String.format(getResources().getString(R.string.edit_intro), editorIntro));
            } else {
                editIntroLayout.setVisibility(View.GONE);
            }

            // 截图
            if (shouldShowPicViewer()) {
                picViewer.setVisibility(View.VISIBLE);
                picViewer.setApkInfo(appDetailInfo.detail.appDetail.apkList.get(0));
            } else {
                picViewer.setVisibility(View.GONE);
            }

            // 分类
            String categoryName = appDetailInfo.detail.appDetail.baseInfo.categoryName;
            categoryTxt.setText(String.format(getResources().getString(R.string.product_category), categoryName));

            // 更新时间、版本、作者
            int languageIndex = appDetailInfo.detail.appDetail.apkList.get(0).language >= languageIds.length ? languageIds.length - 1
                    : appDetailInfo.detail.appDetail.apkList.get(0).language;
            // updateTime is in seconds and is multiplied by 1000 for milliseconds. The cast
            // applies before the multiplication, so the product is computed in long: 1,500,000,000
            // × 1000 would not fit in an int.
            String updateTime = TimeUtil.getDateFromMillisecond((long) appDetailInfo.detail.appDetail.apkList.get(0).updateTime * 1000);
            updateTimeTxt.setText(String.format(getResources().getString(R.string.update_time), updateTime));

            versionTxt.setText(String.format(getResources().getString(R.string.version_num),
                    appDetailInfo.detail.appDetail.apkList.get(0).versionName));
            authorTxt.setText(String.format(getResources().getString(R.string.product_auth),
                    appDetailInfo.detail.appDetail.baseInfo.author));

            String content;

            // The new-feature text and title are used only when the app's state is UPDATE and
            // newFeature is non-empty. In every other case the plain description is shown under
            // the original-introduction title.
            if (isUpdateState(appModel) && !TextUtils.isEmpty(appDetailInfo.detail.appDetail.apkList.get(0).newFeature)) {
                introTitleTxt.setText(getResources().getString(R.string.newfeture_introduction));
                content = appDetailInfo.detail.appDetail.apkList.get(0).newFeature;

            } else {
                introTitleTxt.setText(getResources().getString(R.string.original_introduction));
                content = appDetailInfo.detail.appDetail.apkList.get(0).description;
            }

            // replaceAll scans left to right without overlap, so each run of three newlines
            // becomes two. "a\n\n\nb" becomes "a\n\nb", four newlines become three, and six become
            // four.
            content = content.replaceAll("[\\n]{3}", "\n\n");

            // Text that is empty at this point is replaced by a placeholder string.
            if (TextUtils.isEmpty(content)) {
                content = getResources().getString(R.string.no_any_current_monent);
            }

            description.setText(content);

            // The expand icon is shown only when the text view reports both that it shows the full
            // text and that the text exceeds its line limit.
            if (description.isShowingFull() && description.exceedsMaxLines()) {
                expandImg.setVisibility(View.VISIBLE);
            } else {
                expandImg.setVisibility(View.GONE);
            }

            updateConfigListHeight();

            // The size report is armed only on the first bind, so rebinding with new data does not
            // report again.
            if (firstBind) {
                needReportSize = true;
                firstBind = false;
            }
        }
    }

    /**
     * 更新产品配置列表高度
     */
    private void updateConfigListHeight() {

        if (appDetailInfo.detail.appDetail.configList != null) {
            int totalCnt = appDetailInfo.detail.appDetail.configList.size();

            if (totalCnt > 0) {
                cfgList.setVisibility(View.VISIBLE);
                cfgAdapter.setCfgList(appDetailInfo.detail.appDetail.configList);
                ViewGroup.LayoutParams lp = cfgList.getLayoutParams();

                // The list height is the first row's height, measured without constraints, times
                // the row count, plus one divider between each pair of rows. For example, three
                // rows of 120 px with 18 px dividers give 360 + 36 = 396 px. Every row is assumed
                // to be as tall as the first.
                View aView = cfgAdapter.getView(0, null, cfgList);
                aView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,
                        MeasureSpec.UNSPECIFIED));
                lp.height = aView.getMeasuredHeight() * totalCnt + cfgList.getDividerHeight() * (totalCnt - 1);
                cfgList.setLayoutParams(lp);
                cfgList.requestLayout();
            }
        }
    }

    public void resumePicViewer() {
        // Reloads the screenshots released by pausePicViewer.
        picViewer.refresh();
    }

    public void pausePicViewer() {
        if (picViewer != null) {
            // Releases screenshot images; resumePicViewer refreshes the viewer again.
            picViewer.recycleImages();
        }

    }

    private boolean isUpdateState(SimpleAppModel appModel) {
        AppState state = AppDataProcessor.getAppState(appModel);
        return AppState.UPDATE == state;
    }

    public void setPicViewerListener(IPicViewerListener l) {
        picViewer.setPicViewerListener(l);
    }

    public IHorizonScrollPicViewer getPicViewerController() {
        return picViewer.getPagerListener();
    }

    public void setShowPictureListener(IShowPictureListener l) {
        picViewer.setShowPictureListener(l);
    }

    private boolean shouldShowPicViewer()
    {
      // && binds tighter than ||, so screenshots are shown unless the device is on one of the two
      // checked networks and the thumbnail setting is on.
      return !NetworkUtils.isCmnet() && !NetworkUtils.isCtNet() || !AppConfig.getInstance().isShowThumbnail();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Adds up the heights of the category/language block, the update/version block, the
        // picture viewer and the configuration list. It adds 10 dp when the list has any height,
        // and adds 58 dp when reporting. For example, 100 + 100 + 400 + 0 px at density 2 reports
        // 600 + 116 = 716 px.
        if (needReportSize) {
            View aView = null;

            aView = findViewById(R.id.category_langurage_layout);
            int layout1Height = aView.getHeight();

            aView = findViewById(R.id.update_version_layout);
            int layout2Height = aView.getHeight();

            int picViewerHeight = picViewer.getHeight();

            int cfgHeight = cfgList.getHeight();

            int totalHeight = layout1Height + layout2Height + picViewerHeight + cfgHeight;

            if (cfgHeight > 0) {
                totalHeight += ViewUtils.dip2px(getContext(), 10);
            }

            // The flag is cleared whether or not a listener is set, so a listener set after this
            // layout never receives the height.
            if (pagerHeightListener != null) {
                pagerHeightListener.onContentHeightMeasured(totalHeight + + ViewUtils.dip2px(getContext(), 58));
            }

            needReportSize = false;
        }
    }

    public void setPagerHeightListener(IAppdetailPagerHeightListener l) {
        this.pagerHeightListener = l;
    }

}

package com.tencent.assistant.component.appdetail;

import android.content.Context;
import android.view.LayoutInflater;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.component.appdetail.AppDetailLinearLayout.IAppdetailPagerHeightListener;
import com.tencent.assistant.component.appdetail.HorizonScrollPicViewer.IPicViewerListener;
import com.tencent.assistant.component.appdetail.HorizonScrollPicViewer.IShowPictureListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.SimpleAppModelBuilder;

/**
 * The "details" tab of the detail page: the product description with its screenshots, then the
 * recommended apps and the author's other apps. The page scrolls by itself.
 */
public class AppdetailTabView extends InnerScrollView implements IAppdetailView {

    private AppDetailView detailView;
    private AppdetailRelatedView relatedView;

    public AppdetailTabView(Context context) {
        super(context, null);
        LayoutInflater.from(context).inflate(R.layout.appdetail_tab_view, this);
        detailView = (AppDetailView) findViewById(R.id.app_detail_view);
        relatedView = (AppdetailRelatedView) findViewById(R.id.appdetail_related_view);
    }

    public void setData(SimpleAppModelBuilder appDetailInfo, SimpleAppModel appModel) {
        detailView.setData(appDetailInfo, appModel);
        if (appModel != null) {
            relatedView.authorName = appModel.developerName;
        }
    }

    public AppdetailRelatedView getRelatedView() {
        return relatedView;
    }

    /**
     * The pager's listener for touches on the screenshots.
     */
    public void setViewPagerSizeHandler(IPicViewerListener listener) {
        detailView.setPicViewerListener(listener);
    }

    public void setPagerHeightListener(IAppdetailPagerHeightListener listener) {
        detailView.setPagerHeightListener(listener);
    }

    public void setShowPictureListener(IShowPictureListener listener) {
        detailView.setShowPictureListener(listener);
    }

    /**
     * The screenshot strip, which the pager asks before taking a sideways drag.
     */
    public AppdetailViewPager.IHorizonScrollPicViewer getContentHandler() {
        return detailView.getPicViewerController();
    }

    /**
     * Releases the screenshot views while the page is in the background.
     */
    public void refreshLayout() {
        detailView.pausePicViewer();
    }

    /**
     * Builds the screenshot views again after refreshLayout.
     */
    public void relayout() {
        detailView.resumePicViewer();
    }

    @Override
    public IInnerScrollListener getInnerScrollListener() {
        return this;
    }

    @Override
    public void scrollByOffset(int offset) {
        scrollInner(offset);
    }
}

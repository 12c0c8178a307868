/*
 * Screenshot and video strip for an app detail page, built on a HorizonImageListView that the
 * constructor inflates from a layout. setApkInfo copies the app's videos and snapshots into local
 * lists and hands the strip one URL list. Video covers come first, then snapshots at high or
 * normal quality, chosen by whether the network was Wi-Fi or isCtNet when the view was built.
 * Touch-downs on a strip wider than its viewport are reported to the IPicViewerListener. Image
 * clicks and pager events go to helper listeners built with this view.
 */
package com.tencent.assistant.component.appdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.protocol.jce.ApkInfo;
import com.tencent.assistant.protocol.jce.SnapshotsPic;
import com.tencent.assistant.protocol.jce.Video;

import java.util.ArrayList;
import java.util.List;

public class HorizonScrollPicViewer extends LinearLayout {

	/**
	 * Told when a finger goes down on screenshots that can be scrolled sideways.
	 */
	public interface IPicViewerListener {
		void onPicTouchDown();
	}

	/**
	 * Told when a screenshot is opened in the full-screen viewer.
	 */
	public interface IShowPictureListener {
		void onShowPicture(boolean shown);
	}

	Context context;
	private LayoutInflater inflater;
	private IPicViewerListener picViewerListener;

	HorizonImageListView imageListView;
	List<SnapshotsPic> snapshotPics = new ArrayList<SnapshotsPic>();
	List<Video> videos = new ArrayList<Video>();
	boolean useWifiPics;
	private float touchStartX;
	private int picHeight;

	private HorizonImageListView.IHorizonImageListViewListener imageListListener = new HorizonPicClickListener(this);

	private AppdetailViewPager.IHorizonScrollPicViewer pagerListener = new HorizonPicViewerPagerListener(this);

	public HorizonScrollPicViewer(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(context);
		initImageList();

	}


	public void setApkInfo(final ApkInfo apkInfo) {

		// Loads only once: after snapshots are stored, later calls return until clearData empties
		// the lists. The guard checks only snapshots, so data with videos but no snapshots can
		// load again.
		if (apkInfo == null || snapshotPics.size() > 0) {
			return;
		}

		ArrayList<SnapshotsPic> _snapshotPics = apkInfo.snapshots;
		ArrayList<Video> _videos = apkInfo.videos;
		// With neither list present nothing changes; with only one present, only that list is
		// replaced.
		if( _snapshotPics == null && _videos == null ){
			return;
		}
		if( _videos != null ){
			videos.clear();
			videos.addAll(_videos);
		}
		if( _snapshotPics != null ){
			snapshotPics.clear();
			snapshotPics.addAll(_snapshotPics);
		}

		updateImageList();

		requestLayout();
	}

	private void updateImageList() {
		ArrayList<String> list = new ArrayList<String>();
		for(Video video:videos){
			list.add(video.coverUrl);
		}
		for(int i = 0;i<snapshotPics.size();i++){
			SnapshotsPic pic = snapshotPics.get(i);
			if(useWifiPics){
				list.add(pic.highQualityUrl);
			}else{
				list.add(pic.normalQualityUrl);
			}
		}
		// The item gap comes from a dimension resource; the third argument is a drawable resource
		// id that HorizonImageListView passes on to setImageUrl.
		imageListView.setImages(list, (int)getResources().getDimension(R.dimen.app_detail_pic_gap), R.drawable.pic_default_big);
	}

	private void initImageList() {

		if (NetworkUtils.isWifi() || NetworkUtils.isCtNet()) {
			useWifiPics = true;
			picHeight = (int) context.getResources().getDimension(R.dimen.app_detail_pic_height_wifi3g);
		} else {
			useWifiPics = false;
			// Both branches read the same height dimension; only useWifiPics differs.
			picHeight = (int) context.getResources().getDimension(R.dimen.app_detail_pic_height_wifi3g);
		}

		View imageListLayout = inflater.inflate(R.layout.horizon_image_scroll_listview, this);

		imageListView = (HorizonImageListView) imageListLayout.findViewById(R.id.imageListView);

		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) imageListView.getLayoutParams();
		param.height = picHeight;

		// Set before any images are added, since HorizonImageListView sizes every image from this
		// height.
		imageListView.setImageHeight(picHeight);

		imageListView.setListener(imageListListener);

	}

	public void refresh()
	{
		if(imageListView != null)
			imageListView.refreshImages();
	}
	
	public void recycleImages()
	{
		if(imageListView != null)
			imageListView.releaseImages();
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()){
		case MotionEvent.ACTION_DOWN:

			// Fires only when the strip is wider than its viewport; the event always continues to
			// super either way.
			if (picViewerListener != null && imageListView.hasHorizontalOverflow()) {
				picViewerListener.onPicTouchDown();
			}
			touchStartX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	public void setPicViewerListener(IPicViewerListener picViewerListener) {
		this.picViewerListener = picViewerListener;
		// Relies on imageListView having been created in the constructor.
		imageListView.setPicViewerListener(picViewerListener);
	}
	IShowPictureListener showPictureListener;
	public void setShowPictureListener(IShowPictureListener showPictureListener){
		this.showPictureListener = showPictureListener;
	}

	public AppdetailViewPager.IHorizonScrollPicViewer getPagerListener() {
		return pagerListener;
	}

	public void clearData() {
		// Empties only the data lists, so the next setApkInfo loads again; the image views stay
		// until they are replaced.
		snapshotPics.clear();
		videos.clear();
	}

}

/*
 * Horizontally scrolling strip of network images, with one TXImageView per URL inside a single
 * horizontal LinearLayout container. setImageHeight must be called before any image is added,
 * because each image's height is that value and its width is scaled from the picture's aspect
 * ratio. The width is set first from the placeholder drawable and again when the bitmap arrives in
 * onImageLoadFinish. The URL list is kept apart from the views, so releaseImages can drop the
 * views and refreshImages can rebuild them from the same URLs. Scroll changes record whether the
 * right end has been reached.
 */
package com.tencent.assistant.component.appdetail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.thumbnailCache.ThumbnailManager;
import com.tencent.assistant.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class HorizonImageListView extends HorizontalScrollView implements TXImageView.ITXImageViewListener {

	/**
	 * Told which image was tapped: its index, its URL and its view.
	 */
	public interface IHorizonImageListViewListener {
		void onItemClick(int index, String url, View view);
	}

	///////////////// 数据部分////////////////////////
	ArrayList imageUrls;
	////////////////////////////////////////////////

	/////////////////UI 部分///////////////////////
	private LinearLayout container; // 容器布局，每张图都在这里面
	private View.OnClickListener itemClickListener = null; // 每张图的点击事件
	private Context context;

	private HorizonScrollPicViewer.IPicViewerListener picViewerListener;
	///////////////////////////////////////////////

	private int imageHeight = 0;
	IHorizonImageListViewListener listener;//点击图片之后的监听器

	private int itemMargin;
	private int imageSize;

	public HorizonImageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		this.context = context;
		container = new LinearLayout(context);
		this.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));//把容器添加到scrollview上
		container.setOrientation(LinearLayout.HORIZONTAL);//横向排列
		container.setGravity(Gravity.CENTER);
		imageUrls = new ArrayList();
		itemClickListener = new HorizonImageClickListener(this);//图的点击事件
	}


	/**
	 * Replaces both the URL list and the views; every image except the last gets itemMargin on its
	 * right. imageSize is passed as the second argument of setImageUrl, and the callers shown fill
	 * it with a drawable resource id.
	 */
	public void setImages(ArrayList list, int itemMargin, int imageSize) {
		imageUrls.clear();
		container.removeAllViews();

		this.itemMargin = itemMargin;
		this.imageSize = imageSize;

		for (int i = 0; i < list.size(); i++) {
			
			if (i < list.size() - 1) {
				addImage((String) list.get(i), itemMargin, imageSize);//中间的间隙都是一样的
			} else {
				addImage((String) list.get(i), 0, imageSize);//最后一个不加间隙
			}
		}
		
		
		container.requestLayout();
	}


	public void addImage(String url, int rightMargin, int imageSize) {
		if (url != null) {
			// The URL is added before the tag is built, so the slot id uses the 1-based position
			// of this image in the list.
			imageUrls.add(url);
			TXImageView imageView = new TXImageView(getContext());//新建一个TXImageView
			container.addView(imageView, new LinearLayout.LayoutParams(-2, 300));//添加到容器布局里面
			imageView.setTag(url);
			imageView.setTag(R.id.tma_st_slot_tag, "05_" + TextUtil.parseSlotId(imageUrls.size()));//统计数据
			imageView.setOnClickListener(itemClickListener);//设置点击事件
			imageView.setListener(this);
			imageView.setImageUrl(url, imageSize, TXImageView.TXImageViewType.NETWORK_IMAGE_MIDDLE);//图片从网上下载，并设置imageview
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
			lp.rightMargin = rightMargin;
			int targetHeight = imageHeight;
			Drawable bd = imageView.getDrawable();
			// Width = drawable width / drawable height × imageHeight; e.g. a 200x300 drawable at
			// imageHeight 450 gives 300. With imageHeight 0, both width and height are 0.
			lp.width = (int)((float)bd.getMinimumWidth()*1.0f/(float)bd.getMinimumHeight()*1.0f*(float)targetHeight*1.0f);//按图片宽高比和目标高度计算显示宽度
			lp.height = targetHeight;
			imageView.invalidate();

		}
	}

	public void setImageHeight(int height) {
		imageHeight = height;
	}

	public void setListener(IHorizonImageListViewListener listener) {
		this.listener = listener;
	}

	@Override
	public void onImageLoadFinish(TXImageView iv, Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv.getLayoutParams();
			int targetHeight = imageHeight;
			// Same scaling with the loaded bitmap; e.g. 480x800 at height 400 gives width 240. The
			// container is laid out again so its total width follows.
			lp.width = (int)((float)bitmap.getWidth()*1.0f/(float)bitmap.getHeight()*1.0f*(float)targetHeight*1.0f);
			lp.height = targetHeight;
			iv.invalidate();
			
			// 如果图片变化了，需要重新调整下container这个linearlayout的宽度
			if (container != null)
	    	{
				container.requestLayout();
	    	}
		}
		
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	public void setPicViewerListener(HorizonScrollPicViewer.IPicViewerListener picViewerListener) {
		this.picViewerListener = picViewerListener;
	}
	
	public boolean canScrollRight(){
		return canScrollRight;
	}
	boolean canScrollRight = true;
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		
		// The last child is the container, so dis is how far its right edge lies beyond the
		// visible right edge. At 0 the strip is fully scrolled right and super is not called.
		View lastView = this.getChildAt(getChildCount() - 1);
        int dis = lastView.getRight() - (getWidth() + getScrollX());
        if (dis == 0) {
        	canScrollRight = false;
        }else{
        	canScrollRight = true;
        	super.onScrollChanged(l, t, oldl, oldt);
        }
        
        
	}
	
	 public boolean hasHorizontalOverflow() {
	        boolean result = false;
	        View childView = getChildAt(0);
	        if(childView != null)
	        {
	            int childWidth = childView.getWidth();
	            int selfWidth = getWidth();
	            // True only when the container is wider than this view, which is when the strip
	            // can scroll.
	            if(selfWidth < childWidth)
	            {
	                result = true;
	            }
	        }
	        return result;
	    }
	 
	 public void refreshImages()
	 {
		 // Existing views are not removed. After releaseImages this rebuilds the strip; on a strip
		 // that still has its views, it appends a second copy of every image.
		 List previousUrls = new ArrayList();
		 previousUrls.addAll(imageUrls);
		 imageUrls.clear();
		 
		 for (int i = 0; i < previousUrls.size(); i++) {
				if (i < previousUrls.size() - 1) {
					addImage((String) previousUrls.get(i), itemMargin, imageSize);
				} else {
					addImage((String) previousUrls.get(i), 0, imageSize);
				}
			}
		 
		 container.requestLayout();
	 }
	
	public void releaseImages()
	{
		// The URL list is kept so refreshImages can rebuild the views; each URL is then passed to
		// ThumbnailManager at the middle network size.
		container.removeAllViews();
		for(String url : (ArrayList<String>) imageUrls)
		{
			ThumbnailManager.getInstance().getThumbnail(url, TXImageView.TXImageViewType.NETWORK_IMAGE_MIDDLE.getValue());
		}
	}
	
	
	
	
}

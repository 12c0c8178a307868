/*
 * Base list adapter that loads thumbnails asynchronously. loadThumbnail returns a cached bitmap or
 * records the URL as pending. onServiceMessage receives a ThumbnailRequest result, finds the view
 * tagged with that URL inside listView, and sets the bitmap as its background or image. The
 * BaseAdapter methods here return empty defaults, and listView must be set before any message
 * arrives.
 */
package com.tencent.assistant.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.event.ServiceMessageListener;
import com.tencent.assistant.thumbnailCache.ThumbnailManager;
import com.tencent.assistant.thumbnailCache.ThumbnailRequest;

import java.util.HashMap;

public abstract class AbstractImageLoadAdapter extends BaseAdapter implements ServiceMessageListener{
	
	public View listView;
	private HashMap pendingImages = new HashMap();

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}
	
	@Override
	public void onServiceMessage(Message msg) {
		ThumbnailRequest thRequest = (ThumbnailRequest) msg.obj;
		View targetView = null;
		// Only URLs recorded by loadThumbnail are handled, and each is removed once; if no view
		// carries the URL as its tag, the adapter is refreshed instead.
		if(pendingImages.containsKey(thRequest.getUrl())) {
			pendingImages.remove(thRequest.getUrl());
			targetView = listView.findViewWithTag(thRequest.getUrl());
			if(targetView == null) {
			    this.notifyDataSetChanged();
				return;
			}
			if (targetView instanceof ImageView) {
				ImageView iconView = (ImageView) targetView;
				switch (msg.what) {
				// For message 3001 the bitmap is fetched again by URL with thumbnail type 1,
				// whatever type was stored in pendingImages.
				case 3001:
					if(iconView != null){
						Bitmap iconBitmap = ThumbnailManager.getInstance().getThumbnailOrLoad(thRequest.getUrl(), 1,null);
						if(iconBitmap !=null){
							Boolean isBackground = (Boolean) iconView.getTag(R.id.tag_setbackground);
							if(isBackground == Boolean.TRUE)
								iconView.setBackgroundDrawable(new BitmapDrawable(iconBitmap));//替换的目标是背景
							else
								iconView.setImageBitmap(iconBitmap);// 其它情况替换的是前景
						}
					}
					break;
				default:
					break;
				}
				this.notifyDataSetChanged();
			}
		}
	}

	public Bitmap loadThumbnail(String url,Integer thumbnailType) {
		Bitmap thumb = ThumbnailManager.getInstance().getThumbnailOrLoad(url, thumbnailType.intValue(),null);
		// A recycled bitmap counts as missing; the URL is queued only once and keeps its first
		// thumbnail type.
		if (null == thumb || thumb.isRecycled()) {
			if(!pendingImages.containsKey(url))
				pendingImages.put(url, thumbnailType);
			return null;
		}
		return thumb;
	}
	
	

}

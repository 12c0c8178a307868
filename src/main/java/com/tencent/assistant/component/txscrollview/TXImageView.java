/*
 * Shows a picture named by a URL and a type. It shows a placeholder first and then starts a
 * background load through ImageLoadTask. The thumbnail cache reports back through
 * thumbnailRequestCompleted, which posts the request to ImageHandler instead of setting the bitmap
 * itself. The pending flag lets a repeated call with the same URL and type be skipped while a load
 * is still running. A failed request clears the flag. The load listener is held through a
 * WeakReference, so the view does not keep its listener alive.
 */
package com.tencent.assistant.component.txscrollview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.android.styleable.Styleables;
import com.tencent.assistant.component.invalidater.IViewInvalidater;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;
import com.tencent.assistant.manager.NetworkStateManager;
import com.tencent.assistant.thumbnailCache.ThumbnailListener;
import com.tencent.assistant.thumbnailCache.ThumbnailRequest;

import java.lang.ref.WeakReference;

public class TXImageView extends ImageView implements ThumbnailListener
{

	/**
	 * What the URL of a TXImageView names and how its picture is made; the value is the
	 * ThumbnailRequest type. UNKNOWN_IMAGE_TYPE shows only the placeholder.
	 */
	public enum TXImageViewType
	{
		NETWORK_IMAGE_ICON(1),
		NETWORK_IMAGE_MIDDLE(2),
		INSTALL_APK_ICON(3),
		UNINSTALL_APK_ICON(5),
		LOCAL_LARGER_IMAGE_THUMBNAIL(6),
		LOCAL_VIDEO_THUMBNAIL(7),
		LOCAL_AUDIO_COVER(8),
		UNKNOWN_IMAGE_TYPE(9);

		private final int value;

		TXImageViewType(int value)
		{
			this.value = value;
		}

		public int getValue()
		{
			return value;
		}

		/**
		 * The type with this value, or UNKNOWN_IMAGE_TYPE.
		 */
		public static TXImageViewType fromInt(int value)
		{
			// A linear search over the values. Any value not listed, such as 4, gives
			// UNKNOWN_IMAGE_TYPE.
			for (TXImageViewType type : values())
			{
				if (type.value == value)
				{
					return type;
				}
			}
			return UNKNOWN_IMAGE_TYPE;
		}
	}

	/**
	 * Told when a picture has been put into the view.
	 */
	public interface ITXImageViewListener
	{
		void onImageLoadFinish(TXImageView view, Bitmap bitmap);
	}

	protected String imageUrl = null;
	protected TXImageViewType imageType = TXImageViewType.NETWORK_IMAGE_ICON;
	// handler to transform the icon data to view
	private Handler handler = null;

	/**
	 * Set to false here whenever a new URL is taken or a request fails.
	 */
	boolean pending = false;
	
	Bitmap bitmap;
	
	ViewInvalidateMessageHandler invalidateHandler = new ImageInvalidateHandler(this);
	IViewInvalidater invalidater;
	
	private WeakReference listenerRef = null;
	
	public TXImageView(Context context)
	{
		super(context);
		initHandler();
	}

	public TXImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initHandler();

		TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.firstPairAttrIds);
		if (typedArray != null)
		{
			// Index 1 holds the type and index 0 the URL. A missing type defaults to 6, which is
			// LOCAL_LARGER_IMAGE_THUMBNAIL. A load starts at once only if the XML gives a URL.
			imageType = TXImageViewType.fromInt(typedArray.getInt(1, 6));
			imageUrl = typedArray.getString(0);
			typedArray.recycle();
		}

		if (imageUrl != null)
		{
			loadImage();
		}
	}
		
	public void setImageUrl(String url, int defaultId, TXImageViewType type) {
		// An empty URL clears the stored URL and the pending flag and shows only the placeholder.
		// A negative defaultId means no placeholder, so the bitmap is cleared.
		if (TextUtils.isEmpty(url)) {
			pending = false;
			this.imageUrl = null;
			if (defaultId >= 0) {
				setImageResourceSafe(defaultId);
			} else {
				setImageBitmap(null);
			}
			return;
		}
		
		// Skips the call only when the same URL and type are still loading. Once pending is false,
		// the same URL loads again.
		if(this.imageUrl != null && url.equals(imageUrl) &&  (imageType == type)&&  pending) {
			return;
		}
		
		pending = false;
		this.imageUrl = url;
		this.imageType = type;
		
		// UNKNOWN_IMAGE_TYPE stores the URL but never starts a load.
		if (imageType == TXImageViewType.UNKNOWN_IMAGE_TYPE) {
			if (defaultId >= 0) {
				setImageResourceSafe(defaultId);
			} else {
				setImageBitmap(null);
			}
			return;
		}
		
		// The placeholder is shown before the load starts, so an old picture does not stay visible
		// while the new one loads.
		if (defaultId >= 0) {
			setImageResourceSafe(defaultId);
		} else {
			setImageBitmap(null);
		}
		loadImage();
	}
	
	protected void loadImage() {
		new ImageLoadTask(this).execute();
	}
	
	private void initHandler() {
		handler = new ImageHandler(TXImageView.this);
	}

	@Override
	public void thumbnailRequestCompleted(ThumbnailRequest request) {
		// A null request, a null bitmap or a recycled bitmap is dropped without a message. Unlike
		// a failure, this leaves pending as it was.
		if(request != null && request.bitmap != null )
		{
			if(request.bitmap.isRecycled()) {
				return;
			}
		}
		else {
			return;
		}
		handler.obtainMessage(0, request).sendToTarget();	
	}

	@Override
	public void thumbnailRequestFailed(ThumbnailRequest request)
	{
		// Clears pending so a later call with the same URL and type starts a new load.
		TXImageView.this.pending = false;
	}
	
	public void setListener(ITXImageViewListener listener) {
		
		// Null is ignored and the earlier listener stays. The weak reference lets the listener be
		// collected if nothing else holds it.
		if(listener != null) listenerRef  = new WeakReference(listener);
	}
	
	void fireImageLoadedEvent(Bitmap bitmap) {
		// Fires only for a non-null bitmap and a listener that has not yet been collected.
		if(bitmap != null && listenerRef != null) {
			ITXImageViewListener listener = (ITXImageViewListener) listenerRef.get();
			if(listener != null) {
				listener.onImageLoadFinish(TXImageView.this, bitmap);
			}
		}
	}
	
	public void setInvalidater(IViewInvalidater invalidater)
	{
		this.invalidater = invalidater;
	}
	
	private void setImageResourceSafe(int resource) {
		// Any Throwable, including an error while decoding the resource, leaves the view empty and
		// asks NetworkStateManager to clear its caches.
		try {
			setImageResource(resource);
		} catch (Throwable e) {
			setImageBitmap(null);
			NetworkStateManager.getInstance().clearCaches();
		}
	}
	
}

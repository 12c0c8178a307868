/*
 * An image view that paints a rounded copy of its own stored bitmap on top of whatever the base
 * view draws.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.utils.ImageUtils;

/**
 * These setters keep the image in sourceBitmap and do not pass it to the base view; only draw() paints
 * it.
 */
public class RoundHeadImage extends TXImageView {
	/**
	 * Default paint, reused by every draw.
	 */
	private Paint paint = new Paint();
	private Bitmap sourceBitmap;

	public RoundHeadImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public void setBackgroundDrawable(Drawable background){
		sourceBitmap = ImageUtils.drawableToBitmap(background);
		invalidate();
	}
	public void setImageBitmap(Bitmap bm){
		sourceBitmap = bm;
		invalidate();
	}
	
	
	
	public void setBackgroundResource(int resid){
		sourceBitmap = ImageUtils.drawableToBitmap(getContext().getResources().getDrawable(resid));
		invalidate();
	}

	public void setImageResource(int resid){
		sourceBitmap = ImageUtils.drawableToBitmap(getContext().getResources().getDrawable(resid));
		invalidate();
	}

	@Override
	public void draw(Canvas canvas) {
		// The base view draws first; then ImageUtils.getRoundBitmap builds a rounded bitmap from
		// sourceBitmap and the current width and height, painted at the top-left corner. This call
		// runs on every draw.
		super.draw(canvas);
		canvas.drawBitmap(ImageUtils.getRoundBitmap(sourceBitmap, this.getWidth(), this.getHeight()), 0, 0, paint);
	}

}

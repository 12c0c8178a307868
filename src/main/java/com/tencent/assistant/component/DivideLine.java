/*
 * Draws a 2sp divider line, vertical by default, by repeating a bitmap made from a drawable along
 * its length. The constructor reads the orientation from the first styleable attribute and calls
 * updateLayout, which sizes the layout params from the parent and loads the drawable and its
 * bitmap for that orientation. onDraw uses a cached bitmap when one exists and the recorded length
 * matches the current size. Otherwise it tiles the bitmap, or draws a plain black line when no
 * bitmap has been loaded.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.android.styleable.Styleables;
import com.tencent.assistant.utils.ImageUtils;
import com.tencent.assistant.utils.ViewUtils;

public class DivideLine extends ImageView {
	private Paint paint = new Paint();
	private boolean vertical = true; // default

	private Drawable verticalDrawable;
	private Drawable horizontalDrawable;
	private Bitmap verticalBitmap;
	private Bitmap horizontalBitmap;
	private Bitmap verticalCacheBitmap;
	private Bitmap horizontalCacheBitmap;
	private int verticalHeight;
	private int horizontalWidth;

	public DivideLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Index 0 of singleAttrIds is read as a boolean; with no value it stays true, so the line
		// is vertical.
		TypedArray a = context.obtainStyledAttributes(attrs, Styleables.singleAttrIds);
		vertical = a.getBoolean(0, true); // 默认竖线
		a.recycle();
		updateLayout();
	}

	private void updateLayout() {
		// The cast needs RelativeLayout.LayoutParams or null; params of any other type throw
		// ClassCastException.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();

		if (vertical) {
			if (getHeight() == 0) {
				if (params == null) {
					// -1 is MATCH_PARENT, so a new vertical line is 2sp wide and as tall as its
					// parent.
					params = new RelativeLayout.LayoutParams((int) ViewUtils.getSpValue(2), -1);
				}
				if (getParent() instanceof View) {
					params.height = ((View) getParent()).getHeight();
					// verticalHeight keeps the parent height so onDraw can tell whether a cached
					// bitmap still matches the view's height.
					if (verticalHeight == 0 || verticalHeight != params.height ) {
						verticalHeight = params.height;
					}
				}
			}
			// Width is reset to 2sp even when the height was left alone.
			params.width = ViewUtils.getSpValueInt(2);
			setLayoutParams(params);

			if (verticalDrawable == null) {
				verticalDrawable = AstApp.getInstance().getResources().getDrawable(R.drawable.cutlinegray_n2);
				verticalDrawable.setBounds(0, 0, verticalDrawable.getIntrinsicWidth(), verticalDrawable.getIntrinsicHeight());
			}

			// A recycled bitmap cannot be drawn, so one is rebuilt from the drawable.
			if (verticalBitmap == null || verticalBitmap.isRecycled()) {
				verticalBitmap = ImageUtils.drawableToBitmap(verticalDrawable);
			}
		} else {
			// Unlike the vertical branch, missing params are not created, so a horizontal line
			// with no params keeps its size.
			if (getWidth() == 0 && params != null) {
				if (getParent() instanceof View) {
					params.width = ((View) getParent()).getWidth();
					if (horizontalWidth == 0 || horizontalWidth != params.width ) {
						horizontalWidth = params.width;
					}
				}
				params.height = ViewUtils.getSpValueInt(2);
				setLayoutParams(params);
			}

			if (horizontalDrawable == null) {
				horizontalDrawable = AstApp.getInstance().getResources().getDrawable(R.drawable.cutlinegray_n);
				horizontalDrawable.setBounds(0, 0, horizontalDrawable.getIntrinsicWidth(), horizontalDrawable.getIntrinsicHeight());
			}

			if (horizontalBitmap == null || horizontalBitmap.isRecycled()) {
				horizontalBitmap = ImageUtils.drawableToBitmap(horizontalDrawable);
			}
		}

		invalidate();
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (vertical) {
			if (verticalBitmap != null) {
				// The cache is used only when the saved height equals the current, non-zero height
				// and the cache bitmap has not been recycled.
				if (verticalHeight == getHeight() && getHeight() > 0 && verticalCacheBitmap != null && !verticalCacheBitmap.isRecycled()) {
					canvas.drawBitmap(verticalCacheBitmap, 0, 0, paint);
				} else {
					int currentHeight = 0;
					// Tiles top to bottom: height 100 with a 30px bitmap draws at 0, 30, 60 and
					// 90, and the last tile is clipped at 100.
					while (currentHeight < getHeight()) {
						canvas.drawBitmap(verticalBitmap, 0, currentHeight, paint);
						currentHeight += verticalBitmap.getHeight();
					}
				}
			} else {
				paint.setColor(Color.BLACK);
				canvas.drawLine(0, 0, ViewUtils.getSpValue(2), getHeight(), paint);
			}
		} else {
			if (horizontalBitmap != null) {
				if (horizontalWidth == getWidth() && getWidth() > 0 && horizontalCacheBitmap != null && !horizontalCacheBitmap.isRecycled()) {
					canvas.drawBitmap(horizontalCacheBitmap, 0, 0, paint);
				} else {
					int currentWidth = 0;
					// Same tiling as the vertical case, left to right along the width.
					while (currentWidth < getWidth()) {
						canvas.drawBitmap(horizontalBitmap, currentWidth, 0, paint);
						currentWidth += horizontalBitmap.getWidth();
					}
				}
			} else {
				paint.setColor(Color.BLACK);
				canvas.drawLine(0, 0, getWidth(), ViewUtils.getSpValue(2), paint);
			}
		}
	}
}

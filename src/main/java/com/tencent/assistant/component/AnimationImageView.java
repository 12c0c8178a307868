package com.tencent.assistant.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Shows one picture scaled to the view's width. A picture taller than the view scrolls up and
 * down with the finger, with a scroll bar at the right edge (the wide one while dragging). It can
 * also play a frame animation of drawables, and a zoom-in animation. A tap without a drag is
 * passed to the click listener through the handler (message 0); message 1 shows the next frame.
 */
public class AnimationImageView extends View {

	private static final long FRAME_DURATION = 100;

	private Bitmap bitmap;
	private Drawable scrollbarDrawable;
	private Drawable wideScrollbarDrawable;
	private Animation.AnimationListener animationListener;
	View.OnClickListener clickListener;
	private Handler handler = new AnimationHandler(this);

	private int[] frames;
	private int frameIndex = -1;

	private int scrollOffset = 0;
	private boolean dragging = false;
	private boolean moved = false;
	private float lastY;
	private float downX;
	private float downY;
	private int touchSlop;
	private Rect srcRect = new Rect();
	private Rect dstRect = new Rect();

	public AnimationImageView(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public AnimationImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * Shows the picture from its top; null clears the view.
	 */
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		this.scrollOffset = 0;
		invalidate();
	}

	public void setScrollbarDrawable(Drawable drawable) {
		this.scrollbarDrawable = drawable;
	}

	public void setWideScrollbarDrawable(Drawable drawable) {
		this.wideScrollbarDrawable = drawable;
	}

	/**
	 * Told when the frame animation or the zoom animation ends.
	 */
	public void setAnimationListener(Animation.AnimationListener listener) {
		this.animationListener = listener;
	}

	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		this.clickListener = listener;
	}

	public int getDisplayWidth() {
		return getWidth();
	}

	public int getDisplayHeight() {
		return getHeight();
	}

	/**
	 * Sets the drawables of the frame animation without playing it.
	 */
	public void setFrames(int[] frames) {
		this.frames = frames;
		this.frameIndex = -1;
	}

	/**
	 * Plays the frames, one every 100 ms, then tells the animation listener.
	 */
	public void startFrames(int[] frames) {
		setFrames(frames);
		handler.removeMessages(1);
		if (frames == null || frames.length == 0) {
			if (animationListener != null) {
				animationListener.onAnimationEnd(null);
			}
			return;
		}
		handler.sendEmptyMessage(1);
	}

	/**
	 * Shows the next frame; after the last one the listener is told and the picture comes back.
	 */
	final void runAnimation() {
		if (frames == null) {
			return;
		}
		frameIndex++;
		if (frameIndex < frames.length) {
			invalidate();
			handler.sendEmptyMessageDelayed(1, FRAME_DURATION);
		} else {
			frameIndex = -1;
			invalidate();
			if (animationListener != null) {
				animationListener.onAnimationEnd(null);
			}
		}
	}

	/**
	 * Zooms the view in from its centre. Returns false when there is no picture to animate.
	 */
	public boolean playAnimation(Animation.AnimationListener listener) {
		if (bitmap == null || bitmap.isRecycled()) {
			return false;
		}
		ScaleAnimation animation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(300);
		animation.setAnimationListener(listener);
		startAnimation(animation);
		return true;
	}

	/**
	 * Height of the picture when scaled to the view's width.
	 */
	private int scaledHeight() {
		if (bitmap == null || bitmap.getWidth() == 0) {
			return 0;
		}
		return (int) ((long) bitmap.getHeight() * getWidth() / bitmap.getWidth());
	}

	private int maxScroll() {
		return Math.max(0, scaledHeight() - getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		if (frames != null && frameIndex >= 0 && frameIndex < frames.length) {
			Drawable frame = getResources().getDrawable(frames[frameIndex]);
			int left = (width - frame.getIntrinsicWidth()) / 2;
			int top = (height - frame.getIntrinsicHeight()) / 2;
			frame.setBounds(left, top, left + frame.getIntrinsicWidth(), top + frame.getIntrinsicHeight());
			frame.draw(canvas);
			return;
		}
		if (bitmap == null || bitmap.isRecycled() || width == 0) {
			return;
		}
		int pictureHeight = scaledHeight();
		if (pictureHeight <= height) {
			// Fits: centred vertically.
			int top = (height - pictureHeight) / 2;
			srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
			dstRect.set(0, top, width, top + pictureHeight);
			canvas.drawBitmap(bitmap, srcRect, dstRect, null);
			return;
		}
		// Taller than the view: the visible band of the picture, then the scroll bar.
		int srcTop = (int) ((long) scrollOffset * bitmap.getWidth() / width);
		int srcBottom = (int) ((long) (scrollOffset + height) * bitmap.getWidth() / width);
		srcRect.set(0, srcTop, bitmap.getWidth(), Math.min(srcBottom, bitmap.getHeight()));
		dstRect.set(0, 0, width, height);
		canvas.drawBitmap(bitmap, srcRect, dstRect, null);
		Drawable bar = dragging && wideScrollbarDrawable != null ? wideScrollbarDrawable : scrollbarDrawable;
		if (bar != null) {
			int barHeight = Math.max(height * height / pictureHeight, bar.getIntrinsicHeight());
			int barTop = (int) ((long) (height - barHeight) * scrollOffset / maxScroll());
			int barWidth = bar.getIntrinsicWidth() > 0 ? bar.getIntrinsicWidth() : 4;
			bar.setBounds(width - barWidth, barTop, width, barTop + barHeight);
			bar.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			lastY = downY;
			moved = false;
			dragging = maxScroll() > 0;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!moved && (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop)) {
				moved = true;
			}
			if (dragging) {
				int offset = scrollOffset + (int) (lastY - event.getY());
				scrollOffset = Math.max(0, Math.min(offset, maxScroll()));
				lastY = event.getY();
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (!moved) {
				handler.sendEmptyMessage(0);
			}
			dragging = false;
			invalidate();
			return true;
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			invalidate();
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}

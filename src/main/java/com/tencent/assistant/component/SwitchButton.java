/*
 * On/off toggle drawn from two bitmaps. Tapping the view flips its state and then notifies the
 * registered listener; setChecked changes the state without notifying. The view's size always
 * comes from the on bitmap.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.android.qqplaza4zte.R;

public class SwitchButton extends View implements View.OnClickListener {
	/**
	 * Told after a tap has flipped the switch, with its new state.
	 */
	public interface onSwitchButtonClickListener {
		void onSwitchButtonClick(View v, boolean isOn);
	}

	private boolean checked = false;
	private Bitmap onBitmap;
	private Bitmap offBitmap;
	private SwitchButton.onSwitchButtonClickListener clickListener;

	/**
	 * Becomes true once a listener is set; onClick consults it before calling the listener.
	 */
	private boolean hasClickListener = false;

	Matrix matrix = new Matrix();
	Paint paint = new Paint();

	public SwitchButton(Context context, AttributeSet attr) {
		super(context, attr);
		init();
	}

	private void init() {
		this.setOnClickListener(this);
		loadBitmaps(R.drawable.setting_btn_on,
				R.drawable.setting_btn_off);
	}

	/**
	 * Protected so a subclass can supply other images; both are decoded immediately from
	 * resources.
	 */
	protected void loadBitmaps(int onSrc, int offSrc) {
		this.onBitmap = BitmapFactory.decodeResource(getResources(), onSrc);
		this.offBitmap = BitmapFactory.decodeResource(getResources(), offSrc);
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		invalidate();
	}

	public boolean isChecked() {
		return checked;
	}

	/**
	 * Used by clicks; same effect as setChecked.
	 */
	private void updateChecked(boolean check) {
		this.checked = check;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Drawn at the top-left with an identity matrix, so the bitmap is not scaled to the view.
		if (!checked) {
			canvas.drawBitmap(offBitmap, matrix, paint);
		} else {
			canvas.drawBitmap(onBitmap, matrix, paint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measure specs are ignored; the size always equals the on bitmap, which the off bitmap is
		// drawn into unscaled.
		this.setMeasuredDimension(onBitmap.getWidth(), onBitmap.getHeight());
	}

	@Override
	public void onClick(View v) {
		// The state flips before the callback, so the listener receives the new value.
		updateChecked(!isChecked());
		if (hasClickListener) {
			clickListener.onSwitchButtonClick(this, checked);
		}
	}

	public void setOnSwitchButtonClickListener(SwitchButton.onSwitchButtonClickListener l) {
		this.clickListener = l;
		hasClickListener = true;
	}

}

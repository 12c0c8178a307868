/*
 * A RatingBar that is not clickable after construction and becomes a whole-star input only through
 * setInteractive.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class RatingView extends RatingBar {
	
	public RatingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(false);
	}
	
	public void setRatingValue(double rating) {
		setRating((float) rating);
	}
	
	/**
	 * Step size 1 snaps input to whole stars, and it is set even when b is false.
	 */
	public void setInteractive(boolean b){
		setClickable(b);
		setEnabled(b);
		setStepSize(1);
	}
}

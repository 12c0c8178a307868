/*
 * A rounded-rectangle ShapeDrawable with 2 sp corners by default, whose radius and fill color can
 * be changed later.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;

import com.tencent.assistant.utils.ViewUtils;

/**
 * This class allows creating a shape drawable for roundRect corner rectangles.
 */
public class RoundRectDrawable extends ShapeDrawable {

	private Context context;
	/**
	 * Computed once when the class loads and shared by every instance's default shape; the eight
	 * entries give x and y radii for each of the four corners.
	 */
	private static float cornerRadius = ViewUtils.getSpValue(2);
	private static float[] cornerRadii = {cornerRadius,cornerRadius,cornerRadius,cornerRadius,
		cornerRadius,cornerRadius,cornerRadius,cornerRadius};
	
	public RoundRectDrawable(Context context){
		super(new RoundRectShape(cornerRadii, null, null));
		this.context = context;
	}
	
	public void setCornerRadiusSp(float cornerRadius){
		// The parameter hides the static field, so only this drawable gets the new radius, and a
		// fresh array leaves the shared default untouched.
		cornerRadius = ViewUtils.getSpValue(cornerRadius);
		float[] radii = new float[]{cornerRadius,cornerRadius,cornerRadius,
				cornerRadius,cornerRadius,cornerRadius,cornerRadius,cornerRadius};
		setShape(new RoundRectShape(radii, null, null));
	}
	
	public void setColorRes(int colorId){
		getPaint().setColor(context.getResources().getColor(colorId));
	}
	
	/**
	 * A null or empty string leaves the color as it was. Other text goes to Color.parseColor,
	 * which throws IllegalArgumentException on an unknown format.
	 */
	public void setColorString(String color){
		if(!TextUtils.isEmpty(color)){
			getPaint().setColor(Color.parseColor(color));
		}
	}
}

/*
 * Holds three constant int arrays named as attribute id groups: two arrays hold two values each,
 * and one holds a single value.
 */
package com.tencent.android.styleable;

public final class Styleables {
	public static final int[] firstPairAttrIds = {
		2130771968,
		2130771969
	};
	
	public static final int[] secondPairAttrIds = {
		2130771970,
		2130771971,
	};

	public static final int[] singleAttrIds = { 
		2130771972
	};
	
}

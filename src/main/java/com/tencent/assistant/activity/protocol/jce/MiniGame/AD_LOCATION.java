/*
 * Enum-like constant class with seven instances, each holding an integer value one above its table
 * index and a name that toString returns.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import java.io.Serializable;

public final class AD_LOCATION implements Serializable {
	/**
	 * Must be declared before the constants: static initializers run in textual order, and the
	 * constructor writes each instance into this table.
	 */
	private static AD_LOCATION[] values = new AD_LOCATION[7];

	public static final AD_LOCATION BANNER = new AD_LOCATION(0, 1,
			"AD_LOCATION_BANNER");

	public static final AD_LOCATION SUBJECT_FIRST = new AD_LOCATION(1, 2,
			"AD_LOCATION_SUBJECT_FIRST");

	public static final AD_LOCATION SUBJECT_SECOND = new AD_LOCATION(2, 3,
			"AD_LOCATION_SUBJECT_SECOND");

	public static final AD_LOCATION FOUR = new AD_LOCATION(3, 4,
			"AD_LOCATION_FOUR");

	public static final AD_LOCATION FIVE = new AD_LOCATION(4, 5,
			"AD_LOCATION_FIVE");

	public static final AD_LOCATION SIX = new AD_LOCATION(5, 6,
			"AD_LOCATION_SIX");

	public static final AD_LOCATION SEVEN = new AD_LOCATION(6, 7,
			"AD_LOCATION_SEVEN");

	private int value;
	private String name = new String();

	private AD_LOCATION(int index, int value, String name) {
		this.name = name;
		this.value = value;
		values[index] = this;
	}

	@Override
	public String toString() {
		return this.name;
	}
}

package com.mc.enjoysdk.transform;

/**
 * Each value equals its hour count, so 12 and 24 read directly.
 */
public class McTimeFormat {
	/**
	 * 12-hours time format.
	 */
	public static final int HOUR_12 = 12;
	/**
	 * 24-hours time format.
	 */
	public static final int HOUR_24 = 24;
}

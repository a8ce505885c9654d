package com.mc.enjoysdk.transform;

/**
 * Degrees: landscape is 0 and portrait 90; their reverse forms are 270 and 180, not their base
 * plus 180.
 */
public class McRotationDirection {
	/**
	 * Portrait device orientation
	 */
	public static final int ROTATION_PORTRAIT = 90;
	/**
	 * Against device drop portrait direction
	 */
	public static final int ROTATION_PORTRAIT_REVERSE = 180;
	/**
	 * screen horizontal handheld device orientation
	 */
	public static final int ROTATION_LANDSCAPE = 0;
	/**
	 * horizontal screen against the handheld device orientation
	 */
	public static final int ROTATION_LANDSCAPE_REVERSE = 270;
}

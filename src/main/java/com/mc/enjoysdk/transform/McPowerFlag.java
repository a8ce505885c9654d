package com.mc.enjoysdk.transform;

/**
 * Touch wake, scheduled touch, manual battery and charge-state codes share one numbering from 0 to
 * 16, so no code from one group equals a code from another. Each group uses a consecutive run; for
 * example, the charge states run from 11 to 16.
 */
public class McPowerFlag {
	/**
	 * Touch wake function disabled.
	 */
	public static final int TOUCH_WAKE_DISABLED = 0;
	/**
	 * Touch wake function enabled.
	 */
	public static final int TOUCH_WAKE_ENABLED = 1;
	/**
	 * "Periodically Touch" event disabled.
	 */
	public static final int TIMED_TOUCH_WAKE_DISABLED = 2;
	/**
	 * "Schedule Touch" event open but not start.
	 */
	public static final int TIMED_TOUCH_WAKE_OPEN_NOT_START = 3;
	/**
	 * "Schedule Touch" event open and start.
	 */
	public static final int TIMED_TOUCH_WAKE_OPEN_AND_START = 4;
	/**
	 * "Schedule Touch" event enable.
	 */
	public static final int TIMED_TOUCH_WAKE_PLAN_TOUCH_ENABLE = 5;
	/**
	 * "Schedule Touch" event disable.
	 */
	public static final int TIMED_TOUCH_WAKE_PLAN_TOUCH_DISABELD = 6;
	/**
	 * Manual config battery flag open.
	 */
	public static final int MANUAL_CONFIG_BATTERY_OPEN = 7;
	/**
	 * Manual config battery flag close.
	 */
	public static final int MANUAL_CONFIG_BATTERY_CLOSE = 8;
	/**
	 * Battery level will warning mark on.
	 */
	public static final int MANUAL_CONFIG_BATTERY_WILL_WARING = 9;
	/**
	 * Battery level not warning mark off.
	 */
	public static final int MANUAL_CONFIG_BATTERY_NOT_WARING = 10;
	/**
	 * Battery state is null.
	 */
	public static final int BATTERY_CHARGE_STATE_IS_NULL = 11;
	/**
	 * Battery state is unknown.
	 */
	public static final int BATTERY_CHARGE_STATE_IS_UNKNOW = 12;
	/**
	 * Battery is charging.
	 */
	public static final int BATTERY_CHARGE_STATE_IS_CHARGING = 13;
	/**
	 * Battery is disconnect charging.
	 */
	public static final int BATTERY_CHARGE_STATE_IS_DISCONNECT = 14;
	/**
	 * Battery is charging uncharge.
	 */
	public static final int BATTERY_CHARGE_STATE_IS_UNCHARGE = 15;
	/**
	 * Battery is fully charged.
	 */
	public static final int BATTERY_CHARGE_STATE_IS_FULL = 16;
}

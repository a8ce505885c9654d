package com.mc.enjoysdk.transform;

/**
 * Tether states of an Ethernet interface, numbered 0 to 4; each value names exactly one state, so
 * they are not bit flags.
 */
public class McEthTetherState {
	/**
	 * Can the interface be configured for tethering ?
	 */
	public static final int TETHER_STATE_AVAILABLE = 0;

	/**
	 * Is currently tethered ?
	 */
	public static final int TETHER_STATE_TETHERED = 1;

	/**
	 * The Interface is in an error state
	 */
	public static final int TETHER_STATE_ERRORED = 2;

	/**
	 * Is the interface a valid upstream interface ?
	 */
	public static final int TETHER_STATE_INVALID_UPSTREAM = 3;

	/**
	 * The interface is unavailable for tethering.
	 */
	public static final int TETHER_STATE_UNAVAILABLE = 4;
    
}

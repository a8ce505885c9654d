package com.mc.enjoysdk.transform;

/**
 * Ethernet link states numbered 0 to 4, from disconnected through connecting, connected and
 * disconnecting, with UNKNOWN last.
 */
public class McEthernetState {
	/**
	 * Network ethernet device disconnected flag.
	 */
	public static final int ETHER_STATE_DISCONNECTED = 0;

	/**
	 * Network ethernet device connecting flag.
	 */
	public static final int ETHER_STATE_CONNECTING = 1;

	/**
	 * Network ethernet device connected flag.
	 */
	public static final int ETHER_STATE_CONNECTED = 2;

	/**
	 * Network ethernet device disconnecting flag.
	 */
	public static final int ETHER_STATE_DISCONNECTING = 3;

	/**
	 * Network ethernet device unknown flag.
	 */
	public static final int ETHER_STATE_UNKNOWN = 4;
}

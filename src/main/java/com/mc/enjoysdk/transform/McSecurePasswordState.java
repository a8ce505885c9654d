package com.mc.enjoysdk.transform;

/**
 * UNKNOWN, 2, is kept apart from EMPTY, so only 0 means empty.
 */
public class McSecurePasswordState {
	/**
	 * The secure password is empty.
	 */
	public static final int MC_SECURE_PASSWD_EMPTY = 0;
	/**
	 * The secure password is nonempty(or existed).
	 */
	public static final int MC_SECURE_PASSWD_EXISTED = 1;
	/**
	 * The state of secure password is unknown.
	 */
	public static final int MC_SECURE_PASSWD_UNKNOWN = 2;
}

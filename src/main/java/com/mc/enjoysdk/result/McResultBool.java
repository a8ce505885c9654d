package com.mc.enjoysdk.result;

/**
 * Result of a yes/no query: the answer, or why there is none.
 */
public enum McResultBool {
    TRUE,
    FALSE,
    DEVICE_NOT_SUPPORT,
    SERVICE_NOT_START
}

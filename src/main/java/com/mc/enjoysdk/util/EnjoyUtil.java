package com.mc.enjoysdk.util;

/**
 * Tells which MC "Enjoy" system the device runs, from the properties its system image sets:
 * "ro.mc.enjoy.support" on every Enjoy system, "ro.mc.enjoy.v2.support" on the second generation.
 */
public class EnjoyUtil {

    public static boolean isEnjoySupport() {
        return PropUtil.getBooleanFromProp("ro.mc.enjoy.support", false);
    }

    public static boolean isEnjoy_V2_Support() {
        return isEnjoySupport() && PropUtil.getBooleanFromProp("ro.mc.enjoy.v2.support", false);
    }
}

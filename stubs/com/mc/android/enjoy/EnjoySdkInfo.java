/*
 * Stand-in for the MC board's system SDK information (a class of the board's system image).
 * It names one of the platforms that EnjoySdkSupport lists.
 */
package com.mc.android.enjoy;

public class EnjoySdkInfo {
    public static final int SDK_VERSION = 3;
    public static final String VERSION = "3.0";
    public static final String COMPATIBLE_ANDROID_SDK = "A133_ANDROID10.1";
}

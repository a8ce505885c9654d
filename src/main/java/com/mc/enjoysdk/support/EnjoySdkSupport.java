/*
 * Runtime-retained method annotation giving, for each platform identifier, the inclusive SDK
 * version range a method supports. EnjoySdkSupportController reads it by reflection and needs the
 * three arrays to be parallel and of equal length.
 */
package com.mc.enjoysdk.support;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface EnjoySdkSupport {
    public static final int UNLIMIT = Integer.MAX_VALUE;

    //Platform
    public static final String A1101 = "A133_ANDROID10.1";
    public static final String A3101 = "A133P_ANDROID10.1";
    public static final String R051  = "RK3288_ANDROID5.1";
    public static final String R071  = "RK3288_ANDROID7.1";

    String[] platforms();
    int[] minEnjoySdkVersionSupport();
    int[] maxEnjoySdkVersionSupport();
}

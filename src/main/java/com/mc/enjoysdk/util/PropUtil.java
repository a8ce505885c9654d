package com.mc.enjoysdk.util;

import java.lang.reflect.Method;

/**
 * Reads Android system properties (android.os.SystemProperties is hidden, so by reflection). The
 * default is returned when a property is absent or cannot be read.
 */
public class PropUtil {

    static String getProp(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean getBooleanFromProp(String key, boolean defaultValue) {
        String value = getProp(key);
        if (value == null || value.isEmpty()) {
            return defaultValue;
        }
        // The platform's own boolean forms.
        if (value.equals("1") || value.equals("y") || value.equals("yes") || value.equals("on") || value.equals("true")) {
            return true;
        }
        if (value.equals("0") || value.equals("n") || value.equals("no") || value.equals("off") || value.equals("false")) {
            return false;
        }
        return defaultValue;
    }

    public static float getFloatFromProp(String key, float defaultValue) {
        try {
            return Float.parseFloat(getProp(key));
        } catch (Exception e) {
            return defaultValue;
        }
    }
}

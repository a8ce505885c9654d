/*
 * Stand-in for React Native's com.facebook.react.bridge.JavaOnlyMap: a JS object held in Java.
 */
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only putString; the library's map also has other typed setters.
 */
public class JavaOnlyMap implements WritableMap {

    private final HashMap<String, Object> values = new HashMap<>();

    public static JavaOnlyMap from(Map<String, ?> values) {
        JavaOnlyMap map = new JavaOnlyMap();
        map.values.putAll(values);
        return map;
    }

    @Override
    public void putString(String key, String value) {
        values.put(key, value);
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        return new HashMap<>(values);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}

/*
 * Stand-in for React Native's com.facebook.react.bridge.JavaOnlyArray: a JS array held in Java, as
 * the host builds a module's arguments (nested JS objects and arrays as Map and List values).
 */
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

public class JavaOnlyArray implements ReadableArray {

    private final List<?> values;

    private JavaOnlyArray(List<?> values) {
        this.values = values;
    }

    public static JavaOnlyArray from(List<?> values) {
        return new JavaOnlyArray(values);
    }

    @Override
    public ArrayList<Object> toArrayList() {
        return new ArrayList<>(values);
    }
}

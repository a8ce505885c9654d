/*
 * Stand-in for React Native's com.facebook.react.bridge.ReadableMap: a JS object handed to a
 * native module.
 */
package com.facebook.react.bridge;

import java.util.HashMap;

public interface ReadableMap {

    HashMap<String, Object> toHashMap();
}

/*
 * Stand-in for React Native's com.facebook.react.bridge.WritableMap: a JS object built natively.
 */
package com.facebook.react.bridge;

public interface WritableMap extends ReadableMap {

    void putString(String key, String value);
}

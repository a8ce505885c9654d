/*
 * Stand-in for React Native's com.facebook.react.bridge.NativeModule: the JS side finds a module
 * by its name.
 */
package com.facebook.react.bridge;

public interface NativeModule {

    String getName();
}

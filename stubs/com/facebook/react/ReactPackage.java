/*
 * Stand-in for React Native's com.facebook.react.ReactPackage (native code, not on Maven Central in
 * a usable version): the host asks each package of the app for its native modules.
 */
package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

public interface ReactPackage {

    List<NativeModule> createNativeModules(ReactApplicationContext reactContext);
}

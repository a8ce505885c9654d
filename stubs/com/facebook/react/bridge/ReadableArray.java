/*
 * Stand-in for React Native's com.facebook.react.bridge.ReadableArray: a JS array handed to a
 * native module.
 */
package com.facebook.react.bridge;

import java.util.ArrayList;

public interface ReadableArray {

    ArrayList<Object> toArrayList();
}

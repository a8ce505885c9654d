/*
 * Stand-in for React Native's com.facebook.react.bridge.ReactApplicationContext: the app's Context
 * as the host hands it to native modules. There is no JS engine here: getJSModule hands each call
 * of the JS module (RCTDeviceEventEmitter.emit) to whoever listens on this context.
 */
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactApplicationContext extends ContextWrapper {

    private final List<DeviceEventManagerModule.RCTDeviceEventEmitter> jsListeners = new CopyOnWriteArrayList<>();

    public ReactApplicationContext(Context context) {
        super(context);
    }

    public void addJSListener(DeviceEventManagerModule.RCTDeviceEventEmitter listener) {
        jsListeners.add(listener);
    }

    public <T> T getJSModule(Class<T> jsInterface) {
        DeviceEventManagerModule.RCTDeviceEventEmitter emitter = (eventName, data) -> {
            for (DeviceEventManagerModule.RCTDeviceEventEmitter listener : jsListeners) {
                listener.emit(eventName, data);
            }
        };
        return jsInterface.cast(emitter);
    }
}

package com.mc.enjoysdk;

import android.content.Context;

import com.mc.android.enjoy.McDeviceContext;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The MC device stand-in for the tests, and the facade built on a given context: the facades are
 * static singletons, so an earlier test's instance is dropped first.
 */
final class Devices {

    static McDeviceContext device(boolean v2) {
        return new McDeviceContext(RuntimeEnvironment.getApplication(), v2);
    }

    static <T> T facade(Class<T> type, Context context) throws Exception {
        Field instance = type.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return type.cast(type.getMethod("getInstance", Context.class).invoke(null, context));
    }
}

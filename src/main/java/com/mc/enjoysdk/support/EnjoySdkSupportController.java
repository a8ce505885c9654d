/*
 * Decides by reflection whether an annotated public method may run on the current device. It
 * checks Enjoy support, reads the device platform and SDK version, then matches them against the
 * method's EnjoySdkSupport arrays. Controllers call it before anything else and forward any
 * nonzero code unchanged.
 */
package com.mc.enjoysdk.support;

import android.util.Log;

import com.mc.android.enjoy.EnjoySdkInfo;
import com.mc.enjoysdk.util.EnjoyUtil;

import java.lang.reflect.Method;

public class EnjoySdkSupportController<T> {
    private static final String TAG = "EnjoySdkSupportImpl";

    /**
     * Checks the {@link EnjoySdkSupport} annotation of the given method against the running platform.
     * Returns 0 when supported, -1 when the class or method cannot be found, -2 when Enjoy or the
     * platform is not supported, and -3 when the SDK version is out of range or the annotation is malformed.
     */
    public static int enjoySdkSupportCheck(String className, String methodName, Class<?>... parameterTypes) {
        if(!EnjoyUtil.isEnjoySupport()) {
            return -2;
        }

        String platform;
        int enjoySdkVersion;

        // Reading these fields loads EnjoySdkInfo. If that class is absent, the load fails with
        // NoClassDefFoundError, which is reported as unsupported rather than thrown.
        try{
            platform = EnjoySdkInfo.COMPATIBLE_ANDROID_SDK;
            enjoySdkVersion = EnjoySdkInfo.SDK_VERSION;
        } catch(NoClassDefFoundError e) {
            return -2;
        }

        Method method;
        try {
            // getMethod finds public methods only, and parameterTypes must match the declaration
            // exactly; otherwise NoSuchMethodException yields -1.
            method = Class.forName(className).getMethod(methodName, parameterTypes);
            if(method.isAnnotationPresent(EnjoySdkSupport.class)) {
                EnjoySdkSupport annotation = method.getAnnotation(EnjoySdkSupport.class);
                Log.d(TAG, "enjoySdkSupportCheck: " + annotation.toString());
                // The arrays are parallel, with index i of each describing one platform, so
                // unequal or empty arrays cannot be matched.
                if ((annotation.platforms().length == annotation.minEnjoySdkVersionSupport().length)
                        && (annotation.minEnjoySdkVersionSupport().length == annotation.maxEnjoySdkVersionSupport().length)
                        && (annotation.platforms().length > 0)) {
                    for (int i = 0; i < annotation.platforms().length; i++) {
                        // The first entry equal to the platform decides the result. For example,
                        // an entry with min 1 and max UNLIMIT and SDK_VERSION 3 returns 0, but min
                        // 5 returns -3 without looking at later entries.
                        if (annotation.platforms()[i].equals(platform)) {
                            if ((enjoySdkVersion >= annotation.minEnjoySdkVersionSupport()[i])
                                    && (enjoySdkVersion <= annotation.maxEnjoySdkVersionSupport()[i])) {
                                return 0;
                            } else {
                                return -3;
                            }
                        }
                    }
                    // No entry named this platform.
                    return -2;
                } else {
                    return -3;
                }
            } else {
                return -2;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return -1;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return -1;
        }
    }
}

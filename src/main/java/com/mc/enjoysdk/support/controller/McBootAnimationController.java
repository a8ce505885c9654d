/*
 * Wraps the boot-animation system service so callers get an integer status instead of errors. Each
 * method first runs the annotation-based support check on itself, and only when that returns 0
 * does it look up the service and forward the call. Nonzero check codes are returned unchanged,
 * and -5 means the service lookup returned null.
 */
package com.mc.enjoysdk.support.controller;

import android.content.Context;

import com.mc.android.mcbootanimation.McBootanimationManager;
import com.mc.enjoysdk.support.EnjoySdkSupport;
import com.mc.enjoysdk.support.EnjoySdkSupportController;

public class McBootAnimationController {
    public static final String TAG = "McBootAnimation";
    /**
     * Must equal this class's fully qualified name, since the support check loads the class from
     * this string to read the method annotations.
     */
    private final String className = "com.mc.enjoysdk.support.controller.McBootAnimationController";
    private Context mContext;

    public McBootAnimationController(Context context) {
        mContext = context;
    }

    @EnjoySdkSupport(
            platforms = {EnjoySdkSupport.A1101, EnjoySdkSupport.A3101, EnjoySdkSupport.R051, EnjoySdkSupport.R071},
            minEnjoySdkVersionSupport = {1, 1, 1, 1},
            maxEnjoySdkVersionSupport = {EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT}
    )
    public int setBootanimation(String path) {
        int result;

        // The name and String.class must match this method's signature exactly; otherwise the
        // check returns -1 and the service is never called.
        result = EnjoySdkSupportController.enjoySdkSupportCheck(className, "setBootanimation", String.class);
        if(result == 0) {

            McBootanimationManager manager = (McBootanimationManager) mContext.getSystemService("mcBootanimationManager");
            if(manager != null) {
                result = manager.setBootanimation(path);
            } else {
                // service not started
                result = -5;
            }
        }

        return result;
    }

    @EnjoySdkSupport(
            platforms = {EnjoySdkSupport.A1101, EnjoySdkSupport.A3101, EnjoySdkSupport.R051, EnjoySdkSupport.R071},
            minEnjoySdkVersionSupport = {1, 1, 1, 1},
            maxEnjoySdkVersionSupport = {EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT}
    )
    public int resetBootanimation() {
        int result;

        // Passing no parameter types matches the no-argument declaration.
        result = EnjoySdkSupportController.enjoySdkSupportCheck(className, "resetBootanimation");
        if(result == 0) {

            McBootanimationManager manager = (McBootanimationManager) mContext.getSystemService("mcBootanimationManager");
            if(manager != null) {
                result = manager.resetBootanimation();
            } else {
                result = -5;
            }
        }

        return result;
    }
}

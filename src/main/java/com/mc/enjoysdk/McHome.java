package com.mc.enjoysdk;

import android.content.Context;

import com.mc.enjoysdk.support.controller.McHomeController;

/**
 * Facade over one McHomeController, shared by every caller in the process.
 */
public class McHome {
    public static final String TAG = "McHome";

    private McHomeController mcHomeController;

    private volatile static McHome instance = null;

    private McHome(Context context) {
        mcHomeController = new McHomeController(context);
    }

    /**
     * The first caller's context builds the controller. Later context arguments are ignored.
     */
    public static McHome getInstance(Context context) {
        if (instance == null) {
            synchronized (McHome.class) {
                if (instance == null) {
                    instance = new McHome(context);
                }
            }
        }
        return instance;
    }

    /*
        Set the default home package name.

        @param packageName - set a home package name.
        @return int type, returned the result of setting home package name.
    */
    public int setHomePackage(String packageName) {
        // packageName is forwarded unchecked. Null or empty values are left to the controller.
        return mcHomeController.setHomePackage(packageName);
    }

    /*
        Get current default home package name.

        @return String type, returned the result of getting home package name.
    */
    public String getHomePackage() {
        return mcHomeController.getHomePackage();
    }

    /*
        Start the raw launcher.

        @return int type, returned the result of starting rawLauncher.
    */
    public int startRawLauncher() {
        return mcHomeController.startRawLauncher();
    }
}

package com.mc.enjoysdk;

import android.content.Context;

import com.mc.enjoysdk.support.controller.McSystemUiController;

/**
 * Facade over one McSystemUiController, created on the first getInstance call.
 */
public class McSystemUi {
    public static final String TAG = "McSystemUi";

    private McSystemUiController mcSystemUiController;

    private volatile static McSystemUi instance = null;

    private McSystemUi(Context context) {
        mcSystemUiController = new McSystemUiController(context);
    }

    /**
     * Double-checked locking on the volatile field. Context arguments after the first call are
     * ignored.
     */
    public static McSystemUi getInstance(Context context) {
        if (instance == null) {
            synchronized (McSystemUi.class) {
                if (instance == null) {
                    instance = new McSystemUi(context);
                }
            }
        }
        return instance;
    }

    /*
        Control whether the status bar is displayed or hidden.

        @param enable--  true：Shows the status bar. false：hide status bar.
        @return int type, returned the result of switching the status bar.
     */
    public int temporarilySwitchStatusBar(boolean enable) {
        return mcSystemUiController.temporarilySwitchStatusBar(enable);
    }

    /*
        Used to query the status bar is displayed or not.

        @return int type, returned the result of getting the status bar shows the state or not.
     */
    public int getStatusBarShowStatus() {
        return mcSystemUiController.getStatusBarShowStatus();
    }

    /*
        Control whether the Navigation is displayed or hidden.

        @param  enable-- true：Shows the navigation. false：hide the navigation.
        @return int type, returned the result of switching the navigation.
     */
    public int temporarilySwitchNavigation(boolean enable) {
        return mcSystemUiController.temporarilySwitchNavigation(enable);
    }

    /*
        Used to query the Navigation is displayed or not.

        @return int type, returned the result of getting the navigation shows the state or not.
     */
    public int getNavigationShowStatus() {
        return mcSystemUiController.getNavigationShowStatus();
    }

    /*
        Both the status bar and the navigation are shown or hidden.

        @param enable-- true：Both the status bar and the navigation are shown.
                        false：Both the status bar and the navigation are hidden.
        @return int type, returned the result of switch .
     */
    public int switchStatusBarAndNavigationOverwrite(boolean enable) {
        // Acts on the status bar and the navigation together in a single call.
        return mcSystemUiController.switchStatusBarAndNavigationOverwrite(enable);
    }

    /*
        Status bar menu configuration.

        @param enableList-- the status bar items configuration.
        @return int type, returned the result of the configuration.
     */
    public int disableStatusBarItem(int enableList) {
        // enableList is a single int forwarded unchanged. Its encoding is defined by the
        // controller.
        return mcSystemUiController.disableStatusBarItem(enableList);
    }

    /*
        Used to enable outdoor mode.

        @param enable-- true: enable, false: disable.
        @return int type, returned the result of switching outdoor mode.
     */
    public int setOutdoorMode(boolean enable) {
        // Forwarded as given. The result code comes from the controller.
        return mcSystemUiController.setOutdoorMode(enable);
    }

    /*
      is open outdoorMode.

        @return the result of state of outdoor mode.
     */
    public int getOutdoorModeSwitchStatus() {
        return mcSystemUiController.getOutdoorModeSwitchStatus();
    }
}

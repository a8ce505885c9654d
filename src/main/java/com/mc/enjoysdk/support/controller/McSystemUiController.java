/*
 * Forwards status-bar, navigation-bar, bar-item and outdoor-mode calls to the service got from
 * getSystemService("mcsystemui"), each behind a per-method support check. Every public method
 * calls EnjoySdkSupportController.enjoySdkSupportCheck with className, its own method name and its
 * parameter types. It then hands that result and a lambda to call, which decides whether the
 * service is reached at all. The service is looked up afresh on every call, and nothing is cached
 * between calls.
 */
package com.mc.enjoysdk.support.controller;

import android.content.Context;

import com.mc.android.mcsystemui.McSystemUiManager;
import com.mc.enjoysdk.support.EnjoySdkSupport;
import com.mc.enjoysdk.support.EnjoySdkSupportController;

import java.util.function.ToIntFunction;

/**
 * Wraps the "mcsystemui" system service (status bar, navigation bar, outdoor mode). Each method
 * returns a nonzero support check code unchanged, -5 when the service is absent, else the
 * service's result.
 */
public class McSystemUiController {

    public static final String TAG = "McSystemUi";
    /**
     * This is the name the support check receives for this class. It has to follow any rename of
     * this class or of its package.
     */
    private final String className = "com.mc.enjoysdk.support.controller.McSystemUiController";
    private Context mContext;

    public McSystemUiController(Context context) {
        mContext = context;
    }

    /**
     * The support-check result is tested before anything else. A nonzero code, for example 2,
     * comes straight back as 2 without a service lookup. Only a result of exactly 0 goes on to the
     * lookup and then to the lambda, whose int is returned as it is.
     */
    private int call(int ret, ToIntFunction<McSystemUiManager> action) {
        if (ret != 0) {
            return ret;
        }
        // The cast assumes the "mcsystemui" service is a McSystemUiManager. Because the lookup
        // runs on each call, a service that was absent on one call is found by a later one once it
        // exists.
        McSystemUiManager manager = (McSystemUiManager) mContext.getSystemService("mcsystemui");
        if (manager == null) {
            return -5;//SERVICE_NOT_START
        }
        return action.applyAsInt(manager);
    }

    // show or hide the status bar (temporarily)
    @EnjoySdkSupport(platforms = {EnjoySdkSupport.A1101, EnjoySdkSupport.A3101, EnjoySdkSupport.R051, EnjoySdkSupport.R071}, minEnjoySdkVersionSupport = {1, 1, 1, 1}, maxEnjoySdkVersionSupport = {EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT})
    public int temporarilySwitchStatusBar(boolean enable) {
        // The method name string and boolean.class passed to the check are kept identical to this
        // method's own signature. enable is captured by the lambda and reaches the service only
        // after the check returns 0.
        return call(EnjoySdkSupportController.enjoySdkSupportCheck(className, "temporarilySwitchStatusBar", boolean.class),
                manager -> manager.temporarilySwitchStatusBar(enable));
    }

    // status bar shown or hidden
    @EnjoySdkSupport(platforms = {EnjoySdkSupport.A1101, EnjoySdkSupport.A3101, EnjoySdkSupport.R051, EnjoySdkSupport.R071}, minEnjoySdkVersionSupport = {1, 1, 1, 1}, maxEnjoySdkVersionSupport = {EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT})
    public int getStatusBarShowStatus() {
        // A method reference fits ToIntFunction here because the getter needs nothing but the
        // manager.
        return call(EnjoySdkSupportController.enjoySdkSupportCheck(className, "getStatusBarShowStatus"),
                McSystemUiManager::getStatusBarShowStatus);
    }

    // show or hide the navigation bar (temporarily)
    @EnjoySdkSupport(platforms = {EnjoySdkSupport.A1101, EnjoySdkSupport.A3101, EnjoySdkSupport.R051, EnjoySdkSupport.R071}, minEnjoySdkVersionSupport = {1, 1, 1, 1}, maxEnjoySdkVersionSupport = {EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT})
    public int temporarilySwitchNavigation(boolean enable) {
        return call(EnjoySdkSupportController.enjoySdkSupportCheck(className, "temporarilySwitchNavigation", boolean.class),
                manager -> manager.temporarilySwitchNavigation(enable));
    }

    // navigation bar shown or hidden
    @EnjoySdkSupport(platforms = {EnjoySdkSupport.A1101, EnjoySdkSupport.A3101, EnjoySdkSupport.R051, EnjoySdkSupport.R071}, minEnjoySdkVersionSupport = {1, 1, 1, 1}, maxEnjoySdkVersionSupport = {EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT})
    public int getNavigationShowStatus() {
        return call(EnjoySdkSupportController.enjoySdkSupportCheck(className, "getNavigationShowStatus"),
                McSystemUiManager::getNavigationShowStatus);
    }

    // show or hide both bars at once
    @EnjoySdkSupport(platforms = {EnjoySdkSupport.A1101, EnjoySdkSupport.A3101, EnjoySdkSupport.R051, EnjoySdkSupport.R071}, minEnjoySdkVersionSupport = {1, 1, 1, 1}, maxEnjoySdkVersionSupport = {EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT})
    public int switchStatusBarAndNavigationOverwrite(boolean enable) {
        return call(EnjoySdkSupportController.enjoySdkSupportCheck(className, "switchStatusBarAndNavigationOverwrite", boolean.class),
                manager -> manager.switchStatusBarAndNavigationOverwrite(enable));
    }

    // status bar items to disable
    @EnjoySdkSupport(platforms = {EnjoySdkSupport.A1101, EnjoySdkSupport.A3101, EnjoySdkSupport.R051, EnjoySdkSupport.R071}, minEnjoySdkVersionSupport = {1, 1, 1, 1}, maxEnjoySdkVersionSupport = {EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT})
    public int disableStatusBarItem(int enableList) {
        // enableList is handed to the service unchanged; this class gives it no meaning of its
        // own.
        return call(EnjoySdkSupportController.enjoySdkSupportCheck(className, "disableStatusBarItem", int.class),
                manager -> manager.disableStatusBarItem(enableList));
    }

    // outdoor mode switch
    @EnjoySdkSupport(platforms = {EnjoySdkSupport.A1101, EnjoySdkSupport.A3101, EnjoySdkSupport.R051, EnjoySdkSupport.R071}, minEnjoySdkVersionSupport = {1, 1, 1, 1}, maxEnjoySdkVersionSupport = {EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT})
    public int setOutdoorMode(boolean enable) {
        return call(EnjoySdkSupportController.enjoySdkSupportCheck(className, "setOutdoorMode", boolean.class),
                manager -> manager.setOutdoorMode(enable));
    }

    // outdoor mode on or off
    @EnjoySdkSupport(platforms = {EnjoySdkSupport.A1101, EnjoySdkSupport.A3101, EnjoySdkSupport.R051, EnjoySdkSupport.R071}, minEnjoySdkVersionSupport = {1, 1, 1, 1}, maxEnjoySdkVersionSupport = {EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT})
    public int getOutdoorModeSwitchStatus() {
        return call(EnjoySdkSupportController.enjoySdkSupportCheck(className, "getOutdoorModeSwitchStatus"),
                McSystemUiManager::getOutdoorModeSwitchStatus);
    }
}

/*
 * Stand-in for the MC board's system UI service ("mcsystemui"): it keeps whether the status bar
 * and the navigation bar are shown and whether outdoor mode is on (1 yes, 0 no), and hands the
 * status bar items to disable to Android's StatusBarManager.
 */
package com.mc.android.mcsystemui;

import android.app.StatusBarManager;
import android.content.Context;

public class McSystemUiManager {

    private final Context context;
    private boolean statusBar = true;
    private boolean navigation = true;
    private boolean outdoorMode;

    public McSystemUiManager(Context context) {
        this.context = context;
    }

    public int temporarilySwitchStatusBar(boolean enable) {
        statusBar = enable;
        return 0;
    }

    public int getStatusBarShowStatus() {
        return statusBar ? 1 : 0;
    }

    public int temporarilySwitchNavigation(boolean enable) {
        navigation = enable;
        return 0;
    }

    public int getNavigationShowStatus() {
        return navigation ? 1 : 0;
    }

    public int switchStatusBarAndNavigationOverwrite(boolean enable) {
        statusBar = enable;
        navigation = enable;
        return 0;
    }

    public int disableStatusBarItem(int enableList) {
        ((StatusBarManager) context.getSystemService(Context.STATUS_BAR_SERVICE)).disable(enableList);
        return 0;
    }

    public int setOutdoorMode(boolean enable) {
        outdoorMode = enable;
        return 0;
    }

    public int getOutdoorModeSwitchStatus() {
        return outdoorMode ? 1 : 0;
    }
}

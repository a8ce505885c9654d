/*
 * Stand-in for the MC board's home service ("mchomemanager"): it keeps the default home package
 * and starts the system image's own launcher.
 */
package com.mc.android.mchomemanager;

import android.content.Context;
import android.content.Intent;

public class McHomeManager {

    // The launcher that came with the system image.
    public static final String RAW_LAUNCHER = "com.android.launcher3";

    private final Context context;
    private String homePackage = RAW_LAUNCHER;

    public McHomeManager(Context context) {
        this.context = context;
    }

    public int setHomePackage(String pkgName) {
        if (pkgName == null || pkgName.isEmpty()) {
            return -1;
        }
        homePackage = pkgName;
        return 0;
    }

    public String getHomePackage() {
        return homePackage;
    }

    public int startRawLauncher() {
        context.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setPackage(RAW_LAUNCHER).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return 0;
    }
}

/*
 * Stand-in for the XUpdate library's UpdateUtils (com.xuexiang.xupdate.utils.UpdateUtils):
 * startActivity starts an activity from the application context, false when none resolves.
 */
package com.xuexiang.xupdate.utils;

import android.app.ActivityThread;
import android.content.ActivityNotFoundException;
import android.content.Intent;

public class UpdateUtils {

    public static boolean startActivity(Intent intent) {
        try {
            ActivityThread.currentApplication().startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
}

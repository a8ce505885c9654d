package com.mc.enjoysdk;

import android.content.Context;

import com.mc.android.mckeepalive.McKeepAliveApp;
import com.mc.enjoysdk.result.McResultBool;
import com.mc.enjoysdk.support.controller.McKeepAliveController;

import java.util.ArrayList;

/**
 * Facade over one McKeepAliveController. Each method forwards its arguments and returns the
 * controller's result unchanged.
 */
public class McKeepAlive {

    public static final String TAG = "McKeepAlive";

    private McKeepAliveController mcKeepAliveController;

    /**
     * volatile is required for the double-checked locking in getInstance.
     */
    private volatile static McKeepAlive instance = null;

    private McKeepAlive(Context context) {
        mcKeepAliveController = new McKeepAliveController(context);
    }

    /**
     * Only the first call's context is used. Later calls get the same instance whatever context
     * they pass.
     */
    public static McKeepAlive getInstance(Context context) {
        if(instance == null) {
            synchronized (McKeepAlive.class) {
                if(instance == null) {
                    instance = new McKeepAlive(context);
                }
            }
        }
        return instance;
    }

    /*
        EnableKeepAlive interface controls the keep alive service switch.

        @param enable.
            true  -- Enables the keep alive service.
            false -- Disables the keep alive service.
        @return EnableKeepAlive int type, returned the state of the operation to enable the keep alive service.
    */
    public int EnableKeepAlive(boolean enable) {
        return mcKeepAliveController.EnableKeepAlive(enable);
    }

    /*
        Queries whether the keep alive service is currently open.

        @return McResultBool type, Result object.
     */
    public McResultBool isKeepAliveOpen() {
        return mcKeepAliveController.isKeepAliveOpen();
    }

    /*
        Add the list of apps to be kept alive to the keep alive white list.

        @param mcKeepAliveAppList - apps needed to keep alive.
        @return addKeepAliveAPP int type, returned the result of the operation to add to the white list.
     */
    public int addKeepAliveAPP(ArrayList<McKeepAliveApp> mcKeepAliveAppList) {
        // The list is handed over as is. Empty, null or duplicate entries are left to the
        // controller.
        return mcKeepAliveController.addKeepAliveAPP(mcKeepAliveAppList);
    }

    /*
        Remove the list of apps from the keep alive white list.

        @param mcKeepAliveAppList - apps to be removed.
        @return removeKeepAliveAPP int type, returned the result of the operation to remove from the white list.
     */
    public int removeKeepAliveAPP(ArrayList<McKeepAliveApp> mcKeepAliveAppList) {
        // Same pass-through as addKeepAliveAPP, with no checks on the list here.
        return mcKeepAliveController.removeKeepAliveAPP(mcKeepAliveAppList);
    }

    /*
        Get the list of keep alive apps.

        @return ArrayList type, the keep alive apps.
    */
    public ArrayList<McKeepAliveApp> getKeepAliveAPP() {
        return mcKeepAliveController.getKeepAliveAPP();
    }

    /*
        Set the keep alive preference of an app.

        @param mcKeepAliveApp McKeepAliveApp type, the app object.
        @return int type, returned the result of the operation.
    */
    public int setKeepAliveAppPreference(McKeepAliveApp mcKeepAliveApp){
        return mcKeepAliveController.setKeepAliveAppPreference(mcKeepAliveApp);
    }

    /*
          Checks whether the input package name is a keep alive application.

          @param pkgName -- package name of the application to be checked.
          @return int type, the result of the check.
      */
    public int isKeepAliveApp(String pkgName) {
        // Returns an int rather than McResultBool like isKeepAliveOpen. Its values come from the
        // controller.
        return mcKeepAliveController.isKeepAliveApp(pkgName);
    }

    /*
        Obtains the keep alive information of the application currently in focus.

        @return McKeepAliveApp type, the current focus application object.
    */
    public McKeepAliveApp getCurrentKeepAliveAppInfo(){
        return mcKeepAliveController.getCurrentKeepAliveAppInfo();
    }


    /*
        Obtains the keep alive information of the given package name.

        @param pkgName - package name of the application to which the information is to be obtained.
        @return McKeepAliveApp type, the application object.
    */
    public McKeepAliveApp getKeepAliveAppInfo(String pkgName) {
        return mcKeepAliveController.getKeepAliveAppInfo(pkgName);
    }

    /*
        Sets whether the app should be kept alive after it is started.

        @param enable -- Should this application be kept all the time.
        @return int type, returned the result of the operation.
    */
    public int setKeepAliveAfterAppStart(boolean enable) {
        return mcKeepAliveController.setKeepAliveAfterAppStart(enable);
    }

    /*
        Gets whether the app should be kept alive after it is started.

        @return McResultBool type, Result object.
    */
    public McResultBool isKeepAliveAfterAppStart() {
        return mcKeepAliveController.isKeepAliveAfterAppStart();
    }
}

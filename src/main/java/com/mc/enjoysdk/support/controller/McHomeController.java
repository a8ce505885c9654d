/*
 * Sets and reads the home package and starts the launcher through the "mchomemanager" system
 * service, McHomeManager. Each method first runs the support check with this class's name and its
 * method name. Only then does it look up the service from the stored Context, which it does afresh
 * on every call. The int methods return the check's non-zero code, or -5 for a missing service,
 * while getHomePackage uses null for both cases.
 */
package com.mc.enjoysdk.support.controller;

import android.content.Context;

import com.mc.android.mchomemanager.McHomeManager;
import com.mc.enjoysdk.support.EnjoySdkSupport;
import com.mc.enjoysdk.support.EnjoySdkSupportController;

public class McHomeController  {
	
	public static final String TAG = "McHome";
    private final String className = "com.mc.enjoysdk.support.controller.McHomeController";
    private Context mContext;

    public McHomeController(Context context) {
        mContext = context;
    }
         
    /**
     * 设置主页包名
     */
    @EnjoySdkSupport(maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE}, minEnjoySdkVersionSupport = {1, 1, 1, 1}, platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1", "RK3288_ANDROID5.1", "RK3288_ANDROID7.1"})
    public int setHomePackage(String pkgName){
        // String.class picks out the one-argument signature for the check; pkgName goes to the
        // manager unvalidated, and the manager's int result is returned unchanged.
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className, "setHomePackage", String.class);
        if (ret == 0) {
            McHomeManager manager = (McHomeManager) mContext.getSystemService("mchomemanager");
            if (manager == null) {
                return -5;//SERVICE_NOT_START
            }
            return manager.setHomePackage(pkgName);
        }
        return ret;
    }
         
    @EnjoySdkSupport(maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE}, minEnjoySdkVersionSupport = {1, 1, 1, 1}, platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1", "RK3288_ANDROID5.1", "RK3288_ANDROID7.1"})
    public String getHomePackage(){
        // A null return here covers a refused check, a missing service and a null from the manager
        // alike.
        if (EnjoySdkSupportController.enjoySdkSupportCheck(className, "getHomePackage") == 0) {
            McHomeManager manager = (McHomeManager) mContext.getSystemService("mchomemanager");
            if (manager == null) {
                return null;
            }
            return manager.getHomePackage();
        }
        return null;
    }
         
    @EnjoySdkSupport(maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE}, minEnjoySdkVersionSupport = {1, 1, 1, 1}, platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1", "RK3288_ANDROID5.1", "RK3288_ANDROID7.1"})
    public int startRawLauncher(){
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className, "startRawLauncher");
        if (ret == 0) {
            McHomeManager manager = (McHomeManager) mContext.getSystemService("mchomemanager");
            if (manager == null) {
                return -5;//SERVICE_NOT_START
            }
            // The manager's own int result is returned directly, so its codes share the return
            // value with the check's codes and -5.
            return manager.startRawLauncher();
        }
        return ret;
    }
         
}

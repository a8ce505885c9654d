/*
 * Wraps the keep-alive system service for SDK callers: each public method first runs the SDK
 * support check for this class and method, then looks up McKeepAliveManager and forwards the call.
 * Failures come back in a form that depends on the return type. Int methods return the check's
 * nonzero code or -5. McResultBool methods return DEVICE_NOT_SUPPORT or SERVICE_NOT_START.
 * Object-returning methods return null. The app-list operations have a second path for Enjoy V2
 * systems whose ro.mc.system_version is below 4, where lists are narrowed to, or built from, the
 * one app the service stores; the service is fetched again on every call and no other state is
 * kept.
 */
package com.mc.enjoysdk.support.controller;

import android.content.Context;

import com.mc.android.mckeepalive.McKeepAliveApp;
import com.mc.android.mckeepalive.McKeepAliveManager;
import com.mc.enjoysdk.result.McResultBool;
import com.mc.enjoysdk.support.EnjoySdkSupport;
import com.mc.enjoysdk.support.EnjoySdkSupportController;
import com.mc.enjoysdk.util.EnjoyUtil;
import com.mc.enjoysdk.util.PropUtil;

import java.util.ArrayList;

public class McKeepAliveController {
    /**
     * Fully qualified name of this class, passed with each method name and parameter types to the
     * support check.
     */
    private final String className = "com.mc.enjoysdk.support.controller.McKeepAliveController";
    public static final String TAG = "McKeepAlive";
    /**
     * Used only to look up the keep-alive system service.
     */
    private Context mContext;

    public McKeepAliveController(Context context) {
        mContext = context;
    }

    /**
     * Property read as a float and compared with 4 to choose the single-app path.
     */
    private final String SystemVersion = "ro.mc.system_version";

    @EnjoySdkSupport(platforms = {"A133_ANDROID10.1","A133P_ANDROID10.1","RK3288_ANDROID5.1","RK3288_ANDROID7.1"},
            minEnjoySdkVersionSupport = {1,1,1,1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE,Integer.MAX_VALUE,Integer.MAX_VALUE,Integer.MAX_VALUE})
    public int EnableKeepAlive(boolean enable){
        // A nonzero check result is returned unchanged, so callers can tell an unsupported device
        // apart from the -5 given for a missing service.
        int code = EnjoySdkSupportController.enjoySdkSupportCheck(className,"EnableKeepAlive",boolean.class);
        if(code != 0)
            return code;

        // The service is looked up per call; null means it is not available, reported as -5.
        McKeepAliveManager mm = (McKeepAliveManager)mContext.getSystemService("mckeepaliveapp");
        if(mm == null)
            return -5;

        // No single-app branch here: the switch goes straight to the service on every system.
        return mm.EnableKeepAlive(enable);
    }

    @EnjoySdkSupport(platforms = {"A133_ANDROID10.1","A133P_ANDROID10.1","RK3288_ANDROID5.1","RK3288_ANDROID7.1"},
            minEnjoySdkVersionSupport = {1,1,1,1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE,Integer.MAX_VALUE,Integer.MAX_VALUE,Integer.MAX_VALUE})
    public McResultBool isKeepAliveOpen(){
        // Unlike the int methods, the check's own code is dropped and folded into
        // DEVICE_NOT_SUPPORT.
        if(EnjoySdkSupportController.enjoySdkSupportCheck(className,"isKeepAliveOpen") != 0){
            return McResultBool.DEVICE_NOT_SUPPORT;
        }
        McKeepAliveManager mm = (McKeepAliveManager)mContext.getSystemService("mckeepaliveapp");
        if(mm == null)
            return McResultBool.SERVICE_NOT_START;

        // Maps the service's boolean onto the McResultBool constants so callers get one type for
        // both errors and answers.
        return mm.isKeepAliveOpen()?McResultBool.TRUE:McResultBool.FALSE;
    }

    @EnjoySdkSupport(platforms = {"A133_ANDROID10.1","A133P_ANDROID10.1","RK3288_ANDROID5.1","RK3288_ANDROID7.1"},
            minEnjoySdkVersionSupport = {1,1,1,1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE,Integer.MAX_VALUE,Integer.MAX_VALUE,Integer.MAX_VALUE})
    public int addKeepAliveAPP(ArrayList<McKeepAliveApp> apps){
        int code = EnjoySdkSupportController.enjoySdkSupportCheck(className,"addKeepAliveAPP",ArrayList.class);
        if(code != 0)
            return code;

        McKeepAliveManager mm = (McKeepAliveManager)mContext.getSystemService("mckeepaliveapp");
        if(mm == null)
            return -5;
        // Enjoy V2 systems below version 4.0 hold a single keep-alive app
        if(EnjoyUtil.isEnjoy_V2_Support() && PropUtil.getFloatFromProp(SystemVersion,1f) < 4f) {
            // Only the last entry survives on this path: for [A, B, C] only C is stored through
            // setKeepAliveApp. An empty list returns -1 without touching the service.
            if(apps.isEmpty())
                return -1;
            return mm.setKeepAliveApp(apps.get(apps.size() - 1));
        }
        // Newer systems take the whole list in one call.
        return mm.addKeepAliveAPP(apps);
    }

    @EnjoySdkSupport(platforms = {"A133_ANDROID10.1","A133P_ANDROID10.1","RK3288_ANDROID5.1","RK3288_ANDROID7.1"},
            minEnjoySdkVersionSupport = {1,1,1,1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE,Integer.MAX_VALUE,Integer.MAX_VALUE,Integer.MAX_VALUE})

    public int removeKeepAliveAPP(ArrayList<McKeepAliveApp> apps){
        int code = EnjoySdkSupportController.enjoySdkSupportCheck(className,"removeKeepAliveAPP",ArrayList.class);
        if(code != 0)
            return code;

        McKeepAliveManager mm = (McKeepAliveManager)mContext.getSystemService("mckeepaliveapp");
        if(mm == null)
            return -5;

        // On the single-app path the stored app is cleared only if its package name appears
        // somewhere in apps.
        if(EnjoyUtil.isEnjoy_V2_Support() && PropUtil.getFloatFromProp(SystemVersion,1f) < 4f) {
            McKeepAliveApp app_V2 = mm.getKeepAliveApp();
            // Nothing stored means nothing to remove, reported as -1603.
            if(app_V2 == null)
                return -1603;

            boolean isExist = false;
            // Example: stored A, apps [B, A] matches on the second element, stops, and the
            // no-argument removeKeepAliveAPP clears A; apps [B] falls through to -1603.
            for (McKeepAliveApp app: apps) {
                if(app.getPackagename().equals(app_V2.getPackagename())){
                    isExist = true;
                    break;
                }
            }
            if(isExist){
                return mm.removeKeepAliveAPP();
            }
            else {
                return -1603;
            }
        }
        return mm.removeKeepAliveAPP(apps);
    }

    @EnjoySdkSupport(platforms = {"A133_ANDROID10.1","A133P_ANDROID10.1","RK3288_ANDROID5.1","RK3288_ANDROID7.1"},
            minEnjoySdkVersionSupport = {1,1,1,1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE,Integer.MAX_VALUE,Integer.MAX_VALUE,Integer.MAX_VALUE})
    public ArrayList<McKeepAliveApp> getKeepAliveAPP(){
        if(EnjoySdkSupportController.enjoySdkSupportCheck(className,"getKeepAliveAPP") != 0){
            return null;
        }
        McKeepAliveManager mm = (McKeepAliveManager)mContext.getSystemService("mckeepaliveapp");
        if(mm == null)
            return null;

        // The single-app path builds a fresh list of zero or one entries, so it does not return
        // null here, while the failure exits above do.
        if(EnjoyUtil.isEnjoy_V2_Support() && PropUtil.getFloatFromProp(SystemVersion,1f) < 4f) {
            ArrayList<McKeepAliveApp> apps = new ArrayList<>();
            McKeepAliveApp app_v2 = mm.getKeepAliveApp();
            if(app_v2 != null){
                apps.add(app_v2);
            }
            return apps;
        }
        return mm.getKeepAliveAPP();
    }

    @EnjoySdkSupport(platforms = {"A133_ANDROID10.1","A133P_ANDROID10.1","RK3288_ANDROID5.1","RK3288_ANDROID7.1"},
            minEnjoySdkVersionSupport = {1,1,1,1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE,Integer.MAX_VALUE,Integer.MAX_VALUE,Integer.MAX_VALUE})
    public int setKeepAliveAppPreference(McKeepAliveApp app){
        int code = EnjoySdkSupportController.enjoySdkSupportCheck(className,"setKeepAliveAppPreference",McKeepAliveApp.class);
        if(code != 0)
            return code;

        McKeepAliveManager mm = (McKeepAliveManager)mContext.getSystemService("mckeepaliveapp");
        if(mm == null)
            return -5;

        // A preference can only be applied to the app already stored. A matching package replaces
        // the stored entry with app through setKeepAliveApp. A different package, or no stored
        // app, gives -1606.
        if(EnjoyUtil.isEnjoy_V2_Support() && PropUtil.getFloatFromProp(SystemVersion,1f) < 4f) {
            McKeepAliveApp app_V2 = mm.getKeepAliveApp();
            if(app_V2 == null)
                return -1606;

            if(app_V2.getPackagename().equals(app.getPackagename())){
                return mm.setKeepAliveApp(app);
            }
            else {
                return -1606;
            }
        }
        return mm.setKeepAliveAppPreference(app);
    }

    @EnjoySdkSupport(platforms = {"A133_ANDROID10.1","A133P_ANDROID10.1","RK3288_ANDROID5.1","RK3288_ANDROID7.1"},
            minEnjoySdkVersionSupport = {1,1,1,1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE,Integer.MAX_VALUE,Integer.MAX_VALUE,Integer.MAX_VALUE})
    public int isKeepAliveApp(String packagename){
        int code = EnjoySdkSupportController.enjoySdkSupportCheck(className,"isKeepAliveApp",String.class);
        if(code != 0)
            return code;

        McKeepAliveManager mm = (McKeepAliveManager)mContext.getSystemService("mckeepaliveapp");
        if(mm == null)
            return -5;

        // On the single-app path -1602 means the package is the stored app and -1603 that it is
        // not, including when nothing is stored. For example, stored A gives -1602 for A and -1603
        // for B. Newer systems let the service choose the code.
        if(EnjoyUtil.isEnjoy_V2_Support() && PropUtil.getFloatFromProp(SystemVersion,1f) < 4f) {
            McKeepAliveApp app_V2 = mm.getKeepAliveApp();
            if(app_V2 != null && app_V2.getPackagename().equals(packagename)){
                return -1602;
            }
            else {
                return -1603;
            }
        }
        return mm.isKeepAliveApp(packagename);
    }

    @EnjoySdkSupport(platforms = {"A133_ANDROID10.1","A133P_ANDROID10.1","RK3288_ANDROID5.1","RK3288_ANDROID7.1"},
            minEnjoySdkVersionSupport = {1,1,1,1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE,Integer.MAX_VALUE,Integer.MAX_VALUE,Integer.MAX_VALUE})
    public McKeepAliveApp getCurrentKeepAliveAppInfo(){
        if(EnjoySdkSupportController.enjoySdkSupportCheck(className,"getCurrentKeepAliveAppInfo") != 0){
            return null;
        }
        McKeepAliveManager mm = (McKeepAliveManager)mContext.getSystemService("mckeepaliveapp");
        if(mm == null)
            return null;

        // The one stored app stands in for the current keep-alive app; it can be null when nothing
        // is stored.
        if(EnjoyUtil.isEnjoy_V2_Support() && PropUtil.getFloatFromProp(SystemVersion,1f) < 4f) {
            return mm.getKeepAliveApp();
        }
        return mm.getCurrentKeepAliveAppInfo();
    }

    @EnjoySdkSupport(platforms = {"A133_ANDROID10.1","A133P_ANDROID10.1","RK3288_ANDROID5.1","RK3288_ANDROID7.1"},
            minEnjoySdkVersionSupport = {1,1,1,1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE,Integer.MAX_VALUE,Integer.MAX_VALUE,Integer.MAX_VALUE})
    public McKeepAliveApp getKeepAliveAppInfo(String packagename){
        if(EnjoySdkSupportController.enjoySdkSupportCheck(className,"getKeepAliveAppInfo",String.class) != 0){
            return null;
        }
        McKeepAliveManager mm = (McKeepAliveManager)mContext.getSystemService("mckeepaliveapp");
        if(mm == null)
            return null;

        // Returns the stored app only when its package name equals packagename, otherwise null,
        // the same value as a failed check or missing service.
        if(EnjoyUtil.isEnjoy_V2_Support() && PropUtil.getFloatFromProp(SystemVersion,1f) < 4f) {
            McKeepAliveApp app_V2 = mm.getKeepAliveApp();
            if(app_V2 != null && app_V2.getPackagename().equals(packagename)){
                return app_V2;
            }
            return null;
        }
        return mm.getKeepAliveAppInfo(packagename);
    }

    @EnjoySdkSupport(platforms = {"A133_ANDROID10.1","A133P_ANDROID10.1","RK3288_ANDROID5.1","RK3288_ANDROID7.1"},
            minEnjoySdkVersionSupport = {1,1,1,1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE,Integer.MAX_VALUE,Integer.MAX_VALUE,Integer.MAX_VALUE})
    public int setKeepAliveAfterAppStart(boolean isTrue){
        int code = EnjoySdkSupportController.enjoySdkSupportCheck(className,"setKeepAliveAfterAppStart",boolean.class);
        if(code != 0)
            return code;

        McKeepAliveManager mm = (McKeepAliveManager)mContext.getSystemService("mckeepaliveapp");
        if(mm == null)
            return -5;

        // Like EnableKeepAlive, this flag is forwarded without any version-dependent branch.
        return mm.setKeepAliveAfterAppStart(isTrue);
    }

    @EnjoySdkSupport(platforms = {"A133_ANDROID10.1","A133P_ANDROID10.1","RK3288_ANDROID5.1","RK3288_ANDROID7.1"},
            minEnjoySdkVersionSupport = {1,1,1,1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE,Integer.MAX_VALUE,Integer.MAX_VALUE,Integer.MAX_VALUE})
    public McResultBool isKeepAliveAfterAppStart(){
        // Check failure becomes DEVICE_NOT_SUPPORT and a missing service SERVICE_NOT_START,
        // keeping the two causes distinct from FALSE.
        if(EnjoySdkSupportController.enjoySdkSupportCheck(className,"isKeepAliveAfterAppStart") != 0){
            return McResultBool.DEVICE_NOT_SUPPORT;
        }
        McKeepAliveManager mm = (McKeepAliveManager)mContext.getSystemService("mckeepaliveapp");
        if(mm == null)
            return McResultBool.SERVICE_NOT_START;

        return mm.isKeepAliveAfterAppStart()?McResultBool.TRUE:McResultBool.FALSE;
    }
}

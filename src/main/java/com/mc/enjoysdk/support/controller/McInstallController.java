/*
 * Wraps the device's "McInstall" system service to manage an app install whitelist and its
 * per-package settings: uninstall protection, silent install and auto-start after install. Each
 * annotated method first runs EnjoySdkSupportController.enjoySdkSupportCheck with its own name and
 * parameter types. It then looks the service up from the stored Context and returns early when
 * either step fails. When EnjoyUtil.isEnjoy_V2_Support() is true, one whitelist entry is spread
 * over four separate AppRule lists, and reads rebuild entries by matching package names across
 * them. Otherwise each call passes straight to the matching legacy method on the service.
 */
package com.mc.enjoysdk.support.controller;

import android.content.Context;

import com.mc.android.mcinstall.AppRule;
import com.mc.android.mcinstall.McInstallManager;
import com.mc.android.mcinstall.McWhiteApp;
import com.mc.enjoysdk.result.McResultBool;
import com.mc.enjoysdk.support.EnjoySdkSupport;
import com.mc.enjoysdk.support.EnjoySdkSupportController;
import com.mc.enjoysdk.util.EnjoyUtil;

import java.util.ArrayList;

public class McInstallController {
    /**
     * Passed to every support check together with a method name and its parameter types; it is a
     * literal copy of this class's name, so renaming or moving the class leaves it stale.
     */
    private final String className = "com.mc.enjoysdk.support.controller.McInstallController";

    private Context mContext = null;
    /**
     * Also serves as the system service name given to getSystemService in every method.
     */
    public static final String TAG = "McInstall";

    /**
     * Only the context is kept; the service is fetched again on each call, so a null context fails
     * at the first call rather than here.
     */
    public McInstallController(Context context){
        mContext = context;
    }

    @EnjoySdkSupport(
            minEnjoySdkVersionSupport = {1, 1, 1, 1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE},
            platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1", "RK3288_ANDROID5.1", "RK3288_ANDROID7.1"}
    )
    public int whiteListSwitch(boolean on){
        // The types passed must match this method's signature; any non-zero result is returned to
        // the caller unchanged as the error code.
        int enjoySdkSupportResult = EnjoySdkSupportController.enjoySdkSupportCheck(className, "whiteListSwitch", boolean.class);
        if (enjoySdkSupportResult != 0){
            return enjoySdkSupportResult;
        }
        // getSystemService returns null when no service is registered under this name, which this
        // method reports as -5.
        McInstallManager service = (McInstallManager) mContext.getSystemService(TAG);
        if(service == null){
            return -5;
        }
        // On V2 the single switch becomes four: the three sub-rule switches are set first and
        // their results ignored, so only whiteRulesSwitch's result reaches the caller.
        if(EnjoyUtil.isEnjoy_V2_Support()){
            service.notUninstallRulesSwitch(on);
            service.silentInstallRulesSwitch(on);
            service.installAutoStartSwitch(on);
            return service.whiteRulesSwitch(on);

        }else{
            return service.whiteListSwitch(on);
        }

    }

    @EnjoySdkSupport(
            minEnjoySdkVersionSupport = {1, 1, 1, 1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE},
            platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1", "RK3288_ANDROID5.1", "RK3288_ANDROID7.1"}
    )
    public int addWhiteList (ArrayList<McWhiteApp> whiteApps) {
        // ArrayList.class rather than a generic type, because the element type is erased at
        // runtime.
        int enjoySdkSupportResult = EnjoySdkSupportController.enjoySdkSupportCheck(className, "addWhiteList", ArrayList.class);
        if (enjoySdkSupportResult != 0){
            return enjoySdkSupportResult;
        }
        McInstallManager service = (McInstallManager) mContext.getSystemService(TAG);
        if(service == null){
            return -5;
        }
        // An empty list on V2 falls through to the legacy call
        if(EnjoyUtil.isEnjoy_V2_Support() && !whiteApps.isEmpty()){
            // For example, an item with allowUninstall false, installMode 1 and openAfterInstall
            // false leads to addWhiteRules, addNotUninstallRules, addSilentInstallRules and
            // removeInstallAutoStartRules. Every flag maps to either an add or a remove, so adding
            // a package that is already listed overwrites all of its settings.
            for (McWhiteApp item : whiteApps) {
                AppRule rule = new AppRule(item.getPackageName(), item.isOpenFuzzyInstall());
                service.addWhiteRules(rule);
                if(item.isAllowUninstall()){
                    service.removeNotUninstallRules(rule);
                }else{
                    service.addNotUninstallRules(rule);
                }
                // Only the value 1 counts as silent install; 0 or any other value removes the
                // silent rule.
                if(item.getInstallMode() == 1){
                    service.addSilentInstallRules(rule);
                }else{
                    service.removeSilentInstallRules(rule);
                }
                if(item.isOpenAfterInstall()){
                    service.addInstallAutoStartRules(rule);
                }else{
                    service.removeInstallAutoStartRules(rule);
                }
            }
            // 0 is returned whatever the individual service calls did; on V2 whiteApps must not be
            // null, since isEmpty is called on it.
            return 0;
        }
        // Reached on legacy devices and also for an empty list on V2.
        return service.addWhiteList(whiteApps);
    }

    @EnjoySdkSupport(
            minEnjoySdkVersionSupport = {1, 1, 1, 1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE},
            platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1", "RK3288_ANDROID5.1", "RK3288_ANDROID7.1"}
    )
    public int removeWhiteList (ArrayList<McWhiteApp> whiteApps) {
        int enjoySdkSupportResult = EnjoySdkSupportController.enjoySdkSupportCheck(className, "removeWhiteList", ArrayList.class);
        if (enjoySdkSupportResult != 0){
            return enjoySdkSupportResult;
        }
        McInstallManager service = (McInstallManager) mContext.getSystemService(TAG);
        if(service == null){
            return -5;
        }
        // An empty list on V2 falls through to the legacy call
        if(EnjoyUtil.isEnjoy_V2_Support() && !whiteApps.isEmpty()){
            // Removal clears the package from all four lists regardless of the flags set on the
            // item passed in.
            for (McWhiteApp item : whiteApps) {
                AppRule rule = new AppRule(item.getPackageName(), item.isOpenFuzzyInstall());
                service.removeWhiteRules(rule);
                service.removeNotUninstallRules(rule);
                service.removeSilentInstallRules(rule);
                service.removeInstallAutoStartRules(rule);
            }
            return 0;
        }
        return service.removeWhiteList(whiteApps);
    }

    @EnjoySdkSupport(
            minEnjoySdkVersionSupport = {1, 1, 1, 1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE},
            platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1", "RK3288_ANDROID5.1", "RK3288_ANDROID7.1"}
    )
    public ArrayList<McWhiteApp> getWhiteList (){
        // No parameter types are passed because the method takes none. Failures return null rather
        // than a code, so callers cannot tell an unsupported device from a missing service.
        int enjoySdkSupportResult = EnjoySdkSupportController.enjoySdkSupportCheck(className, "getWhiteList");
        if (enjoySdkSupportResult != 0){
            return null;
        }
        McInstallManager service = (McInstallManager) mContext.getSystemService(TAG);
        if(service == null){
            return null;
        }
        if(EnjoyUtil.isEnjoy_V2_Support()){
            ArrayList<McWhiteApp> appInfos = new ArrayList<>();
            // The four lists are fetched once before the loop; each whitelist entry then scans the
            // other three linearly by package name.
            ArrayList<AppRule> appRules = service.getWhiteRules();
            ArrayList<AppRule> notUninstallRules = service.getNotUninstallList();
            ArrayList<AppRule> silentInstallRules = service.getSilentInstallList();
            ArrayList<AppRule> installAutoStartRules = service.getInstallAutoStartRules();
            // Only packages in the white rules yield entries; a package that appears only in one
            // of the other lists is left out of the result.
            for (AppRule appRule : appRules) {
                McWhiteApp item = new McWhiteApp();
                item.setPackageName(appRule.getPackageName());
                item.setOpenFuzzyInstall(appRule.isOpenFuzzyInstall());
                boolean boolNotUninstall = false;
                for (AppRule rule : notUninstallRules) {
                    // Matching uses the package name alone; the fuzzy flag of the rules in the
                    // other lists is ignored.
                    if(rule.getPackageName().equals(appRule.getPackageName())){
                        boolNotUninstall = true;
                        break;
                    }
                }

                // 0: manual install, 1: silent install
                int installMode = 0;
                for (AppRule rule : silentInstallRules) {
                    if(rule.getPackageName().equals(appRule.getPackageName())){
                        installMode = 1;
                        break;
                    }
                }

                boolean isAutoStart = false;
                for (AppRule rule : installAutoStartRules) {
                    if(rule.getPackageName().equals(appRule.getPackageName())){
                        isAutoStart = true;
                        break;
                    }
                }

                // The stored list records protection, so finding the package means uninstall is
                // not allowed, and the flag is inverted here.
                item.setAllowUninstall(!boolNotUninstall);
                item.setInstallMode(installMode);
                item.setOpenAfterInstall(isAutoStart);
                appInfos.add(item);
            }

            return appInfos;
        }else{
            return service.getWhiteList();
        }
    }

    @EnjoySdkSupport(
            minEnjoySdkVersionSupport = {1, 1, 1, 1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE},
            platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1", "RK3288_ANDROID5.1", "RK3288_ANDROID7.1"}
    )
    public McResultBool isEnable() {
        int enjoySdkSupportResult = EnjoySdkSupportController.enjoySdkSupportCheck(className, "isEnable");
        if (enjoySdkSupportResult != 0){
            return McResultBool.DEVICE_NOT_SUPPORT;
        }
        McInstallManager service = (McInstallManager) mContext.getSystemService(TAG);
        if (service == null) {
            return McResultBool.SERVICE_NOT_START;
        }
        if(EnjoyUtil.isEnjoy_V2_Support()){
            // On V2 this reports only the whitelist switch, not the three sub-rule switches that
            // whiteListSwitch sets along with it.
            return service.isEnableWhiteRules() ? McResultBool.TRUE : McResultBool.FALSE;
        }else{
            return service.isEnable() ? McResultBool.TRUE : McResultBool.FALSE;
        }
    }

    @EnjoySdkSupport(
            minEnjoySdkVersionSupport = {1, 1, 1, 1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE},
            platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1", "RK3288_ANDROID5.1", "RK3288_ANDROID7.1"}
    )
    public McResultBool isInstallAllow(String pkg) {
        int enjoySdkSupportResult = EnjoySdkSupportController.enjoySdkSupportCheck(className, "isInstallAllow", String.class);
        if (enjoySdkSupportResult != 0){
            return McResultBool.DEVICE_NOT_SUPPORT;
        }
        McInstallManager service = (McInstallManager) mContext.getSystemService(TAG);
        if (service == null) {
            return McResultBool.SERVICE_NOT_START;
        }
        if(EnjoyUtil.isEnjoy_V2_Support()){
          // A package is allowed only if its name exactly equals a rule's name; the fuzzy flag is
          // not consulted. pkg must not be null, since equals is called on it.
          ArrayList<AppRule> appRules =   service.getWhiteRules();
          for (AppRule appRule : appRules) {
            if(pkg.equals(appRule.getPackageName())){
                return McResultBool.TRUE;
            }
          }

          return McResultBool.FALSE;

        }else{
            return service.isInstallAllow(pkg) ? McResultBool.TRUE : McResultBool.FALSE;
        }
    }

    @EnjoySdkSupport(
            minEnjoySdkVersionSupport = {1, 1, 1, 1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE},
            platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1", "RK3288_ANDROID5.1", "RK3288_ANDROID7.1"}
    )
    public McResultBool isUninstallAllow(String pkg) {
        int enjoySdkSupportResult = EnjoySdkSupportController.enjoySdkSupportCheck(className, "isUninstallAllow", String.class);
        if (enjoySdkSupportResult != 0){
            return McResultBool.DEVICE_NOT_SUPPORT;
        }
        McInstallManager service = (McInstallManager) mContext.getSystemService(TAG);
        if (service == null) {
            return McResultBool.SERVICE_NOT_START;
        }
        if(EnjoyUtil.isEnjoy_V2_Support()){
            // Presence in the not-uninstall list gives FALSE; any other package, including one
            // that is not whitelisted at all, gives TRUE.
            ArrayList<AppRule> appRules =   service.getNotUninstallList();
            for (AppRule appRule : appRules) {
                if(pkg.equals(appRule.getPackageName())){
                    return McResultBool.FALSE;
                }
            }
            return McResultBool.TRUE;

        }else{
            return service.isUninstallAllow(pkg) ? McResultBool.TRUE : McResultBool.FALSE;
        }
    }

    @EnjoySdkSupport(
            minEnjoySdkVersionSupport = {1, 1, 1, 1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE},
            platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1", "RK3288_ANDROID5.1", "RK3288_ANDROID7.1"}
    )
    public McResultBool isOpenAfterInstall(String pkg) {
        int enjoySdkSupportResult = EnjoySdkSupportController.enjoySdkSupportCheck(className, "isOpenAfterInstall", String.class);
        if (enjoySdkSupportResult != 0){
            return McResultBool.DEVICE_NOT_SUPPORT;
        }
        McInstallManager service = (McInstallManager) mContext.getSystemService(TAG);
        if (service == null) {
            return McResultBool.SERVICE_NOT_START;
        }
        if(EnjoyUtil.isEnjoy_V2_Support()){
            // TRUE only when the package has an auto-start rule; packages outside the whitelist
            // give FALSE.
            ArrayList<AppRule> appRules =   service.getInstallAutoStartRules();
            for (AppRule appRule : appRules) {
                if(pkg.equals(appRule.getPackageName())){
                    return McResultBool.TRUE;
                }
            }

            return McResultBool.FALSE;

        }else{
            return service.isOpenAfterInstall(pkg) ? McResultBool.TRUE : McResultBool.FALSE;
        }
    }

    @EnjoySdkSupport(
            minEnjoySdkVersionSupport = {1, 1, 1, 1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE},
            platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1", "RK3288_ANDROID5.1", "RK3288_ANDROID7.1"}
    )
    public int getInstallMode(String pkg) {
        // The error codes share the int return with the mode values 0 and 1, so callers must check
        // for them first.
        int enjoySdkSupportResult = EnjoySdkSupportController.enjoySdkSupportCheck(className, "getInstallMode", String.class);
        if (enjoySdkSupportResult != 0){
            return enjoySdkSupportResult;
        }
        McInstallManager service = (McInstallManager) mContext.getSystemService(TAG);
        if(service == null){
            return -5;
        }
        if(EnjoyUtil.isEnjoy_V2_Support()){
            // Same encoding as addWhiteList: 1 when a silent-install rule exists for the package,
            // otherwise 0, including for packages that are not whitelisted.
            ArrayList<AppRule> appRules =   service.getSilentInstallList();
            for (AppRule appRule : appRules) {
                if(pkg.equals(appRule.getPackageName())){
                    return 1;
                }
            }

            return 0;

        }else{
            // The legacy service's value is returned without mapping.
            return service.getInstallMode(pkg);
        }
    }
}

/*
 * Exposes firmware and device identity queries and a serial-number setter as guarded wrappers
 * around the McFirmwareInfoManager system service. Every public method first calls
 * EnjoySdkSupportController.enjoySdkSupportCheck with this class's name and the method's name.
 * Only a result of 0 lets it look up the "mcfirmwareinfo" service from the stored Context and
 * forward the call. A refused check or a missing service becomes null for the String getters, an
 * int code for getFirmwareVersionCode and a McResultBool constant for setSerialNo.
 */
package com.mc.enjoysdk.support.controller;

import android.content.Context;

import com.mc.android.mcfirmwareinfo.McFirmwareInfoManager;
import com.mc.enjoysdk.result.McResultBool;
import com.mc.enjoysdk.support.EnjoySdkSupport;
import com.mc.enjoysdk.support.EnjoySdkSupportController;
import com.mc.enjoysdk.util.EnjoyUtil;

public class McFirmwareInfoController  {
	
	public static final String TAG = "McFirmwareInfo";
    /**
     * Literal fully qualified name of this class, given with the method name to every support
     * check; moving or renaming the class without editing it would pass a name that no longer
     * matches.
     */
    private final String className = "com.mc.enjoysdk.support.controller.McFirmwareInfoController";
    /**
     * Set once by the constructor and used only for getSystemService lookups, so it must be
     * non-null before any method whose check passes.
     */
    private Context mContext;

    public McFirmwareInfoController(Context context) {
        mContext = context;
    }
         
    @EnjoySdkSupport(maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE}, minEnjoySdkVersionSupport = {1, 1, 1, 1}, platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1", "RK3288_ANDROID5.1", "RK3288_ANDROID7.1"})
    public String getFactoryInfo(){
        // Only a check result of exactly 0 reaches the service; any other value collapses to null,
        // so a caller cannot tell a refused check from an absent service or a null answer from the
        // manager.
        if (EnjoySdkSupportController.enjoySdkSupportCheck(className, "getFactoryInfo") == 0) {
            // getSystemService returns Object, so this cast relies on the "mcfirmwareinfo" name
            // being bound to a McFirmwareInfoManager; the manager is looked up afresh on every
            // call, not cached.
            McFirmwareInfoManager manager = (McFirmwareInfoManager) mContext.getSystemService("mcfirmwareinfo");
            if (manager == null) {
                return null;
            }
            return manager.getFactoryInfo();
        }
        return null;
    }
         
    @EnjoySdkSupport(maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE}, minEnjoySdkVersionSupport = {1, 1, 1, 1}, platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1", "RK3288_ANDROID5.1", "RK3288_ANDROID7.1"})
    public String getProductInfo(){
        if (EnjoySdkSupportController.enjoySdkSupportCheck(className, "getProductInfo") == 0) {
            McFirmwareInfoManager manager = (McFirmwareInfoManager) mContext.getSystemService("mcfirmwareinfo");
            if (manager == null) {
                return null;
            }
            return manager.getProductInfo();
        }
        return null;
    }
         
    @EnjoySdkSupport(maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE}, minEnjoySdkVersionSupport = {1, 1, 1, 1}, platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1", "RK3288_ANDROID5.1", "RK3288_ANDROID7.1"})
    public String getSpecialInfo(){
        if (EnjoySdkSupportController.enjoySdkSupportCheck(className, "getSpecialInfo") == 0) {
            McFirmwareInfoManager manager = (McFirmwareInfoManager) mContext.getSystemService("mcfirmwareinfo");
            if (manager == null) {
                return null;
            }
            return manager.getSpecialInfo();
        }
        return null;
    }
         
    @EnjoySdkSupport(maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE}, minEnjoySdkVersionSupport = {1, 1, 1, 1}, platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1", "RK3288_ANDROID5.1", "RK3288_ANDROID7.1"})
    public String getCpuTypeInfo(){
        if (EnjoySdkSupportController.enjoySdkSupportCheck(className, "getCpuTypeInfo") == 0) {
            McFirmwareInfoManager manager = (McFirmwareInfoManager) mContext.getSystemService("mcfirmwareinfo");
            if (manager == null) {
                return null;
            }
            return manager.getCpuTypeInfo();
        }
        return null;
    }
         
    @EnjoySdkSupport(maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE}, minEnjoySdkVersionSupport = {1, 1, 1, 1}, platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1", "RK3288_ANDROID5.1", "RK3288_ANDROID7.1"})
    public String getCpuSerial(){
        if (EnjoySdkSupportController.enjoySdkSupportCheck(className, "getCpuSerial") == 0) {
            McFirmwareInfoManager manager = (McFirmwareInfoManager) mContext.getSystemService("mcfirmwareinfo");
            if (manager == null) {
                return null;
            }
            return manager.getCpuSerial();
        }
        return null;
    }
         
    @EnjoySdkSupport(maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE}, minEnjoySdkVersionSupport = {1, 1, 1, 1}, platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1", "RK3288_ANDROID5.1", "RK3288_ANDROID7.1"})
    public String getAndroidVersionInfo(){
        if (EnjoySdkSupportController.enjoySdkSupportCheck(className, "getAndroidVersionInfo") == 0) {
            McFirmwareInfoManager manager = (McFirmwareInfoManager) mContext.getSystemService("mcfirmwareinfo");
            if (manager == null) {
                return null;
            }
            return manager.getAndroidVersionInfo();
        }
        return null;
    }
         
    @EnjoySdkSupport(maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE}, minEnjoySdkVersionSupport = {1, 1, 1, 1}, platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1", "RK3288_ANDROID5.1", "RK3288_ANDROID7.1"})
    public String getFirmwareVersion(){
        if (EnjoySdkSupportController.enjoySdkSupportCheck(className, "getFirmwareVersion") == 0) {
            McFirmwareInfoManager manager = (McFirmwareInfoManager) mContext.getSystemService("mcfirmwareinfo");
            if (manager == null) {
                return null;
            }
            // When EnjoyUtil.isEnjoy_V2_Support() is true, the manager is bypassed and the fixed
            // string "1.0.0" is returned; the null-manager test above still runs first, so a
            // missing service yields null even on V2.
            if (EnjoyUtil.isEnjoy_V2_Support()) return "1.0.0";
            return manager.getFirmwareVersion();
        }
        return null;
    }
         
    @EnjoySdkSupport(maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE}, minEnjoySdkVersionSupport = {1, 1, 1, 1}, platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1", "RK3288_ANDROID5.1", "RK3288_ANDROID7.1"})
    public int getFirmwareVersionCode(){
        // Unlike the String getters, the check result is kept so that any non-zero refusal code
        // reaches the caller unchanged.
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className, "getFirmwareVersionCode");
        if (ret == 0) {
            McFirmwareInfoManager manager = (McFirmwareInfoManager) mContext.getSystemService("mcfirmwareinfo");
            if (manager == null) {
                return -5;//SERVICE_NOT_START
            }
            // On V2 the code is fixed at 1, matching the "1.0.0" string from getFirmwareVersion.
            if (EnjoyUtil.isEnjoy_V2_Support()) return 1;
            return manager.getFirmwareVersionCode();
        }
        return ret;
    }
         
    @EnjoySdkSupport(maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE}, minEnjoySdkVersionSupport = {1, 1, 1, 1}, platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1", "RK3288_ANDROID5.1", "RK3288_ANDROID7.1"})
    public McResultBool setSerialNo(String serialNo){
        // String.class names the one-argument signature for the check.
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className, "setSerialNo", String.class);
        if (ret == 0) {
            McFirmwareInfoManager manager = (McFirmwareInfoManager) mContext.getSystemService("mcfirmwareinfo");
            if (manager == null) {
                return McResultBool.SERVICE_NOT_START;
            }
            // serialNo is forwarded as given, with no checks here, and the manager's boolean
            // becomes TRUE or FALSE.
            return manager.setSerialNo(serialNo) ? McResultBool.TRUE : McResultBool.FALSE;
        }
        // Every non-zero check result maps to DEVICE_NOT_SUPPORT, so the specific code is lost,
        // unlike in getFirmwareVersionCode.
        return McResultBool.DEVICE_NOT_SUPPORT;
    }
         
}

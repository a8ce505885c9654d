/*
 * Reports CPU status and uptime from the "mchardwarestatusmanager" system service behind the same
 * support check used by the other controllers. A check result of 0 is needed before the service is
 * looked up through the stored Context. getCPUStatus builds its result itself when
 * EnjoyUtil.isEnjoy_V2_Support() is true and otherwise asks the manager for a ready object.
 */
package com.mc.enjoysdk.support.controller;

import android.content.Context;

import com.mc.android.mchardwarestatusmanager.McCpuStatus;
import com.mc.android.mchardwarestatusmanager.McHardwareStatusManager;
import com.mc.enjoysdk.support.EnjoySdkSupport;
import com.mc.enjoysdk.support.EnjoySdkSupportController;
import com.mc.enjoysdk.util.EnjoyUtil;

public class McHardwareStatusController  {
	
	public static final String TAG = "McHardwareStatus";
    private final String className = "com.mc.enjoysdk.support.controller.McHardwareStatusController";
    private Context mContext;

    public McHardwareStatusController(Context context) {
        mContext = context;
    }
         
    @EnjoySdkSupport(maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE}, minEnjoySdkVersionSupport = {1, 1, 1, 1}, platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1", "RK3288_ANDROID5.1", "RK3288_ANDROID7.1"})
    public McCpuStatus getCPUStatus(){
        if (EnjoySdkSupportController.enjoySdkSupportCheck(className, "getCPUStatus") == 0) {
            McHardwareStatusManager manager = (McHardwareStatusManager) mContext.getSystemService("mchardwarestatusmanager");
            if (manager == null) {
                return null;
            }
            // On V2 the status is assembled from two separate manager calls, with usage divided by
            // 100, so a reading of 45 becomes 0.45 in the McCpuStatus.
            if (EnjoyUtil.isEnjoy_V2_Support()) {
                float temperature = manager.getCpuTemperature();
                float usage = manager.getCpuUsage() / 100.0f;
                return new McCpuStatus(temperature, usage);
            }
            return manager.getCPUStatus();
        }
        return null;
    }
         
    @EnjoySdkSupport(maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE}, minEnjoySdkVersionSupport = {1, 1, 1, 1}, platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1", "RK3288_ANDROID5.1", "RK3288_ANDROID7.1"})
    public long getUpTime(){
        // The int check result widens to the long return type, so refusal codes and -5 come back
        // through the same value as the uptime itself.
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className, "getUpTime");
        if (ret == 0) {
            McHardwareStatusManager manager = (McHardwareStatusManager) mContext.getSystemService("mchardwarestatusmanager");
            if (manager == null) {
                return -5;//SERVICE_NOT_START
            }
            return manager.getUpTime();
        }
        return ret;
    }
         
}

/*
 * Exposes a device power service's reboot, shutdown, brightness, touch-wake, timed touch-wake and
 * battery operations to SDK callers, each returning an int status. Every public method first calls
 * EnjoySdkSupportController.enjoySdkSupportCheck with this class's name, its own method name and
 * its parameter types, and returns that value unchanged when it is non-zero. Otherwise it fetches
 * the "mcPowerManager" system service from the stored Context, returns -5 if that is null, and
 * forwards its arguments to the service method of the same name, returning its result. The timed
 * touch-wake methods also return -2 when EnjoyUtil.isEnjoy_V2_Support() is true.
 * openManualConfigBattery instead sends a broadcast to the settings package and returns 0.
 */
package com.mc.enjoysdk.support.controller;

import android.content.Context;
import android.content.Intent;

import com.mc.android.mcpower.McPowerManager;
import com.mc.enjoysdk.support.EnjoySdkSupport;
import com.mc.enjoysdk.support.EnjoySdkSupportController;
import com.mc.enjoysdk.util.EnjoyUtil;

/**
 * Every method reports through one int: a support-check code, -5, -2 for the timed touch-wake
 * group, or the service's own value. Callers must tell these apart by value, because a getter's
 * real reading shares that channel with the error codes.
 */
public class McPowerController {

    public static final String TAG = "McPower";

    /**
     * Set once by the constructor and used for every service lookup and for the battery broadcast.
     * If it is null, any method that passes the support check fails with a NullPointerException.
     */
    private Context mContext;

    /**
     * Must equal this class's fully qualified name as declared in this file. If the class is moved
     * or renamed without updating this literal, every support check receives a name that no longer
     * matches this class.
     */
    private final String className = "com.mc.enjoysdk.support.controller.McPowerController";

    public McPowerController(Context context) {
        // Stores the Context as given and resolves nothing yet, so a missing power service only
        // shows up later as -5 from individual calls.
        mContext = context;
    }

    //重启
    @EnjoySdkSupport(platforms = {"A133_ANDROID10.1",
            "A133P_ANDROID10.1",
            "RK3288_ANDROID5.1",
            "RK3288_ANDROID7.1"},
            minEnjoySdkVersionSupport = {1, 1, 1, 1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE})
    public int reboot() {
        // The method name and parameter-type list (empty here) describe this method to the check.
        // They must change together with the signature, as shutdown does with boolean.class.
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className, "reboot");
        if (ret != 0) {
            // A non-zero check result goes straight back to the caller, so the service is never
            // fetched or called in that case.
            return ret;
        }
        // The service is looked up by its registered name on every call; this class keeps no
        // cached reference.
        McPowerManager mcPowerManager = (McPowerManager) mContext.getSystemService("mcPowerManager");
        if (mcPowerManager == null) {
            // -5 is the result for a null lookup here and in every other method that uses the
            // service.
            return -5;
        } else {
            // The service's return value is passed through as is; this layer adds no translation.
            return mcPowerManager.reboot();
        }
    }

    //关机
    @EnjoySdkSupport(platforms = {"A133_ANDROID10.1",
            "A133P_ANDROID10.1",
            "RK3288_ANDROID5.1",
            "RK3288_ANDROID7.1"},
            minEnjoySdkVersionSupport = {1, 1, 1, 1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE})
    public int shutdown(boolean confirm) {
        // The type list holds one boolean.class to mirror the confirm parameter.
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className, "shutdown", boolean.class);
        if (ret != 0) {
            return ret;
        }
        McPowerManager mcPowerManager = (McPowerManager) mContext.getSystemService("mcPowerManager");
        if (mcPowerManager == null) {
            return -5;
        } else {
            // confirm is forwarded unchanged; its effect is decided by the service.
            return mcPowerManager.shutdown(confirm);
        }
    }

    //设置背光
    @EnjoySdkSupport(platforms = {"A133_ANDROID10.1",
            "A133P_ANDROID10.1",
            "RK3288_ANDROID5.1",
            "RK3288_ANDROID7.1"},
            minEnjoySdkVersionSupport = {1, 1, 1, 1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE})
    public int setScreenBrightness(int brightness) {
        // One int.class mirrors the brightness parameter.
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className, "setScreenBrightness", int.class);
        if (ret != 0) {
            return ret;
        }
        McPowerManager mcPowerManager = (McPowerManager) mContext.getSystemService("mcPowerManager");
        if (mcPowerManager == null) {
            return -5;
        } else {
            // brightness is not range-checked here. Any clamping or rejection happens in the
            // service, and its result is returned.
            return mcPowerManager.setScreenBrightness(brightness);
        }
    }

    //触屏唤醒
    @EnjoySdkSupport(platforms = {"A133_ANDROID10.1",
            "A133P_ANDROID10.1",
            "RK3288_ANDROID5.1",
            "RK3288_ANDROID7.1"},
            minEnjoySdkVersionSupport = {1, 1, 1, 1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE})
    public int setTouchWake(boolean enable) {//触屏唤醒
        // Like reboot, this is annotated for all four platforms. The timed touch-wake methods
        // below list only the two A133 platforms.
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className, "setTouchWake", boolean.class);
        if (ret != 0) {
            return ret;
        }
        McPowerManager mcPowerManager = (McPowerManager) mContext.getSystemService("mcPowerManager");
        if (mcPowerManager == null) {
            return -5;
        } else {
            return mcPowerManager.setTouchWake(enable);
        }
    }

    //获取触摸唤醒状态
    @EnjoySdkSupport(platforms = {"A133_ANDROID10.1",
            "A133P_ANDROID10.1",
            "RK3288_ANDROID5.1",
            "RK3288_ANDROID7.1"},
            minEnjoySdkVersionSupport = {1, 1, 1, 1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE})
    public int getTouchWakeStatu() {
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className, "getTouchWakeStatu");
        if (ret != 0) {
            return ret;
        }
        McPowerManager mcPowerManager = (McPowerManager) mContext.getSystemService("mcPowerManager");
        if (mcPowerManager == null) {
            return -5;
        } else {
            // The status value arrives in the same int as the check codes and -5, so a caller
            // should rule those out before reading it as a state.
            return mcPowerManager.getTouchWakeStatu();
        }
    }

    //精确触摸唤醒
    @EnjoySdkSupport(platforms = {"A133_ANDROID10.1",
            "A133P_ANDROID10.1"},
            minEnjoySdkVersionSupport = {1, 1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE,
                    Integer.MAX_VALUE})
    public int setTimedTouchWake(boolean enable) {
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className, "setTimedTouchWake", boolean.class);
        if (ret != 0) {
            return ret;
        }
        McPowerManager mcPowerManager = (McPowerManager) mContext.getSystemService("mcPowerManager");
        if (mcPowerManager == null) {
            return -5;
        } else {
            // The V2 test runs after the service lookup. On a V2 system with no service, the
            // caller therefore gets -5, not -2.
            if (EnjoyUtil.isEnjoy_V2_Support()) {
                // Returned before the service is called, so on V2 systems the timed touch-wake
                // setting is never changed through this path.
                return -2;
            }
            return mcPowerManager.setTimedTouchWake(enable);
        }
    }

    //精确触摸唤醒
    @EnjoySdkSupport(platforms = {"A133_ANDROID10.1",
            "A133P_ANDROID10.1"},
            minEnjoySdkVersionSupport = {1, 1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE,
                    Integer.MAX_VALUE})
    public int addScheduleToTouchWake(String start, String end, boolean enable) {
        // Three types in declaration order, String, String, boolean, must stay aligned with
        // (start, end, enable).
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className, "addScheduleToTouchWake", String.class, String.class, boolean.class);
        if (ret != 0) {
            return ret;
        }
        McPowerManager mcPowerManager = (McPowerManager) mContext.getSystemService("mcPowerManager");
        if (mcPowerManager == null) {
            return -5;
        } else {
            if (EnjoyUtil.isEnjoy_V2_Support()) {
                return -2;
            }
            // start and end are passed as given. Their format is not validated here, and null
            // strings reach the service unchanged.
            return mcPowerManager.addScheduleToTouchWake(start, end, enable);
        }
    }

    //精确触摸唤醒
    @EnjoySdkSupport(platforms = {"A133_ANDROID10.1",
            "A133P_ANDROID10.1"},
            minEnjoySdkVersionSupport = {1, 1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE,
                    Integer.MAX_VALUE})
    public int deleteScheduleToTouchWake(String start, String end, boolean enable) {
        // Uses the same argument list and the same sequence of checks as addScheduleToTouchWake.
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className, "deleteScheduleToTouchWake", String.class, String.class, boolean.class);
        if (ret != 0) {
            return ret;
        }
        McPowerManager mcPowerManager = (McPowerManager) mContext.getSystemService("mcPowerManager");
        if (mcPowerManager == null) {
            return -5;
        } else {
            if (EnjoyUtil.isEnjoy_V2_Support()) {
                return -2;
            }
            // The service decides which stored schedule these three values match.
            return mcPowerManager.deleteScheduleToTouchWake(start, end, enable);
        }
    }

    //精确触摸唤醒
    @EnjoySdkSupport(platforms = {"A133_ANDROID10.1",
            "A133P_ANDROID10.1"},
            minEnjoySdkVersionSupport = {1, 1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE,
                    Integer.MAX_VALUE})
    public int cancleTimedTouchWake() {
        // Takes no parameters, so the check receives only the method name.
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className, "cancleTimedTouchWake");
        if (ret != 0) {
            return ret;
        }
        McPowerManager mcPowerManager = (McPowerManager) mContext.getSystemService("mcPowerManager");
        if (mcPowerManager == null) {
            return -5;
        } else {
            if (EnjoyUtil.isEnjoy_V2_Support()) {
                return -2;
            }
            // Goes through the same -5 then -2 ordering as the other timed touch-wake calls.
            return mcPowerManager.cancleTimedTouchWake();
        }
    }

    //精确触摸唤醒
    @EnjoySdkSupport(platforms = {"A133_ANDROID10.1",
            "A133P_ANDROID10.1"},
            minEnjoySdkVersionSupport = {1, 1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE,
                    Integer.MAX_VALUE})
    public int getTimedTouchWakeState() {
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className, "getTimedTouchWakeState");
        if (ret != 0) {
            return ret;
        }
        McPowerManager mcPowerManager = (McPowerManager) mContext.getSystemService("mcPowerManager");
        if (mcPowerManager == null) {
            return -5;
        } else {
            if (EnjoyUtil.isEnjoy_V2_Support()) {
                return -2;
            }
            // On V2 systems this getter returns -2 rather than a state, so that value cannot be
            // read as a timed-wake state.
            return mcPowerManager.getTimedTouchWakeState();
        }
    }

    // 获取精确触摸唤醒使能状态
    @EnjoySdkSupport(platforms = {"A133_ANDROID10.1",
            "A133P_ANDROID10.1"},
            minEnjoySdkVersionSupport = {1, 1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE,
                    Integer.MAX_VALUE})
    public int getTimedTouchWakeEnable() {
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className, "getTimedTouchWakeEnable");
        if (ret != 0) {
            return ret;
        }
        McPowerManager mcPowerManager = (McPowerManager) mContext.getSystemService("mcPowerManager");
        if (mcPowerManager == null) {
            return -5;
        } else {
            if (EnjoyUtil.isEnjoy_V2_Support()) {
                return -2;
            }
            // The enable flag comes back as an int from the service; here too, -2 and -5 come
            // first from this layer.
            return mcPowerManager.getTimedTouchWakeEnable();
        }
    }

    //打开或者关闭手动配置电池
    @EnjoySdkSupport(platforms = {"A133_ANDROID10.1",
            "A133P_ANDROID10.1"},
            minEnjoySdkVersionSupport = {1, 1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE,
                    Integer.MAX_VALUE})
    public int openManualConfigBattery(boolean state) {
        // This is the only method that does not go through McPowerManager, so it can never return
        // -5.
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className, "openManualConfigBattery", boolean.class);
        if (ret != 0) {
            return ret;
        }
        // state picks the action: true sends the OPEN action, false the CLOSE action.
        Intent intent = state ? new Intent("com.mc.android.MANUAL_CONFIG_BATTERY_OPEN")
                : new Intent("com.mc.android.MANUAL_CONFIG_BATTERY_CLOSE");
        // setPackage restricts delivery to receivers in com.android.settings, so other apps do not
        // receive this intent.
        intent.setPackage("com.android.settings");
        // sendBroadcast returns without waiting for any receiver to run.
        mContext.sendBroadcast(intent);
        // Success here means only that the intent was sent, not that the setting changed.
        return 0;
    }

    //获取电量信息开关状态
    @EnjoySdkSupport(platforms = {"A133_ANDROID10.1",
            "A133P_ANDROID10.1"},
            minEnjoySdkVersionSupport = {1, 1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE,
                    Integer.MAX_VALUE})
    public int getManualConfigBatteryState() {
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className, "getManualConfigBatteryState");
        if (ret != 0) {
            return ret;
        }
        McPowerManager mcPowerManager = (McPowerManager) mContext.getSystemService("mcPowerManager");
        if (mcPowerManager == null) {
            return -5;
        } else {
            // The state is read through the service, while the toggle above goes by an
            // asynchronous broadcast. A read made right after openManualConfigBattery may
            // therefore run before the receiver has acted.
            return mcPowerManager.getManualConfigBatteryState();
        }
    }

    //设置电池电量
    @EnjoySdkSupport(platforms = {"A133_ANDROID10.1",
            "A133P_ANDROID10.1"},
            minEnjoySdkVersionSupport = {1, 1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE,
                    Integer.MAX_VALUE})
    public int setBatteryLevel(int level) {
        // One int.class mirrors the level parameter.
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className, "setBatteryLevel", int.class);
        if (ret != 0) {
            return ret;
        }
        McPowerManager mcPowerManager = (McPowerManager) mContext.getSystemService("mcPowerManager");
        if (mcPowerManager == null) {
            return -5;
        } else {
            // level is forwarded without bounds checks; whether values outside the service's range
            // are rejected is up to the service.
            return mcPowerManager.setBatteryLevel(level);
        }
    }

    //设置电池状态
    @EnjoySdkSupport(platforms = {"A133_ANDROID10.1",
            "A133P_ANDROID10.1"},
            minEnjoySdkVersionSupport = {1, 1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE,
                    Integer.MAX_VALUE})
    public int setBatteryState(int state) {
        // Mirrors setBatteryLevel, with the int meaning a state instead of a level.
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className, "setBatteryState", int.class);
        if (ret != 0) {
            return ret;
        }
        McPowerManager mcPowerManager = (McPowerManager) mContext.getSystemService("mcPowerManager");
        if (mcPowerManager == null) {
            return -5;
        } else {
            // The meaning of each state number is defined by the service; this class passes it
            // through untouched.
            return mcPowerManager.setBatteryState(state);
        }
    }

    //设置电池阈值
    @EnjoySdkSupport(platforms = {"A133_ANDROID10.1",
            "A133P_ANDROID10.1"},
            minEnjoySdkVersionSupport = {1, 1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE,
                    Integer.MAX_VALUE})
    public int setBatteryThresholdvalue(int thresholdvalue) {
        // The type list must keep the exact method name setBatteryThresholdvalue, including its
        // spelling, to match this declaration.
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className, "setBatteryThresholdvalue", int.class);
        if (ret != 0) {
            return ret;
        }
        McPowerManager mcPowerManager = (McPowerManager) mContext.getSystemService("mcPowerManager");
        if (mcPowerManager == null) {
            return -5;
        } else {
            // thresholdvalue is forwarded unchanged; its paired reader is
            // getBatteryThresholdvalue.
            return mcPowerManager.setBatteryThresholdvalue(thresholdvalue);
        }
    }

    //设置低电量告警开关
    @EnjoySdkSupport(platforms = {"A133_ANDROID10.1",
            "A133P_ANDROID10.1"},
            minEnjoySdkVersionSupport = {1, 1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE,
                    Integer.MAX_VALUE})
    public int setBatteryWarning(boolean isVisibility) {
        // One boolean.class mirrors isVisibility.
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className, "setBatteryWarning", boolean.class);
        if (ret != 0) {
            return ret;
        }
        McPowerManager mcPowerManager = (McPowerManager) mContext.getSystemService("mcPowerManager");
        if (mcPowerManager == null) {
            return -5;
        } else {
            // The flag goes straight to the service; getBatteryWarning reads the stored value
            // back.
            return mcPowerManager.setBatteryWarning(isVisibility);
        }
    }

    //获取电池电量
    @EnjoySdkSupport(platforms = {"A133_ANDROID10.1",
            "A133P_ANDROID10.1"},
            minEnjoySdkVersionSupport = {1, 1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE,
                    Integer.MAX_VALUE})
    public int getBatteryLevel() {
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className, "getBatteryLevel");
        if (ret != 0) {
            return ret;
        }
        McPowerManager mcPowerManager = (McPowerManager) mContext.getSystemService("mcPowerManager");
        if (mcPowerManager == null) {
            return -5;
        } else {
            // The service's reading is returned as is, so a caller gets the same int whether the
            // value came from hardware or from setBatteryLevel.
            return mcPowerManager.getBatteryLevel();
        }
    }

    //获取电池状态
    @EnjoySdkSupport(platforms = {"A133_ANDROID10.1",
            "A133P_ANDROID10.1"},
            minEnjoySdkVersionSupport = {1, 1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE,
                    Integer.MAX_VALUE})
    public int getBatteryState() {
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className, "getBatteryState");
        if (ret != 0) {
            return ret;
        }
        McPowerManager mcPowerManager = (McPowerManager) mContext.getSystemService("mcPowerManager");
        if (mcPowerManager == null) {
            return -5;
        } else {
            // Returns the service's state value, on the same scale that setBatteryState accepts.
            return mcPowerManager.getBatteryState();
        }
    }

    //获取当前电池阈值
    @EnjoySdkSupport(platforms = {"A133_ANDROID10.1",
            "A133P_ANDROID10.1"},
            minEnjoySdkVersionSupport = {1, 1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE,
                    Integer.MAX_VALUE})
    public int getBatteryThresholdvalue() {
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className, "getBatteryThresholdvalue");
        if (ret != 0) {
            return ret;
        }
        McPowerManager mcPowerManager = (McPowerManager) mContext.getSystemService("mcPowerManager");
        if (mcPowerManager == null) {
            return -5;
        } else {
            // Returns the current threshold as the service reports it.
            return mcPowerManager.getBatteryThresholdvalue();
        }
    }

    //获取电池低电量告警状态
    @EnjoySdkSupport(platforms = {"A133_ANDROID10.1",
            "A133P_ANDROID10.1"},
            minEnjoySdkVersionSupport = {1, 1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE,
                    Integer.MAX_VALUE})
    public int getBatteryWarning() {
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className, "getBatteryWarning");
        if (ret != 0) {
            return ret;
        }
        McPowerManager mcPowerManager = (McPowerManager) mContext.getSystemService("mcPowerManager");
        if (mcPowerManager == null) {
            return -5;
        } else {
            // The warning state comes back as an int rather than a boolean, so non-zero check
            // codes and -5 must be ruled out before it is read as on or off.
            return mcPowerManager.getBatteryWarning();
        }
    }
}

/*
 * Wraps a watchdog system service looked up under the name "mcwatchdog", using the same support
 * check and missing-service codes as the other controllers. The method comments ask callers to
 * call init first and then call kick regularly. close ends the watchdog. setConfig first checks
 * the requested timeout against a fixed list for the platform named in
 * EnjoySdkInfo.COMPATIBLE_ANDROID_SDK. An unsupported value gives -1205. setConfig and getConfig
 * each switch on EnjoyUtil.isEnjoy_V2_Support(), choosing between a timeout-only service call and
 * a whole-config call.
 */
package com.mc.enjoysdk.support.controller;

import android.content.Context;

import com.mc.android.enjoy.EnjoySdkInfo;
import com.mc.android.mcwatchdog.McWatchdogConfig;
import com.mc.android.mcwatchdog.McWatchdogManager;
import com.mc.enjoysdk.result.McResultBool;
import com.mc.enjoysdk.support.EnjoySdkSupport;
import com.mc.enjoysdk.support.EnjoySdkSupportController;
import com.mc.enjoysdk.util.EnjoyUtil;

public class McWatchDogController {
    public final static String TAG = "McWatchDog";
    private final String className = "com.mc.enjoysdk.support.controller.McWatchDogController";
    private Context mContext = null;

    /**
     * Timeouts accepted on A133_ANDROID10.1, matched exactly rather than as a range: 7 is rejected
     * even though it lies between 6 and 8.
     */
    public static final int[] A1101_WATCHDOG_TIMEOUT_SUPPORT_LIST = new int[]{1, 2, 3, 4, 5, 6, 8, 10, 12, 14, 16};
    /**
     * Timeouts accepted on A133P_ANDROID10.1; its values are the same as the A133_ANDROID10.1
     * list.
     */
    public static final int[] A3101_WATCHDOG_TIMEOUT_SUPPORT_LIST = new int[]{1, 2, 3, 4, 5, 6, 8, 10, 12, 14, 16};
    /**
     * Timeouts accepted on RK3288_ANDROID5.1; for example, 12 is rejected here although it is
     * valid on the A133 platforms.
     */
    public static final int[] R051_WATCHDOG_TIMEOUT_SUPPORT_LIST = new int[]{1, 2, 5, 10, 21, 43, 86};
    /**
     * Timeouts accepted on RK3288_ANDROID7.1; the values match the RK3288_ANDROID5.1 list.
     */
    public static final int[] R071_WTACHDOG_TIMEOUT_SUPPORT_LIST = new int[]{1, 2, 5, 10, 21, 43, 86};

    public McWatchDogController(Context context) {
        mContext = context;
    }

    /**
     * 初始化看门狗，启动watchdog后，还要记得喂狗(kick)
     * @return 动作结果
     */
    @EnjoySdkSupport(
        minEnjoySdkVersionSupport = {1, 1, 1, 1},
        maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE},
        platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1", "RK3288_ANDROID5.1", "RK3288_ANDROID7.1"}
    )
    public int init() {
        // The check is given no parameter classes because init takes none; any nonzero code is
        // returned unchanged.
        int res = EnjoySdkSupportController.enjoySdkSupportCheck(className, "init");
        if (res == 0) {
            // The service is looked up again on every call rather than cached, so each method
            // checks separately whether the service is present.
            McWatchdogManager manager = (McWatchdogManager) mContext.getSystemService("mcwatchdog");
            if (manager == null)
                return -5;
            res = manager.init();
        }
        return res;
    }

    /**
     * 看门狗是否已经初始化
     * @return 看门狗已经初始化
     */
    @EnjoySdkSupport(
        minEnjoySdkVersionSupport = {1, 1, 1, 1},
        maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE},
        platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1", "RK3288_ANDROID5.1", "RK3288_ANDROID7.1"}
    )
    public McResultBool isInited() {
        if (EnjoySdkSupportController.enjoySdkSupportCheck(className, "isInited") == 0) {
            McWatchdogManager manager = (McWatchdogManager) mContext.getSystemService("mcwatchdog");
            if (manager == null)
                return McResultBool.SERVICE_NOT_START;
            return manager.isInited()? McResultBool.TRUE : McResultBool.FALSE;
        }
        return McResultBool.DEVICE_NOT_SUPPORT;
    }

    /**
     * 喂狗，开启打开看门狗后，需要定期调用此函数
     */
    @EnjoySdkSupport(
        minEnjoySdkVersionSupport = {1, 1, 1, 1},
        maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE},
        platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1", "RK3288_ANDROID5.1", "RK3288_ANDROID7.1"}
    )
    public int kick() {
        // Goes through the same gate and lookup as init, so a kick on an unsupported device
        // returns the check's code instead of reaching the service.
        int res = EnjoySdkSupportController.enjoySdkSupportCheck(className, "kick");
        if (res == 0) {
            McWatchdogManager manager = (McWatchdogManager) mContext.getSystemService("mcwatchdog");
            if (manager == null)
                return -5;
            res = manager.kick();
        }
        return res;
    }

    /**
     * 设置看门狗配置
     * @param config - {@link McWatchdogConfig}
     * @return 动作结果
     */
    @EnjoySdkSupport(
        minEnjoySdkVersionSupport = {1, 1, 1, 1},
        maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE},
        platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1", "RK3288_ANDROID5.1", "RK3288_ANDROID7.1"}
    )
    public int setConfig(McWatchdogConfig config) {
        int res = EnjoySdkSupportController.enjoySdkSupportCheck(className, "setConfig", McWatchdogConfig.class);
        if (res == 0) {
            // The timeout is validated before the service lookup, so an unsupported timeout gives
            // -1205 even when the service is missing; a null config raises NullPointerException
            // inside the helper.
            if (!isWatchdogConfigTimeoutSupport(config))
                return -1205;
            McWatchdogManager manager = (McWatchdogManager) mContext.getSystemService("mcwatchdog");
            if (manager == null)
                return -5;
            // On the V2 path, only config.getTimeout() reaches the service and the rest of the
            // config object is not passed; otherwise the whole object is forwarded.
            if (EnjoyUtil.isEnjoy_V2_Support())
                res = manager.setTimeout(config.getTimeout());
            else
                res = manager.setConfig(config);
        }
        return res;
    }

    /**
     * 关闭看门狗
     * @return 动作结果
     */
    @EnjoySdkSupport(
        minEnjoySdkVersionSupport = {1, 1, 1, 1},
        maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE},
        platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1", "RK3288_ANDROID5.1", "RK3288_ANDROID7.1"}
    )
    public int close() {
        int res = EnjoySdkSupportController.enjoySdkSupportCheck(className, "close");
        if (res == 0) {
            McWatchdogManager manager = (McWatchdogManager) mContext.getSystemService("mcwatchdog");
            if (manager == null)
                return -5;
            res = manager.close();
        }
        return res;
    }

    /**
     * 获取看门狗配置
     * @return 看门狗配置
     */
    @EnjoySdkSupport(
        minEnjoySdkVersionSupport = {1, 1, 1, 1},
        maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE},
        platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1", "RK3288_ANDROID5.1", "RK3288_ANDROID7.1"}
    )
    public McWatchdogConfig getConfig() {
        if (EnjoySdkSupportController.enjoySdkSupportCheck(className, "getConfig") == 0) {
            McWatchdogManager manager = (McWatchdogManager) mContext.getSystemService("mcwatchdog");
            if (manager == null)
                return null;
            // On V2, a fresh config is built from the service's timeout alone; otherwise the
            // service's own config object is returned.
            if (EnjoyUtil.isEnjoy_V2_Support())
                return new McWatchdogConfig(manager.getTimeout());
            return manager.getConfig();
        }
        return null;
    }

    /**
     * Returns true only when the platform string exactly equals one of the four listed names and
     * the timeout equals an entry in that platform's list.
     */
    private static boolean isWatchdogConfigTimeoutSupport(McWatchdogConfig config) {
        int timeout = config.getTimeout();

        String platform = null;
        // If EnjoySdkInfo cannot be loaded at runtime, the resulting NoClassDefFoundError is
        // treated as an unsupported timeout.
        try {
            platform = EnjoySdkInfo.COMPATIBLE_ANDROID_SDK;
        } catch (NoClassDefFoundError e) {
            return false;
        }

        // A null or empty platform string means no list applies, so every timeout is refused.
        if (null == platform || platform.isEmpty())
            return false;

        // For example, on this platform a timeout of 10 matches a list entry and returns true,
        // while 9 runs through the whole list and returns false.
        if (platform.equals("A133_ANDROID10.1")) {
            for (int temp : A1101_WATCHDOG_TIMEOUT_SUPPORT_LIST) {
                if (timeout == temp)
                    return true;
            }
            return false;
        } else if (platform.equals("A133P_ANDROID10.1")) {
            for (int temp : A3101_WATCHDOG_TIMEOUT_SUPPORT_LIST) {
                if (timeout == temp)
                    return true;
            }
            return false;
        } else if (platform.equals("RK3288_ANDROID5.1")) {
            for (int temp : R051_WATCHDOG_TIMEOUT_SUPPORT_LIST) {
                if (timeout == temp)
                    return true;
            }
            return false;
        } else if (platform.equals("RK3288_ANDROID7.1")) {
            // Unlike the other branches, this loop has no return of its own; a miss falls through
            // to the final false, which gives the same result.
            for (int temp : R071_WTACHDOG_TIMEOUT_SUPPORT_LIST) {
                if (timeout == temp)
                    return true;
            }
        }

        // Reached for any other platform string, so setConfig returns -1205 on platforms outside
        // the four names.
        return false;
    }
}

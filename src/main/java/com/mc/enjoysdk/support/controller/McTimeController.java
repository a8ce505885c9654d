/*
 * Wraps the time and NTP settings of a system service looked up under the name "mcTimeManager",
 * and gates each call behind EnjoySdkSupportController.enjoySdkSupportCheck. Every public method
 * takes the same path. It runs the check with this class name, its own method name and its
 * parameter types. A nonzero check result is returned unchanged by int methods, and becomes
 * DEVICE_NOT_SUPPORT or null in the others. A zero result leads to a fresh service lookup from the
 * stored Context and then forwards the arguments. A missing service gives -5, -5L,
 * SERVICE_NOT_START or null, depending on the return type.
 */
package com.mc.enjoysdk.support.controller;

import android.content.Context;

import com.mc.android.mctime.McTimeManager;
import com.mc.enjoysdk.result.McResultBool;
import com.mc.enjoysdk.support.EnjoySdkSupport;
import com.mc.enjoysdk.support.EnjoySdkSupportController;

/** @hide */
public class McTimeController {
    public final static String TAG = "McTime";
    /**
     * Passed as the first argument of every support check, together with the method name and
     * parameter classes, so the check can identify which annotated method is being called.
     */
    private final String className = "com.mc.enjoysdk.support.controller.McTimeController";
    /**
     * The only state the class holds; each method that passes its check calls getSystemService on
     * it, so a null Context raises NullPointerException at that point.
     */
    private Context mContext = null;

    public McTimeController(Context context) {
        mContext = context;
    }

    /**
     * 打开或关闭自动同步NTP服务器时间
     * @param isEnabled true：打开   false：关闭
     * @return 动作结果
     */
    @EnjoySdkSupport(
        minEnjoySdkVersionSupport = {1, 1, 1, 1},
        maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE},
        platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1", "RK3288_ANDROID5.1", "RK3288_ANDROID7.1"}
    )
    public int switchAutoDateAndTime(boolean isEnabled) {
        // The method name and boolean.class describe this method's own signature; zero lets the
        // call proceed, and any other code is returned to the caller as it is.
        int res = EnjoySdkSupportController.enjoySdkSupportCheck(className, "switchAutoDateAndTime", boolean.class);
        if (res == 0) {
            // The cast assumes the object registered under this name is a McTimeManager; any other
            // type raises ClassCastException here.
            McTimeManager manager = (McTimeManager) mContext.getSystemService("mcTimeManager");
            // When no service object is registered, -5 is returned and the manager is never
            // called.
            if (manager == null)
                return -5;
            // The service's result replaces the check's zero, so on this path the caller sees only
            // what the manager returned.
            res = manager.switchAutoDateAndTime(isEnabled);
        }
        return res;
    }

    /**
     * 打开或关闭自动同步NTP服务器时区
     * @param isEnabled true：打开   false：关闭
     * @return 动作结果
     */
    @EnjoySdkSupport(
        minEnjoySdkVersionSupport = {1, 1, 1, 1},
        maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE},
        platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1", "RK3288_ANDROID5.1", "RK3288_ANDROID7.1"}
    )
    public int switchAutoTimeZone(boolean isEnabled) {
        // Same gate as switchAutoDateAndTime; here the check is given "switchAutoTimeZone" and
        // boolean.class.
        int res = EnjoySdkSupportController.enjoySdkSupportCheck(className, "switchAutoTimeZone", boolean.class);
        if (res == 0) {
            McTimeManager manager = (McTimeManager) mContext.getSystemService("mcTimeManager");
            if (manager == null)
                return -5;
            res = manager.switchAutoTimeZone(isEnabled);
        }
        return res;
    }

    /**
     * 设置时间格式
     * @param timeFormat - 时间格式
     * @return 动作结果
     */
    @EnjoySdkSupport(
        minEnjoySdkVersionSupport = {1, 1, 1, 1},
        maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE},
        platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1", "RK3288_ANDROID5.1", "RK3288_ANDROID7.1"}
    )
    public int setTimeFormat(int timeFormat) {
        // int.class has to line up with the int parameter so the check sees this exact signature.
        int res = EnjoySdkSupportController.enjoySdkSupportCheck(className, "setTimeFormat", int.class);
        if (res == 0) {
            McTimeManager manager = (McTimeManager) mContext.getSystemService("mcTimeManager");
            if (manager == null)
                return -5;
            res = manager.setTimeFormat(timeFormat);
        }
        return res;
    }

    /**
     * 设置系统时间
     * @param hour - 时
     * @param minute - 分
     * @param second - 秒
     * @param millisecond - 毫秒
     * @return 动作结果
     */
    @EnjoySdkSupport(
        minEnjoySdkVersionSupport = {1, 1, 1, 1},
        maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE},
        platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1", "RK3288_ANDROID5.1", "RK3288_ANDROID7.1"}
    )
    public int setTime(int hour, int minute, int second, int millisecond) {
        // Four int.class entries in parameter order (hour, minute, second, millisecond).
        int res = EnjoySdkSupportController.enjoySdkSupportCheck(className, "setTime", int.class, int.class, int.class, int.class);
        if (res == 0) {
            McTimeManager manager = (McTimeManager) mContext.getSystemService("mcTimeManager");
            if (manager == null)
                return -5;
            // No range checks happen here; for example, hour 25 or millisecond -1 reaches the
            // service unchanged, and the service decides the result.
            res = manager.setTime(hour, minute, second, millisecond);
        }
        return res;
    }

    /**
     * 设置系统日期
     * @param year - 年
     * @param month - 月
     * @param day - 日
     * @return 动作结果
     */
    @EnjoySdkSupport(
        minEnjoySdkVersionSupport = {1, 1, 1, 1},
        maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE},
        platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1", "RK3288_ANDROID5.1", "RK3288_ANDROID7.1"}
    )
    public int setDate(int year, int month, int day) {
        // Three int.class entries, matching the year, month and day parameters in that order.
        int res = EnjoySdkSupportController.enjoySdkSupportCheck(className, "setDate", int.class, int.class, int.class);
        if (res == 0) {
            McTimeManager manager = (McTimeManager) mContext.getSystemService("mcTimeManager");
            if (manager == null)
                return -5;
            // The values are forwarded as given; whether month counts from 0 or 1 is decided by
            // the service, not by this wrapper.
            res = manager.setDate(year, month, day);
        }
        return res;
    }

    /**
     * 设置设备上时间所对应的时区
     * @param timeZone 时区标识符
     * @return 动作结果
     */
    @EnjoySdkSupport(
        minEnjoySdkVersionSupport = {1, 1, 1, 1},
        maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE},
        platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1", "RK3288_ANDROID5.1", "RK3288_ANDROID7.1"}
    )
    public int setTimeZone(String timeZone) {
        // String.class matches the single timeZone parameter; a null timeZone still passes this
        // step, because the check only sees types.
        int res = EnjoySdkSupportController.enjoySdkSupportCheck(className, "setTimeZone", String.class);
        if (res == 0) {
            McTimeManager manager = (McTimeManager) mContext.getSystemService("mcTimeManager");
            if (manager == null)
                return -5;
            // The identifier goes to the service without any parsing or null test in this class.
            res = manager.setTimeZone(timeZone);
        }
        return res;
    }

    /**
     * 设置NTP服务器地址
     *
     * @param ntpServerAddress 服务器地址，直接传入域名或ip字符串
     * @param ntpServerTimeout 超时时间
     * @return 动作结果
     */
    @EnjoySdkSupport(
        minEnjoySdkVersionSupport = {1, 1, 1, 1},
        maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE},
        platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1", "RK3288_ANDROID5.1", "RK3288_ANDROID7.1"}
    )
    public int setNtpServerAddress(String ntpServerAddress, long ntpServerTimeout) {
        // The types are given in order, String.class then long.class, matching the address and
        // timeout parameters.
        int res = EnjoySdkSupportController.enjoySdkSupportCheck(className, "setNtpServerAddress", String.class, long.class);
        if (res == 0) {
            McTimeManager manager = (McTimeManager) mContext.getSystemService("mcTimeManager");
            if (manager == null)
                return -5;
            // The address string and timeout are forwarded unchanged; the timeout's unit is
            // whatever the service expects.
            res = manager.setNtpServerAddress(ntpServerAddress, ntpServerTimeout);
        }
        return res;
    }

    /**
     * 查询当前是否打开自动同步NTP服务器时间开关
     * @return 自动同步时间是否开启
     */
    @EnjoySdkSupport(
        minEnjoySdkVersionSupport = {1, 1, 1, 1},
        maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE},
        platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1", "RK3288_ANDROID5.1", "RK3288_ANDROID7.1"}
    )
    public McResultBool isAutoDateAndTime() {
        // No parameter classes are passed because the method takes none; a nonzero check collapses
        // to DEVICE_NOT_SUPPORT, so the specific check code is not visible to the caller.
        if (EnjoySdkSupportController.enjoySdkSupportCheck(className, "isAutoDateAndTime") == 0) {
            McTimeManager manager = (McTimeManager) mContext.getSystemService("mcTimeManager");
            if (manager == null)
                return McResultBool.SERVICE_NOT_START;
            // The service's plain boolean is mapped onto McResultBool.TRUE or FALSE, so callers
            // can tell it apart from the failure constants.
            return manager.isAutoDateAndTime()? McResultBool.TRUE : McResultBool.FALSE;
        }
        return McResultBool.DEVICE_NOT_SUPPORT;
    }

    /**
     * 查询当前是否打开自动同步NTP服务器时区开关
     * @return 自动同步时区是否开启
     */
    @EnjoySdkSupport(
        minEnjoySdkVersionSupport = {1, 1, 1, 1},
        maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE},
        platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1", "RK3288_ANDROID5.1", "RK3288_ANDROID7.1"}
    )
    public McResultBool isAutoTimeZone() {
        // Same three-way result as isAutoDateAndTime: DEVICE_NOT_SUPPORT, SERVICE_NOT_START, or
        // TRUE/FALSE from the service.
        if (EnjoySdkSupportController.enjoySdkSupportCheck(className, "isAutoTimeZone") == 0) {
            McTimeManager manager = (McTimeManager) mContext.getSystemService("mcTimeManager");
            if (manager == null)
                return McResultBool.SERVICE_NOT_START;
            return manager.isAutoTimeZone()? McResultBool.TRUE : McResultBool.FALSE;
        }
        return McResultBool.DEVICE_NOT_SUPPORT;
    }

    /**
     * 获取当前设备设定的时间格式
     * @return 设备设定的时间格式
     */
    @EnjoySdkSupport(
        minEnjoySdkVersionSupport = {1, 1, 1, 1},
        maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE},
        platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1", "RK3288_ANDROID5.1", "RK3288_ANDROID7.1"}
    )
    public int getCurrentTimeFormat() {
        // Both the check's code and the service's format value come back through this single int.
        int res = EnjoySdkSupportController.enjoySdkSupportCheck(className, "getCurrentTimeFormat");
        if (res == 0) {
            McTimeManager manager = (McTimeManager) mContext.getSystemService("mcTimeManager");
            if (manager == null)
                return -5;
            res = manager.getCurrentTimeFormat();
        }
        return res;
    }

    /**
     * 获取之前设置过的NTP服务器地址
     * @return 域名字符串
     */
    @EnjoySdkSupport(
        minEnjoySdkVersionSupport = {1, 1, 1, 1},
        maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE},
        platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1", "RK3288_ANDROID5.1", "RK3288_ANDROID7.1"}
    )
    public String getNtpServerAddressInUse() {
        // Null is returned both when the check fails and when the service is missing, so a null
        // result alone does not say which case occurred.
        if (EnjoySdkSupportController.enjoySdkSupportCheck(className, "getNtpServerAddressInUse") == 0) {
            McTimeManager manager = (McTimeManager) mContext.getSystemService("mcTimeManager");
            if (manager == null)
                return null;
            return manager.getNtpServerAddressInUse();
        }
        return null;
    }

    /**
     * 检查NTP服务器地址是否可用
     * @param ntpServerAddress 服务器地址
     * @param ntpServerTimeout 超时时间
     * @return 服务器地址是否可用
     */
    @EnjoySdkSupport(
        minEnjoySdkVersionSupport = {1, 1, 1, 1},
        maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE},
        platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1", "RK3288_ANDROID5.1", "RK3288_ANDROID7.1"}
    )
    public McResultBool checkNtpServerAddressAvailable(String ntpServerAddress, long ntpServerTimeout) {
        // The server test itself runs inside the service with the caller's timeout; this method
        // only maps its boolean to TRUE or FALSE.
        if (EnjoySdkSupportController.enjoySdkSupportCheck(className, "checkNtpServerAddressAvailable", String.class, long.class) == 0) {
            McTimeManager manager = (McTimeManager) mContext.getSystemService("mcTimeManager");
            if (manager == null)
                return McResultBool.SERVICE_NOT_START;
            return manager.checkNtpServerAddressAvailable(ntpServerAddress, ntpServerTimeout)? McResultBool.TRUE : McResultBool.FALSE;
        }
        return McResultBool.DEVICE_NOT_SUPPORT;
    }

    /**
     * 获取NTP超时时间
     * @return 超时时间或错误码
     */
    @EnjoySdkSupport(
        minEnjoySdkVersionSupport = {1, 1, 1, 1},
        maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE},
        platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1", "RK3288_ANDROID5.1", "RK3288_ANDROID7.1"}
    )
    public long getNtpTimeout() {
        // The check result is an int but the method returns long, so a nonzero code is widened on
        // return; for example, a check result of -2 comes back as -2L.
        int res = EnjoySdkSupportController.enjoySdkSupportCheck(className, "getNtpTimeout");
        if (res == 0) {
            McTimeManager manager = (McTimeManager) mContext.getSystemService("mcTimeManager");
            if (manager == null)
                return -5L;
            // The service's timeout is returned directly, without going through res.
            return manager.getNtpTimeout();
        }
        return res;
    }
}

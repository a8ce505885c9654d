/*
 * Forwards Ethernet switching, configuration and status calls to the Ethernet system service after
 * a per-method support check on this class's annotations. Each method runs the check with its own
 * name and parameter types, fetches the service by key only on a 0 result, and chooses the
 * overload carrying the fixed interface name when EnjoyUtil reports V2 support. Integer methods
 * pass nonzero check codes through and return -5 for a missing service. The McResultBool method
 * maps these failures to enum values, and the object getters return null.
 */
package com.mc.enjoysdk.support.controller;

import android.content.Context;

import com.mc.android.mcethernet.McEthernetConfig;
import com.mc.android.mcethernet.McEthernetManager;
import com.mc.enjoysdk.result.McResultBool;
import com.mc.enjoysdk.support.EnjoySdkSupport;
import com.mc.enjoysdk.support.EnjoySdkSupportController;
import com.mc.enjoysdk.util.EnjoyUtil;

public class McEthernetController {
    public static final String TAG = "McEthernet";
    /**
     * Must match the fully qualified class name, because the support check loads the class from
     * this string.
     */
    private final String className = "com.mc.enjoysdk.support.controller.McEthernetController";
    /**
     * Interface name used by the V2 overloads here; getEthernetMacAddress uses the caller's
     * interface instead.
     */
    private final String ifname = "eth0";

    private Context mContext;

    public McEthernetController(Context context) {
        mContext = context;
    }

    /**
     * Support range is SDK version 1 and above on each of the four listed platforms. The three
     * arrays must stay equal in length or the check returns -3.
     */
    @EnjoySdkSupport(
            platforms = {EnjoySdkSupport.A1101, EnjoySdkSupport.A3101, EnjoySdkSupport.R051, EnjoySdkSupport.R071},
            minEnjoySdkVersionSupport = {1, 1, 1, 1},
            maxEnjoySdkVersionSupport = {EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT}
    )
    public int switchEthernet(boolean enable) {
        int result;
        // boolean.class must be the primitive type to match the declaration, or the check returns
        // -1.
        result = EnjoySdkSupportController.enjoySdkSupportCheck(className, "switchEthernet", boolean.class);
        if(result == 0) {
            McEthernetManager manager = (McEthernetManager) mContext.getSystemService("mcEthernetManager");
            if(manager == null) {
                result = -5;
            } else {
                if(EnjoyUtil.isEnjoy_V2_Support()) {
                    manager.switchEthernet(enable, ifname);
                } else {
                    manager.switchEthernet(enable);
                }
                // The service call's outcome is not read, so 0 is reported once the service exists
                // and the call returns without throwing.
                result = 0;
            }
        }

        return result;
    }

    @EnjoySdkSupport(
            platforms = {EnjoySdkSupport.A1101, EnjoySdkSupport.A3101, EnjoySdkSupport.R051, EnjoySdkSupport.R071},
            minEnjoySdkVersionSupport = {1, 1, 1, 1},
            maxEnjoySdkVersionSupport = {EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT}
    )
    public McResultBool isEthernetEnable() {
        int result;
        result = EnjoySdkSupportController.enjoySdkSupportCheck(className, "isEthernetEnable");
        if(result == 0) {
            McEthernetManager manager = (McEthernetManager) mContext.getSystemService("mcEthernetManager");
            if(manager == null) {
                // A null service maps to SERVICE_NOT_START, which differs from the
                // DEVICE_NOT_SUPPORT returned when the check fails.
                return McResultBool.SERVICE_NOT_START;
            } else {
                if(EnjoyUtil.isEnjoy_V2_Support()) {
                    return manager.isEthernetEnable(ifname) ? McResultBool.TRUE : McResultBool.FALSE;
                } else {
                    return manager.isEthernetEnable() ? McResultBool.TRUE : McResultBool.FALSE;
                }
            }
        }

        // Every nonzero check code, for example -1 or -2, ends here.
        return McResultBool.DEVICE_NOT_SUPPORT;
    }

    @EnjoySdkSupport(
            platforms = {EnjoySdkSupport.A1101, EnjoySdkSupport.A3101, EnjoySdkSupport.R051, EnjoySdkSupport.R071},
            minEnjoySdkVersionSupport = {1, 1, 1, 1},
            maxEnjoySdkVersionSupport = {EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT}
    )
    public int setEthernetConfig(McEthernetConfig config) {
        int result;
        result = EnjoySdkSupportController.enjoySdkSupportCheck(className, "setEthernetConfig", McEthernetConfig.class);
        if(result == 0) {
            McEthernetManager manager = (McEthernetManager) mContext.getSystemService("mcEthernetManager");
            if(manager == null) {
                result = -5;
            } else {
                if(EnjoyUtil.isEnjoy_V2_Support()) {
                    // The service's status code becomes the result on both paths.
                    result = manager.setEthernetConfig(config, ifname);
                } else {
                    result = manager.setEthernetConfig(config);
                }
            }
        }

        return result;
    }

    @EnjoySdkSupport(
            platforms = {EnjoySdkSupport.A1101, EnjoySdkSupport.A3101, EnjoySdkSupport.R051, EnjoySdkSupport.R071},
            minEnjoySdkVersionSupport = {1, 1, 1, 1},
            maxEnjoySdkVersionSupport = {EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT}
    )
    public McEthernetConfig getMcEthernetConfig() {
        int result;
        result = EnjoySdkSupportController.enjoySdkSupportCheck(className, "getMcEthernetConfig");
        if(result == 0) {
            McEthernetManager manager = (McEthernetManager) mContext.getSystemService("mcEthernetManager");
            if(manager == null) {
                // Null covers both a missing service and a failed check, so callers cannot tell
                // them apart.
                return null;
            } else {
                if(EnjoyUtil.isEnjoy_V2_Support()) {
                    return manager.getMcEthernetConfig(ifname);
                } else {
                    return manager.getMcEthernetConfig();
                }
            }
        }

        return null;
    }

    @EnjoySdkSupport(
            platforms = {EnjoySdkSupport.A1101, EnjoySdkSupport.A3101, EnjoySdkSupport.R051, EnjoySdkSupport.R071},
            minEnjoySdkVersionSupport = {1, 1, 1, 1},
            maxEnjoySdkVersionSupport = {EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT}
    )
    public String getEthernetMacAddress(String iface) {
        int result;
        // String.class here describes the iface parameter.
        result = EnjoySdkSupportController.enjoySdkSupportCheck(className, "getEthernetMacAddress", String.class);
        if(result == 0) {
            McEthernetManager manager = (McEthernetManager) mContext.getSystemService("mcEthernetManager");
            if(manager == null) {
                return null;
            } else {
                // There is no V2 branch: the caller's interface is passed through as given, so
                // ifname is not used.
                return manager.getEthernetMacAddress(iface);
            }
        }

        return null;
    }

    @EnjoySdkSupport(
            platforms = {EnjoySdkSupport.A1101, EnjoySdkSupport.A3101, EnjoySdkSupport.R051, EnjoySdkSupport.R071},
            minEnjoySdkVersionSupport = {1, 1, 1, 1},
            maxEnjoySdkVersionSupport = {EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT}
    )
    public int getEthernetConnectState() {
        int result;
        // No parameter types are passed, matching the no-argument declaration.
        result = EnjoySdkSupportController.enjoySdkSupportCheck(className, "getEthernetConnectState");
        if(result == 0) {
            McEthernetManager manager = (McEthernetManager) mContext.getSystemService("mcEthernetManager");
            if(manager == null) {
                result = -5;
            } else {
                if(EnjoyUtil.isEnjoy_V2_Support()) {
                    // On V2 the connection state is read for the fixed interface; otherwise the
                    // no-argument overload is used.
                    result = manager.getEthernetConnectState(ifname);
                } else {
                    result = manager.getEthernetConnectState();
                }
            }
        }

        return result;
    }

}

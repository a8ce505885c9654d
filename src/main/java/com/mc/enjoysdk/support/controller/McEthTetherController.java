/*
 * Forwards Ethernet tethering requests to the tethering system service after a per-method support
 * check. Every method calls the check with its own name and parameter types, and fetches the
 * service by its string key only when the check returns 0. It then picks the overload: when
 * EnjoyUtil reports V2 support the call carries the fixed interface name, otherwise the form
 * without it is used. Integer methods pass nonzero check codes through and use -5 for a missing
 * service, while config and list getters return null when the check fails or the service is
 * missing.
 */
package com.mc.enjoysdk.support.controller;

import android.content.Context;
import android.util.Log;

import com.mc.android.mcethtether.ISubnetDevObserver;
import com.mc.android.mcethtether.McEthTetherConfig;
import com.mc.android.mcethtether.McEthTetherManager;
import com.mc.android.mcethtether.McEthTetherSubDev;
import com.mc.enjoysdk.result.McResultBool;
import com.mc.enjoysdk.support.EnjoySdkSupport;
import com.mc.enjoysdk.support.EnjoySdkSupportController;
import com.mc.enjoysdk.util.EnjoyUtil;
import com.mc.enjoysdk.util.PropUtil;

import java.util.List;

public class McEthTetherController {
    public static final String TAG = "McEthTether";
    /**
     * Fully qualified name of this class, which the support check uses to load it and read each
     * method's annotation. It has to change if the class is renamed or moved.
     */
    private final String className = "com.mc.enjoysdk.support.controller.McEthTetherController";
    /**
     * Interface name passed to every V2 overload; the non-V2 overloads take no interface argument.
     */
    private final String ifname = "eth0";

    private Context mContext;

    public McEthTetherController(Context context) {
        mContext = context;
    }

    /**
     * Version 1 up to UNLIMIT on all four platforms means the check passes on any listed platform
     * reporting SDK version 1 or higher. The three arrays must stay the same length.
     */
    @EnjoySdkSupport(
            platforms = {EnjoySdkSupport.A1101, EnjoySdkSupport.A3101, EnjoySdkSupport.R051, EnjoySdkSupport.R071},
            minEnjoySdkVersionSupport = {1, 1, 1, 1},
            maxEnjoySdkVersionSupport = {EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT}
    )
    public void registerObserver(ISubnetDevObserver observer) {
        int result;
        // Parameter types must mirror the declaration, here the observer interface, or the method
        // lookup fails with -1.
        result = EnjoySdkSupportController.enjoySdkSupportCheck(className, "registerObserver", ISubnetDevObserver.class);
        if(result == 0) {
            // getSystemService returns null when no service is registered under this key. The
            // observer methods then do nothing and report nothing.
            McEthTetherManager manager = (McEthTetherManager) mContext.getSystemService("mcethtether");
            if(manager != null) {
                // On V2 the observer is registered for the fixed interface through the extra
                // argument.
                if(EnjoyUtil.isEnjoy_V2_Support()) {
                    manager.registerObserver(observer, ifname);
                } else {
                    manager.registerObserver(observer);
                }
            }
        } else {
            // With a void return, this log line is the only trace of a failed check, for example
            // "registerObserver: enjoy sdk not support -2".
            Log.e(TAG, "registerObserver: enjoy sdk not support " + String.valueOf(result));
        }
    }

    @EnjoySdkSupport(
            platforms = {EnjoySdkSupport.A1101, EnjoySdkSupport.A3101, EnjoySdkSupport.R051, EnjoySdkSupport.R071},
            minEnjoySdkVersionSupport = {1, 1, 1, 1},
            maxEnjoySdkVersionSupport = {EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT}
    )
    public void unregisterObserver(ISubnetDevObserver observer) {
        int result;
        // The check is keyed on this method's own name, so its own annotation is the one read.
        result = EnjoySdkSupportController.enjoySdkSupportCheck(className, "unregisterObserver", ISubnetDevObserver.class);
        if(result == 0) {
            McEthTetherManager manager = (McEthTetherManager) mContext.getSystemService("mcethtether");
            if(manager != null) {
                if(EnjoyUtil.isEnjoy_V2_Support()) {
                    // Uses the same V2 test as registerObserver, so on a given device registration
                    // and unregistration use the same form.
                    manager.unregisterObserver(observer, ifname);
                } else {
                    manager.unregisterObserver(observer);
                }
            }
        } else {
            Log.e(TAG, "unregisterObserver: enjoy sdk not support " + String.valueOf(result));
        }
    }

    @EnjoySdkSupport(
            platforms = {EnjoySdkSupport.A1101, EnjoySdkSupport.A3101, EnjoySdkSupport.R051, EnjoySdkSupport.R071},
            minEnjoySdkVersionSupport = {1, 1, 1, 1},
            maxEnjoySdkVersionSupport = {EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT}
    )
    public int enableEthTether(boolean enable, boolean persistent) {
        int result;
        // boolean.class is the primitive type that matches the declared parameters; Boolean.class
        // would not be found.
        result = EnjoySdkSupportController.enjoySdkSupportCheck(className, "enableEthTether", boolean.class, boolean.class);
        if(result == 0) {
            McEthTetherManager manager = (McEthTetherManager) mContext.getSystemService("mcethtether");
            // -5 is distinct from the check's codes 0, -1, -2 and -3, so callers can tell a
            // missing service from an unsupported device.
            if(manager == null) {
                result = -5;
            } else {
                if(EnjoyUtil.isEnjoy_V2_Support()) {
                    // The V2 overload takes the interface instead of the persistent flag, so
                    // persistent has no effect on this path.
                    result = manager.enableEthTether(enable, ifname);
                } else {
                    result = manager.enableEthTether(enable, persistent);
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
    public int getEthTetherState() {
        int result;
        result = EnjoySdkSupportController.enjoySdkSupportCheck(className, "getEthTetherState");
        // A nonzero code, such as -2 on a platform that is not listed, is returned to the caller
        // unchanged.
        if(result == 0) {
            McEthTetherManager manager = (McEthTetherManager) mContext.getSystemService("mcethtether");
            if(manager == null) {
                result = -5;
            } else {
                if(EnjoyUtil.isEnjoy_V2_Support()) {
                    result = manager.getEthTetherState(ifname);
                } else {
                    result = manager.getEthTetherState();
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
    public McResultBool isEthTetherPersistent() {
        int result;
        result = EnjoySdkSupportController.enjoySdkSupportCheck(className, "isEthTetherPersistent");
        if(result == 0) {
            McEthTetherManager manager = (McEthTetherManager) mContext.getSystemService("mcethtether");
            if(manager == null) {
                // The service must exist even on V2, although that path reads a property instead
                // of calling the service.
                return McResultBool.SERVICE_NOT_START;
            } else {
                if(EnjoyUtil.isEnjoy_V2_Support()) {
                    // On V2 the flag comes from a system property, with false passed as the
                    // default.
                    return PropUtil.getBooleanFromProp("persist.mc.eth.tether_switch", false) ? McResultBool.TRUE : McResultBool.FALSE;
                } else {
                    return manager.isEthTetherPersistent() ? McResultBool.TRUE : McResultBool.FALSE;
                }
            }
        }

        // Reached only when the check returns nonzero, and every such code, including -1 for a
        // missing method, maps to DEVICE_NOT_SUPPORT.
        return McResultBool.DEVICE_NOT_SUPPORT;
    }

    @EnjoySdkSupport(
            platforms = {EnjoySdkSupport.A1101, EnjoySdkSupport.A3101, EnjoySdkSupport.R051, EnjoySdkSupport.R071},
            minEnjoySdkVersionSupport = {1, 1, 1, 1},
            maxEnjoySdkVersionSupport = {EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT}
    )
    public int setEthTetherConfig(McEthTetherConfig config) {
        int result;
        result = EnjoySdkSupportController.enjoySdkSupportCheck(className, "setEthTetherConfig", McEthTetherConfig.class);
        if(result == 0) {
            McEthTetherManager manager = (McEthTetherManager) mContext.getSystemService("mcethtether");
            if (manager != null) {
                if(EnjoyUtil.isEnjoy_V2_Support()) {
                    // The config is passed through unchanged; only the interface argument differs
                    // between the two overloads.
                    result = manager.setEthTetherConfig(config, ifname);
                } else {
                    result = manager.setEthTetherConfig(config);
                }
            } else {
                result = -5;
            }
        }

        return result;
    }

    @EnjoySdkSupport(
            platforms = {EnjoySdkSupport.A1101, EnjoySdkSupport.A3101, EnjoySdkSupport.R051, EnjoySdkSupport.R071},
            minEnjoySdkVersionSupport = {1, 1, 1, 1},
            maxEnjoySdkVersionSupport = {EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT}
    )
    public McEthTetherConfig getEthTetherConfig() {
        int result;
        result = EnjoySdkSupportController.enjoySdkSupportCheck(className, "getEthTetherConfig");
        if(result == 0) {
            McEthTetherManager manager = (McEthTetherManager) mContext.getSystemService("mcethtether");
            if (manager != null) {
                if(EnjoyUtil.isEnjoy_V2_Support()) {
                    // The service's own result, possibly null, is returned as is. A null from the
                    // service therefore looks the same as an unsupported device or a missing
                    // service.
                    return manager.getEthTetherConfig(ifname);
                } else {
                    return manager.getEthTetherConfig();
                }
            } else {
                return null;
            }
        }

        return null;
    }

    @EnjoySdkSupport(
            platforms = {EnjoySdkSupport.A1101, EnjoySdkSupport.A3101, EnjoySdkSupport.R051, EnjoySdkSupport.R071},
            minEnjoySdkVersionSupport = {1, 1, 1, 1},
            maxEnjoySdkVersionSupport = {EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT, EnjoySdkSupport.UNLIMIT}
    )
    public int selectEthTetherFrom(int type) {
        int result;
        result = EnjoySdkSupportController.enjoySdkSupportCheck(className, "selectEthTetherFrom", int.class);
        if(result == 0) {
            McEthTetherManager manager = (McEthTetherManager) mContext.getSystemService("mcethtether");
            if(manager == null) {
                result = -5;
            } else {
                if(EnjoyUtil.isEnjoy_V2_Support()) {
                    // On V2 the service is never called: -3 is returned, the same code the check
                    // uses for an out-of-range version, and type is not used.
                    result = -3;
                } else {
                    result = manager.selectEthTetherFrom(type);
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
    public int getEthTetherFrom() {
        int result;
        result = EnjoySdkSupportController.enjoySdkSupportCheck(className, "getEthTetherFrom");
        if(result == 0) {
            McEthTetherManager manager = (McEthTetherManager) mContext.getSystemService("mcethtether");
            if(manager == null) {
                result = -5;
            } else {
                if(EnjoyUtil.isEnjoy_V2_Support()) {
                    // As in selectEthTetherFrom, V2 yields -3 without calling the service.
                    result = -3;
                } else {
                    result = manager.getEthTetherFrom();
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
    public List<McEthTetherSubDev> getEthSubDevList() {
        int result;
        // No parameter types are passed, matching the no-argument declaration.
        result = EnjoySdkSupportController.enjoySdkSupportCheck(className, "getEthSubDevList");
        if(result == 0) {
            McEthTetherManager manager = (McEthTetherManager) mContext.getSystemService("mcethtether");
            if (manager != null) {
                if(EnjoyUtil.isEnjoy_V2_Support()) {
                    // Returns the service's list unchanged. Null here means the check failed, the
                    // service was missing, or the service itself returned null.
                    return manager.getEthSubDevList(ifname);
                } else {
                    return manager.getEthSubDevList();
                }
            } else {
                return null;
            }
        }

        return null;
    }
}

/*
 * Wraps the network-coexistence system service: each public method runs the SDK support check,
 * fetches McNetCoexistenceManager and forwards to it. On Enjoy V2 systems the network order is
 * read through NetCoexistUtil rather than the manager. A priority change is computed by
 * NetCoexistUtil and written through the manager's setNetworkPriority. The manager must still be
 * present for these V2 paths. Failures map to null for array results, to the check's code or -5
 * for the switch, and to DEVICE_NOT_SUPPORT or SERVICE_NOT_START for the state query.
 */
package com.mc.enjoysdk.support.controller;

import android.content.Context;

import com.mc.android.mcnetcoexist.McNetCoexistenceManager;
import com.mc.enjoysdk.result.McResultBool;
import com.mc.enjoysdk.support.EnjoySdkSupport;
import com.mc.enjoysdk.support.EnjoySdkSupportController;
import com.mc.enjoysdk.util.EnjoyUtil;
import com.mc.enjoysdk.util.NetCoexistUtil;

public class McNetCoexistController {
    private final String className = "com.mc.enjoysdk.support.controller.McNetCoexistController";
    public static final String TAG = "McNetCoexist";
    private Context mContext;

    public McNetCoexistController(Context context) {
        mContext = context;
    }

    @EnjoySdkSupport(platforms = {"A133_ANDROID10.1","A133P_ANDROID10.1","RK3288_ANDROID5.1","RK3288_ANDROID7.1"},
            minEnjoySdkVersionSupport = {1,1,1,1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE,Integer.MAX_VALUE,Integer.MAX_VALUE,Integer.MAX_VALUE})
    public int[] getNetworkSequence() {
        // Array-returning methods give null for an unsupported method, a missing service, or both,
        // so callers cannot tell these cases apart.
        if(EnjoySdkSupportController.enjoySdkSupportCheck(className,"getNetworkSequence") != 0){
            return null;
        }
        McNetCoexistenceManager mcntsrv = (McNetCoexistenceManager)mContext.getSystemService("mcnetcoexist");
        if(mcntsrv != null) {
            // Unlike the keep-alive controller, the V2 branch here does not depend on the system
            // version property.
            if(EnjoyUtil.isEnjoy_V2_Support()){
                return NetCoexistUtil.getNetworkSequence();
            }
            else {
                return mcntsrv.getNetworkSequence();
            }
        }
        return null;
    }

    @EnjoySdkSupport(platforms = {"A133_ANDROID10.1","A133P_ANDROID10.1","RK3288_ANDROID5.1","RK3288_ANDROID7.1"},
            minEnjoySdkVersionSupport = {1,1,1,1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE,Integer.MAX_VALUE,Integer.MAX_VALUE,Integer.MAX_VALUE})
    public int[] changeNetworkPriority(int network, int priority) {
        if(EnjoySdkSupportController.enjoySdkSupportCheck(className,"changeNetworkPriority",int.class,int.class) != 0){
            return null;
        }
        McNetCoexistenceManager mcntsrv = (McNetCoexistenceManager)mContext.getSystemService("mcnetcoexist");
        if(mcntsrv != null) {
            if(EnjoyUtil.isEnjoy_V2_Support()){
                // The value built by NetCoexistUtil from network and priority is handed to the
                // manager, and setNetworkPriority's own result is not used.
                mcntsrv.setNetworkPriority(NetCoexistUtil.setNetworkPriority(network,priority));
                // The sequence is read after the write, so it is what gets returned instead of a
                // result from the manager.
                return NetCoexistUtil.getNetworkSequence();
            }
            else {
                // Non-V2 systems let the service both apply the change and report the new order.
                return mcntsrv.changeNetworkPriority(network,priority);
            }
        }
        return null;
    }

    @EnjoySdkSupport(platforms = {"A133_ANDROID10.1","A133P_ANDROID10.1","RK3288_ANDROID5.1","RK3288_ANDROID7.1"},
            minEnjoySdkVersionSupport = {1,1,1,1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE,Integer.MAX_VALUE,Integer.MAX_VALUE,Integer.MAX_VALUE})
    public int netCoexistenceSwitch(boolean isTrue){
        // A nonzero check code passes through unchanged, and a missing service gives -5, matching
        // the keep-alive controller's int methods.
        int code = EnjoySdkSupportController.enjoySdkSupportCheck(className,"netCoexistenceSwitch",boolean.class);
        if(code != 0)
            return code;

        McNetCoexistenceManager mm = (McNetCoexistenceManager)mContext.getSystemService("mcnetcoexist");
        if(mm == null)
            return -5;

        return mm.netCoexistenceSwitch(isTrue);
    }

    @EnjoySdkSupport(platforms = {"A133_ANDROID10.1","A133P_ANDROID10.1","RK3288_ANDROID5.1","RK3288_ANDROID7.1"},
            minEnjoySdkVersionSupport = {1,1,1,1},
            maxEnjoySdkVersionSupport = {Integer.MAX_VALUE,Integer.MAX_VALUE,Integer.MAX_VALUE,Integer.MAX_VALUE})
    public McResultBool getNetCoexistenceState(){
        if(EnjoySdkSupportController.enjoySdkSupportCheck(className,"getNetCoexistenceState") != 0){
            return McResultBool.DEVICE_NOT_SUPPORT;
        }
        McNetCoexistenceManager mm = (McNetCoexistenceManager)mContext.getSystemService("mcnetcoexist");
        if(mm == null)
            return McResultBool.SERVICE_NOT_START;

        return mm.getNetCoexistenceState()?McResultBool.TRUE:McResultBool.FALSE;
    }
}

/*
 * Wraps the "mchardwarekeyboard" system service to switch external-keyboard compatibility on or
 * off and to read that setting back. Both methods run the shared support check with this class's
 * name, the method name and its parameter types. They look up McHardwareKeyboardManager from the
 * stored Context and forward the call only when the check gives 0.
 */
package com.mc.enjoysdk.support.controller;

import android.content.Context;

import com.mc.android.mchardwarekeyboard.McHardwareKeyboardManager;
import com.mc.enjoysdk.result.McResultBool;
import com.mc.enjoysdk.support.EnjoySdkSupport;
import com.mc.enjoysdk.support.EnjoySdkSupportController;

public class McHardwareKeyBoardController  {
	
	public static final String TAG = "McHardwareKeyBoard";
    private final String className = "com.mc.enjoysdk.support.controller.McHardwareKeyBoardController";
    private Context mContext;

    public McHardwareKeyBoardController(Context context) {
        mContext = context;
    }
         
    /**
     * 兼容外接键盘
     */
    @EnjoySdkSupport(maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE}, minEnjoySdkVersionSupport = {1, 1, 1, 1}, platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1", "RK3288_ANDROID5.1", "RK3288_ANDROID7.1"})
    public int compatibleHardwareKeyBoard(boolean compatible){
        // boolean.class names the primitive-parameter signature; a non-zero check result is
        // returned unchanged as this method's code, and -5 marks a missing service.
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className, "compatibleHardwareKeyBoard", boolean.class);
        if (ret == 0) {
            McHardwareKeyboardManager manager = (McHardwareKeyboardManager) mContext.getSystemService("mchardwarekeyboard");
            if (manager == null) {
                return -5;//SERVICE_NOT_START
            }
            return manager.compatibleHardwareKeyBoard(compatible);
        }
        return ret;
    }
    
     /**
     * 读取兼容外接键盘
     */
    @EnjoySdkSupport(maxEnjoySdkVersionSupport = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE}, minEnjoySdkVersionSupport = {1, 1, 1, 1}, platforms = {"A133_ANDROID10.1", "A133P_ANDROID10.1", "RK3288_ANDROID5.1", "RK3288_ANDROID7.1"})
    public McResultBool isHardwareBoardCompatible(){
        int ret = EnjoySdkSupportController.enjoySdkSupportCheck(className, "isHardwareBoardCompatible");
        if (ret == 0) {
            McHardwareKeyboardManager manager = (McHardwareKeyboardManager) mContext.getSystemService("mchardwarekeyboard");
            if (manager == null) {
                return McResultBool.SERVICE_NOT_START;
            }
            return manager.isHardwareBoardCompatible() ? McResultBool.TRUE : McResultBool.FALSE;
        }
        // A refused check becomes DEVICE_NOT_SUPPORT whatever its code, while a missing service
        // gives SERVICE_NOT_START.
        return McResultBool.DEVICE_NOT_SUPPORT;
    }
         
}

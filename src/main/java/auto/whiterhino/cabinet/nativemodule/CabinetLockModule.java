/*
 * Bridges JavaScript calls to the shared ControlBoardManager instance so React Native code can
 * register lock boards and operate locks, with both exposed methods running synchronously on the
 * JS thread. connectDevice first clears any boards already registered, then registers the passed
 * list again, while openLock passes its four strings straight through.
 */
package auto.whiterhino.cabinet.nativemodule;

import auto.whiterhino.cabinet.hardware.ControlBoardManager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.UiThreadUtil;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Map;

public class CabinetLockModule extends ReactContextBaseJavaModule {
    ReactApplicationContext mContext;

    public CabinetLockModule(ReactApplicationContext reactContext) {
        super(reactContext);

        Logger.addLogAdapter(new AndroidLogAdapter());
        mContext = reactContext;
    }

    // 动作指令
    @ReactMethod(isBlockingSynchronousMethod = true)
    public void openLock(String deviceBind, String commandKey, String unlockedFeedback, String lockedFeedback) {
        ControlBoardManager.getInstance().openLock(deviceBind, commandKey, unlockedFeedback, lockedFeedback);
    }

    // 初始化设备
    @ReactMethod(isBlockingSynchronousMethod = true)
    public void connectDevice(ReadableArray devices) {
        // When boards are already registered, all are removed and re-registration is posted to the
        // UI thread after 1000 ms, so connectDevice returns before the new boards exist; with an
        // empty map, registration happens at once on the calling thread.
        if(ControlBoardManager.getInstance().getControlBoardMap().keySet().toArray().length > 0){
            ControlBoardManager.getInstance().removeAllControlBoard();
            UiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    connDevices(devices);
                }
            }, 1000 );
        } else {
            connDevices(devices);
        }
    }

    private void connDevices(ReadableArray devices){
        // Each array element arrives as a Map, and a missing key yields null, which is handed on
        // to initDevice as is.
        ArrayList<Map> list = (ArrayList<Map>) (ArrayList) devices.toArrayList();
        for (Map hashMap : list) {
            ControlBoardManager.getInstance().initDevice((String) hashMap.get("deviceBind"), (String) hashMap.get("commandKey"), (String) hashMap.get("unlockedFeedback"), (String) hashMap.get("lockedFeedback"));
        }
    }

    @Override
    public String getName() {
        return "CabinetLockModule";
    }
}

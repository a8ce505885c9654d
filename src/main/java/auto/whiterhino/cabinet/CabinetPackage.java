/*
 * Supplies the React Native host with the app's four native modules, each built on the same
 * ReactApplicationContext; MainApplication.getPackages returns this package, and CabinetApp
 * collects its modules by name.
 */
package auto.whiterhino.cabinet;

import auto.whiterhino.cabinet.nativemodule.CabinetLockModule;
import auto.whiterhino.cabinet.nativemodule.DeviceInfoModule;
import auto.whiterhino.cabinet.nativemodule.SpeakerModule;
import auto.whiterhino.cabinet.nativemodule.SystemModule;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Arrays;
import java.util.List;

/**
 * The app's native modules, as the React Native host takes them.
 */
public class CabinetPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A fresh set of modules is made on every call, so each context gets its own instances.
        return Arrays.<NativeModule>asList(
                new CabinetLockModule(reactContext),
                new DeviceInfoModule(reactContext),
                new SpeakerModule(reactContext),
                new SystemModule(reactContext));
    }
}

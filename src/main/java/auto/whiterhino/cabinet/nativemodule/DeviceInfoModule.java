/*
 * Exposes device and app facts plus small file-based caches to React Native, all as blocking
 * synchronous methods. Identity values come from the telephony device ID, the package version and
 * the JPush registration ID. Settings are kept as text files under cabinet/ on external storage:
 * cacheVinAndImei writes config.txt, loadConfig reads it back and emits it as an onScanningResult
 * event, and cacheMode and cacheConfigs write mode.txt and config_map.txt through FileHelper.
 */
package auto.whiterhino.cabinet.nativemodule;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.telephony.TelephonyManager;

import auto.whiterhino.cabinet.utils.FileHelper;

import cn.jpush.android.api.JPushInterface;

import com.apkfuns.logutils.LogUtils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;

import java.io.File;
import java.util.Map;

public class DeviceInfoModule extends ReactContextBaseJavaModule {
    ReactApplicationContext mContext;

    public DeviceInfoModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
    }

    private String getPhoneIMEI() {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getUniqueId() {
        return getPhoneIMEI();
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public void log(String message) {
        LogUtils.d(message);
    }


    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getVersion() {
        PackageInfo pinfo = getPackageInfo();
        // Joins versionName and versionCode with a dot, e.g. name 1.2.0 and code 7 give 1.2.0.7.
        return pinfo.versionName + "." + pinfo.versionCode;
    }

    private PackageInfo getPackageInfo() {
        PackageManager packageManager = mContext.getPackageManager();
        // Stays null if the lookup throws; the return inside finally hands back whatever was set
        // and, by Java rules, also discards any exception raised in the try.
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return packageInfo;
        }
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getRegistrationID() {
        return JPushInterface.getRegistrationID(mContext);

    }


    @ReactMethod(isBlockingSynchronousMethod = true)
    public void loadConfig() {
        WritableMap params = Arguments.createMap();

        String path = Environment.getExternalStorageDirectory() + "/cabinet/config.txt";
        File etcFile = new File(path);

        FileHelper fileHelper = new FileHelper(getReactApplicationContext());

        // When the file is missing nothing is emitted, so JS receives no event at all rather than
        // an empty result.
        if (etcFile.exists()) {
            String result = fileHelper.read(path);
            // Every whitespace character is removed, so a file holding "_wr_c, V1,\n123" is sent
            // as "_wr_c,V1,123".
            params.putString("result", result.replaceAll("\\s*|\r|\n|\t", ""));

            mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onScanningResult", params);
        }

    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public void cacheMode(String key, String mode) {
        // A null key or mode skips the write entirely; otherwise the saved text is the two values
        // joined by a comma, such as "door,auto".
        if (key == null) return;
        if (mode == null) return;
        String modePath = Environment.getExternalStorageDirectory() + "/cabinet/mode.txt";

        FileHelper fileHelper = new FileHelper(mContext);

        try {
            fileHelper.save(modePath, key + "," + mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 保存配置
    @ReactMethod(isBlockingSynchronousMethod = true)
    public void cacheConfigs(ReadableMap params) {
        String path = Environment.getExternalStorageDirectory() + "/cabinet/config_map.txt";
        FileHelper fileHelper = new FileHelper(mContext);
        // The JS map is converted to a HashMap and serialized by Gson as one JSON object before
        // saving.
        Map<String, Object> map = params.toHashMap();
        String json = new Gson().toJson(map);
        try {
            fileHelper.save(path, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 缓存
    @ReactMethod(isBlockingSynchronousMethod = true)
    public void cacheVinAndImei(String vin, String imei) {
        String path = Environment.getExternalStorageDirectory() + "/cabinet/config.txt";
        File etcFile = new File(path);

        FileHelper fileHelper = new FileHelper(mContext);
        // Only written when config.txt is absent, so the first VIN and IMEI stick; e.g. vin V1 and
        // imei "1234 5678 9012 3456 78" save "_wr_c,V1,123456789012345".
        if (!etcFile.exists()) {
            try {
                // The IMEI is stripped of whitespace and cut to at most 15 characters; a null IMEI
                // is saved empty.
                String id = imei == null ? "" : imei.replaceAll("\\s*|\r|\n|\t", "");
                fileHelper.save(path, "_wr_c,"+ vin +"," + id.substring(0, Math.min(15, id.length())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getName() {
        return "DeviceInfoModule";
    }
}

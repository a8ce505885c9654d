package net.zenretia.hardware.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.UUID;

public class DeviceUtils {

    private static String uuid;

    /**
     * The value is cached in a static field and in the "uuid" preference. It is computed once and
     * reused until the app's preferences are cleared, and later calls ignore context.
     */
    public static String getDeviceName(Context context) {
        if (uuid == null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            uuid = sharedPreferences.getString("uuid", "");
            if (uuid == null || uuid.equals("")) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                Log.d("AndroidUtils", "tm = " + tm);
                // Without telephony or the phone-state permission the device id counts as null.
                // String concatenation turns a null device id into the text "null", so the
                // hashCode below still has a value to work on.
                String deviceId = null;
                try {
                    deviceId = tm != null ? tm.getDeviceId() : null;
                } catch (SecurityException e) {
                    Log.w("AndroidUtils", "getDeviceId: " + e);
                }
                String tmDevice = "" + deviceId;
                String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                Log.d("AndroidUtils", "tmDevice = " + tmDevice + ", androidId = " + androidId);
                // The ANDROID_ID hash fills the high 64 bits and the device id hash fills the
                // upper half of the low 64 bits. The lowest 32 bits are always zero.
                UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32));
                uuid = DigitalUtils.md5(deviceUuid.toString());
                // 把获得的唯一标识保存在 SharedPreferences 中
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("uuid", uuid);
                editor.commit();
            }
        }
        return uuid;
    }


}

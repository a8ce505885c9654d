package net.zenretia.hardware.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.UUID;

import net.zenretia.hardware.service.DigitalUtils;

public class AndroidUtils {

    private static String uuid = null;

    private AndroidUtils() {

    }

    // Device id derived from the telephony device id and ANDROID_ID, cached after the first call
    public static String getUUID(Context ctx) {

        // Computed once per process and cached; later calls return it and ignore ctx.
        if (uuid == null) {
            final TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            Log.d("AndroidUtils", "tm = " + tm);
            
            final String tmDevice, androidId;
            // Without telephony or the phone-state permission the device id counts as null.
            // Concatenating with "" turns a null device id into "null", so its hashCode cannot
            // fail.
            String deviceId = null;
            try {
                deviceId = tm != null ? tm.getDeviceId() : null;
            } catch (SecurityException e) {
                Log.w("AndroidUtils", "getDeviceId: " + e);
            }
            tmDevice = "" + deviceId;
            androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
            Log.d("AndroidUtils", "tmDevice = " + tmDevice + ", androidId = " + androidId);

            // High half holds the ANDROID_ID hash; low half holds the device-id hash shifted left
            // 32, leaving its low 32 bits zero.
            final UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32));
            uuid = DigitalUtils.md5(deviceUuid.toString());
        }

        return uuid;
    }

}

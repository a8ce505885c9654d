/*
 * Returns a per-install id that is cached in a static field after the first call and stored under
 * the "uuid" key in the default shared preferences, so later launches read back the same value.
 */
package net.zenretia.hardware.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import net.zenretia.hardware.utils.AndroidUtils;

public class DeviceUtils {

    private static String uuid;

    public static String getDeviceName(Context context) {
        // Only the first call touches preferences; later calls return the cached value whatever
        // context is passed.
        if (uuid == null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            uuid = sharedPreferences.getString("uuid", "");
            if (uuid == null || uuid.equals("")) {
                // The same id as AndroidUtils.getUUID, which computes it from the telephony device id
                // and ANDROID_ID.
                uuid = AndroidUtils.getUUID(context);
                // 把获得的唯一标识保存在 SharedPreferences 中
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("uuid", uuid);
                editor.commit();
            }
        }
        return uuid;
    }


}

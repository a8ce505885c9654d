/*
 * Stand-in for the MC board's power service ("mcPowerManager"). Reboot, shutdown and brightness
 * go to Android (PowerManager.reboot, the shutdown request activity, Settings.System); touch wake,
 * its schedules and the manually set battery values are kept here. It also stands in for the
 * settings app's side of openManualConfigBattery: it receives that broadcast and switches the
 * manual battery mode.
 */
package com.mc.android.mcpower;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.provider.Settings;

import com.mc.enjoysdk.transform.McPowerFlag;

import java.util.ArrayList;
import java.util.List;

public class McPowerManager {

    private static final String MANUAL_OPEN = "com.mc.android.MANUAL_CONFIG_BATTERY_OPEN";
    private static final String MANUAL_CLOSE = "com.mc.android.MANUAL_CONFIG_BATTERY_CLOSE";
    private static final String TIME = "([01]\\d|2[0-3]):[0-5]\\d";

    private final Context context;
    private boolean touchWake;
    private boolean timedTouchWake;
    // "start-end-enable" of each schedule
    private final List<String> schedules = new ArrayList<>();
    private boolean manualBattery;
    private int batteryLevel = 100;
    private int batteryState = McPowerFlag.BATTERY_CHARGE_STATE_IS_FULL;
    private int batteryThreshold = 15;
    private boolean batteryWarning;

    public McPowerManager(Context context) {
        this.context = context;
        IntentFilter filter = new IntentFilter(MANUAL_OPEN);
        filter.addAction(MANUAL_CLOSE);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                manualBattery = MANUAL_OPEN.equals(intent.getAction());
            }
        }, filter);
    }

    public int reboot() {
        context.getSystemService(PowerManager.class).reboot(null);
        return 0;
    }

    public int shutdown(boolean confirm) {
        context.startActivity(new Intent(Intent.ACTION_REQUEST_SHUTDOWN)
                .putExtra(Intent.EXTRA_KEY_CONFIRM, confirm).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return 0;
    }

    public int setScreenBrightness(int brightness) {
        if (brightness < 0 || brightness > 255) {
            return -1;
        }
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
        return 0;
    }

    public int setTouchWake(boolean enable) {
        touchWake = enable;
        return 0;
    }

    public int getTouchWakeStatu() {
        return touchWake ? McPowerFlag.TOUCH_WAKE_ENABLED : McPowerFlag.TOUCH_WAKE_DISABLED;
    }

    public int setTimedTouchWake(boolean enable) {
        timedTouchWake = enable;
        return 0;
    }

    public int addScheduleToTouchWake(String start, String end, boolean enable) {
        String schedule = start + "-" + end + "-" + enable;
        if (start == null || end == null || !start.matches(TIME) || !end.matches(TIME) || schedules.contains(schedule)) {
            return -1;
        }
        schedules.add(schedule);
        return 0;
    }

    public int deleteScheduleToTouchWake(String start, String end, boolean enable) {
        return schedules.remove(start + "-" + end + "-" + enable) ? 0 : -1;
    }

    public int cancleTimedTouchWake() {
        schedules.clear();
        timedTouchWake = false;
        return 0;
    }

    public int getTimedTouchWakeState() {
        if (!timedTouchWake) {
            return McPowerFlag.TIMED_TOUCH_WAKE_DISABLED;
        }
        for (String schedule : schedules) {
            if (schedule.endsWith("-true")) {
                return McPowerFlag.TIMED_TOUCH_WAKE_OPEN_AND_START;
            }
        }
        return McPowerFlag.TIMED_TOUCH_WAKE_OPEN_NOT_START;
    }

    public int getTimedTouchWakeEnable() {
        return timedTouchWake ? McPowerFlag.TIMED_TOUCH_WAKE_PLAN_TOUCH_ENABLE : McPowerFlag.TIMED_TOUCH_WAKE_PLAN_TOUCH_DISABELD;
    }

    public int getManualConfigBatteryState() {
        return manualBattery ? McPowerFlag.MANUAL_CONFIG_BATTERY_OPEN : McPowerFlag.MANUAL_CONFIG_BATTERY_CLOSE;
    }

    public int setBatteryLevel(int level) {
        if (level < 0 || level > 100) {
            return -1;
        }
        batteryLevel = level;
        return 0;
    }

    public int setBatteryState(int state) {
        if (state < McPowerFlag.BATTERY_CHARGE_STATE_IS_NULL || state > McPowerFlag.BATTERY_CHARGE_STATE_IS_FULL) {
            return -1;
        }
        batteryState = state;
        return 0;
    }

    public int setBatteryThresholdvalue(int thresholdvalue) {
        if (thresholdvalue < 0 || thresholdvalue > 100) {
            return -1;
        }
        batteryThreshold = thresholdvalue;
        return 0;
    }

    public int setBatteryWarning(boolean isVisibility) {
        batteryWarning = isVisibility;
        return 0;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public int getBatteryState() {
        return batteryState;
    }

    public int getBatteryThresholdvalue() {
        return batteryThreshold;
    }

    public int getBatteryWarning() {
        return batteryWarning ? McPowerFlag.MANUAL_CONFIG_BATTERY_WILL_WARING : McPowerFlag.MANUAL_CONFIG_BATTERY_NOT_WARING;
    }
}

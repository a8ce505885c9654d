/*
 * Checks the power facade on V1 for reboot, shutdown, brightness, touch wake and its schedules,
 * and manual battery values. Each effect is read back from what Robolectric records: the power
 * manager's reboot count, started activities, system settings and sent broadcasts. A separate V2
 * test shows that plain touch wake still works while every timed touch-wake call answers -2.
 */
package com.mc.enjoysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;

import com.mc.enjoysdk.transform.McPowerFlag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class McPowerTest {

    /**
     * This is the same Robolectric application that Devices wraps, so its shadows show what the
     * facade did.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void rebootShutdownAndBrightness() throws Exception {
        McPower power = Devices.facade(McPower.class, Devices.device(false));
        assertEquals(0, power.reboot());
        // ShadowPowerManager counts reboot calls, and exactly one must be recorded.
        assertEquals(1, shadowOf(app.getSystemService(PowerManager.class)).getTimesRebooted());

        assertEquals(0, power.shutdown(true));
        // Shutdown goes through an activity intent that carries the confirm flag passed in as an
        // extra.
        Intent shutdown = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_REQUEST_SHUTDOWN, shutdown.getAction());
        assertTrue(shutdown.getBooleanExtra(Intent.EXTRA_KEY_CONFIRM, false));

        assertEquals(0, power.setScreenBrightness(128));
        // The brightness lands in the system settings provider and is read back from there.
        assertEquals(128, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
    }

    @Test
    public void touchWakeAndItsSchedules() throws Exception {
        McPower power = Devices.facade(McPower.class, Devices.device(false));
        assertEquals(0, power.setTouchWake(true));
        assertEquals(McPowerFlag.TOUCH_WAKE_ENABLED, power.getTouchWakeStatu());

        // Enabling timed touch wake alone reports the plan-enabled flag, before any schedule
        // exists.
        assertEquals(0, power.setTimedTouchWake(true));
        assertEquals(McPowerFlag.TIMED_TOUCH_WAKE_PLAN_TOUCH_ENABLE, power.getTimedTouchWakeEnable());
        // Adding a schedule moves the state to open and started. Deleting the same start time, end
        // time and flag takes it back to open but not started, and cancelling disables it.
        assertEquals(0, power.addScheduleToTouchWake("08:00", "18:30", true));
        assertEquals(McPowerFlag.TIMED_TOUCH_WAKE_OPEN_AND_START, power.getTimedTouchWakeState());
        assertEquals(0, power.deleteScheduleToTouchWake("08:00", "18:30", true));
        assertEquals(McPowerFlag.TIMED_TOUCH_WAKE_OPEN_NOT_START, power.getTimedTouchWakeState());
        assertEquals(0, power.cancleTimedTouchWake());
        assertEquals(McPowerFlag.TIMED_TOUCH_WAKE_DISABLED, power.getTimedTouchWakeState());
    }

    @Test
    public void timedTouchWakeIsRefusedOnV2() throws Exception {
        McPower power = Devices.facade(McPower.class, Devices.device(true));
        // Plain touch wake still answers 0 on V2, unlike every timed call below, including both
        // reads.
        assertEquals(0, power.setTouchWake(true));
        assertEquals(-2, power.setTimedTouchWake(true));
        assertEquals(-2, power.addScheduleToTouchWake("08:00", "18:30", true));
        assertEquals(-2, power.deleteScheduleToTouchWake("08:00", "18:30", true));
        assertEquals(-2, power.cancleTimedTouchWake());
        assertEquals(-2, power.getTimedTouchWakeState());
        assertEquals(-2, power.getTimedTouchWakeEnable());
    }

    @Test
    public void manualBatteryBroadcastAndValues() throws Exception {
        McPower power = Devices.facade(McPower.class, Devices.device(false));
        assertEquals(0, power.openManualConfigBattery(true));
        // The first broadcast sent carries the open action and is aimed at the settings package.
        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.mc.android.MANUAL_CONFIG_BATTERY_OPEN", sent.getAction());
        assertEquals("com.android.settings", sent.getPackage());
        // The state is read only after the main looper is idled, so the broadcast has been
        // delivered and handled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(McPowerFlag.MANUAL_CONFIG_BATTERY_OPEN, power.getManualConfigBatteryState());

        // Each manual battery value set here must read back unchanged from its getter.
        assertEquals(0, power.setBatteryLevel(42));
        assertEquals(0, power.setBatteryState(McPowerFlag.BATTERY_CHARGE_STATE_IS_CHARGING));
        assertEquals(0, power.setBatteryThresholdvalue(20));
        assertEquals(0, power.setBatteryWarning(true));
        assertEquals(42, power.getBatteryLevel());
        assertEquals(McPowerFlag.BATTERY_CHARGE_STATE_IS_CHARGING, power.getBatteryState());
        assertEquals(20, power.getBatteryThresholdvalue());
        assertEquals(McPowerFlag.MANUAL_CONFIG_BATTERY_WILL_WARING, power.getBatteryWarning());
    }
}

/*
 * Checks McWatchDogController's lifecycle on both device variants (init, kick, config, close) and
 * its rule that setConfig takes only a fixed set of timeouts. The state is read back from the
 * controller and from the McWatchdogManager service under "mcwatchdog".
 */
package com.mc.enjoysdk.support.controller;

import static org.junit.Assert.assertEquals;

import com.mc.android.enjoy.McDeviceContext;
import com.mc.android.mcwatchdog.McWatchdogConfig;
import com.mc.android.mcwatchdog.McWatchdogManager;
import com.mc.enjoysdk.result.McResultBool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class McWatchDogControllerTest {

    @Test
    public void watchdogJobOnV1AndV2() {
        for (boolean v2 : new boolean[]{false, true}) {
            // Each pass builds a fresh context, so the second variant also starts uninitialised.
            McDeviceContext device = new McDeviceContext(RuntimeEnvironment.getApplication(), v2);
            McWatchDogController watchdog = new McWatchDogController(device);
            assertEquals(McResultBool.FALSE, watchdog.isInited());
            assertEquals(0, watchdog.init());
            assertEquals(McResultBool.TRUE, watchdog.isInited());
            assertEquals(0, watchdog.kick());
            assertEquals(0, watchdog.setConfig(new McWatchdogConfig(12)));
            assertEquals(12, watchdog.getConfig().getTimeout());
            // Reading the service too shows the timeout reached it, not just the controller's
            // answer.
            assertEquals(12, ((McWatchdogManager) device.getSystemService("mcwatchdog")).getTimeout());
            assertEquals(0, watchdog.close());
            assertEquals(McResultBool.FALSE, watchdog.isInited());
            // A kick after close fails, so init has to come before any kick.
            assertEquals(-1, watchdog.kick());
        }
    }

    /** The stand-in platform is A133: its list alone passes, other values give -1205 before the service is asked. */
    @Test
    public void setConfigTakesOnlyThePlatformsTimeouts() {
        McDeviceContext device = new McDeviceContext(RuntimeEnvironment.getApplication(), true);
        McWatchDogController watchdog = new McWatchDogController(device);
        // Built from the bare application, this controller has no service to reach, so its -5 for
        // allowed timeouts marks the point past the timeout check.
        McWatchDogController serviceless = new McWatchDogController(RuntimeEnvironment.getApplication());
        String accepted = "";
        for (int timeout = -1; timeout <= 90; timeout++) {
            int result = watchdog.setConfig(new McWatchdogConfig(timeout));
            assertEquals(result == 0 ? -5 : -1205, serviceless.setConfig(new McWatchdogConfig(timeout)));
            if (result == 0) {
                accepted += timeout + ",";
                assertEquals(timeout, watchdog.getConfig().getTimeout());
            } else {
                assertEquals(-1205, result);
            }
        }
        // From -1 to 90 only eleven values pass, with gaps above 6; since 16 is the last one
        // accepted, the config keeps it through every later refusal.
        assertEquals("1,2,3,4,5,6,8,10,12,14,16,", accepted);
        assertEquals(16, watchdog.getConfig().getTimeout());
    }
}

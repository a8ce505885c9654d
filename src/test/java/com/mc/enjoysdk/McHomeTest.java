/*
 * Checks that the home facade stores and returns a home package, and that starting the raw
 * launcher launches an activity carrying the home category.
 */
package com.mc.enjoysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class McHomeTest {

    @Test
    public void setsHomeAndStartsRawLauncher() throws Exception {
        McHome home = Devices.facade(McHome.class, Devices.device(false));
        assertEquals(0, home.setHomePackage("com.example.kiosk"));
        assertEquals("com.example.kiosk", home.getHomePackage());

        assertEquals(0, home.startRawLauncher());
        // Robolectric's shadow application records started activities instead of running them, so
        // the launched intent can be read back here.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(started.hasCategory(Intent.CATEGORY_HOME));
    }
}

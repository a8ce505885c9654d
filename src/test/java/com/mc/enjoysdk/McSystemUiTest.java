/*
 * Checks, through the system UI facade on a V1 device, status and navigation bar visibility, the
 * disabling of a status bar item and outdoor mode.
 */
package com.mc.enjoysdk;

import static org.junit.Assert.assertEquals;

import android.app.StatusBarManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowStatusBarManager;

@RunWith(RobolectricTestRunner.class)
public class McSystemUiTest {

    @Test
    public void barsItemsAndOutdoorMode() throws Exception {
        McSystemUi ui = Devices.facade(McSystemUi.class, Devices.device(false));
        // A temporary switch hides only the status bar; navigation still reads 1 until it is
        // switched as well.
        assertEquals(0, ui.temporarilySwitchStatusBar(false));
        assertEquals(0, ui.getStatusBarShowStatus());
        assertEquals(1, ui.getNavigationShowStatus());
        assertEquals(0, ui.temporarilySwitchNavigation(false));
        assertEquals(0, ui.getNavigationShowStatus());
        // The overwrite switch shows both bars again, undoing the two temporary hides.
        assertEquals(0, ui.switchStatusBarAndNavigationOverwrite(true));
        assertEquals(1, ui.getStatusBarShowStatus());
        assertEquals(1, ui.getNavigationShowStatus());

        // The flag reaches the platform StatusBarManager, whose Robolectric shadow keeps the last
        // disable flags so they can be read back.
        assertEquals(0, ui.disableStatusBarItem(StatusBarManager.DISABLE_EXPAND));
        StatusBarManager bar = (StatusBarManager) RuntimeEnvironment.getApplication().getSystemService(Context.STATUS_BAR_SERVICE);
        assertEquals(StatusBarManager.DISABLE_EXPAND, ((ShadowStatusBarManager) Shadow.extract(bar)).getDisableFlags());

        assertEquals(0, ui.setOutdoorMode(true));
        assertEquals(1, ui.getOutdoorModeSwitchStatus());
    }
}

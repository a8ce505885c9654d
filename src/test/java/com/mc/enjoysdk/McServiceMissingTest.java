/*
 * Checks the answers facades give in two failure cases. When they cannot reach their MC service,
 * they answer -5, null or SERVICE_NOT_START. When the device does not support Enjoy, they answer
 * -2, DEVICE_NOT_SUPPORT or null. Each facade is rebuilt through Devices so that no earlier test's
 * instance carries over.
 */
package com.mc.enjoysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.mc.android.enjoy.McDeviceContext;
import com.mc.enjoysdk.result.McResultBool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class McServiceMissingTest {

    // An Enjoy V2 device whose MC services are not running: a plain context.
    @Test
    public void missingServiceAnswersMinusFiveNullOrServiceNotStart() throws Exception {
        // The device is built only for the properties it sets, then dropped. The facades below get
        // the plain application, which has none of the MC service names.
        Devices.device(true);
        Context plain = RuntimeEnvironment.getApplication();
        McHome home = Devices.facade(McHome.class, plain);
        assertEquals(-5, home.setHomePackage("com.a"));
        assertNull(home.getHomePackage());
        McPower power = Devices.facade(McPower.class, plain);
        assertEquals(-5, power.reboot());
        assertEquals(-5, power.setTimedTouchWake(true));
        // Opening the manual battery config still answers 0 here, while reading its state answers
        // -5.
        assertEquals(0, power.openManualConfigBattery(true));
        assertEquals(-5, power.getManualConfigBatteryState());
        McEthernet ethernet = Devices.facade(McEthernet.class, plain);
        assertEquals(McResultBool.SERVICE_NOT_START, ethernet.isEthernetEnable());
        assertNull(ethernet.getMcEthernetConfig());
        McEthTether tether = Devices.facade(McEthTether.class, plain);
        assertEquals(McResultBool.SERVICE_NOT_START, tether.isEthTetherPersistent());
        assertEquals(-5, tether.selectEthTetherFrom(1));
        assertNull(tether.getEthSubDevList());
        McKeepAlive keepAlive = Devices.facade(McKeepAlive.class, plain);
        // A null app list answers -5 like every other call made without the service.
        assertEquals(-5, keepAlive.addKeepAliveAPP(null));
        assertEquals(McResultBool.SERVICE_NOT_START, keepAlive.isKeepAliveOpen());
        assertNull(keepAlive.getKeepAliveAPP());
        assertEquals(-5, Devices.facade(McSystemUi.class, plain).getStatusBarShowStatus());
    }

    @Test
    public void offEnjoyAnswersNotSupported() throws Exception {
        McDeviceContext device = Devices.device(false);
        // Set after the device is built, because building a device sets the Enjoy properties and
        // would otherwise replace this value.
        McDeviceContext.setProp("ro.mc.enjoy.support", "false");
        assertEquals(-2, Devices.facade(McHome.class, device).startRawLauncher());
        assertEquals(McResultBool.DEVICE_NOT_SUPPORT, Devices.facade(McEthernet.class, device).isEthernetEnable());
        assertNull(Devices.facade(McKeepAlive.class, device).getCurrentKeepAliveAppInfo());
        assertEquals(-2, Devices.facade(McSystemUi.class, device).setOutdoorMode(true));
    }
}

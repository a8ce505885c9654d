/*
 * Exercises the Ethernet tether facade on a V1 and a V2 device. Each device is built through
 * Devices, which clears the facade singleton so each test gets an instance on its own device. The
 * V1 test runs, in order, enabling, setting the address config, choosing the source network and a
 * sub-device arriving. The V2 test checks that persistence follows a system property and that
 * choosing the source is refused with -3.
 */
package com.mc.enjoysdk;

import static org.junit.Assert.assertEquals;

import com.mc.android.enjoy.McDeviceContext;
import com.mc.android.mcethtether.McEthTetherConfig;
import com.mc.android.mcethtether.McEthTetherManager;
import com.mc.android.mcethtether.McEthTetherSubDev;
import com.mc.enjoysdk.result.McResultBool;
import com.mc.enjoysdk.transform.McEthTetherState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class McEthTetherTest {

    @Test
    public void tetherConfigFromAndSubDevices() throws Exception {
        McDeviceContext device = Devices.device(false);
        McEthTether tether = Devices.facade(McEthTether.class, device);
        List<List<McEthTetherSubDev>> seen = new ArrayList<>();
        // Each notification's sub-device list is appended here, so the size of seen counts how
        // many times the observer fired.
        tether.registerObserver(seen::add);

        // The second argument asks for persistence, and on V1 the persistence read just below
        // bears it out.
        assertEquals(0, tether.enableEthTether(true, true));
        assertEquals(McEthTetherState.TETHER_STATE_TETHERED, tether.getEthTetherState());
        assertEquals(McResultBool.TRUE, tether.isEthTetherPersistent());
        McEthTetherConfig config = new McEthTetherConfig("10.0.0.1", "255.255.255.0", "10.0.0.100", "10.0.0.150");
        assertEquals(0, tether.setEthTetherConfig(config));
        assertEquals(config, tether.getEthTetherConfig());
        assertEquals(0, tether.selectEthTetherFrom(1));
        assertEquals(1, tether.getEthTetherFrom());

        ((McEthTetherManager) device.getSystemService("mcethtether")).attachSubDev("02:00:00:00:00:01", "scanner");
        assertEquals("10.0.0.100", tether.getEthSubDevList().get(0).getIpAddress());
        assertEquals(1, seen.size());
    }

    // V2: persistence is the property, and the "from" network cannot be chosen.
    @Test
    public void v2PersistentFromPropertyAndNoFrom() throws Exception {
        McEthTether tether = Devices.facade(McEthTether.class, Devices.device(true));
        // Enabled with false here, yet the property alone decides persistence below, so flipping
        // it turns the answer from TRUE to FALSE.
        assertEquals(0, tether.enableEthTether(true, false));
        assertEquals(McEthTetherState.TETHER_STATE_TETHERED, tether.getEthTetherState());
        McDeviceContext.setProp("persist.mc.eth.tether_switch", "true");
        assertEquals(McResultBool.TRUE, tether.isEthTetherPersistent());
        McDeviceContext.setProp("persist.mc.eth.tether_switch", "false");
        assertEquals(McResultBool.FALSE, tether.isEthTetherPersistent());
        assertEquals(-3, tether.selectEthTetherFrom(1));
        assertEquals(-3, tether.getEthTetherFrom());
    }
}

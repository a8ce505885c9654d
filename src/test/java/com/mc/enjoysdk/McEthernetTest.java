/*
 * Checks the Ethernet facade against both device kinds in one loop. Devices.facade rebuilds the
 * facade on each pass, so each round starts from an interface that reads as enabled and connected.
 */
package com.mc.enjoysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.mc.android.mcethernet.McEthernetConfig;
import com.mc.enjoysdk.result.McResultBool;
import com.mc.enjoysdk.transform.McEthernetState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class McEthernetTest {

    // V2 goes to the service's eth0 forms, V1 to its plain forms.
    @Test
    public void switchConfigMacAndStateOnV1AndV2() throws Exception {
        for (boolean v2 : new boolean[]{false, true}) {
            McEthernet ethernet = Devices.facade(McEthernet.class, Devices.device(v2));
            assertEquals(McResultBool.TRUE, ethernet.isEthernetEnable());
            assertEquals(McEthernetState.ETHER_STATE_CONNECTED, ethernet.getEthernetConnectState());
            // Switching off must show up in both reads: enabled turns FALSE and the connect state
            // turns DISCONNECTED.
            assertEquals(0, ethernet.switchEthernet(false));
            assertEquals(McResultBool.FALSE, ethernet.isEthernetEnable());
            assertEquals(McEthernetState.ETHER_STATE_DISCONNECTED, ethernet.getEthernetConnectState());

            McEthernetConfig config = new McEthernetConfig(false, "192.168.1.50", "255.255.255.0", "192.168.1.1", "192.168.1.1");
            // The config read back must equal the one just set, on V1 and V2 alike.
            assertEquals(0, ethernet.setEthernetConfig(config));
            assertEquals(config, ethernet.getMcEthernetConfig());
            // Only the presence of a MAC for eth0 is checked, not its value.
            assertNotNull(ethernet.getEthernetMacAddress("eth0"));
        }
    }
}

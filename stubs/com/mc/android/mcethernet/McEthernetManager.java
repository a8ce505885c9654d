/*
 * Stand-in for the MC board's ethernet service ("mcEthernetManager"). It keeps, per interface,
 * whether it is switched on, its address settings and a MAC address made from its name; a port
 * that is switched on counts as connected. The V1 forms act on eth0, the V2 forms on the named
 * interface.
 */
package com.mc.android.mcethernet;

import com.mc.enjoysdk.transform.McEthernetState;

import java.util.HashMap;
import java.util.Map;

public class McEthernetManager {

    private static final String ETH0 = "eth0";

    private final Map<String, Boolean> enabled = new HashMap<>();
    private final Map<String, McEthernetConfig> configs = new HashMap<>();

    public McEthernetManager() {
        enabled.put(ETH0, true);
        configs.put(ETH0, new McEthernetConfig(true, null, null, null, null));
    }

    // An IPv4 address in dotted form as a number, or -1.
    public static long ipv4(String address) {
        String[] parts = address == null ? new String[0] : address.split("\\.", -1);
        if (parts.length != 4) {
            return -1;
        }
        long value = 0;
        for (String part : parts) {
            if (!part.matches("\\d{1,3}") || Integer.parseInt(part) > 255) {
                return -1;
            }
            value = value << 8 | Integer.parseInt(part);
        }
        return value;
    }

    public void switchEthernet(boolean enable) {
        switchEthernet(enable, ETH0);
    }

    public void switchEthernet(boolean enable, String ifname) {
        if (enabled.containsKey(ifname)) {
            enabled.put(ifname, enable);
        }
    }

    public boolean isEthernetEnable() {
        return isEthernetEnable(ETH0);
    }

    public boolean isEthernetEnable(String ifname) {
        return Boolean.TRUE.equals(enabled.get(ifname));
    }

    public int setEthernetConfig(McEthernetConfig config) {
        return setEthernetConfig(config, ETH0);
    }

    public int setEthernetConfig(McEthernetConfig config, String ifname) {
        if (config == null || !configs.containsKey(ifname) || (!config.isDhcp() && (ipv4(config.getIpAddress()) < 0
                || ipv4(config.getNetmask()) < 0 || ipv4(config.getGateway()) < 0 || ipv4(config.getDns()) < 0))) {
            return -1;
        }
        configs.put(ifname, config);
        return 0;
    }

    public McEthernetConfig getMcEthernetConfig() {
        return getMcEthernetConfig(ETH0);
    }

    public McEthernetConfig getMcEthernetConfig(String ifname) {
        return configs.get(ifname);
    }

    public String getEthernetMacAddress(String iface) {
        if (!enabled.containsKey(iface)) {
            return null;
        }
        int hash = iface.hashCode();
        // locally administered, unicast
        return String.format("02:4d:%02x:%02x:%02x:%02x", hash >>> 24, hash >> 16 & 0xff, hash >> 8 & 0xff, hash & 0xff);
    }

    public int getEthernetConnectState() {
        return getEthernetConnectState(ETH0);
    }

    public int getEthernetConnectState(String ifname) {
        return isEthernetEnable(ifname) ? McEthernetState.ETHER_STATE_CONNECTED : McEthernetState.ETHER_STATE_DISCONNECTED;
    }
}

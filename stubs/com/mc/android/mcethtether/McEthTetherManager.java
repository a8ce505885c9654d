/*
 * Stand-in for the MC board's ethernet tethering service ("mcethtether"). It keeps, per port,
 * whether tethering is on (V2: in the property persist.mc.eth.tether_switch, as a V2 device keeps
 * it), its subnet, the network shared from and the devices on the subnet. A device joins with
 * attachSubDev (a host plugged into the port): it gets the next free DHCP address and the
 * observers are told. The V1 forms act on eth0, the V2 forms on the named port.
 */
package com.mc.android.mcethtether;

import com.mc.android.enjoy.McDeviceContext;
import com.mc.android.mcethernet.McEthernetManager;
import com.mc.enjoysdk.transform.McEthTetherState;

import java.util.ArrayList;
import java.util.List;

public class McEthTetherManager {

    private static final String ETH0 = "eth0";
    // The networks that can be shared: 0 Wi-Fi, 1 mobile data, 2 the second ethernet port.
    private static final int FROM_TYPES = 3;

    private boolean enabled;
    private boolean persistent;
    private int from;
    private McEthTetherConfig config = new McEthTetherConfig("192.168.100.1", "255.255.255.0", "192.168.100.10", "192.168.100.200");
    private final List<McEthTetherSubDev> subDevs = new ArrayList<>();
    private final List<ISubnetDevObserver> observers = new ArrayList<>();

    public void registerObserver(ISubnetDevObserver observer) {
        registerObserver(observer, ETH0);
    }

    public void registerObserver(ISubnetDevObserver observer, String ifname) {
        if (ETH0.equals(ifname) && observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregisterObserver(ISubnetDevObserver observer) {
        unregisterObserver(observer, ETH0);
    }

    public void unregisterObserver(ISubnetDevObserver observer, String ifname) {
        observers.remove(observer);
    }

    public int enableEthTether(boolean enable, boolean persistent) {
        this.persistent = persistent;
        return setEnabled(enable);
    }

    public int enableEthTether(boolean enable, String ifname) {
        if (!ETH0.equals(ifname)) {
            return -1;
        }
        McDeviceContext.setProp("persist.mc.eth.tether_switch", String.valueOf(enable));
        return setEnabled(enable);
    }

    private int setEnabled(boolean enable) {
        enabled = enable;
        if (!enable && !subDevs.isEmpty()) {
            subDevs.clear();
            notifyObservers();
        }
        return 0;
    }

    public int getEthTetherState() {
        return enabled ? McEthTetherState.TETHER_STATE_TETHERED : McEthTetherState.TETHER_STATE_AVAILABLE;
    }

    public int getEthTetherState(String ifname) {
        return ETH0.equals(ifname) ? getEthTetherState() : McEthTetherState.TETHER_STATE_UNAVAILABLE;
    }

    public boolean isEthTetherPersistent() {
        return persistent;
    }

    public int setEthTetherConfig(McEthTetherConfig config) {
        return setEthTetherConfig(config, ETH0);
    }

    public int setEthTetherConfig(McEthTetherConfig config, String ifname) {
        if (config == null || !ETH0.equals(ifname)) {
            return -1;
        }
        long ip = McEthernetManager.ipv4(config.getIpAddress());
        long mask = McEthernetManager.ipv4(config.getNetmask());
        long start = McEthernetManager.ipv4(config.getDhcpStart());
        long end = McEthernetManager.ipv4(config.getDhcpEnd());
        if (ip < 0 || mask < 0 || start < 0 || end < start || (start & mask) != (ip & mask) || (end & mask) != (ip & mask)) {
            return -1;
        }
        this.config = config;
        return 0;
    }

    public McEthTetherConfig getEthTetherConfig() {
        return config;
    }

    public McEthTetherConfig getEthTetherConfig(String ifname) {
        return ETH0.equals(ifname) ? config : null;
    }

    public int selectEthTetherFrom(int type) {
        if (type < 0 || type >= FROM_TYPES) {
            return -1;
        }
        from = type;
        return 0;
    }

    public int getEthTetherFrom() {
        return from;
    }

    public List<McEthTetherSubDev> getEthSubDevList() {
        return new ArrayList<>(subDevs);
    }

    public List<McEthTetherSubDev> getEthSubDevList(String ifname) {
        return ETH0.equals(ifname) ? getEthSubDevList() : new ArrayList<>();
    }

    /**
     * A host with this MAC address plugs into the tethered port; null when tethering is off or
     * the DHCP range is used up.
     */
    public McEthTetherSubDev attachSubDev(String macAddress, String hostName) {
        long start = McEthernetManager.ipv4(config.getDhcpStart());
        long address = start + subDevs.size();
        if (!enabled || address > McEthernetManager.ipv4(config.getDhcpEnd())) {
            return null;
        }
        McEthTetherSubDev subDev = new McEthTetherSubDev(macAddress,
                (address >> 24) + "." + (address >> 16 & 0xff) + "." + (address >> 8 & 0xff) + "." + (address & 0xff), hostName);
        subDevs.add(subDev);
        notifyObservers();
        return subDev;
    }

    private void notifyObservers() {
        for (ISubnetDevObserver observer : new ArrayList<>(observers)) {
            observer.onSubnetDevChanged(getEthSubDevList());
        }
    }
}

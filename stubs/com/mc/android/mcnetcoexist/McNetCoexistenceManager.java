/*
 * Stand-in for the MC board's network coexistence service ("mcnetcoexist"): whether several
 * networks are kept up at once, and their sequence by priority (network types,
 * ConnectivityManager.TYPE_*, first the most preferred). V1 keeps the sequence itself and moves a
 * network to place priority (0 the first) in changeNetworkPriority; V2 stores the setting handed
 * to setNetworkPriority in the system property NetCoexistUtil reads, which a new device clears.
 */
package com.mc.android.mcnetcoexist;

import android.net.ConnectivityManager;

import com.mc.android.enjoy.McDeviceContext;
import com.mc.enjoysdk.util.NetCoexistUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class McNetCoexistenceManager {

    private boolean coexistence;
    private final ArrayList<Integer> sequence = new ArrayList<>(Arrays.asList(ConnectivityManager.TYPE_ETHERNET, ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE));

    public McNetCoexistenceManager() {
        McDeviceContext.setProp(NetCoexistUtil.NETWORK_SEQUENCE, "");
    }

    public int netCoexistenceSwitch(boolean on) {
        coexistence = on;
        return 0;
    }

    public boolean getNetCoexistenceState() {
        return coexistence;
    }

    // V1

    public int[] getNetworkSequence() {
        return sequence.stream().mapToInt(Integer::intValue).toArray();
    }

    public int[] changeNetworkPriority(int network, int priority) {
        sequence.remove(Integer.valueOf(network));
        sequence.add(Math.max(0, Math.min(priority, sequence.size())), network);
        return getNetworkSequence();
    }

    // V2

    public void setNetworkPriority(String setting) {
        McDeviceContext.setProp(NetCoexistUtil.NETWORK_SEQUENCE, setting);
    }
}

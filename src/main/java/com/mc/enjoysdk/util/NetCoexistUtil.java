package com.mc.enjoysdk.util;

import android.net.ConnectivityManager;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * The network sequence of an Enjoy V2 device: network types (ConnectivityManager.TYPE_*) by
 * priority, the first the most preferred. The device keeps it in the system property
 * NETWORK_SEQUENCE as a comma separated list, set through McNetCoexistenceManager.
 */
public class NetCoexistUtil {

    public static final String NETWORK_SEQUENCE = "persist.mc.netcoexist.sequence";

    // The sequence of a device where it was never set: ethernet, then Wi-Fi, then mobile.
    private static final int[] DEFAULT_SEQUENCE = new int[]{ConnectivityManager.TYPE_ETHERNET, ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE};

    public static int[] getNetworkSequence() {
        String value = PropUtil.getProp(NETWORK_SEQUENCE);
        if (value == null || value.isEmpty()) {
            return DEFAULT_SEQUENCE.clone();
        }
        String[] items = value.split(",");
        int[] sequence = new int[items.length];
        try {
            for (int i = 0; i < items.length; i++) {
                sequence[i] = Integer.parseInt(items[i].trim());
            }
        } catch (NumberFormatException e) {
            return DEFAULT_SEQUENCE.clone();
        }
        return sequence;
    }

    /**
     * The sequence with network moved to place priority (0 the first; beyond either end it goes
     * to that end), in the form NETWORK_SEQUENCE holds.
     */
    public static String setNetworkPriority(int network, int priority) {
        ArrayList<Integer> sequence = new ArrayList<>();
        for (int item : getNetworkSequence()) {
            if (item != network) {
                sequence.add(item);
            }
        }
        sequence.add(Math.max(0, Math.min(priority, sequence.size())), network);
        return TextUtils.join(",", sequence);
    }
}

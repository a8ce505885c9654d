/*
 * Parcelable value holding an ethernet interface's address mode and static settings, all set once
 * in the constructor and read through getters. writeToParcel and the Parcel constructor handle the
 * five fields in the same order, with the DHCP flag as one byte, so any change to that order must
 * be made in both.
 */
package com.mc.android.mcethernet;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Address settings of an ethernet interface: DHCP, or a static address with its netmask, gateway
 * and DNS server. The static fields are unused under DHCP.
 */
public class McEthernetConfig implements Parcelable {

    private boolean dhcp;
    private String ipAddress;
    private String netmask;
    private String gateway;
    private String dns;

    public McEthernetConfig(boolean dhcp, String ipAddress, String netmask, String gateway, String dns) {
        this.dhcp = dhcp;
        this.ipAddress = ipAddress;
        this.netmask = netmask;
        this.gateway = gateway;
        this.dns = dns;
    }

    public boolean isDhcp() {
        return dhcp;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getNetmask() {
        return netmask;
    }

    public String getGateway() {
        return gateway;
    }

    public String getDns() {
        return dns;
    }

    /**
     * CREATOR is the static field the Android Parcelable mechanism looks up to rebuild instances;
     * newArray returns an array of nulls of the requested size.
     */
    public static final Creator<McEthernetConfig> CREATOR = new Creator<McEthernetConfig>() {
        @Override
        public McEthernetConfig createFromParcel(Parcel in) {
            return new McEthernetConfig(in);
        }

        @Override
        public McEthernetConfig[] newArray(int size) {
            return new McEthernetConfig[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is written as a byte, 1 for true; reading treats any non-zero byte as true.
        dest.writeByte((byte) (dhcp ? 1 : 0));
        dest.writeString(ipAddress);
        dest.writeString(netmask);
        dest.writeString(gateway);
        dest.writeString(dns);
    }

    protected McEthernetConfig(Parcel in) {
        dhcp = in.readByte() != 0;
        ipAddress = in.readString();
        netmask = in.readString();
        gateway = in.readString();
        dns = in.readString();
    }

    @Override
    public String toString() {
        // Unset string fields print as "null", since plain concatenation is used.
        return "McEthernetConfig" + "{" +
                "dhcp = " + dhcp +
                ", ipAddress = " + ipAddress +
                ", netmask = " + netmask +
                ", gateway = " + gateway +
                ", dns = " + dns +
                '}';
    }
}

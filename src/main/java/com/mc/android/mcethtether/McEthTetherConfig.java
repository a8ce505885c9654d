/*
 * Parcelable value with a tethering port's address, netmask and the start and end of its DHCP
 * range, all fixed at construction. writeToParcel and the Parcel constructor write and read the
 * four strings in the same order, so a field that is added or moved has to change in both.
 */
package com.mc.android.mcethtether;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The tethered subnet of an ethernet port: the port's own address and netmask, and the range of
 * addresses its DHCP server hands to the sub-devices.
 */
public class McEthTetherConfig implements Parcelable {

    private String ipAddress;
    private String netmask;
    private String dhcpStart;
    private String dhcpEnd;

    public McEthTetherConfig(String ipAddress, String netmask, String dhcpStart, String dhcpEnd) {
        this.ipAddress = ipAddress;
        this.netmask = netmask;
        this.dhcpStart = dhcpStart;
        this.dhcpEnd = dhcpEnd;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getNetmask() {
        return netmask;
    }

    public String getDhcpStart() {
        return dhcpStart;
    }

    public String getDhcpEnd() {
        return dhcpEnd;
    }

    /**
     * Rebuilds instances through the protected Parcel constructor; newArray gives an array of
     * nulls of the requested size.
     */
    public static final Creator<McEthTetherConfig> CREATOR = new Creator<McEthTetherConfig>() {
        @Override
        public McEthTetherConfig createFromParcel(Parcel in) {
            return new McEthTetherConfig(in);
        }

        @Override
        public McEthTetherConfig[] newArray(int size) {
            return new McEthTetherConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any of the strings may be null, since Parcel's writeString and readString carry null
        // through unchanged.
        dest.writeString(ipAddress);
        dest.writeString(netmask);
        dest.writeString(dhcpStart);
        dest.writeString(dhcpEnd);
    }

    protected McEthTetherConfig(Parcel in) {
        ipAddress = in.readString();
        netmask = in.readString();
        dhcpStart = in.readString();
        dhcpEnd = in.readString();
    }

    @Override
    public String toString() {
        // Fields print in parcel order, and null ones print as "null".
        return "McEthTetherConfig" + "{" +
                "ipAddress = " + ipAddress +
                ", netmask = " + netmask +
                ", dhcpStart = " + dhcpStart +
                ", dhcpEnd = " + dhcpEnd +
                '}';
    }
}

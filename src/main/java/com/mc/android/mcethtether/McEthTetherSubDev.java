/*
 * Holds one tethered-subnet device's MAC address, IP address and host name, and carries them
 * through a Parcel. writeToParcel writes the three strings in a fixed order, and the protected
 * Parcel constructor, reached through CREATOR, reads them back in that same order. No setters
 * exist, so an instance keeps the values it was built with.
 */
package com.mc.android.mcethtether;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A device on the tethered subnet of an ethernet port: its MAC address, the address it was given
 * and the host name it announced.
 */
public class McEthTetherSubDev implements Parcelable {

    private String macAddress;
    private String ipAddress;
    private String hostName;

    /**
     * Any argument may be null, because Parcel carries a null string through and reads it back as
     * null.
     */
    public McEthTetherSubDev(String macAddress, String ipAddress, String hostName) {
        this.macAddress = macAddress;
        this.ipAddress = ipAddress;
        this.hostName = hostName;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getHostName() {
        return hostName;
    }

    public static final Creator<McEthTetherSubDev> CREATOR = new Creator<McEthTetherSubDev>() {
        @Override
        public McEthTetherSubDev createFromParcel(Parcel in) {
            return new McEthTetherSubDev(in);
        }

        @Override
        public McEthTetherSubDev[] newArray(int size) {
            return new McEthTetherSubDev[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep the order mac, ip, host in step with the Parcel constructor. All three are strings,
        // so a reordering would silently swap values on the reading side.
        dest.writeString(macAddress);
        dest.writeString(ipAddress);
        dest.writeString(hostName);
    }

    protected McEthTetherSubDev(Parcel in) {
        macAddress = in.readString();
        ipAddress = in.readString();
        hostName = in.readString();
    }

    @Override
    public String toString() {
        return "McEthTetherSubDev" + "{" +
                "macAddress = " + macAddress +
                ", ipAddress = " + ipAddress +
                ", hostName = " + hostName +
                '}';
    }
}

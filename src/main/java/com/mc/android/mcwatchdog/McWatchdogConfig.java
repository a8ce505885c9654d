/*
 * Holds one int timeout and carries it across process boundaries as a Parcelable, written and read
 * back as a single int.
 */
package com.mc.android.mcwatchdog;

import android.os.Parcel;
import android.os.Parcelable;

public class McWatchdogConfig implements Parcelable {

    /**
     * Stays 0 when the no-argument constructor is used and setTimeout is never called.
     */
    private int timeout;

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }

    public McWatchdogConfig() {
    }

    public McWatchdogConfig(int timeout) {
        this.timeout = timeout;
    }

    public static final Creator<McWatchdogConfig> CREATOR = new Creator<McWatchdogConfig>() {
        @Override
        public McWatchdogConfig createFromParcel(Parcel in) {
            // Rebuilds the object through the protected Parcel constructor, which reads fields in
            // write order.
            return new McWatchdogConfig(in);
        }

        @Override
        public McWatchdogConfig[] newArray(int size) {
            return new McWatchdogConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any new field must be written here and read in the Parcel constructor in the same order.
        dest.writeInt(timeout);
    }

    protected McWatchdogConfig(Parcel in) {
        timeout = in.readInt();
    }

    @Override
    public String toString() {
        return "McWatchdogConfig" + "{" +
                "timeout = " + timeout +
                '}';
    }
}

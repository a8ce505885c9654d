/*
 * Carries a CPU temperature and a usage fraction as two floats through a Parcel. writeToParcel
 * writes them, and the protected constructor, used by CREATOR, reads them back in the same order.
 */
package com.mc.android.mchardwarestatusmanager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * CPU temperature and usage (a fraction, 0.37 for 37%), passed between components as a Parcelable.
 */
public class McCpuStatus implements Parcelable {

    private float temperature;

    private float usage;

    /**
     * No range check is made: a usage of 1.5 or a negative temperature is stored and parcelled as
     * given.
     */
    public McCpuStatus(float temperature, float usage) {
        this.temperature = temperature;
        this.usage = usage;
    }

    public float getTemperature() {
        return temperature;
    }

    public float getUsage() {
        return usage;
    }

    public static final Creator<McCpuStatus> CREATOR = new Creator<McCpuStatus>() {
        @Override
        public McCpuStatus createFromParcel(Parcel in) {
            return new McCpuStatus(in);
        }

        @Override
        public McCpuStatus[] newArray(int size) {
            return new McCpuStatus[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the Parcel constructor: temperature, then usage.
        dest.writeFloat(temperature);
        dest.writeFloat(usage);
    }

    protected McCpuStatus(Parcel in) {
        // The read order mirrors the writes. Two floats in the wrong order would swap without any
        // error.
        temperature = in.readFloat();
        usage = in.readFloat();
    }
}

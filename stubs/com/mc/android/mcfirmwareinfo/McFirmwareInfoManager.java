/*
 * Stand-in for the MC board's firmware information service ("mcfirmwareinfo"). It answers from
 * the device's build (android.os.Build) and its Enjoy system (EnjoySdkInfo: the firmware version
 * and code, and the CPU type, the platform's first part), and keeps the serial number that
 * setSerialNo writes (refused when empty).
 */
package com.mc.android.mcfirmwareinfo;

import android.os.Build;

import com.mc.android.enjoy.EnjoySdkInfo;

public class McFirmwareInfoManager {

    private String serialNo = Build.UNKNOWN;

    public String getFactoryInfo() {
        return Build.MANUFACTURER;
    }

    public String getProductInfo() {
        return Build.MODEL;
    }

    public String getSpecialInfo() {
        return Build.DEVICE;
    }

    public String getCpuTypeInfo() {
        return EnjoySdkInfo.COMPATIBLE_ANDROID_SDK.split("_")[0];
    }

    public String getCpuSerial() {
        return Build.SERIAL;
    }

    public String getAndroidVersionInfo() {
        return Build.VERSION.RELEASE;
    }

    public String getFirmwareVersion() {
        return EnjoySdkInfo.VERSION;
    }

    public int getFirmwareVersionCode() {
        return EnjoySdkInfo.SDK_VERSION;
    }

    public boolean setSerialNo(String serialNo) {
        if (serialNo == null || serialNo.isEmpty()) {
            return false;
        }
        this.serialNo = serialNo;
        return true;
    }

    /** The serial number kept, for the caller of setSerialNo to read. */
    public String getSerialNo() {
        return serialNo;
    }
}

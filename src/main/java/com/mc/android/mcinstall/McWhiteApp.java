/*
 * Describes one white-listed package (its name and four install settings) as a mutable bean that
 * crosses process boundaries as a Parcelable. The no-argument constructor and the setters build an
 * instance. writeToParcel flattens it as a string, two booleans as bytes, an int and a third
 * boolean byte, and the protected Parcel constructor, reached through CREATOR, reads that same
 * sequence back. Any change to the field list has to be made in both places, in the same position.
 */
package com.mc.android.mcinstall;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One package of the install white list and how it is installed, passed between components as a
 * Parcelable.
 */
public class McWhiteApp implements Parcelable
{
    /**
     * 包名
     */
    private String packageName;

    /**
     * 是否开启快速安装
     */
    private boolean openFuzzyInstall;

    /**
     * 是否允许卸载
     */
    private boolean allowUninstall;

    /**
     * 安装方式: 0 手动安装, 1 静默安装
     */
    private int installMode;

    /**
     * 安装后是否打开
     */
    private boolean openAfterInstall;

    /**
     * Leaves packageName null, the three booleans false and installMode 0 until the setters run. A
     * null packageName still parcels, since writeString accepts null.
     */
    public McWhiteApp()
    {
    }

    /**
     * Reads fields in the order writeToParcel writes them.
     */
    protected McWhiteApp(Parcel in)
    {
        packageName = in.readString();
        // Any nonzero byte reads as true. writeToParcel only ever writes 0 or 1, so the round trip
        // is exact.
        openFuzzyInstall = in.readByte() != 0;
        allowUninstall = in.readByte() != 0;
        // installMode sits between the second and third boolean, as it is written. Values other
        // than 0 and 1 pass through unchanged, with no check.
        installMode = in.readInt();
        openAfterInstall = in.readByte() != 0;
    }

    public String getPackageName()
    {
        return packageName;
    }

    public void setPackageName(String packageName)
    {
        this.packageName = packageName;
    }

    public boolean isOpenFuzzyInstall()
    {
        return openFuzzyInstall;
    }

    public void setOpenFuzzyInstall(boolean openFuzzyInstall)
    {
        this.openFuzzyInstall = openFuzzyInstall;
    }

    public boolean isAllowUninstall()
    {
        return allowUninstall;
    }

    public void setAllowUninstall(boolean allowUninstall)
    {
        this.allowUninstall = allowUninstall;
    }

    public int getInstallMode()
    {
        return installMode;
    }

    public void setInstallMode(int installMode)
    {
        this.installMode = installMode;
    }

    public boolean isOpenAfterInstall()
    {
        return openAfterInstall;
    }

    public void setOpenAfterInstall(boolean openAfterInstall)
    {
        this.openAfterInstall = openAfterInstall;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Creator<McWhiteApp> CREATOR = new Creator<McWhiteApp>()
    {
        @Override
        public McWhiteApp createFromParcel(Parcel in)
        {
            return new McWhiteApp(in);
        }

        @Override
        public McWhiteApp[] newArray(int size)
        {
            return new McWhiteApp[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(packageName);
        // Parcel has no plain boolean write here, so each flag goes out as one byte, 1 for true
        // and 0 for false.
        dest.writeByte((byte) (openFuzzyInstall ? 1 : 0));
        dest.writeByte((byte) (allowUninstall ? 1 : 0));
        dest.writeInt(installMode);
        dest.writeByte((byte) (openAfterInstall ? 1 : 0));
    }
}

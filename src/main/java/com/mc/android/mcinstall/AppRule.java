/*
 * Holds one install rule, a package name paired with an on/off flag, and lets Android pass it
 * between components as a Parcelable. The Parcel constructor and writeToParcel must handle the
 * same fields in the same order.
 */
package com.mc.android.mcinstall;

import android.os.Parcel;
import android.os.Parcelable;

public class AppRule implements Parcelable
{
    /**
     * 包名
     */
    private String packageName;

    /**
     * 是否开启快速安装
     */
    private boolean openFuzzyInstall;


    public AppRule(String packageName, boolean openFuzzyInstall)
    {
        this.packageName = packageName;
        this.openFuzzyInstall = openFuzzyInstall;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: the string first, then one
     * byte, where any nonzero value counts as true.
     */
    protected AppRule(Parcel in)
    {
        packageName = in.readString();
        openFuzzyInstall = in.readByte() != 0;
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

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Creator<AppRule> CREATOR = new Creator<AppRule>()
    {
        @Override
        public AppRule createFromParcel(Parcel in)
        {
            return new AppRule(in);
        }

        @Override
        public AppRule[] newArray(int size)
        {
            return new AppRule[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(packageName);
        // Encodes the flag as 1 or 0. A new field must be appended here and read at the same point
        // in the Parcel constructor, or every later field is read from the wrong bytes.
        dest.writeByte((byte) (openFuzzyInstall ? 1 : 0));
    }

    @Override
    public String toString()
    {
        return "AppRule{" +
                "pkgname='" + packageName + '\'' +
                ", openFuzzyInstall=" + openFuzzyInstall +
                '}';
    }
}

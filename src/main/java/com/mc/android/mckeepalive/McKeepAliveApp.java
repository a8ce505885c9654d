/*
 * Describes one app to keep alive: a package name, an interval, a background-service flag and a
 * priority. The no-argument constructor leaves these at null, 0, false and 0. It can cross process
 * boundaries as a Parcelable, and it sorts with the highest priority first, so a sorted list puts
 * the most important app at index 0.
 */
package com.mc.android.mckeepalive;

import android.os.Parcel;
import android.os.Parcelable;

public class McKeepAliveApp implements Parcelable, Comparable<McKeepAliveApp>
{
    /**
     * 包名
     */
    private String packagename;
    /**
     * 保活间隔时间
     */
    private int interval = 0;
    /**
     * 是否开启后台服务
     */
    private boolean backstage = false;
    /**
     * 优先级
     */
    private int priority = 0;

    public McKeepAliveApp()
    {

    }

    /**
     * Field order must match writeToParcel: string, int, byte, int. The flag is true only when the
     * byte is exactly 1.
     */
    protected McKeepAliveApp(Parcel in)
    {
        packagename = in.readString();
        interval = in.readInt();
        backstage = in.readByte() == 1;
        priority = in.readInt();
    }

    public String getPackagename()
    {
        return packagename;
    }

    public void setPackagename(String packagename)
    {
        this.packagename = packagename;
    }

    public int getInterval()
    {
        return interval;
    }

    public void setInterval(int interval)
    {
        this.interval = interval;
    }

    public boolean isBackstage()
    {
        return backstage;
    }

    public void setBackstage(boolean backstage)
    {
        this.backstage = backstage;
    }

    public int getPriority()
    {
        return priority;
    }

    public void setPriority(int priority)
    {
        this.priority = priority;
    }

    public McKeepAliveApp(String packagename, int interval, boolean backstage, int priority)
    {
        this.packagename = packagename;
        this.interval = interval;
        this.backstage = backstage;
        this.priority = priority;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(packagename);
        dest.writeInt(interval);
        dest.writeByte((byte) (backstage ? 1 : 0));
        dest.writeInt(priority);
    }

    public static final Creator<McKeepAliveApp> CREATOR = new Creator<McKeepAliveApp>()
    {
        @Override
        public McKeepAliveApp createFromParcel(Parcel in)
        {
            return new McKeepAliveApp(in);
        }

        @Override
        public McKeepAliveApp[] newArray(int size)
        {
            return new McKeepAliveApp[size];
        }
    };

    /**
     * 优先级高的排在前面
     */
    @Override
    public int compareTo(McKeepAliveApp o)
    {
        // Subtracting this priority from the argument's priority gives descending order. With
        // this.priority 1 and o.priority 5 the result is 4, so this sorts after o. Equal
        // priorities return 0, so they keep whatever order the sort itself leaves them in.
        return o.priority - priority;
    }

    @Override
    public String toString()
    {
        // The label reads McWhiteApp rather than the class name, so log searches must use that
        // text.
        return "McWhiteApp{" +
                "packagename='" + packagename + '\'' +
                ", interval=" + interval +
                ", backstage=" + backstage +
                ", priority=" + priority +
                '}';
    }
}

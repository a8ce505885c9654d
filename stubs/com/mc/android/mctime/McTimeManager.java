/*
 * Stand-in for the MC board's time service ("mcTimeManager"): automatic time and zone switches,
 * 12/24 hour format, the device clock and zone, and the NTP server it syncs with. The device clock
 * is kept as an offset from the host's, so setting it leaves the JVM's clock alone; getCalendar()
 * reads it. Months are 1 to 12; a field out of range, a zone ID the host does not know or a format
 * other than 12/24 is refused with -1. NTP timeouts are in milliseconds; the check sends one SNTP
 * request and waits that long for the answer.
 */
package com.mc.android.mctime;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

public class McTimeManager {

    private boolean autoDateAndTime = true;
    private boolean autoTimeZone = true;
    private int timeFormat = 24;
    private long clockOffset;
    private String timeZone = TimeZone.getDefault().getID();
    private String ntpServerAddress = "time.android.com";
    private long ntpTimeout = 5000;

    public int switchAutoDateAndTime(boolean isEnabled) {
        autoDateAndTime = isEnabled;
        return 0;
    }

    public int switchAutoTimeZone(boolean isEnabled) {
        autoTimeZone = isEnabled;
        return 0;
    }

    public boolean isAutoDateAndTime() {
        return autoDateAndTime;
    }

    public boolean isAutoTimeZone() {
        return autoTimeZone;
    }

    public int setTimeFormat(int format) {
        if (format != 12 && format != 24) {
            return -1;
        }
        timeFormat = format;
        return 0;
    }

    public int getCurrentTimeFormat() {
        return timeFormat;
    }

    public int setTime(int hour, int minute, int second, int millisecond) {
        Calendar calendar = getCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, millisecond);
        return setClock(calendar);
    }

    public int setDate(int year, int month, int day) {
        Calendar calendar = getCalendar();
        calendar.set(year, month - 1, day);
        return setClock(calendar);
    }

    public int setTimeZone(String zone) {
        if (!Arrays.asList(TimeZone.getAvailableIDs()).contains(zone)) {
            return -1;
        }
        timeZone = zone;
        return 0;
    }

    /** The device clock, in the device's zone. */
    public Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZone));
        calendar.setTimeInMillis(System.currentTimeMillis() + clockOffset);
        calendar.setLenient(false);
        return calendar;
    }

    private int setClock(Calendar calendar) {
        try {
            clockOffset = calendar.getTimeInMillis() - System.currentTimeMillis();
        } catch (IllegalArgumentException e) {
            return -1;
        }
        return 0;
    }

    public int setNtpServerAddress(String address, long timeout) {
        if (address == null || address.isEmpty() || timeout <= 0) {
            return -1;
        }
        ntpServerAddress = address;
        ntpTimeout = timeout;
        return 0;
    }

    public String getNtpServerAddressInUse() {
        return ntpServerAddress;
    }

    public long getNtpTimeout() {
        return ntpTimeout;
    }

    public boolean checkNtpServerAddressAvailable(String address, long timeout) {
        if (address == null || address.isEmpty() || timeout <= 0) {
            return false;
        }
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout((int) Math.min(timeout, Integer.MAX_VALUE));
            byte[] request = new byte[48];
            // Leap indicator 0, version 3, mode 3 (client).
            request[0] = 0x1B;
            socket.send(new DatagramPacket(request, request.length, InetAddress.getByName(address), 123));
            DatagramPacket reply = new DatagramPacket(new byte[48], 48);
            socket.receive(reply);
            // An answer of 48 bytes in mode 4 (server).
            return reply.getLength() == 48 && (reply.getData()[0] & 0x07) == 4;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }
}

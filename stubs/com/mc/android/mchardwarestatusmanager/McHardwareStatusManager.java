/*
 * Stand-in for the MC board's hardware status service ("mchardwarestatusmanager"), measured on the
 * host: CPU usage in percent from /proc/stat (busy time since boot), CPU temperature in degrees
 * Celsius from the hottest /sys/class/thermal zone (0 where the host has no sensor), uptime in
 * milliseconds from SystemClock.elapsedRealtime(). V1 gives the CPU status at once, usage as a
 * fraction; V2 gives the two readings.
 */
package com.mc.android.mchardwarestatusmanager;

import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class McHardwareStatusManager {

    public McCpuStatus getCPUStatus() {
        return new McCpuStatus(getCpuTemperature(), getCpuUsage() / 100.0f);
    }

    public int getCpuTemperature() {
        int hottest = 0;
        File[] zones = new File("/sys/class/thermal").listFiles((dir, name) -> name.startsWith("thermal_zone"));
        for (File zone : zones == null ? new File[0] : zones) {
            try {
                hottest = Math.max(hottest, Integer.parseInt(read(new File(zone, "temp")).trim()) / 1000);
            } catch (IOException | NumberFormatException e) {
                // A zone without a reading.
            }
        }
        return hottest;
    }

    public int getCpuUsage() {
        try {
            // "cpu  user nice system idle iowait irq softirq steal ...": idle and iowait are not busy.
            String[] fields = read(new File("/proc/stat")).split("\n")[0].trim().split("\\s+");
            long total = 0;
            for (int i = 1; i < fields.length && i <= 8; i++) {
                total += Long.parseLong(fields[i]);
            }
            long idle = Long.parseLong(fields[4]) + Long.parseLong(fields[5]);
            return total == 0 ? 0 : (int) ((total - idle) * 100 / total);
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    public long getUpTime() {
        return SystemClock.elapsedRealtime();
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()));
    }
}

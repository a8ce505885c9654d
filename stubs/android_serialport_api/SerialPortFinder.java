/*
 * Stand-in for android_serialport_api's SerialPortFinder: lists the device names of this
 * machine's serial tty drivers (as /proc/tty/drivers names them, e.g. "ttyS0"), without "/dev/".
 */
package android_serialport_api;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SerialPortFinder {

    /**
     * Gives bare names such as ttyS0, unlike the library, which appends the driver name in
     * parentheses, as "ttyS0 (serial)".
     */
    public String[] getAllDevices() {
        List<String> devices = new ArrayList<>();
        try {
            for (String line : Files.readAllLines(Paths.get("/proc/tty/drivers"))) {
                String[] fields = line.trim().split("\\s+");
                if (fields.length < 5 || !fields[fields.length - 1].equals("serial")) {
                    continue;
                }
                File root = new File(fields[1]);
                String[] names = root.getParentFile().list((dir, name) -> name.startsWith(root.getName()));
                if (names != null) {
                    Arrays.sort(names);
                    devices.addAll(Arrays.asList(names));
                }
            }
        } catch (IOException ignored) {
        }
        return devices.toArray(new String[0]);
    }
}

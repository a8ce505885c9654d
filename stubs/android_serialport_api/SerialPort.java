/*
 * Stand-in for the android_serialport_api JNI serial port driver, which is built for Android only.
 * It opens the device file itself (here a pseudo-terminal of a socat pair, set up raw by socat),
 * so the baud rate and flags are taken but not applied. Its input stream waits for bytes without
 * blocking in the kernel, so that close() ends a reader waiting on it.
 */
package android_serialport_api;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPort {

    private final FileInputStream fileInputStream;
    private final FileOutputStream fileOutputStream;
    private volatile boolean closed;

    public SerialPort(File device, int baudrate, int flags) throws SecurityException, IOException {
        if (!device.canRead() || !device.canWrite()) {
            throw new IOException("cannot open " + device);
        }
        fileInputStream = new FileInputStream(device);
        fileOutputStream = new FileOutputStream(device);
    }

    public InputStream getInputStream() {
        return new InputStream() {
            @Override
            public int read() throws IOException {
                byte[] one = new byte[1];
                return read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
            }

            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                while (!closed) {
                    int available = fileInputStream.available();
                    if (available > 0) {
                        return fileInputStream.read(buffer, offset, Math.min(available, length));
                    }
                    try {
                        Thread.sleep(2);
                    } catch (InterruptedException e) {
                        throw new IOException(e);
                    }
                }
                throw new IOException("serial port closed");
            }

            @Override
            public void close() {
                closed = true;
            }
        };
    }

    public OutputStream getOutputStream() {
        return fileOutputStream;
    }

    public void close() {
        closed = true;
        try {
            fileInputStream.close();
            fileOutputStream.close();
        } catch (IOException ignored) {
        }
    }
}

package net.zenretia.hardware;

import android_serialport_api.SerialPort;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import net.zenretia.hardware.service.CrcUtils;

/** The test answering as the boards: records each frame ("board function address value") and writes back what answer gives (null: silent). */
public class FakeBoard implements AutoCloseable {

    public final List<String> frames = Collections.synchronizedList(new ArrayList<>());
    private final SerialPort port;

    public FakeBoard(String device, Function<byte[], byte[]> answer) throws IOException {
        port = new SerialPort(new File(device), 115200, 0);
        InputStream in = port.getInputStream();
        OutputStream out = port.getOutputStream();
        Thread reader = new Thread(() -> {
            byte[] frame = new byte[8];
            try {
                while (true) {
                    for (int n = 0; n < 8; ) {
                        n += in.read(frame, n, 8 - n);
                    }
                    frames.add(frame[0] + " " + frame[1] + " " + word(frame, 2) + " " + word(frame, 4));
                    byte[] reply = answer.apply(frame.clone());
                    if (reply != null) {
                        out.write(reply);
                        out.flush();
                    }
                }
            } catch (IOException closed) {
                // port closed
            }
        });
        reader.setDaemon(true);
        reader.start();
    }

    public static int word(byte[] frame, int index) {
        return (frame[index] & 0xff) << 8 | (frame[index + 1] & 0xff);
    }

    /** A read reply with the frame's count of registers, taken in turn from cell. */
    public static byte[] read(byte[] frame, int... cell) {
        int count = word(frame, 4);
        byte[] reply = new byte[5 + count * 2];
        reply[0] = frame[0];
        reply[1] = 0x03;
        reply[2] = (byte) (count * 2);
        for (int i = 0; i < count; i++) {
            reply[4 + i * 2] = (byte) cell[i % cell.length];
        }
        return withCrc(reply);
    }

    /** Puts the Modbus CRC of the bytes before the last two into the last two, low byte first. */
    public static byte[] withCrc(byte[] reply) {
        byte[] crc = CrcUtils.convertCrcToBytes(reply, reply.length - 2, false);
        reply[reply.length - 2] = crc[0];
        reply[reply.length - 1] = crc[1];
        return reply;
    }

    @Override
    public void close() {
        port.close();
    }
}

/*
 * Computes a 16-bit CRC over the first len bytes, starting from 0xFFFF and using the reflected
 * polynomial 0xA001 as in CRC-16/MODBUS, then splits it into two bytes with the high byte first
 * when bigEndian is true.
 */
package net.zenretia.hardware.service;

public class CrcUtils {

    public static byte[] convertCrcToBytes(byte[] datagram, int len, boolean bigEndian) {
        int crc = calculateCrc(datagram, len);
        return convertIntToByte(crc, bigEndian);
    }

    public static int calculateCrc(byte[] datagram, int len) {
        int crc = 0xFFFF;
        for (int i = 0; i < len; i++) {
            // Java bytes are signed, so negative values are shifted into 0..255 before mixing;
            // with len 0 the loop never runs and the result stays 0xFFFF.
            int b = datagram[i];
            if (b < 0) {
                b = 256 + b;
            }
            crc ^= b;
            for (int j = 0; j < 8; j++) {
                if ((crc & 0x0001) > 0) {
                    crc = (crc >> 1) ^ 0xA001;
                } else {
                    crc = crc >> 1;
                }
            }
        }
        return crc;
    }

    public static byte[] convertIntToByte(int data, boolean reverse) {
        byte[] result = new byte[2];
        // For 0x1234 the high part is 0x12 and the low part is 0x34, so reverse false gives {0x34,
        // 0x12} and reverse true gives {0x12, 0x34}.
        int integer = data / 256;
        if (!reverse) {
            result[1] = (byte) (integer > 127 ? (integer - 256) : integer);
        } else {
            result[0] = (byte) (integer > 127 ? (integer - 256) : integer);
        }
        integer = data % 256;
        if (reverse) {
            result[1] = (byte) (integer > 127 ? (integer - 256) : integer);
        } else {
            result[0] = (byte) (integer > 127 ? (integer - 256) : integer);
        }
        return result;
    }
}

package com.melsavia.android_melsavia_ble.utils;

/**
 * Number fields of the band's packets. Multi-byte numbers travel low byte first (little endian),
 * the order the app itself writes its goal values in; every byte is unsigned.
 */
public class ByteUtil {

    /**
     * Unsigned little-endian value of up to four bytes: {0x10, 0x27} is 10000, {0xFF} is 255.
     */
    public static int bytesToInt(byte[] bytes) {
        int value = 0;
        for (int i = bytes.length - 1; i >= 0; i--) {
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }

    /**
     * A version sent as one byte a part, highest part first, read as base-100 digits: {1, 2, 3, 4}
     * (1.2.3.4) is 1020304, so versions compare as numbers.
     */
    public static int bytesToIntForVersion(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            value = value * 100 + (b & 0xFF);
        }
        return value;
    }

    /**
     * Bytes as upper-case hex pairs joined by ':', the form of a Bluetooth address:
     * {0xC0, 0x1A} is "C0:1A".
     */
    public static String byteArrayToString(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                builder.append(':');
            }
            builder.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return builder.toString();
    }
}

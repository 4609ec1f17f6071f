package com.melsavia.android_melsavia_ble.utils;

import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Text and file helpers of the band library.
 */
public class Util {

    /**
     * ASCII text of a fixed-width field; padding zero bytes at the end are dropped.
     */
    public static String ascii2String(byte[] bytes) {
        int end = bytes.length;
        while (end > 0 && bytes[end - 1] == 0) {
            end--;
        }
        return new String(bytes, 0, end, Charset.forName("US-ASCII"));
    }

    /**
     * A packet for the logs: hex pairs separated by spaces, "5A 29 00 18".
     */
    public static String bytesToString(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                builder.append(' ');
            }
            builder.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return builder.toString();
    }

    public static InputStream StringTOInputStream(String text) {
        return new ByteArrayInputStream(text.getBytes(Charset.forName("UTF-8")));
    }

    /**
     * Appends the stream to dir/fileName on the external storage, creating the folder; returns the
     * file, or null when it cannot be written.
     */
    public static File write2SDFromInput(String dir, String fileName, InputStream input) {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        folder.mkdirs();
        File file = new File(folder, fileName);
        OutputStream output = null;
        try {
            output = new FileOutputStream(file, true);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            output.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
                input.close();
            } catch (IOException ignored) {
            }
        }
    }
}

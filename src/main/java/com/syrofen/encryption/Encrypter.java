package com.syrofen.encryption;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes a request field the way the platform's order and registration services read it: the text's UTF-8 bytes
 * in Base64, with the mode as android.util.Base64 flags (5 = no padding, CRLF lines; 11 = URL-safe, no wrap,
 * no padding).
 */
public class Encrypter {

    private Encrypter() {
    }

    public static String encryptString(Context context, String text, int mode) {
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), mode);
    }
}

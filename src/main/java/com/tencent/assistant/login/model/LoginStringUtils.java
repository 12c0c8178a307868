package com.tencent.assistant.login.model;

import java.io.UnsupportedEncodingException;

/**
 * Turns the byte fields of the sign-in SDK's user info into Java values.
 */
public class LoginStringUtils {

    /**
     * UTF-8 text; null or empty bytes give "".
     */
    public static String decodeString(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        try {
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new String(bytes);
        }
    }

    /**
     * The face id as a big-endian unsigned number of up to 4 bytes; null or empty bytes give 0.
     * Example: {0x01, 0x02} gives 258.
     */
    public static int decodeFace(byte[] bytes) {
        int face = 0;
        if (bytes != null) {
            for (int i = 0; i < bytes.length && i < 4; i++) {
                face = (face << 8) | (bytes[i] & 0xFF);
            }
        }
        return face;
    }
}

package com.tencent.assistant.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests of strings and files. Text is hashed as UTF-8; hex output is lower case.
 */
public class MD5 {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            chars[2 * i] = HEX[(bytes[i] >> 4) & 0xF];
            chars[2 * i + 1] = HEX[bytes[i] & 0xF];
        }
        return new String(chars);
    }

    /**
     * The 16-byte digest of the text. A null text gives null.
     */
    public static byte[] toMD5Byte(String text) {
        if (text == null) {
            return null;
        }
        try {
            return newDigest().digest(text.getBytes("UTF-8"));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The digest as 32 hex characters, e.g. "" gives "d41d8cd98f00b204e9800998ecf8427e". A null
     * text gives null.
     */
    public static String toMD5(String text) {
        byte[] digest = toMD5Byte(text);
        return digest == null ? null : toHex(digest);
    }

    /**
     * The file's digest as 32 hex characters, or null when the file is null or unreadable. A
     * missing file throws FileNotFoundException, so callers can keep their old value.
     */
    public static String getFileMD5(File file) throws FileNotFoundException {
        if (file == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            MessageDigest digest = newDigest();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            return toHex(digest.digest());
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }
}

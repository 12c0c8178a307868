package com.tencent.assistant.utils;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * JCE structs to bytes and back, in UTF-8, and the cipher of the protocol bodies and tickets.
 */
public class JceUtils {

    /**
     * AES with the caller's 16-byte key; the server uses the same transformation.
     */
    private static final String CIPHER = "AES/ECB/PKCS5Padding";

    /**
     * Returns null for a null struct.
     */
    public static byte[] jceObj2Bytes(JceStruct jceStruct) {
        if (jceStruct == null) {
            return null;
        }
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding("utf-8");
        jceStruct.writeTo(os);
        return os.toByteArray();
    }

    /**
     * Decodes into a new instance of cls. Null or empty bytes, a class that can't be made and bytes
     * that don't decode all give null.
     */
    public static JceStruct bytes2JceObj(byte[] data, Class cls) {
        if (data == null || data.length == 0 || cls == null) {
            return null;
        }
        try {
            JceStruct jceStruct = (JceStruct) cls.newInstance();
            JceInputStream is = new JceInputStream(data);
            is.setServerEncoding("utf-8");
            jceStruct.readFrom(is);
            return jceStruct;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The list is written as one field with tag 0.
     */
    public static byte[] jcelist2Bytes(List list) {
        if (list == null) {
            return null;
        }
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding("utf-8");
        os.write(list, 0);
        return os.toByteArray();
    }

    /**
     * Reads back what jcelist2Bytes wrote, each element as an instance of cls; null on failure.
     */
    public static List bytes2JceList(byte[] data, Class cls) {
        if (data == null || data.length == 0 || cls == null) {
            return null;
        }
        try {
            ArrayList template = new ArrayList();
            template.add(cls.newInstance());
            JceInputStream is = new JceInputStream(data);
            is.setServerEncoding("utf-8");
            return (List) is.read(template, 0, true);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null when data or key is null or the key is not a valid AES key.
     */
    public static byte[] encrypt(byte[] data, byte[] key) {
        return doCipher(Cipher.ENCRYPT_MODE, data, key);
    }

    /**
     * Returns null when the data was not encrypted with this key.
     */
    public static byte[] decrypt(byte[] data, byte[] key) {
        return doCipher(Cipher.DECRYPT_MODE, data, key);
    }

    private static byte[] doCipher(int mode, byte[] data, byte[] key) {
        if (data == null || key == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

/*
 * Stores JCE-serialized structs and lists as files in FileUtil's cache directory and reads them
 * back. Every path comes from getCachePath, so the same key with different suffixes gives
 * different files. Saving serializes through JceUtils and writes with FileUtil.write2File; loading
 * reads the whole file into memory and deserializes into the given class, returning null when the
 * file can't be read or parsed.
 */
package com.tencent.assistant.db;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.JceUtils;
import com.tencent.assistant.utils.MD5;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;

public class JceFileCache {

    public static boolean saveJce(String key, JceStruct jceStruct) {
        return saveJce(key, null, jceStruct);
    }

    public static boolean saveJce(String key, String suffix, JceStruct jceStruct) {
        // A null struct writes nothing and returns false.
        if (jceStruct == null) {
            return false;
        }
        return saveBytes(key, suffix, JceUtils.jceObj2Bytes(jceStruct));
    }

    public static boolean saveJceList(String key, List list) {
        if (list == null) {
            return false;
        }
        // Lists are always saved and loaded without a suffix, so loadJceList finds them by the
        // same key alone.
        return saveBytes(key, JceUtils.jcelist2Bytes(list));
    }

    private static boolean saveBytes(String key, byte[] data) {
        return saveBytes(key, null, data);
    }

    private static boolean saveBytes(String key, String suffix, byte[] data) {
        return FileUtil.write2File(data, getCachePath(key, suffix));
    }

    public static JceStruct loadJce(String key, Class cls) {
        return loadJce(key, null, cls);
    }

    public static JceStruct loadJce(String key, String suffix, Class cls) {
        JceStruct jceStruct = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            // When readFile returns false nothing is parsed and the method returns null.
            if (FileUtil.readFile(getCachePath(key, suffix), byteArrayOutputStream)) {
                jceStruct = JceUtils.bytes2JceObj(byteArrayOutputStream.toByteArray(), cls);
            }
        } catch (Exception e) {
            // a failed read leaves the result as it is
        } finally {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return jceStruct;
    }

    public static List loadJceList(String key, Class cls) {
        List list = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            if (FileUtil.readFile(getCachePath(key), byteArrayOutputStream)) {
                list = JceUtils.bytes2JceList(byteArrayOutputStream.toByteArray(), cls);
            }
        } catch (Exception e) {
            // a failed read leaves the result as it is
        } finally {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    public static boolean clearCache(String key) {
        // Deletes each file that CacheFileFilter accepts for the key and returns true whatever the
        // deletions report; a missing or unreadable cache directory makes listFiles return null,
        // which is skipped.
        File[] listFiles = new File(FileUtil.getCacheDir()).listFiles(new CacheFileFilter(key));
        if (listFiles != null) {
            for (File file : listFiles) {
                file.delete();
            }
        }
        return true;
    }

    public static boolean deleteCache(String key) {
        File file;
        // Returns false for an empty key or a missing file, else File.delete's result; only the
        // unsuffixed path is tried, so files saved with a suffix stay.
        return (TextUtils.isEmpty(key) || !(file = new File(getCachePath(key))).exists()) ? false : file.delete();
    }

    public static String getCachePath(String key) {
        return getCachePath(key, (String) null);
    }

    /**
     * For key "k" and suffix "jce" the path is the cache directory, a separator, the MD5 of "k",
     * then ".jce"; a null or empty suffix adds no dot.
     */
    public static String getCachePath(String key, String suffix) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(FileUtil.getCacheDir());
        stringBuffer.append(File.separator);
        stringBuffer.append(MD5.toMD5(key));
        if (!TextUtils.isEmpty(suffix)) {
            stringBuffer.append(".");
            stringBuffer.append(suffix);
        }
        return stringBuffer.toString();
    }
}

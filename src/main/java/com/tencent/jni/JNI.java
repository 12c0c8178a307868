/*
 * Declares native char lookups backed by the PinYin library, which is loaded when the class
 * initialises.
 */
package com.tencent.jni;

public class JNI
{
    static
    {
        try {
            System.loadLibrary("PinYin");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static native String GetUcs2Pinyin(char ch);

    public static native String GetUcs2Pinyin(char ch, int index);

    public static native int GetUcs2PinyinNum(char ch);
}

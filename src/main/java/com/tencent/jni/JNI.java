package com.tencent.jni;

public class JNI
{
    static
    {
        try {
            System.loadLibrary("PinYin");
        } catch (Throwable localThrowable) {
            localThrowable.printStackTrace();
        }
    }

    public static native String GetUcs2Pinyin(char paramChar);

    public static native String GetUcs2Pinyin(char paramChar, int paramInt);

    public static native int GetUcs2PinyinNum(char paramChar);
}

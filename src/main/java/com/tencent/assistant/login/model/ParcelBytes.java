/*
 * Writes and reads a nullable byte array in a Parcel behind a length prefix where -1 marks null,
 * so readBytes must run at the position writeBytes used; hasBytes treats null and empty alike.
 */
package com.tencent.assistant.login.model;

import android.os.Parcel;

public class ParcelBytes {
    public static void writeBytes(Parcel parcel, byte[] bytes) {
        if (bytes == null) {
            parcel.writeInt(-1);
        } else {
            int len = bytes.length;
            parcel.writeInt(len);
            parcel.writeByteArray(bytes);
        }
    }

    public static boolean hasBytes(byte[] bytes) {
        return bytes != null && bytes.length > 0;
    }

    public static byte[] readBytes(Parcel parcel) {
        int len = parcel.readInt();
        byte[] bytes = null;
        // A length of 0 gives an empty array rather than null.
        if (len > -1) {
            bytes = new byte[len];
            parcel.readByteArray(bytes);
        }
        return bytes;
    }
}

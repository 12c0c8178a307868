/*
 * Parcelable creator that rebuilds a LocalApkInfo from a Parcel. createFromParcel and newArray
 * delegate to the typed helpers readApkInfo and newApkInfoArray.
 */
package com.tencent.assistant.localres.model;

import android.os.Parcel;
import android.os.Parcelable;

final class LocalApkInfoCreator implements Parcelable.Creator {
    /**
     * Reads strings, ints, longs and one byte in a fixed sequence that must match the order in
     * which the fields were written. Moving or dropping any read shifts every later field. Fields
     * not read here keep whatever new LocalApkInfo() gives them.
     */
    public LocalApkInfo readApkInfo(Parcel parcel) {
        LocalApkInfo localApkInfo = new LocalApkInfo();
        localApkInfo.packageName = parcel.readString();
        localApkInfo.versionName = parcel.readString();
        localApkInfo.appName = parcel.readString();
        localApkInfo.extraText = parcel.readString();
        localApkInfo.iconRes = parcel.readInt();
        localApkInfo.versionCode = parcel.readInt();
        localApkInfo.flags = parcel.readInt();
        localApkInfo.state = parcel.readInt();
        localApkInfo.fileSize = parcel.readLong();
        localApkInfo.extraSize = parcel.readLong();
        localApkInfo.signature = parcel.readString();
        localApkInfo.extraTag = parcel.readString();
        localApkInfo.filePath = parcel.readString();
        localApkInfo.createTime = parcel.readLong();
        localApkInfo.updateTime = parcel.readLong();
        localApkInfo.accessTime = parcel.readLong();
        localApkInfo.type = parcel.readByte();
        localApkInfo.category = parcel.readInt();
        return localApkInfo;
    }

    public LocalApkInfo[] newApkInfoArray(int size) {
        return null;
    }

    public Object createFromParcel(Parcel parcel) {
        return readApkInfo(parcel);
    }

    public Object[] newArray(int size) {
        return newApkInfoArray(size);
    }
}

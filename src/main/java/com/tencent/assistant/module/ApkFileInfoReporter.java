/*
 * Reports archive details of installed packages from an update list, one package per request.
 * setUpdateList keeps only entries whose flag has bit 0 set and rewinds nextIndex. startReport
 * runs a ReportTask on a temporary thread; that task takes the entry at nextIndex, builds a
 * request with buildRequest and sends it. Both request callbacks call startReport again, so each
 * answer or failure moves the report on to the next entry until nextIndex reaches the size of the
 * list.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.protocol.jce.ApkFileInfo;
import com.tencent.assistant.protocol.jce.AppUpdateInfo;
import com.tencent.assistant.protocol.jce.ReportApkFileInfoRequest;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.archive.ArchiveIndex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 上报安装包信息
 */
public class ApkFileInfoReporter extends BaseRequestModule {
    private static ApkFileInfoReporter instance = null;
    /**
     * Holds only the flagged entries, in input order; ReportTask reads it by index.
     */
    List updateList;
    /**
     * Index of the next entry to report; ReportTask advances it with getAndIncrement.
     */
    AtomicInteger nextIndex = new AtomicInteger(0);

    private ApkFileInfoReporter() {
    }

    public void setUpdateList(List updateListIn) {
        // Half the input size is only the starting capacity, and the list grows as needed. A null
        // input throws NullPointerException here.
        updateList = new ArrayList(updateListIn.size() / 2);
        for (Iterator it = updateListIn.iterator(); it.hasNext();) {
            AppUpdateInfo appUpdateInfo = (AppUpdateInfo) it.next();
            if (hasFlag(appUpdateInfo.flag))
                updateList.add(appUpdateInfo);
        }
        // After the rewind, the next startReport begins again with the first kept entry.
        nextIndex.set(0);
    }

    public void startReport() {
        TemporaryThreadManager.get().start(new ReportTask(this));
    }

    /**
     * Any failure while reading the archive, errors included, is printed and yields null, and
     * ReportTask then sends nothing for that entry.
     */
    JceStruct buildRequest(LocalApkInfo localApkInfo, AppUpdateInfo updateInfo) {
        ReportApkFileInfoRequest request = null;
        try {
            ArchiveIndex reader = new ArchiveIndex();
            reader.load(localApkInfo.filePath);
            ArrayList list = new ArrayList(1);
            list.add(new ApkFileInfo(updateInfo.apkId, localApkInfo.manifestMd5,
                    localApkInfo.versionCode, reader.getEntries()));
            request = new ReportApkFileInfoRequest(list);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return request;
    }

    public static boolean hasFlag(int flag) {
        // Only bit 0 is tested: flag 3 gives 3 & 1 = 1 and is kept, flag 2 gives 0 and is dropped.
        return (flag & 1) == 1;
    }

    /**
     * Lazily creates the single instance; synchronized so that two threads calling it first cannot
     * create two instances.
     */
    public static synchronized ApkFileInfoReporter getInstance() {
        if (instance == null) {
            instance = new ApkFileInfoReporter();
        }
        return instance;
    }

    @Override
    protected void onRequestSuccess(int seq, JceStruct request,
            JceStruct response) {
        startReport();
    }

    @Override
    protected void onRequestFailed(int seq, int code, JceStruct request,
            JceStruct response) {
        startReport();
    }
}

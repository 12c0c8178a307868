/*
 * Records are keyed by package name, version code and channel. getInstance builds the singleton,
 * whose constructor fills the list from the DAO. hasRecord scans only that in-memory list.
 * addRecord refuses a key already present, then appends and saves. removeRecords drops every entry
 * with a matching ticket and then deletes them from the DAO by ticket. Only getInstance is
 * synchronized; the list methods take no lock.
 */
package com.tencent.assistant.manager;

import android.text.TextUtils;

import com.tencent.assistant.db.table.DownloadOuterMappingDao;
import com.tencent.assistant.download.DownloadOuterMapping;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Process-wide list of DownloadOuterMapping rows, loaded from the DAO once on the first getInstance.
 * Adds and removes update both the list and the DAO.
 */
public class DownloadRecordManager {

    private static DownloadRecordManager instance;
    private DownloadOuterMappingDao recordDao;
    /**
     * Raw list of DownloadOuterMapping that mirrors the DAO rows. Every lookup reads this list and
     * never the DAO.
     */
    private List records;

    private DownloadRecordManager() {
        loadRecords();
    }

    public static synchronized DownloadRecordManager getInstance() {
        if (instance == null) {
            instance = new DownloadRecordManager();
        }
        return instance;
    }

    /**
     * A null or empty DAO result leaves an empty list, so later scans and the isEmpty check never
     * see null.
     */
    private void loadRecords() {
        records = new ArrayList();
        recordDao = new DownloadOuterMappingDao();
        List allRecords = recordDao.queryAll();
        if (allRecords != null && !allRecords.isEmpty()) {
            records.addAll(allRecords);
        }
    }

    /**
     * Package names compare case-insensitively, while versionCode and type compare exactly, with
     * type checked against chanelId. A null or empty package name returns false without scanning.
     */
    public boolean hasRecord(String packageName, int versionCode, int type) {
        if (!TextUtils.isEmpty(packageName)) {
            for (Iterator iterator = records.iterator(); iterator.hasNext();) {
                DownloadOuterMapping record = (DownloadOuterMapping) iterator.next();
                if (packageName.equalsIgnoreCase(record.packageName) 
                        && versionCode == record.versionCode 
                        && type == record.chanelId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns false for an empty ticket or for an existing package/version/type match. On success
     * the record is added to memory first and then saved through the DAO.
     */
    public boolean addRecord(String ticket, String packageName, int versionCode, int type) {
        if (!TextUtils.isEmpty(ticket) && !hasRecord(packageName, versionCode, type)) {
            DownloadOuterMapping record = new DownloadOuterMapping(ticket, packageName, versionCode, type);
            if (hasRecord(packageName, versionCode, type)) {
               return false;
            }
            records.add(record);
            recordDao.save(record);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Tickets match case-insensitively. All matching indices are gathered before anything is
     * removed, so shifting elements cannot hide a match; for example, matches at 1 and 3 are
     * removed as 3 then 1. Returns false for an empty ticket, an empty list or no match, and
     * touches the DAO only when something was removed.
     */
    public boolean removeRecords(String ticket) {
        if (!TextUtils.isEmpty(ticket) && !records.isEmpty()) {
            ArrayList indices = new ArrayList();
            for (int i = 0; i < records.size(); i++) {
                if (ticket.equalsIgnoreCase(((DownloadOuterMapping) records.get(i)).downloadTicket)) {
                    indices.add(Integer.valueOf(i));
                }
            }
            if (indices.isEmpty()) {
                return false;
            }
            // Remove from the highest index down so earlier indices stay valid.
            for (int i = indices.size() - 1; i >= 0; i--) {
                records.remove(((Integer) indices.get(i)).intValue());
            }
            // A single DAO delete by ticket covers every removed record.
            recordDao.deleteByTicket(ticket);
            return true;
        } else {
            return false;
        }
    }
}

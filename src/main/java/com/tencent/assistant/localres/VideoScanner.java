package com.tencent.assistant.localres;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.assistant.localres.model.LocalVideoInfo;
import com.tencent.assistant.utils.PinyinUtils;

import java.util.ArrayList;

/**
 * Collects videos from MediaStore into items, with external storage first and internal storage
 * after it.
 */
public class VideoScanner extends LocalScanTask {
    public VideoScanner(Context context) {
        super(context);
        this.type = 2;
    }

    @Override
    protected void doScan() {
        // items is cleared first, so a second scan replaces the previous results.
        ArrayList videos = queryVideos(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        this.items.clear();
        this.items.addAll(videos);
        ArrayList videos2 = queryVideos(MediaStore.Video.Media.INTERNAL_CONTENT_URI);
        this.items.addAll(videos2);
        // Listeners receive the whole item list, including entries from both storage volumes.
        notifyListeners(this, this.items, true);
    }

    private ArrayList queryVideos(Uri uri) {
        ArrayList arrayList = new ArrayList();
        // Only rows with a duration greater than 0 are returned, most recently modified first.
        Cursor query = this.context.getContentResolver().query(uri, null, "duration> 0", null, "date_modified DESC");
        // A null cursor or an empty result gives an empty list, and a non-null cursor is still
        // closed.
        if (query == null || !query.moveToFirst()) {
            if (query != null) {
                query.close();
            }
        } else {
            // getColumnIndexOrThrow throws IllegalArgumentException for a missing column before
            // any row is read.
            int columnIndexOrThrow = query.getColumnIndexOrThrow("_id");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("_data");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("title");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("_display_name");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("_size");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("date_added");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("date_modified");
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow("mime_type");
            int columnIndexOrThrow9 = query.getColumnIndexOrThrow("duration");
            int columnIndexOrThrow10 = query.getColumnIndexOrThrow("artist");
            int columnIndexOrThrow11 = query.getColumnIndexOrThrow("album");
            int columnIndexOrThrow12 = query.getColumnIndexOrThrow("resolution");
            int columnIndexOrThrow13 = query.getColumnIndexOrThrow("description");
            int columnIndexOrThrow14 = query.getColumnIndexOrThrow("isprivate");
            int columnIndexOrThrow15 = query.getColumnIndexOrThrow("tags");
            int columnIndexOrThrow16 = query.getColumnIndexOrThrow("category");
            int columnIndexOrThrow17 = query.getColumnIndexOrThrow("language");
            int columnIndexOrThrow18 = query.getColumnIndexOrThrow("latitude");
            int columnIndexOrThrow19 = query.getColumnIndexOrThrow("longitude");
            int columnIndexOrThrow20 = query.getColumnIndexOrThrow("datetaken");
            while (true) {
                LocalVideoInfo localVideoInfo = new LocalVideoInfo();
                // _id is read as an int and then widened to long.
                localVideoInfo.localId = (long) query.getInt(columnIndexOrThrow);
                localVideoInfo.path = query.getString(columnIndexOrThrow2);
                localVideoInfo.title = query.getString(columnIndexOrThrow3);
                localVideoInfo.displayName = query.getString(columnIndexOrThrow4);
                localVideoInfo.size = query.getLong(columnIndexOrThrow5);
                // The sort key comes from the title, not the display name.
                localVideoInfo.sortKey = PinyinUtils.convert2SortKey(localVideoInfo.title);
                localVideoInfo.dateAdded = query.getLong(columnIndexOrThrow6);
                localVideoInfo.dateModified = query.getLong(columnIndexOrThrow7);
                localVideoInfo.mimeType = query.getString(columnIndexOrThrow8);
                localVideoInfo.duration = query.getInt(columnIndexOrThrow9);
                localVideoInfo.artist = query.getString(columnIndexOrThrow10);
                localVideoInfo.album = query.getString(columnIndexOrThrow11);
                localVideoInfo.resolution = query.getString(columnIndexOrThrow12);
                // isprivate counts as true only when the column holds exactly 1.
                localVideoInfo.isPrivate = query.getInt(columnIndexOrThrow14) == 1;
                localVideoInfo.tags = query.getString(columnIndexOrThrow15);
                localVideoInfo.category = query.getString(columnIndexOrThrow16);
                localVideoInfo.language = query.getString(columnIndexOrThrow17);
                localVideoInfo.latitude = query.getDouble(columnIndexOrThrow18);
                localVideoInfo.longitude = query.getDouble(columnIndexOrThrow19);
                localVideoInfo.dateTaken = query.getLong(columnIndexOrThrow20);
                arrayList.add(localVideoInfo);
                // moveToFirst already made the first row current, so the cursor advances only
                // after each row is read.
                if (!query.moveToNext()) {
                    break;
                }
            }
            query.close();
        }
        return arrayList;
    }
}

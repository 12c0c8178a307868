/*
 * Scanner of type 2 that lists videos from the media store. doScan queries the external volume and
 * then the internal one. It fills items with the external rows followed by the internal rows and
 * notifies listeners with the full list. queryVideos turns each cursor row into a LocalVideoInfo
 * from a fixed set of columns.
 */
package com.tencent.assistant.localres;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.assistant.localres.model.LocalVideoInfo;
import com.tencent.assistant.utils.PinyinUtils;

import java.util.ArrayList;

public class VideoScanner extends LocalScanTask {
    public VideoScanner(Context context) {
        super(context);
        // This type value is what LocalResManager2 matches when it looks up cached scanners.
        this.type = 2;
    }

    @Override
    protected void doScan() {
        // items is cleared first, so a second scan replaces the previous results.
        ArrayList videos = queryVideos(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        // Clearing happens after the external query has returned, so items still holds the
        // previous scan while that query runs.
        this.items.clear();
        this.items.addAll(videos);
        ArrayList internalVideos = queryVideos(MediaStore.Video.Media.INTERNAL_CONTENT_URI);
        // Each query is sorted separately, so the combined list is newest first within each volume
        // but not across the two volumes.
        this.items.addAll(internalVideos);
        notifyListeners(this, this.items, true);
    }

    private ArrayList queryVideos(Uri uri) {
        ArrayList videos = new ArrayList();
        // Only rows with a positive duration are returned, ordered by modification date, newest
        // first.
        Cursor cursor = this.context.getContentResolver().query(uri, null, "duration> 0", null, "date_modified DESC");
        // A null cursor, or one with no rows, yields an empty list. A non-null empty cursor is
        // still closed.
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
            }
        } else {
            // getColumnIndexOrThrow throws IllegalArgumentException if any of these columns is
            // absent from the provider's result.
            int idCol = cursor.getColumnIndexOrThrow("_id");
            int dataCol = cursor.getColumnIndexOrThrow("_data");
            int titleCol = cursor.getColumnIndexOrThrow("title");
            int nameCol = cursor.getColumnIndexOrThrow("_display_name");
            int sizeCol = cursor.getColumnIndexOrThrow("_size");
            int dateAddedCol = cursor.getColumnIndexOrThrow("date_added");
            int dateModifiedCol = cursor.getColumnIndexOrThrow("date_modified");
            int mimeTypeCol = cursor.getColumnIndexOrThrow("mime_type");
            int durationCol = cursor.getColumnIndexOrThrow("duration");
            int artistCol = cursor.getColumnIndexOrThrow("artist");
            int albumCol = cursor.getColumnIndexOrThrow("album");
            int resolutionCol = cursor.getColumnIndexOrThrow("resolution");
            int descriptionCol = cursor.getColumnIndexOrThrow("description");
            int isPrivateCol = cursor.getColumnIndexOrThrow("isprivate");
            int tagsCol = cursor.getColumnIndexOrThrow("tags");
            int categoryCol = cursor.getColumnIndexOrThrow("category");
            int languageCol = cursor.getColumnIndexOrThrow("language");
            int latitudeCol = cursor.getColumnIndexOrThrow("latitude");
            int longitudeCol = cursor.getColumnIndexOrThrow("longitude");
            int dateTakenCol = cursor.getColumnIndexOrThrow("datetaken");
            // moveToFirst has already placed the cursor on the first row, so the loop reads a row
            // first and advances at the end.
            while (true) {
                LocalVideoInfo video = new LocalVideoInfo();
                video.localId = cursor.getInt(idCol);
                video.path = cursor.getString(dataCol);
                video.title = cursor.getString(titleCol);
                video.displayName = cursor.getString(nameCol);
                video.size = cursor.getLong(sizeCol);
                // The sort key is derived from the title, not from the display name.
                video.sortKey = PinyinUtils.convert2SortKey(video.title);
                video.dateAdded = cursor.getLong(dateAddedCol);
                video.dateModified = cursor.getLong(dateModifiedCol);
                video.mimeType = cursor.getString(mimeTypeCol);
                video.duration = cursor.getInt(durationCol);
                video.artist = cursor.getString(artistCol);
                video.album = cursor.getString(albumCol);
                video.resolution = cursor.getString(resolutionCol);
                // isprivate counts as true only when it equals 1.
                video.isPrivate = cursor.getInt(isPrivateCol) == 1;
                video.tags = cursor.getString(tagsCol);
                video.category = cursor.getString(categoryCol);
                video.language = cursor.getString(languageCol);
                video.latitude = cursor.getDouble(latitudeCol);
                video.longitude = cursor.getDouble(longitudeCol);
                video.dateTaken = cursor.getLong(dateTakenCol);
                videos.add(video);
                if (!cursor.moveToNext()) {
                    break;
                }
            }
            cursor.close();
        }
        return videos;
    }
}

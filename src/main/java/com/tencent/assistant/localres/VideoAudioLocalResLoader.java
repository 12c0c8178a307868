/*
 * Loads video and audio entries from the media store into the task's item list. Videos come from
 * both the external and internal content URIs, and audio only from the external one. Each group is
 * sorted by date added, newest first, and videos precede audio in the final list. The queries
 * themselves filter out rows with a duration of zero or less. The whole list goes to listeners in
 * a single notification once both groups are in.
 */
package com.tencent.assistant.localres;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.AudioColumns;
import android.provider.MediaStore.MediaColumns;
import android.provider.MediaStore.Video.VideoColumns;

import com.tencent.assistant.localres.model.DocFileInfo;
import com.tencent.assistant.utils.PinyinUtils;

import java.util.ArrayList;

public class VideoAudioLocalResLoader extends LocalScanTask {
    
    public VideoAudioLocalResLoader(Context context) {
        super(context);
        type = 6;
    }

    @Override
    protected void doScan() {
        // Starting from an empty list keeps a repeated scan from duplicating entries.
        items.clear();

        // 获取所有Video的相关媒体信息
        ArrayList<DocFileInfo> videoList = new ArrayList<DocFileInfo>();
        videoList.addAll(queryVideos(MediaStore.Video.Media.EXTERNAL_CONTENT_URI));
        // External rows come first, so with equal dateAdded the stable sort below keeps them ahead
        // of internal ones.
        videoList.addAll(queryVideos(MediaStore.Video.Media.INTERNAL_CONTENT_URI));
        // Each query already orders by date modified. This call re-sorts by date added, and ties
        // keep their date-modified order.
        sortByDateAdded(videoList);
        items.addAll(videoList);

        // 获取所有Audio的相关媒体信息
        ArrayList<DocFileInfo> audioList = new ArrayList<DocFileInfo>();
        audioList.addAll(queryAudioTracks(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI));
        sortByDateAdded(audioList);
        // The notification that follows passes the full list with true as its third argument, in
        // one call rather than in batches.
        items.addAll(audioList);

        // 通知加载完成
        notifyListeners(this, items, true);
    }

    /**
     * Bubble sort into descending dateAdded order, swapping only on a strict less-than so equal
     * keys keep their order. Pass i moves the smallest remaining value to index length - i.
     * Example: dateAdded 1, 3, 2 becomes 3, 1, 2 and then 3, 2, 1 in the first pass, and the
     * second pass swaps nothing and stops the loop. An empty or one-item list skips the loop.
     */
    private void sortByDateAdded(ArrayList<DocFileInfo> items) {
        int length = items.size();
        for (int i = 1; i < length; i++) {
            // Stays true only when a whole pass makes no swap, meaning the list is already
            // ordered.
            boolean firstTime = true;
            // Positions after length - i are already final, so each pass is one comparison
            // shorter.
            for (int j = 0; j < length - i; j++) {
                DocFileInfo docItem = items.get(j);
                DocFileInfo targetItem = items.get(j + 1);
                if (docItem.dateAdded < targetItem.dateAdded) {
                    firstTime = false;
                    DocFileInfo temp = items.get(j);
                    items.set(j, targetItem);
                    items.set(j + 1, temp);
                }
            }

            if (firstTime) {
                break;
            }
        }
    }

    /**
     * Reads every audio row of the given URI into a new DocFileInfo list. The method is
     * synchronized on this loader, so it cannot run at the same time as queryVideos on the same
     * instance. An empty or null cursor yields an empty list.
     */
    private synchronized ArrayList<DocFileInfo> queryAudioTracks(Uri uri) {
        ArrayList<DocFileInfo> result = new ArrayList<DocFileInfo>();
        Cursor cursor = null;
        try {
            // The selection drops rows whose duration is zero, negative or null, since in SQL a
            // null compared with 0 is never true.
            cursor = context.getContentResolver().query(uri, null, AudioColumns.DURATION
                    + "> 0",
                    null, AudioColumns.DATE_MODIFIED + " DESC");
            if (cursor != null && cursor.moveToFirst()) {
                // Column indexes are looked up once before the loop. getColumnIndexOrThrow throws
                // IllegalArgumentException if a column is absent, and the finally block still
                // closes the cursor.
                int idCol = cursor.getColumnIndexOrThrow(MediaColumns._ID);
                int dataCol = cursor.getColumnIndexOrThrow(MediaColumns.DATA);
                int titleCol = cursor.getColumnIndexOrThrow(MediaColumns.TITLE);
                int displayNameCol = cursor.getColumnIndexOrThrow(MediaColumns.DISPLAY_NAME);
                int sizeCol = cursor.getColumnIndexOrThrow(MediaColumns.SIZE);
                int dateAddedCol = cursor.getColumnIndexOrThrow(MediaColumns.DATE_ADDED);
                int dateModifiedCol = cursor.getColumnIndexOrThrow(MediaColumns.DATE_MODIFIED);
                int mimeTypeCol = cursor.getColumnIndexOrThrow(MediaColumns.MIME_TYPE);

                int durationCol = cursor.getColumnIndexOrThrow(AudioColumns.DURATION);
                int artistCol = cursor.getColumnIndexOrThrow(AudioColumns.ARTIST);
                int artistKeyCol = cursor.getColumnIndexOrThrow(AudioColumns.ARTIST_KEY);
                int composerCol = cursor.getColumnIndexOrThrow(AudioColumns.COMPOSER);
                int albumCol = cursor.getColumnIndexOrThrow(AudioColumns.ALBUM);
                int albumKeyCol = cursor.getColumnIndexOrThrow(AudioColumns.ALBUM_KEY);
                int albumIdCol = cursor.getColumnIndexOrThrow(AudioColumns.ALBUM_ID);
                int yearCol = cursor.getColumnIndexOrThrow(AudioColumns.YEAR);

                int isMusicCol = cursor.getColumnIndexOrThrow(AudioColumns.IS_MUSIC);
                // Unlike the other lookups, this uses getColumnIndex, which returns -1 for a
                // missing column instead of throwing.
                int isPodcastCol = cursor.getColumnIndex(AudioColumns.IS_PODCAST);
                int isRingtoneCol = cursor.getColumnIndexOrThrow(AudioColumns.IS_RINGTONE);
                int isAlarmCol = cursor.getColumnIndexOrThrow(AudioColumns.IS_ALARM);
                int isNotificationCol = cursor.getColumnIndexOrThrow(AudioColumns.IS_NOTIFICATION);
                
                do {
                    DocFileInfo item = new DocFileInfo();
                    item.id = cursor.getInt(idCol);
                    item.path = cursor.getString(dataCol);
                    item.title = cursor.getString(titleCol);
                    item.displayName = cursor.getString(displayNameCol);
                    item.size = cursor.getLong(sizeCol);
                    // The sort key comes from the title, not the display name.
                    item.sortKey = PinyinUtils.convert2SortKey(item.title);
                    item.dateAdded = cursor.getLong(dateAddedCol);
                    item.dateModified = cursor.getLong(dateModifiedCol);
                    item.mimeType = cursor.getString(mimeTypeCol);

                    item.duration = cursor.getInt(durationCol);
                    item.artist = cursor.getString(artistCol);
                    item.artistKey = cursor.getString(artistKeyCol);
                    item.composer = cursor.getString(composerCol);
                    item.album = cursor.getString(albumCol);
                    item.albumKey = cursor.getString(albumKeyCol);
                    item.albumId = cursor.getString(albumIdCol);
                    item.year = cursor.getInt(yearCol);
                    // Media store flags are stored as integers, and only exactly 1 counts as true.
                    item.isMusic = cursor.getInt(isMusicCol) == 1;
                    // With the column absent, isPodcast keeps DocFileInfo's default.
                    if (isPodcastCol != -1) {
                        // is_podcast 列可能不存在
                        item.isPodcast = cursor.getInt(isPodcastCol) == 1;
                    }
                    item.isRingtone = cursor.getInt(isRingtoneCol) == 1;
                    item.isAlarm = cursor.getInt(isAlarmCol) == 1;
                    item.isNotification = cursor.getInt(isNotificationCol) == 1;

                    result.add(item);
                } while (cursor.moveToNext());
            }
        } finally {
            // Closing in finally frees the cursor even when a column lookup or read throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Video counterpart of queryAudioTracks, with the same filtering, ordering, locking and
     * empty-cursor behavior. It reads video-only columns such as resolution, location and date
     * taken, all through getColumnIndexOrThrow, so any missing column aborts the query.
     */
    private synchronized ArrayList<DocFileInfo> queryVideos(Uri uri) {
        ArrayList<DocFileInfo> result = new ArrayList<DocFileInfo>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null,
                    VideoColumns.DURATION + "> 0", null, VideoColumns.DATE_MODIFIED + " DESC");
            if (cursor != null && cursor.moveToFirst()) {
                int idCol = cursor.getColumnIndexOrThrow(MediaColumns._ID);
                int dataCol = cursor.getColumnIndexOrThrow(MediaColumns.DATA);
                int titleCol = cursor.getColumnIndexOrThrow(MediaColumns.TITLE);
                int displayNameCol = cursor.getColumnIndexOrThrow(MediaColumns.DISPLAY_NAME);
                int sizeCol = cursor.getColumnIndexOrThrow(MediaColumns.SIZE);
                int dateAddCol = cursor.getColumnIndexOrThrow(MediaColumns.DATE_ADDED);
                int dateModifiedCol = cursor.getColumnIndexOrThrow(MediaColumns.DATE_MODIFIED);
                int mimeTypeCol = cursor.getColumnIndexOrThrow(MediaColumns.MIME_TYPE);
                
                int durationCol = cursor.getColumnIndexOrThrow(VideoColumns.DURATION);
                int artistCol = cursor.getColumnIndexOrThrow(VideoColumns.ARTIST);
                int albumCol = cursor.getColumnIndexOrThrow(VideoColumns.ALBUM);
                int resolutionCol = cursor.getColumnIndexOrThrow(VideoColumns.RESOLUTION);
                int descCol = cursor.getColumnIndexOrThrow(VideoColumns.DESCRIPTION);
                int isPrivateCol = cursor.getColumnIndexOrThrow(VideoColumns.IS_PRIVATE);
                int tagCol = cursor.getColumnIndexOrThrow(VideoColumns.TAGS);
                int categoryCol = cursor.getColumnIndexOrThrow(VideoColumns.CATEGORY);
                int languageCol = cursor.getColumnIndexOrThrow(VideoColumns.LANGUAGE);
                int latitudeCol = cursor.getColumnIndexOrThrow(VideoColumns.LATITUDE);
                int longitudeCol = cursor.getColumnIndexOrThrow(VideoColumns.LONGITUDE);
                int dateTakenCol = cursor.getColumnIndexOrThrow(VideoColumns.DATE_TAKEN);
                
                do {
                    DocFileInfo item = new DocFileInfo();
                    item.id = cursor.getInt(idCol);
                    item.path = cursor.getString(dataCol);
                    item.title = cursor.getString(titleCol);
                    item.displayName = cursor.getString(displayNameCol);
                    item.size = cursor.getLong(sizeCol);
                    item.sortKey = PinyinUtils.convert2SortKey(item.title);
                    item.dateAdded = cursor.getLong(dateAddCol);
                    item.dateModified = cursor.getLong(dateModifiedCol);
                    item.mimeType = cursor.getString(mimeTypeCol);
                    
                    item.duration = cursor.getInt(durationCol);
                    item.artist = cursor.getString(artistCol);
                    item.album = cursor.getString(albumCol);
                    item.resolution = cursor.getString(resolutionCol);
                    item.isPrivate = cursor.getInt(isPrivateCol) == 1;
                    item.tags = cursor.getString(tagCol);
                    item.category = cursor.getString(categoryCol);
                    item.language = cursor.getString(languageCol);
                    item.latitude = cursor.getDouble(latitudeCol);
                    item.longitude = cursor.getDouble(longitudeCol);
                    item.dateTaken = cursor.getLong(dateTakenCol);

                    result.add(item);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

}

/*
 * Scans the external audio library through the MediaStore provider and publishes the rows as
 * LocalAudioInfo objects. doScan runs on the scan thread, builds a list from a single query,
 * replaces items with it and posts it to observers as an incremental result.
 */
package com.tencent.assistant.localres;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.assistant.localres.model.LocalAudioInfo;
import com.tencent.assistant.utils.PinyinUtils;

import java.util.ArrayList;

public class MusicScanner extends LocalScanTask {
    public MusicScanner(Context context) {
        super(context);
        // getType reports 3 for this scanner.
        this.type = 3;
    }

    @Override // com.tencent.assistant.localres.LocalScanTask
    protected void doScan() {
        ArrayList medias = queryAudio(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        // items is cleared here, so a second doScan on the same instance replaces the previous results.
        this.items.clear();
        this.items.addAll(medias);
        notifyListeners(this, this.items, true);
    }

    private ArrayList queryAudio(Uri audioUri) {
        ArrayList list = new ArrayList();
        // Only rows with a positive duration are returned, newest modification first, so the list
        // follows date_modified descending rather than title.
        Cursor cur = this.context.getContentResolver().query(audioUri, null, "duration> 0", null, "date_modified DESC");
        // A null cursor or one with no rows yields an empty list, and the cursor is closed on both
        // paths.
        if (cur == null || !cur.moveToFirst()) {
            if (cur != null) {
                cur.close();
            }
            return list;
        }
        // Indices are looked up once before the loop; getColumnIndexOrThrow throws
        // IllegalArgumentException if the provider lacks any of these columns, which ends the
        // scan.
        int idColIdx = cur.getColumnIndexOrThrow("_id");
        int dataColIdx = cur.getColumnIndexOrThrow("_data");
        int titleColIdx = cur.getColumnIndexOrThrow("title");
        int nameColIdx = cur.getColumnIndexOrThrow("_display_name");
        int sizeColIdx = cur.getColumnIndexOrThrow("_size");
        int dateAddedColIdx = cur.getColumnIndexOrThrow("date_added");
        int dataModColIdx = cur.getColumnIndexOrThrow("date_modified");
        int mimeTypeColIdx = cur.getColumnIndexOrThrow("mime_type");
        int durationColIdx = cur.getColumnIndexOrThrow("duration");
        int artistColIdx = cur.getColumnIndexOrThrow("artist");
        int artistKeyColIdx = cur.getColumnIndexOrThrow("artist_key");
        int composerColIndex = cur.getColumnIndexOrThrow("composer");
        int albumColIdx = cur.getColumnIndexOrThrow("album");
        int albumKeyColIdx = cur.getColumnIndexOrThrow("album_key");
        int albumIdColIdx = cur.getColumnIndexOrThrow("album_id");
        int yearColIdx = cur.getColumnIndexOrThrow("year");
        int isMusicColIdx = cur.getColumnIndexOrThrow("is_music");
        // Not every provider exposes this column
        int isPodcastColIdx = cur.getColumnIndex("is_podcast");
        int isRingtoneColIdx = cur.getColumnIndexOrThrow("is_ringtone");
        int isAlarmColIdx = cur.getColumnIndexOrThrow("is_alarm");
        int isNotifyColIdx = cur.getColumnIndexOrThrow("is_notification");
        // The cursor already sits on the first row, so the do-while reads it before advancing.
        do {
            LocalAudioInfo audio = new LocalAudioInfo();
            audio.id = cur.getInt(idColIdx);
            audio.path = cur.getString(dataColIdx);
            audio.title = cur.getString(titleColIdx);
            audio.displayName = cur.getString(nameColIdx);
            audio.size = cur.getLong(sizeColIdx);
            // The sort key comes from the title, not the display name, through PinyinUtils.
            audio.sortKey = PinyinUtils.convert2SortKey(audio.title);
            audio.dateAdded = cur.getLong(dateAddedColIdx);
            audio.dateModified = cur.getLong(dataModColIdx);
            audio.mimeType = cur.getString(mimeTypeColIdx);
            audio.duration = cur.getInt(durationColIdx);
            audio.artist = cur.getString(artistColIdx);
            audio.artistKey = cur.getString(artistKeyColIdx);
            audio.composer = cur.getString(composerColIndex);
            audio.album = cur.getString(albumColIdx);
            audio.albumKey = cur.getString(albumKeyColIdx);
            audio.albumId = cur.getString(albumIdColIdx);
            audio.year = cur.getInt(yearColIdx);
            // Flags are stored as integers, and only exactly 1 counts as true.
            audio.isMusic = cur.getInt(isMusicColIdx) == 1;
            // When the column is absent, isPodcast keeps the default value from LocalAudioInfo.
            if (isPodcastColIdx != -1) {
                audio.isPodcast = cur.getInt(isPodcastColIdx) == 1;
            }
            audio.isRingtone = cur.getInt(isRingtoneColIdx) == 1;
            audio.isAlarm = cur.getInt(isAlarmColIdx) == 1;
            audio.isNotification = cur.getInt(isNotifyColIdx) == 1;
            list.add(audio);
        } while (cur.moveToNext());
        cur.close();
        return list;
    }
}

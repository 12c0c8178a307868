package com.tencent.assistant.localres;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.assistant.localres.model.LocalImageInfo;

import java.util.ArrayList;

/**
 * Scans MediaStore images, newest first by DATE_ADDED, and reports them to listeners in batches
 * while the scan runs.
 */
public class ImageLocalResScanner extends LocalScanTask {

    public ImageLocalResScanner(Context context) {
        super(context);
        type = 1;
    }

    @Override
    protected void doScan() {
        items.clear();
        // query external store
        ArrayList<LocalImageInfo> extlist = queryImages(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        items.addAll(extlist);
        
        // query internal store
        if (items.size() <= 0) {
            // The internal store is only a fallback: it is queried only when the external store
            // gave no items.
            ArrayList<LocalImageInfo> inlist = queryImages(MediaStore.Images.Media.INTERNAL_CONTENT_URI);
            items.addAll(inlist);
        }
    }
    
    /**
     * Each notification passes the current batch, and result then starts over, while the returned
     * list holds every item. With the check made before the increment, the first batch
     * holds 32 items and later ones hold 31. The third argument is true until the first batch has
     * been sent.
     */
    private synchronized ArrayList<LocalImageInfo> queryImages(Uri uri) {
        
        ArrayList<LocalImageInfo> result = new ArrayList<LocalImageInfo>();
        ArrayList<LocalImageInfo> all = new ArrayList<LocalImageInfo>();
        Cursor cursor = null;
        final int batchSize = 30; // report every N items

        boolean firstBatch = true;
        
        try {
            cursor = context.getContentResolver().query(uri, null, null,
                    null, MediaStore.Images.Media.DATE_ADDED + " desc");
            if (cursor != null && cursor.moveToFirst()) {
                int dataCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                int idCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                int batchCounter = 0; // counter to notify result
                do {
                    String path = cursor.getString(dataCol);
                    if (shouldSkip(path)) {
                        // continue in a do-while still runs moveToNext(), so a skipped row moves
                        // on to the next one. Skipped rows do not count toward a batch.
                        continue; // skip unwanted content
                    }
                    
                    int id = cursor.getInt(idCol);
                    String thumbnailPath = queryThumbnailPath(id, new String[] {
                            MediaStore.Images.Thumbnails._ID,
                            MediaStore.Images.Thumbnails.DATA }, MediaStore.Images.Thumbnails.IMAGE_ID);
                    // With no thumbnail row, the full image path stands in as the thumbnail.
                    if (thumbnailPath == null) {
                        thumbnailPath = path;
                    }
                    LocalImageInfo item = new LocalImageInfo();
                    item.id = id;
                    item.path = path;
                    item.thumbnailPath = thumbnailPath;
                    result.add(item);
                    all.add(item);
                    
                    if (batchCounter > batchSize) {
                        notifyListeners(this, result, firstBatch);
                        result = new ArrayList<LocalImageInfo>();
                        batchCounter = 0;
                        firstBatch = false;
                    }
                    batchCounter++;
                } while (cursor.moveToNext());
            } else {
                // No cursor or no rows: listeners get one empty list flagged true.
                notifyListeners(this, result, true);
                return result;
            }
        } finally {
            // Runs on every exit, including when getColumnIndexOrThrow throws for a missing
            // column.
            if (cursor != null) {
                cursor.close();
            }
        }
        
        // Sends the last, possibly partial, batch. It is flagged true only if no earlier batch was
        // sent.
        notifyListeners(this, result, firstBatch);
        return all;
    }

    /**
     * returns thumbnail's local path which acclimatise to image's id.
     */
    protected String queryThumbnailPath(int id, String[] projection, String selections) {
        String absPath = null;
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection,
                selections + "=" + id, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                absPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA));
            }
            cursor.close();
        }
        return absPath;
    }

    /**
     * Callback function for subclasses to intercept unwanted item.
     * 
     * @param imgPath Absolute file path
     * @return true to skip this item, otherwise false to keep going.
     */
    protected boolean shouldSkip(String imgPath) {
        // By default every image is kept.
        return false;
    }

}

package com.tencent.assistant.localres.model;

/**
 * One audio track or video from the media store, as the transfer page lists them together.
 * Dates are in seconds since the epoch, durations in milliseconds.
 */
public class DocFileInfo {
    public int id;
    public String path;
    public String title;
    public String displayName;
    public String sortKey;
    public long size;
    public long dateAdded;
    public long dateModified;
    public long dateTaken;
    public String mimeType;
    public int duration;
    /**
     * 1 when format holds the text to show instead of the MIME type.
     */
    public int type;
    public String format;
    public String detail;

    // Audio columns.
    public String artist;
    public String artistKey;
    public String composer;
    public String album;
    public String albumKey;
    public String albumId;
    public int year;
    public boolean isMusic;
    public boolean isPodcast;
    public boolean isRingtone;
    public boolean isAlarm;
    public boolean isNotification;

    // Video columns.
    public String resolution;
    public boolean isPrivate;
    public String tags;
    public String category;
    public String language;
    public double latitude;
    public double longitude;
}

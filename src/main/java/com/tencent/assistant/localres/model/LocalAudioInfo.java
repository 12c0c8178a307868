package com.tencent.assistant.localres.model;

/**
 * One audio track from the media store. Dates are in seconds since the epoch, durations in
 * milliseconds.
 */
public class LocalAudioInfo {
    public int id;
    public String path;
    public String title;
    public String displayName;
    public String sortKey;
    public long size;
    public long dateAdded;
    public long dateModified;
    public String mimeType;
    public int duration;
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
}

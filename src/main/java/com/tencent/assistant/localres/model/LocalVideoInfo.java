package com.tencent.assistant.localres.model;

/**
 * One video from the media store. Dates are in seconds since the epoch, durations in
 * milliseconds.
 */
public class LocalVideoInfo {
    public long localId;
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
    public String artist;
    public String album;
    public String resolution;
    public boolean isPrivate;
    public String tags;
    public String category;
    public String language;
    public double latitude;
    public double longitude;
}

package com.tencent.assistant.localres.model;

/**
 * One picture from the media store.
 */
public class LocalImageInfo {
    /**
     * Row id in the media store.
     */
    public int id;
    public String path;
    /**
     * Path of the media store's thumbnail, or of the picture itself when it has none.
     */
    public String thumbnailPath;
    /**
     * Position in the photo backup grid, which keys the selection.
     */
    public int index;
}

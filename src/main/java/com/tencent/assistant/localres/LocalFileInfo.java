/*
 * Mutable record for one local file, filled in by scanners such as WifiFileScanner. imageType
 * starts as unknown, and size and lastAccessTime start at zero.
 */
package com.tencent.assistant.localres;

import com.tencent.assistant.component.txscrollview.TXImageView;

public class LocalFileInfo {
    public String displayName;
    public String extension;
    public int fileType;
    public String fileName;
    public long lastModified;
    public String localId;
    public String path;
    public TXImageView.TXImageViewType imageType = TXImageView.TXImageViewType.UNKNOWN_IMAGE_TYPE;
    public long size = 0;
    public long lastAccessTime = 0;
}

package com.tencent.assistant.utils.filescan;

/**
 * One file a FileScanThread found: its name, canonical path, size, modification time and whether
 * it can be written (deleted) by the app. The no-argument form stands for a file gone since listing.
 */
public class ScannedFile
{
  public String name;
  public String path;
  public long size;
  public long lastModified;
  public boolean writable;

  public ScannedFile()
  {
  }

  public ScannedFile(String name, String path, long size, long lastModified, boolean writable)
  {
    this.name = name;
    this.path = path;
    this.size = size;
    this.lastModified = lastModified;
    this.writable = writable;
  }
}

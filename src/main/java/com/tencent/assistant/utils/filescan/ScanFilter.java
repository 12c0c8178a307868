package com.tencent.assistant.utils.filescan;

/**
 * What a FileScanThread collects and where it looks: extra directories scanned before the root,
 * directories left out, and the files kept. Paths are canonical.
 */
public interface ScanFilter
{
  public abstract boolean acceptFile(String path);

  /**
   * A directory that is never entered.
   */
  public abstract boolean isExcluded(String path);

  /**
   * A directory left out of this scan.
   */
  public abstract boolean isSkipped(String path);

  public abstract boolean hasExtraDirs();

  public abstract String[] getExtraDirs();

  public abstract void onExtraDirsScanned();

  /**
   * True when only the extra directories are scanned.
   */
  public abstract boolean skipRoot();

  public abstract void onRootScanned();
}

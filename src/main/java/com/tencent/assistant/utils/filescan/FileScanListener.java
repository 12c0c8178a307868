/*
 * Receives a scan's outcome, either the collected file list or an error code.
 */
package com.tencent.assistant.utils.filescan;

import java.util.List;

public abstract interface FileScanListener
{
  public abstract void onScanError(int errorCode);

  public abstract void onScanFinished(List files);
}

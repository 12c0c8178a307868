package com.tencent.assistant.utils.filescan;

import android.os.Environment;

import java.io.File;

/**
 * Folders outside the app's own ones where files of one kind usually land.
 */
public class ScanPathProvider
{
  /**
   * Type 0 is APK packages: the Download and bluetooth folders of the external storage. Other
   * types have no folders.
   */
  public static String[] getScanPaths(int type)
  {
    if (type != 0)
      return new String[0];
    File storageDir = Environment.getExternalStorageDirectory();
    return new String[] { Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), storageDir.getAbsolutePath() + "/bluetooth" };
  }
}

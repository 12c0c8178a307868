/*
 * Stores a photo-backup statistic in ReportDatabase as type 9 whenever it is flushed.
 */
package com.tencent.assistant.stat;

import com.tencent.assistant.db.table.ReportDatabase;
import com.tencent.assistant.protocol.jce.StatPhotoBackup;
import com.tencent.assistant.utils.JceUtils;

public class StatPhotoBackupManager extends BaseReporter
{
  private StatPhotoBackup photoBackup = null;

  public StatPhotoBackupManager()
  {
    this.photoBackup = new StatPhotoBackup();
  }

  /**
   * Writes nothing if encoding yields null or no bytes. photoBackup is set only in the
   * constructor, so every flush inserts the same record again.
   */
  public void saveBackup()
  {
    if (this.photoBackup != null)
    {
      byte[] bytes = JceUtils.jceObj2Bytes(this.photoBackup);
      if ((bytes != null) && (bytes.length > 0))
      {
        ReportDatabase.getInstance().insert(getType(), bytes);
      }
    }
  }

  @Override
  public byte getType()
  {
    return 9;
  }

  @Override
  public void flush()
  {
    saveBackup();
  }
}

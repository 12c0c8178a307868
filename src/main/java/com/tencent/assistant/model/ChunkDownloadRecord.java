package com.tencent.assistant.model;

import com.tencent.assistant.protocol.jce.AppChunkDownlaod;

/**
 * Statistics of one chunk of a tracked download: the task's chunkId, the chunk's index within
 * it, its report node and the bytes it brought in.
 */
public class ChunkDownloadRecord
{
  private long chunkId;
  private long chunkIndex;
  private AppChunkDownlaod download;
  private long downloadedLength;
  
  public long getChunkId()
  {
    return this.chunkId;
  }
  
  public void setChunkId(long value)
  {
    this.chunkId = value;
  }
  
  public long getChunkIndex()
  {
    return this.chunkIndex;
  }
  
  public void setChunkIndex(long value)
  {
    this.chunkIndex = value;
  }
  
  public AppChunkDownlaod getDownload()
  {
    return this.download;
  }
  
  public void setDownload(AppChunkDownlaod chunkDownload)
  {
    this.download = chunkDownload;
  }
  
  public long getDownloadedLength()
  {
    return this.downloadedLength;
  }
  
  public void setDownloadedLength(long value)
  {
    this.downloadedLength = value;
  }
}

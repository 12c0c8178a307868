package com.tencent.assistant.utils.archive;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Parses a ZIP file in three passes: it finds the end record in the file's tail, then reads
 * central directory entries into fileEntries, then walks the local headers from the start of the
 * file into centralHeaders. Both maps are keyed by entry name and keep file order.
 */
public class ZipReader
{
  LinkedHashMap centralHeaders = new LinkedHashMap();
  LinkedHashMap fileEntries = new LinkedHashMap();
  ArrayList metaInfNames = new ArrayList();
  ArchiveFooter endRecord = new ArchiveFooter();
  long fileLength = 0L;
  String zipPath = null;

  private void findEndRecord(RandomAccessFile paramRandomAccessFile)
  {
    // Only the last 1024 bytes (or the whole file, if shorter) are searched. For a 5000-byte file
    // this skips 3976 bytes and reads 1024; for a 300-byte file it skips 0 and reads 300.
    long l1 = 1024L;
    int i = 0;
    if (1024L > this.fileLength)
      l1 = this.fileLength;
    byte[] arrayOfByte = new byte[1024];
    try
    {
      paramRandomAccessFile.skipBytes((int)(this.fileLength - l1));
      paramRandomAccessFile.read(arrayOfByte, 0, (int)l1);
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    // Scanning continues after a match, so the last signature found in the tail is the one left in
    // endRecord.
    while (i < l1 - 4L)
    {
      int j = (arrayOfByte[i] << 24) + (arrayOfByte[(i + 1)] << 16) + (arrayOfByte[(i + 2)] << 8) + arrayOfByte[(i + 3)];
      // end of central directory signature
      if (j == 1347093766)
      {
        try
        {
          // The stream starts just past the 4 signature bytes, so endRecord.read sees only the
          // fields that follow them.
          DataInputStream localDataInputStream = new DataInputStream(new ByteArrayInputStream(arrayOfByte, i + 4, (int)(l1 - (i + 4))));
          this.endRecord.read(localDataInputStream);
          localDataInputStream.close();
        }
        catch (IOException localIOException)
        {
          localIOException.printStackTrace();
        }
      }
      i += 1;
    }
  }

  public ArchiveEntry getFileEntry(String paramString)
  {
    return (ArchiveEntry)this.fileEntries.get(paramString);
  }

  public LinkedHashMap getFileEntries()
  {
    return this.fileEntries;
  }

  /**
   * Returns where an entry's data starts: extraOffset plus the 30-byte fixed local header, the
   * name and the extra field. For example, a 10-byte name, 0 extra bytes and extraOffset 100 give
   * 140. It throws FileNotFoundException if either pass lacks the name.
   */
  public int getDataOffset(String paramString)
    throws FileNotFoundException
  {
    ArchiveEntry localArchiveEntry = (ArchiveEntry)this.fileEntries.get(paramString);
    if (localArchiveEntry == null)
      throw new FileNotFoundException();
    EntryHeader localEntryHeader = (EntryHeader)this.centralHeaders.get(paramString);
    if (localEntryHeader == null)
      throw new FileNotFoundException();
    int i = 30 + localEntryHeader.nameLength;
    int j = i + localEntryHeader.extraLength;
    return localArchiveEntry.extraOffset + j;
  }

  /**
   * Order matters here. readFileEntries needs endRecord.size, and readCentralDirectory looks each
   * local header's name up in fileEntries.
   */
  public void open(String paramString)
    throws IOException
  {
    this.zipPath = paramString;
    RandomAccessFile localRandomAccessFile = null;
    try
    {
      localRandomAccessFile = new RandomAccessFile(paramString, "r");
      if (localRandomAccessFile != null)
      {
        this.fileLength = localRandomAccessFile.length();
        findEndRecord(localRandomAccessFile);
      }
    }
    finally
    {
      if (localRandomAccessFile != null)
        localRandomAccessFile.close();
    }
    readFileEntries();
    readCentralDirectory();
  }

  /**
   * Walks from offset 0, skipping each entry's compressed data, and stops at the first central
   * directory header or end record. Exceptions are printed, not rethrown, so the entries parsed so
   * far are kept.
   */
  public void readCentralDirectory()
    throws IOException
  {
    DataInputStream localDataInputStream = null;
    try
    {
      localDataInputStream = new DataInputStream(new BufferedInputStream(new FileInputStream(this.zipPath)));
      boolean bool = false;
      while ((localDataInputStream.available() >= 4) && (!bool))
      {
        int i = localDataInputStream.readInt();
        switch (i)
        {
        // central directory header
        case 1347092738:
          bool = true;
          break;
        // local file header
        case 1347093252:
          EntryHeader localEntryHeader = new EntryHeader();
          localEntryHeader.readHeader(localDataInputStream);
          String str = new String(localEntryHeader.name);
          ArchiveEntry localArchiveEntry = (ArchiveEntry)this.fileEntries.get(str);
          localArchiveEntry.extraLength = localEntryHeader.extraLength;
          if (localArchiveEntry.extraLength > 0)
            localArchiveEntry.extraBytes = ((byte[])localEntryHeader.extra.clone());
          // The sizes and CRC are taken from the central directory entry rather than the local
          // header, and compressedSize is then used to skip the data.
          localEntryHeader.compressedSize = localArchiveEntry.compressedSize;
          localEntryHeader.uncompressedSize = localArchiveEntry.size;
          localEntryHeader.crc = localArchiveEntry.crc;
          localDataInputStream.skipBytes(localEntryHeader.compressedSize);
          this.centralHeaders.put(str, localEntryHeader);
          break;
        // data descriptor
        case 1347094280:
          // Skips the descriptor's CRC, compressed size and uncompressed size, 4 bytes each.
          localDataInputStream.skipBytes(12);
          break;
        // end of central directory
        case 1347093766:
          bool = true;
          break;
        }
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    finally
    {
      if (localDataInputStream != null)
        localDataInputStream.close();
    }
  }

  /**
   * Skips endRecord.size bytes from the start of the file, then collects central directory headers
   * until the end record.
   */
  private void readFileEntries()
    throws IOException
  {
    DataInputStream localDataInputStream = null;
    try
    {
      localDataInputStream = new DataInputStream(new BufferedInputStream(new FileInputStream(this.zipPath)));
      localDataInputStream.skip(this.endRecord.size);
      boolean bool = false;
      while ((localDataInputStream.available() >= 4) && (!bool))
      {
        int i = localDataInputStream.readInt();
        switch (i)
        {
        // central directory header
        case 1347092738:
          ArchiveEntry localArchiveEntry = new ArchiveEntry();
          localArchiveEntry.read(localDataInputStream);
          String str = new String(localArchiveEntry.nameBytes);
          // A duplicate name replaces the earlier entry in fileEntries but is added to
          // metaInfNames again.
          if (str.startsWith("META-INF/"))
            this.metaInfNames.add(str);
          this.fileEntries.put(str, localArchiveEntry);
          break;
        // end of central directory
        case 1347093766:
          bool = true;
          break;
        }
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    finally
    {
      if (localDataInputStream != null)
        localDataInputStream.close();
    }
  }
}

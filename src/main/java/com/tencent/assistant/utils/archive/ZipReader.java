/*
 * Parses a ZIP file's directory structure into in-memory maps without extracting any data. open
 * first finds the end-of-central-directory record in the last 1024 bytes. readFileEntries then
 * scans central directory records into fileEntries. Finally readCentralDirectory walks local file
 * headers from the start of the file, filling centralHeaders and copying sizes and CRC from the
 * matching central entry. The steps must run in that order because each reads what the previous
 * one stored, and getDataOffset needs both maps to locate an entry's stored data.
 */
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

public class ZipReader
{
  /**
   * Keyed by entry name. Despite the name, it holds headers read from local file header records,
   * with sizes and CRC taken from the central entry.
   */
  LinkedHashMap centralHeaders = new LinkedHashMap();
  LinkedHashMap fileEntries = new LinkedHashMap();
  /**
   * Holds names that start with META-INF/, in central directory order.
   */
  ArrayList metaInfNames = new ArrayList();
  ArchiveFooter endRecord = new ArchiveFooter();
  long fileLength = 0L;
  String zipPath = null;

  private void findEndRecord(RandomAccessFile file)
  {
    // Reads at most the last 1024 bytes. A 300-byte file is read whole, with a skip of 0.
    long tailLength = 1024L;
    int i = 0;
    if (1024L > this.fileLength)
      tailLength = this.fileLength;
    byte[] tail = new byte[1024];
    try
    {
      // The file was just opened, so its pointer is at 0 and this skip lands exactly at the start
      // of the tail.
      file.skipBytes((int)(this.fileLength - tailLength));
      file.read(tail, 0, (int)tailLength);
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    // Every position is tested, and each match reads into endRecord again, so the last signature
    // found in the tail is the one kept.
    while (i < tailLength - 4L)
    {
      int j = (tail[i] << 24) + (tail[(i + 1)] << 16) + (tail[(i + 2)] << 8) + tail[(i + 3)];
      // end of central directory signature
      if (j == 1347093766)
      {
        try
        {
          // The stream starts just after the 4-byte signature and runs to the end of the bytes
          // read.
          DataInputStream in = new DataInputStream(new ByteArrayInputStream(tail, i + 4, (int)(tailLength - (i + 4))));
          this.endRecord.read(in);
          in.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
      i += 1;
    }
  }

  public ArchiveEntry getFileEntry(String name)
  {
    return (ArchiveEntry)this.fileEntries.get(name);
  }

  public LinkedHashMap getFileEntries()
  {
    return this.fileEntries;
  }

  /**
   * Throws FileNotFoundException when the name is missing from either map, so it works only after
   * open has filled both.
   */
  public int getDataOffset(String name)
    throws FileNotFoundException
  {
    ArchiveEntry entry = (ArchiveEntry)this.fileEntries.get(name);
    if (entry == null)
      throw new FileNotFoundException();
    EntryHeader header = (EntryHeader)this.centralHeaders.get(name);
    if (header == null)
      throw new FileNotFoundException();
    // 30 is the fixed size of a ZIP local file header, and the local name and extra lengths follow
    // it. For a name length of 12 and an extra length of 4, data begins 46 bytes past
    // entry.extraOffset.
    int i = 30 + header.nameLength;
    int j = i + header.extraLength;
    return entry.extraOffset + j;
  }

  public void open(String path)
    throws IOException
  {
    this.zipPath = path;
    RandomAccessFile file = null;
    try
    {
      file = new RandomAccessFile(path, "r");
      if (file != null)
      {
        this.fileLength = file.length();
        findEndRecord(file);
      }
    }
    finally
    {
      if (file != null)
        file.close();
    }
    // readFileEntries needs the endRecord found above, and readCentralDirectory looks entries up
    // in fileEntries, so this order is required.
    readFileEntries();
    readCentralDirectory();
  }

  public void readCentralDirectory()
    throws IOException
  {
    DataInputStream in = null;
    try
    {
      in = new DataInputStream(new BufferedInputStream(new FileInputStream(this.zipPath)));
      boolean done = false;
      // Signatures are compared as big-endian ints. An int matching no case is dropped and the
      // next 4 bytes are read.
      while ((in.available() >= 4) && (!done))
      {
        int i = in.readInt();
        switch (i)
        {
        // central directory header
        case 1347092738:
          // The first central directory header ends the walk over local headers.
          done = true;
          break;
        // local file header
        case 1347093252:
          EntryHeader header = new EntryHeader();
          header.readHeader(in);
          String name = new String(header.name);
          // The name must already be in fileEntries; otherwise the resulting exception is caught
          // below and the maps keep what was filled so far.
          ArchiveEntry entry = (ArchiveEntry)this.fileEntries.get(name);
          entry.extraLength = header.extraLength;
          if (entry.extraLength > 0)
            entry.extraBytes = header.extra.clone();
          // Sizes and CRC come from the central directory entry, not from the local header.
          header.compressedSize = entry.compressedSize;
          header.uncompressedSize = entry.size;
          header.crc = entry.crc;
          // Skipping the compressed data puts the stream on the next record signature.
          in.skipBytes(header.compressedSize);
          this.centralHeaders.put(name, header);
          break;
        // data descriptor
        case 1347094280:
          // Skips the 12 bytes after a data descriptor signature: the CRC and two 4-byte sizes.
          in.skipBytes(12);
          break;
        // end of central directory
        case 1347093766:
          done = true;
          break;
        }
      }
    }
    catch (Exception e)
    {
      // Any failure is printed and swallowed, so open still returns normally with partial results.
      e.printStackTrace();
    }
    finally
    {
      if (in != null)
        in.close();
    }
  }

  private void readFileEntries()
    throws IOException
  {
    DataInputStream in = null;
    try
    {
      in = new DataInputStream(new BufferedInputStream(new FileInputStream(this.zipPath)));
      // Skips forward by endRecord.size, a value read from the end record, before looking for
      // central directory headers.
      in.skip(this.endRecord.size);
      boolean done = false;
      while ((in.available() >= 4) && (!done))
      {
        int i = in.readInt();
        switch (i)
        {
        // central directory header
        case 1347092738:
          ArchiveEntry entry = new ArchiveEntry();
          entry.read(in);
          // Names are decoded with the platform default charset and become the keys used by every
          // other lookup.
          String name = new String(entry.nameBytes);
          if (name.startsWith("META-INF/"))
            this.metaInfNames.add(name);
          // A repeated name replaces the earlier entry but keeps its original position in
          // iteration order.
          this.fileEntries.put(name, entry);
          break;
        // end of central directory
        case 1347093766:
          done = true;
          break;
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (in != null)
        in.close();
    }
  }
}

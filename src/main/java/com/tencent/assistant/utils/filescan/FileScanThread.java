/*
 * Walks directory trees on its own thread, collects a ScannedFile for each file the filter
 * accepts, and reports the result to the listener. run clears results and calls scanRoots, which
 * scans the filter's extra directories and then the root through recursive scanDirectory. The
 * recursion shares two pieces of state: the depth counter, which limits nesting unless
 * ignoreDepthLimit is set, and the cancelled flag. checkCancelled turns that flag into a
 * ForceStopException that unwinds to run. Afterwards resultCode picks which listener call, if any,
 * is made.
 */
package com.tencent.assistant.utils.filescan;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class FileScanThread extends Thread
{
  private ScanFilter filter;
  /**
   * Nesting level of the directory being scanned; a root passed to scanDirectory runs at level 1.
   */
  private int depth;
  private String rootPath;
  private List results;
  private FileScanListener listener;
  private boolean ignoreDepthLimit;
  private boolean cancelled;
  /**
   * 0 means success, -1 cancelled, -2 an IO error and -4 out of memory.
   */
  private int resultCode;

  /**
   * Thrown out of the recursion once the scan is cancelled.
   */
  class ForceStopException extends Exception
  {
  }

  private void checkCancelled()
    throws ForceStopException
  {
    if (this.cancelled)
    {
      // Reset here because the thrown exception skips the decrement in every frame it unwinds.
      this.depth = 0;
      throw new ForceStopException();
    }
  }

  private void scanDirectory(String dirPath)
    throws ForceStopException
  {
    // Incremented on entry, and every exit path decrements it, so the count stays balanced across
    // calls.
    this.depth += 1;
    checkCancelled();
    if (TextUtils.isEmpty(dirPath))
    {
      this.depth -= 1;
      return;
    }
    File dir = new File(dirPath);
    if ((dir == null) || (!dir.exists()))
    {
      this.depth -= 1;
      return;
    }
    // A plain file or an unreadable directory lists as null and is treated like an empty
    // directory.
    File[] children = dir.listFiles();
    if ((children == null) || (children.length == 0))
    {
      this.depth -= 1;
      return;
    }
    for (int i = 0; i < children.length; i++)
    {
      checkCancelled();
      File child = children[i];
      String canonicalPath;
      try
      {
        canonicalPath = child.getCanonicalPath();
      }
      catch (IOException e)
      {
        // A child whose canonical path cannot be resolved is skipped.
        continue;
      }
      if (child.isFile())
      {
        // With no filter, every file is kept.
        if ((this.filter == null) || (this.filter.acceptFile(canonicalPath)))
          this.results.add(toFileInfo(child, canonicalPath));
      }
      else if ((child.isDirectory()) && ((this.filter == null) || (!this.filter.isExcluded(canonicalPath))) && ((this.filter == null) || (!this.filter.isSkipped(canonicalPath))))
      {
        // At depth 5 or more, subdirectories are not descended into, but the remaining files of
        // this directory are still collected.
        if ((!this.ignoreDepthLimit) && (this.depth >= 5))
        {
          continue;
        }
        scanDirectory(canonicalPath);
      }
    }
    this.depth -= 1;
  }

  @Override
  public void run()
  {
    // The results list is reused, so a rerun starts from empty.
    this.results.clear();
    try
    {
      // lets the IOException handler below compile
      if (false)
        throw (IOException)null;
      scanRoots();
    }
    catch (OutOfMemoryError e)
    {
      this.resultCode = -4;
    }
    catch (ForceStopException e)
    {
      this.resultCode = -1;
    }
    catch (IOException e)
    {
      this.resultCode = -2;
    }
    // Only success and -2 reach the listener; a cancelled or out-of-memory scan reports nothing.
    if (this.listener != null)
    {
      if (this.resultCode == 0)
        this.listener.onScanFinished(this.results);
      else if (this.resultCode == -2)
        this.listener.onScanError(-2);
    }
  }

  private void scanRoots()
    throws ForceStopException
  {
    // Extra directories come first, and onExtraDirsScanned is called even when the returned array
    // is null.
    if ((this.filter != null) && (this.filter.hasExtraDirs()))
    {
      String[] extraDirs = this.filter.getExtraDirs();
      if (extraDirs != null)
        for (int i = 0; i < extraDirs.length; i++)
          scanDirectory(extraDirs[i]);
      this.filter.onExtraDirsScanned();
    }
    // With a null filter this branch does not run, so the root is scanned only when a filter
    // exists and skipRoot is false.
    if ((this.filter != null) && (!this.filter.skipRoot()))
    {
      scanDirectory(this.rootPath);
      if (this.filter != null)
        this.filter.onRootScanned();
    }
  }

  private ScannedFile toFileInfo(File file, String canonicalPath)
  {
    // A file removed since the listing yields an empty ScannedFile, which is still added to
    // results.
    if ((file != null) && (file.exists()))
      return new ScannedFile(file.getName(), canonicalPath, file.length(), file.lastModified(), file.canWrite());
    return new ScannedFile();
  }
}

/*
 * Rebuilds an output archive from entry records and raw data in a patch stream plus entry data
 * copied out of a base archive. rebuild reads an entry count and that many extended records from
 * the patch, then writes a header and data for each entry in list order: entries marked encrypted
 * take their bytes from the patch, the others from the base file. It then writes every entry
 * record again, checks a marker int in the patch, and writes a footer holding the offset and
 * length of that record block. Both copy methods share one 4096-byte buffer, so concurrent
 * rebuilds on one instance would share it.
 */
package com.tencent.assistant.utils.archive;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.LinkedList;

public class ArchiveRebuilder {
    /**
     * Scratch space for both copy methods; its length matches the 4096-byte chunk cap they use.
     */
    private final byte[] buffer = new byte[4096];

    /**
     * Rebuilds an archive into outputPath from the base archive at basePath and the patch data at patchPath.
     * Returns 0 on success or a non-zero error code. The patch file is deleted afterwards in every case.
     */
    public int rebuild(String basePath, String patchPath, String outputPath) {
        // result starts at 1, so a base archive that cannot be parsed and one that cannot be reopened
        // for reading both report 1.
        int result = 1;
        // Declared outside the try so the finally block can close whichever streams were opened
        // before a failure.
        DataInputStream dataInputStream = null;
        DataOutputStream dataOutputStream = null;
        RandomAccessFile randomAccessFile = null;
        try {
            ZipReader zipReader = new ZipReader();
            try {
                zipReader.open(basePath);
            } catch (IOException e) {
                e.printStackTrace();
                return result;
            }
            try {
                dataInputStream = new DataInputStream(new BufferedInputStream(new FileInputStream(patchPath)));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                result = 2;
                return result;
            }
            try {
                dataOutputStream = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(outputPath)));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                result = 3;
                return result;
            }
            try {
                // The base file is opened a second time for random access because copyStoredEntry
                // seeks to each entry's data offset reported by zipReader.
                randomAccessFile = new RandomAccessFile(basePath, "r");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return result;
            }
            LinkedList<ArchiveEntry> entries = new LinkedList<>();
            int entryCount;
            try {
                // The patch begins with a big-endian entry count; a count of zero or less leaves
                // both entry loops with nothing to do.
                entryCount = dataInputStream.readInt();
            } catch (IOException e) {
                e.printStackTrace();
                result = 4;
                return result;
            }
            try {
                int index = 0;
                while (index < entryCount) {
                    ArchiveEntry archiveEntry = new ArchiveEntry();
                    archiveEntry.readExtended(dataInputStream);
                    entries.add(archiveEntry);
                    index++;
                }
            } catch (IOException e) {
                e.printStackTrace();
                result = 5;
                return result;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                result = 6;
                return result;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                result = 11;
                return result;
            }
            try {
                // Encrypted entries read their data from the patch in list order, straight after
                // the records, and other entries read nothing from it, so the patch must hold data
                // for encrypted entries only and in that order.
                for (ArchiveEntry entry : entries) {
                    // Clearing flags makes writeHeader take its branch that writes the real crc
                    // and sizes instead of zeros.
                    entry.flags = 0;
                    if (entry.encrypted) {
                        copyPatchedEntry(entry, dataInputStream, dataOutputStream);
                    } else {
                        copyStoredEntry(entry, randomAccessFile, zipReader, dataOutputStream);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = 10;
                return result;
            }
            // Output offset where the record block begins; e.g. if headers and data end at 1000
            // bytes and the records add 250, the footer gets size 1000 and crc 250.
            int size = dataOutputStream.size();
            try {
                for (ArchiveEntry entry : entries) {
                    entry.write(dataOutputStream);
                }
            } catch (IOException e) {
                e.printStackTrace();
                result = 7;
                return result;
            }
            try {
                // After the copied data the patch must hold this marker int and then the footer; a
                // mismatch returns 8 and writes no footer.
                if (dataInputStream.readInt() != 1347093766) {
                    result = 8;
                } else {
                    ArchiveFooter archiveFooter = new ArchiveFooter();
                    archiveFooter.read(dataInputStream);
                    // The footer read from the patch keeps its other fields, but its size and crc
                    // fields are replaced with values measured on this output.
                    archiveFooter.size = size;
                    archiveFooter.crc = dataOutputStream.size() - size;
                    archiveFooter.write(dataOutputStream);
                    result = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = 9;
            }
            return result;
        } catch (Throwable th) {
            // Any throwable not caught by an inner handler, such as a runtime exception from
            // zipReader.open or an Error, ends as 12.
            result = 12;
            return result;
        } finally {
            // Closing the output stream flushes its buffer, so bytes written before an early
            // return still reach the file.
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (dataOutputStream != null) {
                try {
                    dataOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (dataInputStream != null) {
                try {
                    dataInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                if (!TextUtils.isEmpty(patchPath)) {
                    File file = new File(patchPath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            } catch (SecurityException e) {
                // the patch file is left in place if it may not be deleted
            }
        }
    }

    /**
     * Takes method, compressed size, crc, extra and comment fields from the base archive's entry
     * of the same UTF-8 name, writes a header with them, then copies compressedSize bytes from
     * that entry's data offset.
     */
    private void copyStoredEntry(ArchiveEntry archiveEntry, RandomAccessFile randomAccessFile, ZipReader zipReader, DataOutputStream dataOutputStream) throws IOException {
        String name = new String(archiveEntry.nameBytes, "utf-8");
        ArchiveEntry fileEntry = zipReader.getFileEntry(name);
        archiveEntry.method = fileEntry.method;
        archiveEntry.compressedSize = fileEntry.compressedSize;
        archiveEntry.crc = fileEntry.crc;
        archiveEntry.extraLength = fileEntry.extraLength;
        archiveEntry.extraBytes = fileEntry.extraBytes;
        archiveEntry.commentLength = fileEntry.commentLength;
        archiveEntry.commentBytes = fileEntry.commentBytes;
        EntryHeader.writeHeader(archiveEntry, dataOutputStream);
        int remaining = archiveEntry.compressedSize;
        if (remaining > 0) {
            randomAccessFile.seek(zipReader.getDataOffset(name));
            int read = 0;
            while (remaining > 0 && read >= 0) {
                // Chunks are at most 4096 bytes; e.g. 10000 bytes go as 4096, 4096 and 1808. A
                // read of -1 at end of file also ends the loop.
                int chunk = remaining > 4096 ? 4096 : remaining;
                read = randomAccessFile.read(this.buffer, 0, chunk);
                if (read > 0) {
                    dataOutputStream.write(this.buffer, 0, read);
                    remaining -= read;
                }
            }
        }
        // The data descriptor follows the data only when the entry reports that it has one.
        if (archiveEntry.hasDataDescriptor()) {
            ExtraFieldWriter.writeDescriptor(archiveEntry, dataOutputStream);
        }
    }

    private void copyPatchedEntry(ArchiveEntry archiveEntry, DataInputStream dataInputStream, DataOutputStream dataOutputStream) throws IOException {
        // Copies compressedSize bytes from the patch stream's current position, which leaves the
        // stream at the start of the next encrypted entry's data.
        EntryHeader.writeHeader(archiveEntry, dataOutputStream);
        int remaining = archiveEntry.compressedSize;
        int read = 0;
        while (remaining > 0 && read >= 0) {
            int chunk = remaining > 4096 ? 4096 : remaining;
            read = dataInputStream.read(this.buffer, 0, chunk);
            if (read > 0) {
                dataOutputStream.write(this.buffer, 0, read);
                remaining -= read;
            }
        }
        if (archiveEntry.hasDataDescriptor()) {
            ExtraFieldWriter.writeDescriptor(archiveEntry, dataOutputStream);
        }
    }
}

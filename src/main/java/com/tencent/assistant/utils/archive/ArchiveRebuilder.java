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
     * The buffer is shared by both copy paths, so one instance must not run two rebuilds at once.
     */
    private final byte[] buffer = new byte[4096];

    /**
     * Rebuilds an archive into outputPath from the base archive at basePath and the patch data at patchPath.
     * Returns 0 on success or a non-zero error code. The patch file is deleted afterwards in every case.
     */
    public int rebuild(String basePath, String patchPath, String outputPath) {
        // i starts at 1, so a base archive that cannot be parsed and one that cannot be reopened
        // for reading both report 1.
        int i = 1;
        DataInputStream dataInputStream = null;
        DataOutputStream dataOutputStream = null;
        RandomAccessFile randomAccessFile = null;
        try {
            ZipReader zipReader = new ZipReader();
            try {
                zipReader.open(basePath);
            } catch (IOException e) {
                e.printStackTrace();
                return i;
            }
            try {
                dataInputStream = new DataInputStream(new BufferedInputStream(new FileInputStream(patchPath)));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                i = 2;
                return i;
            }
            try {
                dataOutputStream = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(outputPath)));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                i = 3;
                return i;
            }
            try {
                randomAccessFile = new RandomAccessFile(basePath, "r");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return i;
            }
            // The patch holds an int count, that many entry records, the data of encrypted
            // entries, a marker int, then the footer.
            LinkedList<ArchiveEntry> linkedList = new LinkedList<>();
            int readInt;
            try {
                readInt = dataInputStream.readInt();
            } catch (IOException e) {
                e.printStackTrace();
                i = 4;
                return i;
            }
            try {
                int index = 0;
                while (index < readInt) {
                    ArchiveEntry archiveEntry = new ArchiveEntry();
                    archiveEntry.readExtended(dataInputStream);
                    linkedList.add(archiveEntry);
                    index++;
                }
            } catch (IOException e) {
                e.printStackTrace();
                i = 5;
                return i;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                i = 6;
                return i;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                i = 11;
                return i;
            }
            try {
                // Headers and data are written in list order. Patched entries consume patch bytes
                // one after another, so records must list them in the order their data appears.
                for (ArchiveEntry entry : linkedList) {
                    // Clearing flags makes writeHeader emit the real crc and sizes instead of
                    // zeros.
                    entry.flags = 0;
                    if (entry.encrypted) {
                        copyPatchedEntry(entry, dataInputStream, dataOutputStream);
                    } else {
                        copyStoredEntry(entry, randomAccessFile, zipReader, dataOutputStream);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                i = 10;
                return i;
            }
            // This is the offset where the entry records begin. For example, entry data ending at
            // byte 1000 gives size 1000.
            int size = dataOutputStream.size();
            try {
                for (ArchiveEntry entry : linkedList) {
                    entry.write(dataOutputStream);
                }
            } catch (IOException e) {
                e.printStackTrace();
                i = 7;
                return i;
            }
            try {
                // A fixed marker must follow the patched data. Any other value gives 8, and no
                // footer is written.
                if (dataInputStream.readInt() != 1347093766) {
                    i = 8;
                } else {
                    ArchiveFooter archiveFooter = new ArchiveFooter();
                    archiveFooter.read(dataInputStream);
                    archiveFooter.size = size;
                    // crc receives the byte length of the records, not a checksum. Records ending
                    // at 1460 give 1460 - 1000 = 460.
                    archiveFooter.crc = dataOutputStream.size() - size;
                    archiveFooter.write(dataOutputStream);
                    i = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                i = 9;
            }
            return i;
        } catch (Throwable th) {
            i = 12;
            return i;
        } finally {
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
            // This runs after every outcome, so the patch is gone even after a failed rebuild.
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
     * The method, compressed size, crc, extra and comment come from the base entry with the same
     * UTF-8 name. Its compressed bytes are copied unchanged, so the header stays consistent with
     * the data.
     */
    private void copyStoredEntry(ArchiveEntry archiveEntry, RandomAccessFile randomAccessFile, ZipReader zipReader, DataOutputStream dataOutputStream) throws IOException {
        String str = new String(archiveEntry.nameBytes, "utf-8");
        ArchiveEntry fileEntry = zipReader.getFileEntry(str);
        archiveEntry.method = fileEntry.method;
        archiveEntry.compressedSize = fileEntry.compressedSize;
        archiveEntry.crc = fileEntry.crc;
        archiveEntry.extraLength = fileEntry.extraLength;
        archiveEntry.extraBytes = fileEntry.extraBytes;
        archiveEntry.commentLength = fileEntry.commentLength;
        archiveEntry.commentBytes = fileEntry.commentBytes;
        EntryHeader.writeHeader(archiveEntry, dataOutputStream);
        int i = archiveEntry.compressedSize;
        if (i > 0) {
            // Copying stops after compressedSize bytes or at end of file. Chunks never exceed the
            // 4096-byte buffer.
            randomAccessFile.seek(zipReader.getDataOffset(str));
            int read = 0;
            while (i > 0 && read >= 0) {
                int chunk = i > 4096 ? 4096 : i;
                read = randomAccessFile.read(this.buffer, 0, chunk);
                if (read > 0) {
                    dataOutputStream.write(this.buffer, 0, read);
                    i -= read;
                }
            }
        }
        if (archiveEntry.hasDataDescriptor()) {
            ExtraFieldWriter.writeDescriptor(archiveEntry, dataOutputStream);
        }
    }

    /**
     * The data is read from the current patch position, consuming exactly compressedSize bytes
     * unless the patch ends first.
     */
    private void copyPatchedEntry(ArchiveEntry archiveEntry, DataInputStream dataInputStream, DataOutputStream dataOutputStream) throws IOException {
        EntryHeader.writeHeader(archiveEntry, dataOutputStream);
        int i = archiveEntry.compressedSize;
        int read = 0;
        while (i > 0 && read >= 0) {
            int chunk = i > 4096 ? 4096 : i;
            read = dataInputStream.read(this.buffer, 0, chunk);
            if (read > 0) {
                dataOutputStream.write(this.buffer, 0, read);
                i -= read;
            }
        }
        if (archiveEntry.hasDataDescriptor()) {
            ExtraFieldWriter.writeDescriptor(archiveEntry, dataOutputStream);
        }
    }
}

/*
 * Reads and writes the fixed fields of an archive entry header, passing each 16- or 32-bit value
 * through ByteSwapper around the big-endian Data streams. readHeader fills this object's fields,
 * while the static writeHeader emits a header from an ArchiveEntry and is what ArchiveRebuilder
 * calls before each entry's data. readHeader begins at the version field and reads no signature,
 * whereas writeHeader starts with a signature int.
 */
package com.tencent.assistant.utils.archive;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class EntryHeader {
    short compression;
    int compressedSize;
    int crc;
    short flags;
    short modDate;
    short modTime;
    short nameLength;
    byte[] name;
    short extraLength;
    int uncompressedSize;
    byte[] extra;
    short versionMadeBy;

    public EntryHeader() {
    }

    public void readHeader(DataInputStream dataInputStream) throws IOException {
        this.versionMadeBy = ByteSwapper.swapShort(dataInputStream.readShort());
        this.flags = ByteSwapper.swapShort(dataInputStream.readShort());
        this.compression = ByteSwapper.swapShort(dataInputStream.readShort());
        this.modTime = ByteSwapper.swapShort(dataInputStream.readShort());
        this.modDate = ByteSwapper.swapShort(dataInputStream.readShort());
        this.crc = ByteSwapper.swapInt(dataInputStream.readInt());
        this.compressedSize = ByteSwapper.swapInt(dataInputStream.readInt());
        this.uncompressedSize = ByteSwapper.swapInt(dataInputStream.readInt());
        this.nameLength = ByteSwapper.swapShort(dataInputStream.readShort());
        this.extraLength = ByteSwapper.swapShort(dataInputStream.readShort());
        // Lengths are read as shorts, so a value above 32767 turns negative and the array
        // allocation throws NegativeArraySizeException.
        this.name = new byte[this.nameLength];
        this.extra = new byte[this.extraLength];
        dataInputStream.readFully(this.name, 0, this.nameLength);
        dataInputStream.readFully(this.extra, 0, this.extraLength);
    }

    public static void writeHeader(ArchiveEntry archiveEntry, DataOutputStream dataOutputStream) throws IOException {
        // Stores the output position where this header starts, taken before the signature is
        // written.
        archiveEntry.extraOffset = dataOutputStream.size();
        dataOutputStream.writeInt(1347093252);
        dataOutputStream.writeShort(ByteSwapper.swapShort(archiveEntry.versionNeeded));
        dataOutputStream.writeShort(ByteSwapper.swapShort(archiveEntry.flags));
        dataOutputStream.writeShort(ByteSwapper.swapShort(archiveEntry.method));
        dataOutputStream.writeShort(ByteSwapper.swapShort(archiveEntry.modTime));
        dataOutputStream.writeShort(ByteSwapper.swapShort(archiveEntry.modDate));
        // With bit 8 of flags set, zeros stand in for crc and both sizes; ArchiveRebuilder sets
        // flags to 0 before its calls, so rebuild takes the else branch.
        if ((archiveEntry.flags & 8) == 8) {
            dataOutputStream.writeInt(ByteSwapper.swapInt(0));
            dataOutputStream.writeInt(ByteSwapper.swapInt(0));
            dataOutputStream.writeInt(ByteSwapper.swapInt(0));
        } else {
            dataOutputStream.writeInt(ByteSwapper.swapInt(archiveEntry.crc));
            dataOutputStream.writeInt(ByteSwapper.swapInt(archiveEntry.compressedSize));
            dataOutputStream.writeInt(ByteSwapper.swapInt(archiveEntry.size));
        }
        dataOutputStream.writeShort(ByteSwapper.swapShort(archiveEntry.nameLength));
        dataOutputStream.writeShort(ByteSwapper.swapShort(archiveEntry.extraLength));
        // The whole nameBytes and extraBytes arrays are written, so their lengths must equal
        // nameLength and extraLength for the header to stay consistent.
        if (archiveEntry.nameLength > 0) {
            dataOutputStream.write(archiveEntry.nameBytes);
        }
        if (archiveEntry.extraLength > 0) {
            dataOutputStream.write(archiveEntry.extraBytes);
        }
    }
}

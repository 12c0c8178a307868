/*
 * Holds one ZIP central-directory-style record and moves it to and from streams in two encodings.
 * write and read use ZIP's little-endian layout by swapping every multi-byte field, because
 * DataOutputStream and DataInputStream work big-endian. readExtended reads a plain big-endian form
 * that also carries extraLength, extraBytes and encrypted. write emits the four-byte signature but
 * read starts at versionMade, so a caller of read must have consumed the signature already.
 * hasDataDescriptor exposes the flag bit that announces a trailing data descriptor, like the one
 * ExtraFieldWriter writes.
 */
package com.tencent.assistant.utils.archive;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ArchiveEntry {
    /**
     * The signature goes out unswapped because the constant is already stored so that its
     * big-endian bytes are the record's byte order.
     */
    public void write(DataOutputStream out) throws IOException {
        // bytes "PK\1\2"
        out.writeInt(1347092738);
        // Each short is byte-swapped before writing. For example, versionMade 20 (0x0014) goes out
        // as the bytes 14 00, the little-endian order that ZIP uses.
        out.writeShort(ByteSwapper.swapShort(this.versionMade));
        out.writeShort(ByteSwapper.swapShort(this.versionNeeded));
        out.writeShort(ByteSwapper.swapShort(this.flags));
        out.writeShort(ByteSwapper.swapShort(this.method));
        out.writeShort(ByteSwapper.swapShort(this.modTime));
        out.writeShort(ByteSwapper.swapShort(this.modDate));
        out.writeInt(ByteSwapper.swapInt(this.crc));
        out.writeInt(ByteSwapper.swapInt(this.compressedSize));
        out.writeInt(ByteSwapper.swapInt(this.size));
        out.writeShort(ByteSwapper.swapShort(this.nameLength));
        out.writeShort(ByteSwapper.swapShort(this.commentLength));
        out.writeShort(ByteSwapper.swapShort(this.diskStart));
        out.writeShort(ByteSwapper.swapShort(this.internalAttrs));
        out.writeShort(ByteSwapper.swapShort(this.externalAttrs));
        out.writeInt(ByteSwapper.swapInt(this.offset));
        out.writeInt(ByteSwapper.swapInt(this.extraOffset));
        // Whole arrays are written, not a count of nameLength bytes, so nameBytes must be exactly
        // nameLength long for read to parse the record back. The same holds for commentBytes and
        // dataBytes.
        if (this.nameLength > 0) {
            out.write(this.nameBytes);
        }

        if (this.commentLength > 0) {
            out.write(this.commentBytes);
        }

        // diskStart doubles as the length of the trailing dataBytes block. extraLength and
        // extraBytes are never written by this method.
        if (this.diskStart > 0) {
            out.write(this.dataBytes);
        }

    }

    /**
     * Reads fields in the same order that write emits them after the signature, so the values
     * round-trip. encrypted is set to false because this form does not store it, and extraBytes is
     * left unchanged.
     */
    public void read(DataInputStream in) throws IOException {
        this.versionMade = ByteSwapper.swapShort(in.readShort());
        this.versionNeeded = ByteSwapper.swapShort(in.readShort());
        this.flags = ByteSwapper.swapShort(in.readShort());
        this.method = ByteSwapper.swapShort(in.readShort());
        this.modTime = ByteSwapper.swapShort(in.readShort());
        this.modDate = ByteSwapper.swapShort(in.readShort());
        this.crc = ByteSwapper.swapInt(in.readInt());
        this.compressedSize = ByteSwapper.swapInt(in.readInt());
        this.size = ByteSwapper.swapInt(in.readInt());
        this.nameLength = ByteSwapper.swapShort(in.readShort());
        this.commentLength = ByteSwapper.swapShort(in.readShort());
        this.diskStart = ByteSwapper.swapShort(in.readShort());
        this.internalAttrs = ByteSwapper.swapShort(in.readShort());
        this.externalAttrs = ByteSwapper.swapShort(in.readShort());
        this.offset = ByteSwapper.swapInt(in.readInt());
        this.extraOffset = ByteSwapper.swapInt(in.readInt());
        this.encrypted = false;
        // The lengths are signed shorts, so a stored length above 32767 reads as negative and
        // allocating the array throws NegativeArraySizeException. readFully throws EOFException if
        // the stream ends too early.
        this.nameBytes = new byte[this.nameLength];
        this.commentBytes = new byte[this.commentLength];
        this.dataBytes = new byte[this.diskStart];
        in.readFully(this.nameBytes, 0, this.nameLength);
        in.readFully(this.commentBytes, 0, this.commentLength);
        in.readFully(this.dataBytes, 0, this.diskStart);
    }

    /** Reads the fields in native byte order, including the extra field and the flag. */
    public void readExtended(DataInputStream in) throws IOException, ClassNotFoundException {
        // Unlike read, nothing is byte-swapped here: values keep DataInputStream's big-endian
        // order, and extraLength sits between nameLength and commentLength.
        this.versionMade = in.readShort();
        this.versionNeeded = in.readShort();
        this.flags = in.readShort();
        this.method = in.readShort();
        this.modTime = in.readShort();
        this.modDate = in.readShort();
        this.crc = in.readInt();
        this.compressedSize = in.readInt();
        this.size = in.readInt();
        this.nameLength = in.readShort();
        this.extraLength = in.readShort();
        this.commentLength = in.readShort();
        this.diskStart = in.readShort();
        this.internalAttrs = in.readShort();
        this.externalAttrs = in.readShort();
        this.offset = in.readInt();
        this.extraOffset = in.readInt();
        // The four trailing blocks follow in the order name, extra, comment and data, each sized
        // by the length read above.
        this.encrypted = in.readBoolean();
        this.nameBytes = new byte[this.nameLength];
        this.extraBytes = new byte[this.extraLength];
        this.commentBytes = new byte[this.commentLength];
        this.dataBytes = new byte[this.diskStart];
        in.readFully(this.nameBytes, 0, this.nameLength);
        in.readFully(this.extraBytes, 0, this.extraLength);
        in.readFully(this.commentBytes, 0, this.commentLength);
        in.readFully(this.dataBytes, 0, this.diskStart);
    }

    /**
     * Tests general-purpose bit 3, which has the value 8: flags 0x0808 gives true and 0x0800 gives
     * false.
     */
    public boolean hasDataDescriptor() {
        return (this.flags & 8) != 0;
    }

    short versionMade;
    short versionNeeded;
    short flags;
    short method;
    short modTime;
    short modDate;
    int crc;
    int compressedSize;
    int size;
    short nameLength;
    short extraLength;
    short commentLength;
    /**
     * Read and written like any other header field, but also used as the byte length of dataBytes.
     */
    short diskStart;
    short internalAttrs;
    short externalAttrs;
    int offset;
    int extraOffset;
    boolean encrypted;
    byte[] nameBytes;
    byte[] extraBytes;
    byte[] commentBytes;
    byte[] dataBytes;
}

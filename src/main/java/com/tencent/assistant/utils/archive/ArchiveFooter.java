/*
 * Holds the archive's closing record and moves it to and from a stream in ZIP's little-endian
 * layout. Each multi-byte field is byte-swapped around the big-endian Data streams. write emits
 * the signature, the fixed fields and then extraBytes; read expects the signature to be consumed
 * already and reads the same fields in the same order. The record's trailing block is sized by
 * extraLength.
 */
package com.tencent.assistant.utils.archive;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ArchiveFooter {
    /**
     * extraBytes must be exactly extraLength long, because the whole array is written and read
     * later consumes exactly extraLength bytes.
     */
    public void write(DataOutputStream out) throws IOException {
        // bytes "PK\5\6"
        out.writeInt(1347093766);
        // Shorts and ints are swapped before writing. For example, size 0x00000100 goes out as the
        // bytes 00 01 00 00.
        out.writeShort(ByteSwapper.swapShort(this.versionMade));
        out.writeShort(ByteSwapper.swapShort(this.versionNeeded));
        out.writeShort(ByteSwapper.swapShort(this.flags));
        out.writeShort(ByteSwapper.swapShort(this.method));
        out.writeInt(ByteSwapper.swapInt(this.crc));
        out.writeInt(ByteSwapper.swapInt(this.size));
        out.writeShort(ByteSwapper.swapShort(this.extraLength));
        // An empty block writes nothing, so with extraLength 0 the record ends right after the
        // length field.
        if (this.extraLength > 0) {
            out.write(this.extraBytes);
        }

    }

    /**
     * The fields come back in the order write emitted them; a length above 32767 reads as
     * negative, and allocating the array then throws.
     */
    public void read(DataInputStream in) throws IOException {
        this.versionMade = ByteSwapper.swapShort(in.readShort());
        this.versionNeeded = ByteSwapper.swapShort(in.readShort());
        this.flags = ByteSwapper.swapShort(in.readShort());
        this.method = ByteSwapper.swapShort(in.readShort());
        this.crc = ByteSwapper.swapInt(in.readInt());
        this.size = ByteSwapper.swapInt(in.readInt());
        this.extraLength = ByteSwapper.swapShort(in.readShort());
        this.extraBytes = new byte[this.extraLength];
        in.readFully(this.extraBytes, 0, this.extraLength);
    }

    short versionMade;
    short versionNeeded;
    short flags;
    short method;
    int crc;
    int size;
    short extraLength;
    byte[] extraBytes;
}

/*
 * Writes an entry's ZIP data descriptor record: the raw signature, then the entry's crc,
 * compressed size and uncompressed size, each byte-swapped into little-endian order.
 */
package com.tencent.assistant.utils.archive;

import java.io.DataOutputStream;
import java.io.IOException;

public class ExtraFieldWriter {
    public static void writeDescriptor(ArchiveEntry entry, DataOutputStream out) throws IOException {
        // bytes "PK\7\8"
        out.writeInt(1347094280);
        // The record is sixteen bytes long, four for the signature and four for each field.
        out.writeInt(ByteSwapper.swapInt(entry.crc));
        out.writeInt(ByteSwapper.swapInt(entry.compressedSize));
        out.writeInt(ByteSwapper.swapInt(entry.size));
    }
}

/*
 * Opens the archive at a path with ZipReader and fills an insertion-ordered map. The map gets one
 * long value per file entry, keyed as the reader keys them and derived from that entry's size and
 * crc fields. getEntries returns the live map rather than a copy. A second load adds to the
 * existing entries without clearing them. An IOException is printed and leaves in the map whatever
 * was added before it.
 */
package com.tencent.assistant.utils.archive;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ArchiveIndex {
    /**
     * LinkedHashMap keeps the entries in the order the reader returns them.
     */
    private final LinkedHashMap entries = new LinkedHashMap();

    public LinkedHashMap getEntries() {
        return this.entries;
    }

    public void load(String path) {
        this.path = path;
        ZipReader reader = new ZipReader();

        try {
            // An open failure skips the loop, so the map gains nothing from this path.
            reader.open(this.path);
            for (Map.Entry entry : (Set<Map.Entry>) reader.getFileEntries().entrySet()) {
                int crc = ((ArchiveEntry) entry.getValue()).crc;
                this.entries.put(entry.getKey(), (long) (((ArchiveEntry) entry.getValue()).size | crc));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private String path;
}

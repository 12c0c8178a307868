/*
 * Compresses and decompresses byte arrays in the zlib format, using Deflater and Inflater with
 * their default header setting. Output is collected through a 1024-byte buffer into a growing
 * stream. Each Deflater and Inflater is ended in a finally block, so its native memory is released
 * even when an exception is thrown. unzip can read what zip writes because both use the zlib
 * wrapper; changing it on only one side would break that.
 */
package com.tencent.assistant.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class ZipUtils {

    /**
     * deflate just like zlib
     */
    public static byte[] zip(byte[] data) {
        Deflater compress = new Deflater();
        ByteArrayOutputStream bos = null;
        try {
            // The input length is only a starting capacity; the stream grows if the output is
            // larger. A null input throws NullPointerException here, and the finally block still
            // ends the deflater.
            bos = new ByteArrayOutputStream(data.length);
            compress.setLevel(Deflater.BEST_COMPRESSION);
            compress.setInput(data);
            // finish() marks all the input as given, so deflate keeps emitting output until
            // finished() becomes true.
            compress.finish();
            byte[] buf = new byte[1024];
            // Output leaves in chunks of at most 1024 bytes: a result of 2500 bytes takes three
            // rounds of 1024, 1024 and 452.
            while (!compress.finished()) {
                int i = compress.deflate(buf);
                bos.write(buf, 0, i);
            }
        } finally {
            compress.end();
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Calling toByteArray after close is valid, because closing a ByteArrayOutputStream has no
        // effect.
        return bos.toByteArray();
    }

    /**
     * in-flate just like zlib
     */
    public static byte[] unzip(byte[] data) {
        // Returns the inflated bytes, or null when the data is not valid zlib. Bytes that come
        // after the end of the first zlib stream are ignored, because the loop stops once
        // finished() is true.
        Inflater decompress = new Inflater();
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream(data.length);
            byte[] buf = new byte[1024];
            decompress.setInput(data);
            // Each inflate call fills up to 1024 bytes of buf; the loop ends at the stream's end
            // or when inflation stalls.
            while (!decompress.finished()) {
                int i = decompress.inflate(buf);
                // truncated or empty input: no more progress is possible
                if (i == 0 && (decompress.needsInput() || decompress.needsDictionary())) {
                    break;
                }
                bos.write(buf, 0, i);
            }
        } catch (DataFormatException e) {
            e.printStackTrace();
            return null;
        } finally {
            decompress.end();
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e2) {
                }
            }
        }
        // For truncated input this is whatever was inflated before the stall, which can be empty.
        return bos.toByteArray();
    }
}

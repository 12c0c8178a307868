/*
 * Buffers written bytes in memory and writes them to a file opened in "rw" mode, reporting
 * progress to a TransferCallback. Each write records a speed sample, reports the chunk size, sends
 * a speed report once reportInterval bytes have built up since the last one, and flushes when the
 * buffer reaches bufferLimit. Buffered bytes land at the file pointer current at flush time, so
 * seek must be called before buffering data meant for a new offset. close flushes what remains and
 * closes the buffer and file.
 */
package com.tencent.assistant.transfer;

import com.tencent.assistant.utils.XLog;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class SyncCacheWriter {

    private RandomAccessFile accessFile;
    private long bytesSinceReport = 0;
    private SpeedTracker speedTracker;
    private long reportInterval = -1;
    private long bufferLimit = -1;
    private TransferCallback callback;
    private ByteArrayOutputStream buffer;

    public SyncCacheWriter(String path, long reportInterval, long bufferLimit, TransferCallback callback) {
        this.buffer = null;
        try {
            // If the file cannot be opened, accessFile stays null and every flush fails, which
            // the first full buffer reports through the callback.
            this.accessFile = new RandomAccessFile(path, "rw");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            XLog.v("SyncCacheWriter", "" + e.getCause());
        }
        // A reportInterval or bufferLimit of zero or less makes every write that reaches those
        // checks report speed or flush.
        this.reportInterval = reportInterval;
        this.bufferLimit = bufferLimit;
        this.callback = callback;
        this.speedTracker = new SpeedTracker();
        this.buffer = new ByteArrayOutputStream();
    }

    public void seek(long position) {
        if (this.accessFile != null) {
            try {
                this.accessFile.seek(position);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void write(byte[] data, int length) {
        // Null or empty arrays are ignored; length must not exceed data.length, or
        // ByteArrayOutputStream.write throws IndexOutOfBoundsException.
        if (data != null && data.length != 0) {
            this.speedTracker.addSample(new SpeedSample(length, System.currentTimeMillis()));
            this.bytesSinceReport += length;
            this.buffer.write(data, 0, length);
            if (this.callback != null) {
                this.callback.onBytesWritten(length);
            }
            // With reportInterval 4096 and 1024-byte writes, the fourth write reports 4096 bytes
            // and the counter restarts at zero.
            if (this.bytesSinceReport >= this.reportInterval) {
                if (this.callback != null) {
                    this.callback.onSpeedReport(this.bytesSinceReport, this.speedTracker.getSpeed());
                }
                this.bytesSinceReport = 0L;
            }
            // If the flush fails the buffer is not reset, so its bytes stay buffered for the next
            // flush.
            if (this.buffer.size() >= this.bufferLimit) {
                try {
                    flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    XLog.v("SyncCacheWriter", "" + e.getCause());
                    this.callback.onError(e);
                }
            }
        }
    }

    public void flush() throws IOException {
        if (this.accessFile == null) {
            XLog.e("SyncCacheWriter", "mAccessFile is null");
            throw new IOException("mAccessFile is null");
        }
        // The buffer is written at the file's current pointer, which advances by its length;
        // onFlushed reports that length before the buffer is cleared.
        byte[] byteArray = this.buffer.toByteArray();
        this.accessFile.write(byteArray);
        if (this.callback != null) {
            this.callback.onFlushed(byteArray.length);
        }
        this.buffer.reset();
    }

    /**
     * A final flush runs first; the file is closed even when that flush fails.
     */
    public void close() {
        try {
            flush();
        } catch (IOException e) {
            e.printStackTrace();
            this.callback.onError(e);
        }
        if (this.buffer != null) {
            try {
                this.buffer.close();
            } catch (IOException e) {
            }
        }
        if (this.accessFile != null) {
            try {
                this.accessFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

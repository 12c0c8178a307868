/*
 * Downloads one byte range of an APK-style file over HTTP into a preallocated local file, and
 * reports each stage through a DownloadCallback that is also cast to the owning DownloadTask.
 * runDownload makes up to three attempts, each through downloadOnce. downloadOnce picks a recorded
 * redirect URL for the current network, sends a ranged GET, follows redirects by hand and shrinks
 * the segment on 413/416/500. It then checks the PK signature, size and free space, and streams
 * the body through a SyncCacheWriter. Each attempt leaves its outcome in resultCode, error and
 * payload, which runDownload reads to choose the callback; cancel flips flags that both loops
 * poll.
 */
package com.tencent.download2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.net.APN;
import com.tencent.assistant.net.ApnInfo;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.protocol.HttpResponseChecker;
import com.tencent.assistant.transfer.SyncCacheWriter;
import com.tencent.assistant.utils.ApkStorageSelectorUtil;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.TimeCost;
import com.tencent.assistant.utils.XLog;

import app.tencent.assistant.ChannelSettings;
import app.tencent.assistant.ShortcutUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.ByteArrayBuffer;

import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.AppConfig;

public class DownloadRunnable {
    /**
     * Request being served; downloadOnce updates its apn, resolvedUrl, totalLength, segmentLength
     * and buffer sizes, and runDownload advances its offset between attempts, so this state
     * carries over across retries.
     */
    ChunkRequest chunk;
    /**
     * Raw list of UrlRecord entries, searched by findRecordUrl for a redirect URL matching the
     * network and original URL.
     */
    private List urlRecords;

    DownloadCallback callback;
    /**
     * Same object as callback, cast in the constructor; its fileKey looks up the DownloadInfo used
     * for the size checks, so the callback passed in must be a DownloadTask or construction throws
     * ClassCastException.
     */
    private DownloadTask downloadTask;

    /**
     * Outcome of the current attempt: -1000 not yet decided, 0 finished, 1 cancelled, other
     * negatives internal error codes, positive values the HTTP status that ended the attempt.
     */
    private int resultCode = -1000;
    /**
     * Exception caught by the last attempt, passed to onSegmentError; null when the failure came
     * from a status code or a check.
     */
    Throwable error = null;
    /**
     * Diagnostic bytes for onSegmentFailed: either the first up to 2 KB of a body that is not PK,
     * or a delimited text record built by the size and storage checks.
     */
    private byte payload[] = {};

    /**
     * Bytes counted for the current attempt; runDownload adds it to chunk.offset before a retry
     * and then zeroes it.
     */
    long segmentBytes = 0;
    /**
     * Cleared by cancel; the body read loop stops as soon as it sees false.
     */
    boolean running = true;
    
    /**
     * 无存储介质
     */
    public int storageNone = 0;
    /**
     * 手机内存
     */
    public int storageInternal = 1;
    /**
     * SD卡
     */
    public int storageExternal = 2;

    public DownloadRunnable(ChunkRequest chunk, List list, long segmentBytes, DownloadCallback callback) {
        this.chunk = chunk;
        this.urlRecords = list;
        this.callback = callback;
        this.downloadTask = (DownloadTask) callback;
    }

    /**
     * Setting running to false ends the body read loop. resultCode 1 ends downloadOnce's request
     * loop and the retry wait in runDownload, and either path leads to onSegmentAborted.
     */
    public void cancel() {
        running = false;
        resultCode = 1;
    }

    /**
     * Free bytes on the medium that getStorageType picks for chunk.filePath, or -1 when there is
     * none; used after an interrupted read to tell a full disk (-12) from a transfer error (-17).
     */
    private long getAvailableCapacity() {
        long result = -1;
        int storageType = getStorageType(chunk.filePath);
        if (storageType == storageInternal) {
            result = ApkUtil.getPhoneStorageAvailableCapacity();
        } else if (storageType == storageExternal) {
            result = ApkUtil.getExternalStorageAvailableCapacity();
        }
        return result;
    }

    /**
     * 
     * 
     * @param fileSizeInBytes
     * @param filePath
     * @return 剩余空间是否至少为文件大小的两倍；无法检查时也视为足够
     */
    private boolean hasEnoughSpace(long fileSizeInBytes, String filePath) {
        // Demands twice the file size, e.g. a 10,000,000 byte file needs at least 20,000,000 bytes
        // free.
        long freeSizeInBytes = ApkStorageSelectorUtil.getCapacityOfFullPath(filePath);
        // freeSizeInBytes==-1,证明检查不了，但是这时不一定是磁盘容量不足，可能是访问不了，所以可以下载
        return ((freeSizeInBytes == -1) || (freeSizeInBytes >= (long) (fileSizeInBytes * 2.0F)));
    }

    /**
     * Any path containing /data/data counts as phone memory; any other path, including null,
     * counts as the SD card only when one exists and is writable, otherwise storageNone.
     */
    public int getStorageType(String filePath) {
        if (filePath != null && filePath.contains("/data/data"))
            return storageInternal;
        else
            return FileUtil.isSDCardExistAndCanWrite() ? storageExternal : storageNone;
    }

    /**
     * Linear scan that returns the redirect URL of the first record whose apnType equals the APN's
     * ordinal and whose originalUrl equals requestUrl; a null or empty list or no match gives
     * null, which makes downloadOnce fall back to chunk.url.
     */
    private String findRecordUrl(APN apn, String requestUrl) {
        if (urlRecords != null && urlRecords.size() > 0) {
            Iterator iterator = urlRecords.iterator();
            while (iterator.hasNext()) {
                UrlRecord record = (UrlRecord) iterator.next();
                if ((record.apnType == apn.ordinal()) && record.originalUrl.equals(requestUrl)) {
                    return record.redirectUrl;
                }
            }

        }
        return null;
    }

    /**
     * Up to three attempts. A true result from downloadOnce ends the loop with one finished,
     * aborted or error callback; a false result reports onSegmentError and then either gives up
     * through onSegmentFailed or waits and retries.
     */
    public void runDownload() {
        for (int i = 0; i < 3; i++) {
            long now = System.currentTimeMillis();
            // Reset per attempt so that a code, exception or payload from an earlier try cannot
            // leak into this one's callbacks.
            resultCode = -1000;
            error = null;
            payload = new byte[] {};
            boolean success = downloadOnce(now);
            if (success) {
                // 0: 下载完成，1: 已取消
                if (resultCode == 0) {
                    callback.onSegmentFinished(now, chunk.url, chunk.offset, segmentBytes, chunk);
                } else if (resultCode == 1) {
                    callback.onSegmentAborted(now, chunk.url, segmentBytes);
                } else {
                    callback.onSegmentError(now, chunk.url, segmentBytes, resultCode, error);
                }
                break;
            } else {
                callback.onSegmentError(now, chunk.url, segmentBytes, resultCode, error);

                // 最后一次重试或不可重试的错误，直接失败
                if (i == 2 || resultCode == -12
                        || resultCode == -13
                        || resultCode == -17 || resultCode == -14
                        || resultCode == -15 || resultCode == -16
                        || resultCode == -18 || resultCode == -19) {
                    callback.onSegmentFailed(chunk.url, resultCode, payload);
                    break;
                }
                // Waits up to 5 seconds in 500 ms steps and checks for a cancel at every step, so
                // an abort is reported without sending another request.
                for (int waited = 0; waited < 10; waited++) {
                    SystemClock.sleep(500L);
                    if (resultCode == 1) {
                        callback.onSegmentAborted(now, chunk.url, segmentBytes);
                        return;
                    }
                }

                // The retry resumes after the bytes already counted: offset 0 with 300,000 bytes
                // counted restarts at 300,000, and the count goes back to zero.
                chunk.offset = chunk.offset + segmentBytes;
                segmentBytes = 0;
            }
        }
    }

    /**
     * 判断是否需要对比大小
     * 
     * @param downloadInfo
     * @param chunk
     * @param beforeDownload
     */
    private boolean verifySizeIfEnabled(DownloadInfo downloadInfo, ChunkRequest chunk, boolean beforeDownload) {
        // 如果关闭apk大小校验，什么都不校验，直接返回true。
        if (!ChannelSettings.isValidateDownloadedApk()) {
            return true;
        }
        return verifySize(downloadInfo, chunk, beforeDownload);
    }

    /**
     * 判断apk大小校验是否通过
     * 
     * @param downloadInfo 任务信息
     * @param chunk 当前下载的apk信息
     * @param beforeDownload ture:下载开始前 false:下载完成后
     * @return 是否是正确的
     * <li>true:当前下载的apk可用
     * <li>false:当前下载的apk不可用
     */
    private boolean verifySize(DownloadInfo downloadInfo, ChunkRequest chunk, boolean beforeDownload) {
        boolean correctSize = true;
        if (downloadInfo != null) {
            XLog.v("DownloadRunable", "pkg:" + downloadInfo.packageName + ",sllUpdate:" + downloadInfo.patchMode
                    + ", sllSize:" + downloadInfo.patchSize + ", fileSize:" + downloadInfo.fileSize + ", apkLength:"
                    + chunk.totalLength + ", beforeDownload:" + beforeDownload);
            // The expected size is patchSize in patch mode 1, otherwise fileSize; a null
            // downloadInfo skips every check and passes.
            long downloadSize = 0;
            if (downloadInfo.patchMode == 1) {
                downloadSize = downloadInfo.patchSize;
            } else {
                downloadSize = downloadInfo.fileSize;
            }
            // Example: totalLength 0 and fileSize 5,000,000. Before the download this passes;
            // after it, it passes only if the file on disk is exactly 5,000,000 bytes long.
            if (chunk.totalLength <= 0 && !TextUtils.isEmpty(chunk.filePath)) {
                if (!beforeDownload) {
                    if (downloadSize != (new File(chunk.filePath)).length()) {
                        correctSize = false;
                    }
                }
            } else {
                // Here either totalLength is known, and it must equal the expected size exactly,
                // or the path is empty with no total, and there is nothing to compare, so the
                // check fails.
                if (chunk.totalLength <= 0) {
                    correctSize = false;
                } else {
                    if (downloadSize != chunk.totalLength) {
                        correctSize = false;
                    }
                }
            }
        }
        return correctSize;
    }

    /**
     * Runs one attempt. It returns true only when the request loop ends with resultCode 0 or 1;
     * every failure sets resultCode, plus error or payload where available, and returns false. The
     * loop repeats the request after a redirect or a segment shrink.
     */
    private boolean downloadOnce(long now) {
        // 获取当前网络信息
        ApnInfo apnInfo = NetworkUtils.getApnInfo();
        APN currentNetwork = apnInfo.apn;

        // 先检查网络记录
        if (chunk.apn == null || chunk.apn != currentNetwork) {
            chunk.apn = currentNetwork;
            chunk.resolvedUrl = findRecordUrl(chunk.apn, chunk.url);
            // 更换网络，初始化buffer相关参数
            configureBuffers();
        } else {
            if (TextUtils.isEmpty(chunk.resolvedUrl)) {
                chunk.resolvedUrl = findRecordUrl(chunk.apn, chunk.url);
            }
        }
        // 通知请求开始
        callback.onChunkResponse(now, chunk.url, chunk.resolvedUrl, chunk.totalLength, chunk.offset, chunk.segmentLength,
                apnInfo);
        // Checked after onChunkResponse, so the callback still sees the attempt start even when it
        // fails here with -15.
        if (!NetworkUtils.isNetworkAvailable()) {
            resultCode = -15;
            return false;
        }

        if (TextUtils.isEmpty(chunk.url) && TextUtils.isEmpty(chunk.resolvedUrl)) {
            resultCode = -16;
            return false;
        }

        // Built once from chunk state. Only a segment shrink rebuilds it, and redirects reuse it
        // for the new URL.
        String rangeHeader = buildRangeHeaderWithEnd(chunk.totalLength, chunk.offset, chunk.segmentLength);
        // A resolved URL wins over the original; after a 200 or 206 it is overwritten with the URL
        // that actually answered.
        String downloadUrl = (TextUtils.isEmpty(chunk.resolvedUrl) ? chunk.url : chunk.resolvedUrl);
        // 记录重定向次数，超过8次返回失败
        int redirectCount = 0;
        DefaultHttpClient httpClient = null;
        SyncCacheWriter cacheWriter = null;
        InputStream is = null;
        HttpResponse response = null;
        PowerManager.WakeLock wl = null;
        // Looked up by the task's fileKey; when it is null, both size checks pass.
        DownloadInfo task = DownloadProxy.getInstance().getTask(downloadTask.fileKey);

        // 重定向或调整分段大小后重新请求
        while (resultCode != 1) {
            // 重定向次数超过上限
            if (redirectCount > 8) {
                resultCode = -1;
                return false;
            }

            is = null;
            cacheWriter = null;
            response = null;
            try {

                // 加锁防止进入休眠状态
                PowerManager pm = (PowerManager) AstApp.getInstance().getSystemService(
                        Context.POWER_SERVICE);
                // The lock is not reference counted, so the single release in finally frees it; a
                // new lock is created for each request.
                wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "DownloadRunable");
                wl.setReferenceCounted(false);
                wl.acquire();

                // Buffer size comes from configureBuffers for the current network. Redirects are
                // off, so 3xx responses reach the status checks below.
                httpClient = createHttpClient(chunk.socketBufferSize);
                HttpGet httpGet = new HttpGet(encodeUrl(downloadUrl));
                httpGet.addHeader("User-Agent", "AssistantDownloader");
                if (rangeHeader != null && rangeHeader.length() > 0) {
                    httpGet.addHeader("Range", rangeHeader);
                }
                response = httpClient.execute(httpGet);
                StatusLine status = response.getStatusLine();
                int statusCode = status.getStatusCode();
                if (statusCode == 200 || statusCode == 206) {
                    // 已读出的文件头（PK），写文件时放在最前
                    byte[] checkContentType = null;
                    // When isValidResponse is false, the signature check is skipped and
                    // checkContentType stays null, so nothing extra is written before the body.
                    if (HttpResponseChecker.isValidResponse(response)) {
                        HttpEntity entity = response.getEntity();
                        ByteArrayBuffer header = new ByteArrayBuffer(2 * 1024);
                        is = entity.getContent();
                        checkContentType = new byte[2];
                        // These bytes are taken out of the stream, which is why they are written
                        // ahead of the rest of the body below.
                        int checkHeaderLength = is.read(checkContentType);
                        // 以PK开头的是apk(zip)文件，继续下载；否则记录返回内容并失败
                        if (!new String(checkContentType).equalsIgnoreCase("PK")) {
                            // Math.max keeps a short read or -1 at end of stream from giving a
                            // negative length. The loop then fills header up to 2048 bytes, asking
                            // each read only for the room left.
                            header.append(checkContentType, 0, Math.max(checkHeaderLength, 0));
                            byte[] chunkHeader = new byte[2 * 1024];
                            int read = 0;
                            while (header.length() < chunkHeader.length
                                    && (read = is.read(chunkHeader, 0, chunkHeader.length - header.length())) != -1) {
                                header.append(chunkHeader, 0, read);
                            }
                            resultCode = -11;
                            payload = header.toByteArray();
                            return false;
                        }
                    }
                    // Only the first successful response fixes totalLength, and later attempts
                    // keep it. Content-Range's total wins over Content-Length; for example, "bytes
                    // 0-999/5000" gives 5000. A missing or malformed value gives 0.
                    if (chunk.totalLength <= 0) {
                        // 服务器返回了分段的情况，直接解析Content-Range Header
                        String contentRange = HttpResponseChecker.getHeader(response, "Content-Range");
                        String contentLength = null;
                        boolean isChunked = true;
                        if (contentRange != null && contentRange.length() != 0) {
                            chunk.totalLength = parseContentRangeTotal(contentRange);
                            isChunked = true;
                        } else {
                            contentLength = HttpResponseChecker.getHeader(response, "Content-Length");
                            chunk.totalLength = parseContentLength(contentLength);
                            isChunked = false;
                        }

                        // 回调数据量的大小
                        callback.onTotalSizeReceived(now, chunk.url, chunk.totalLength, isChunked);
                    }

                    // Records the URL that actually served the data, after any redirects, so a
                    // retry on the same network goes straight to it.
                    chunk.resolvedUrl = downloadUrl;

                    // 记录最终使用的URL
                    callback.onResponseRecorded(now, chunk.url, chunk.resolvedUrl);

                    // The host is resolved only to time the lookup and record the address for logs
                    // and error payloads; a failure leaves an empty string and does not stop the
                    // download.
                    long dnsStart = System.currentTimeMillis();
                    String dnsResult = null;
                    try {
                        dnsResult = InetAddress.getByName(Uri.parse(chunk.resolvedUrl).getHost()).getHostAddress();
                    } catch (Exception e) {
                        dnsResult = "";
                        e.printStackTrace();
                    }

                    long dnsEnd = System.currentTimeMillis();
                    long time = dnsEnd - dnsStart;
                    XLog.v("DownloadRunable", "totalLength:" + chunk.totalLength + ", dnsResult:" + dnsResult
                            + ", takes:" + time + ", info:" + task + ", dest:" + chunk.filePath);

                    // A mismatch records -18 and a ';'-separated code, URL, total, address and
                    // lookup time. It aborts only when the channel setting asks for it; otherwise
                    // the download goes on with that payload kept.
                    if (!verifySizeIfEnabled(task, chunk, true)) {
                        // 下载开始前，返回的apk长度和要下载的apk长度不一致
                        resultCode = -18;
                        StringBuilder builder = new StringBuilder();
                        String message = builder.append(resultCode).append(";").append(chunk.resolvedUrl)
                                .append(";").append(chunk.totalLength).append(";").append(dnsResult).append(";")
                                .append(time).append(";").toString();
                        payload = message.getBytes();
                        if (ChannelSettings.isValidateDownloadedApkFailedDownload()) {
                            return false;
                        }
                    }

                    // 检查空间并预分配下载文件
                    if (!hasEnoughSpace(chunk.totalLength, chunk.filePath)) {
                        // Leaves a '|'-separated record of code, path, total, phone and SD free
                        // space and root directory for onSegmentFailed.
                        resultCode = -12;
                        StringBuilder builder = new StringBuilder();
                        String message = builder.append(resultCode).append("|").append(chunk.filePath)
                                .append("|").append(chunk.totalLength).append("|")
                                .append(ApkUtil.getPhoneStorageAvailableCapacity()).append("|")
                                .append(ApkUtil.getExternalStorageAvailableCapacity()).append("|")
                                .append(FileUtil.getRootDir()).toString();
                        payload = message.getBytes();
                        return false;

                    }
                    // An existing file is reused as it is; only a missing file is created at
                    // totalLength bytes, and a failure there gives -13.
                    if (!(new File(chunk.filePath)).exists()
                            && !FileUtil.createFileWithSpecialSize(chunk.filePath, chunk.totalLength)) {
                        resultCode = -13;
                        StringBuilder builder = new StringBuilder();
                        String message = builder.append(resultCode).append("|").append(chunk.filePath)
                                .append("|").append(chunk.totalLength).append("|")
                                .append(ApkUtil.getPhoneStorageAvailableCapacity()).append("|")
                                .append(ApkUtil.getExternalStorageAvailableCapacity()).append("|")
                                .append(FileUtil.getRootDir()).toString();
                        payload = message.getBytes();
                        return false;
                    }
                    // 下载文件至SD卡...
                    cacheWriter = new SyncCacheWriter(chunk.filePath, chunk.notifyLength, chunk.saveLength,
                            new ChunkDownloadListener(this, now));
                    cacheWriter.seek(chunk.offset);
                    is = response.getEntity().getContent();
                    byte[] buffer = new byte[chunk.socketBufferSize];
                    int read;
                    if (checkContentType != null) {
                        cacheWriter.write(checkContentType, checkContentType.length);
                    }
                    // running is tested after each read, so a cancel drops the buffer just read
                    // and stops without writing it.
                    while ((read = is.read(buffer)) != -1 && running) {
                        cacheWriter.write(buffer, read);
                    }

                    // Flushed before any outcome is decided, including the after-download size
                    // check that reads the file's length.
                    cacheWriter.flush();

                    // 暂停，跳出
                    if (resultCode == 1) {
                        break;
                    }
                    // A complete read with running still true ends as 0 if the after-download
                    // check passes. Otherwise it ends as -19 with a '|' record of URL, address,
                    // lookup time, and the package name and version code parsed from the file, or
                    // "NA" for each when parsing fails.
                    if (running && verifySizeIfEnabled(task, chunk, false)) {
                        resultCode = 0;
                        break;
                    } else if (running && !verifySizeIfEnabled(task, chunk, false)) {
                        // 下载完成后，文件大小和任务信息不一致
                        resultCode = -19;
                        PackageInfo mineInfo = ShortcutUtils.getArchivePackageInfo(chunk.filePath);
                        StringBuilder builder = new StringBuilder();
                        String pkgName = "NA";
                        String versionCode = "NA";
                        if (mineInfo != null) {
                            pkgName = mineInfo.packageName;
                            versionCode = mineInfo.versionCode + "";
                        }
                        String message = builder.append(resultCode).append("|").append(chunk.resolvedUrl)
                                .append("|").append(dnsResult).append("|").append(time).append("|").append(pkgName)
                                .append("|").append(versionCode).toString();
                        payload = message.getBytes();
                        return false;
                    }
                    // 下载失败后，判断空间是否不足?
                    long freeSpaceSize = getAvailableCapacity();
                    if (freeSpaceSize < 102400L) {
                        resultCode = -12;
                    } else {
                        // 否则肯定是数据传输失败
                        resultCode = -17;
                    }
                    return false;
                } else if (statusCode == 301 || statusCode == 302 || statusCode == 303 || statusCode == 307) {
                    // Manual redirect: count it, report the old and new URL through onSegmentInfo,
                    // then loop with the Location URL and the same Range header.
                    redirectCount += 1;
                    String location = HttpResponseChecker.getHeader(response, "location");
                    callback.onSegmentInfo(now, chunk.url, httpGet.getURI().toString(), location);
                    downloadUrl = location;
                } else if (statusCode == 413 || statusCode == 416 || statusCode == 500) {
                    // The server rejected the range size, so the segment is shrunk and retried at
                    // the same offset. For example, 300,000 becomes 200,000, then 133,333, and a
                    // length of 51,200 or less ends with the HTTP status as resultCode. With no
                    // segment length yet, it starts at 2 MB on Wi-Fi, 400 KB when isCmnet, and 900
                    // KB otherwise.
                    long newSize = 0;
                    if (chunk.segmentLength > 0) {
                        if (chunk.segmentLength <= 50 * 1024) {// 分段调到50k仍失败，返回错误
                            resultCode = statusCode;
                            return false;
                        }
                        // 减到2/3
                        newSize = chunk.segmentLength * 2 / 3;
                    } else {
                        if (NetworkUtils.isWifi()) {
                            newSize = 2 * 1024 * 1024;
                        } else if (NetworkUtils.isCmnet()) {
                            newSize = 400 * 1024;
                        } else {
                            newSize = 900 * 1024;
                        }
                    }
                    callback.onChunkProgress(now, chunk.url, chunk.segmentLength, newSize);
                    chunk.segmentLength = newSize;
                    // The new header always has an end: offset 0 and length 204,800 give
                    // bytes=0-204799.
                    rangeHeader = buildRangeHeader(chunk.offset, chunk.segmentLength);
                } else {
                    // Any other status, e.g. 404, ends the attempt with the status itself as
                    // resultCode; runDownload retries it because only the listed negative codes
                    // are final.
                    resultCode = statusCode;
                    return false;
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                resultCode = -21;
                error = e;
                return false;

            } catch (ClientProtocolException e) {
                e.printStackTrace();
                resultCode = -22;
                error = e;
                return false;
            } catch (UnknownHostException e) {
                e.printStackTrace();
                resultCode = -29;
                error = e;
                return false;
            } catch (HttpHostConnectException e) {
                e.printStackTrace();
                resultCode = -30;
                error = e;
                return false;
            } catch (ConnectTimeoutException e) {
                e.printStackTrace();
                resultCode = -23;
                error = e;
                return false;
            } catch (ConnectException e) {
                e.printStackTrace();
                resultCode = -24;
                error = e;
                return false;
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                resultCode = -25;
                error = e;
                return false;
            } catch (SocketException e) {
                e.printStackTrace();
                resultCode = -26;
                error = e;
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                resultCode = -27;
                error = e;
                return false;
            } catch (Exception e) {
                // Anything else, including runtime exceptions, becomes -28 without a stack trace.
                resultCode = -28;
                error = e;
                return false;
            } finally {
                // Runs after every request, including the return paths above. The client is nulled
                // so the next request builds a fresh one.
                if (cacheWriter != null) {
                    new TimeCost();
                    cacheWriter.close();
                }
                if (httpClient != null) {
                    httpClient.getConnectionManager().shutdown();
                    httpClient = null;
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                }
                if (wl != null && wl.isHeld()) {
                    wl.release();
                }
            }
        }
        // Reached after a break with resultCode 0 or 1, or when a cancel set resultCode to 1
        // between requests.
        return true;
    }

    // 按网络类型设置socket缓冲、通知阀值和写盘阀值，未配置时使用默认值
    private void configureBuffers() {
        // AppConfig values are in KB and multiplied by 1024; zero or negative means the default is
        // used. Network type 3 defaults to 16 KB socket buffer, 36 KB notify and 500 KB save, type
        // 1 to 18, 4 and 24 KB, and any other type to 16, 36 and 300 KB. For example, a configured
        // socket buffer of 32 gives 32,768 bytes.
        int network = NetworkUtils.getNetworkType();

        int socketBuffer = AppConfig.getInstance().getSocketBuffer((byte) network);
        int notifyLength = AppConfig.getInstance().getNotifyLength((byte) network);
        int saveLength = AppConfig.getInstance().getSaveLength((byte) network);

        if (network == 3) {
            if (socketBuffer > 0) {
                chunk.socketBufferSize = socketBuffer * 1024;
            } else {
                chunk.socketBufferSize = 16 * 1024;
            }
            if (notifyLength > 0) {
                chunk.notifyLength = notifyLength * 1024;
            } else {
                chunk.notifyLength = 36 * 1024;
            }
            if (saveLength > 0) {
                chunk.saveLength = saveLength * 1024;
            } else {
                chunk.saveLength = 500 * 1024;
            }
        } else if (network == 1) {
            if (socketBuffer > 0) {
                chunk.socketBufferSize = socketBuffer * 1024;
            } else {
                chunk.socketBufferSize = 18 * 1024;
            }
            if (notifyLength > 0) {
                chunk.notifyLength = notifyLength * 1024;
            } else {
                chunk.notifyLength = 4 * 1024;
            }
            if (saveLength > 0) {
                chunk.saveLength = saveLength * 1024;
            } else {
                chunk.saveLength = 24 * 1024;
            }
        } else {
            if (socketBuffer > 0) {
                chunk.socketBufferSize = socketBuffer * 1024;
            } else {
                chunk.socketBufferSize = 16 * 1024;
            }
            if (notifyLength > 0) {
                chunk.notifyLength = notifyLength * 1024;
            } else {
                chunk.notifyLength = 36 * 1024;
            }
            if (saveLength > 0) {
                chunk.saveLength = saveLength * 1024;
            } else {
                chunk.saveLength = 300 * 1024;
            }
        }
    }

    /**
     * A closed range covering length bytes from offset: offset 0 and length 204,800 give
     * bytes=0-204799.
     */
    private String buildRangeHeader(long offset, long length) {
        StringBuffer rangeHeader = new StringBuffer();
        rangeHeader.append("bytes=").append(offset).append("-").append(offset + length - 1);
        return rangeHeader.toString();
    }

    /**
     * Open-ended unless a shorter segment fits inside a known total. Total 1,000,000, offset 0 and
     * length 300,000 give bytes=0-299999. If offset plus length reaches the total, or either size
     * is 0, it gives bytes=0- and the server sends to the end.
     */
    private String buildRangeHeaderWithEnd(long totalLength, long offset, long length) {
        StringBuffer rangeHeader = new StringBuffer();
        rangeHeader.append("bytes").append("=").append(offset).append("-");
        if (totalLength > 0 && length > 0 && offset + length < totalLength) {
            rangeHeader.append(offset + length - 1);
        }
        return rangeHeader.toString();
    }

    /**
     * bytes=0-1000/1001
     * 
     * @param header
     * @return total size
     */
    private long parseContentRangeTotal(String header) {
        // Takes the number after '/', e.g. "bytes 0-1000/1001" gives 1001. No slash, more than one
        // slash, or a non-numeric total such as '*' gives 0.
        long totalSize = 0;
        // 服务器返回了分段的情况，直接解析Content-Range Header
        String[] segs = header.split("/");
        if (segs != null && segs.length == 2) {
            try {
                totalSize = Long.valueOf(segs[1]);
            } catch (Exception e) {
            }
        }
        return totalSize;
    }

    /**
     * 解析Content-Length Header，失败时返回0
     * 
     * @param header
     * @return total size
     */
    private long parseContentLength(String header) {
        // A null header also gives 0, because Long.valueOf throws on it and the exception is
        // swallowed.
        long totalSize = 0;
        try {
            totalSize = Long.valueOf(header);
        } catch (Exception e) {
        }

        return totalSize;
    }

    private String encodeUrl(String url) {
        // Drops CR and LF, turns spaces into %20 and trims other whitespace at the edges; all
        // other characters pass through unescaped.
        return url.replace("\r", "").replace("\n", "").replace(" ", "%20").trim();
    }

    /**
     * Connect and read timeouts are both 30 seconds, so a stalled connect gives -23 and a stalled
     * read -25. With redirects off, downloadOnce's 3xx branch and its limit of 8 do the following.
     */
    private DefaultHttpClient createHttpClient(int socketBufferSize) {
        BasicHttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, 30000);
        HttpConnectionParams.setSoTimeout(params, 30000);
        HttpConnectionParams.setSocketBufferSize(params, socketBufferSize);

        // 防止出现重定向
        HttpClientParams.setRedirecting(params, false);
        DefaultHttpClient client = new DefaultHttpClient(params);

        HttpResponseChecker.configureClient(client);
        HttpResponseChecker.configureClientSecurity(client);
        return client;
    }
}

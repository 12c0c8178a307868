/*
 * Loads thumbnails for several kinds of source and keeps them in a set of ThumbnailCache objects,
 * one per CacheSpec entry, each sized by the device heap modulus. Requests go to a fixed thread
 * pool as ThumbnailLoadCall tasks. Those tasks come back here either to getThumbnail, which reads
 * local sources (installed packages, APK archives, image and video files, MediaStore album art),
 * or to downloadResuming for HTTP. For HTTP, cache index 0 holds the partial bytes of an
 * unfinished download under the same key. A later Range request appends to them, and the result
 * moves to the target cache once complete. Download failures are returned as one-byte arrays
 * holding a numeric code instead of image data.
 */
package com.tencent.assistant.thumbnailCache;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;

import com.qq.AppService.AstApp;
import com.tencent.assistant.Global;
import com.tencent.assistant.net.APN;
import com.tencent.assistant.utils.DeviceUtils;
import com.tencent.assistant.utils.ImageUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;

public class ThumbnailDownloader {
	/**
	 * The array position is the cache index used everywhere below: index 0 is the resume buffer
	 * and indices 2, 4, 6 and 7 are the ones cleared by onMemoryWarning, so inserting or
	 * reordering entries shifts those meanings.
	 */
	static final CacheSpec[] cacheSpecs = new CacheSpec[]{
		
		new CacheSpec("resuming", 0, 100),//正在下载的临时文件BUF缓存

		new CacheSpec("icon", 80, 600),
		new CacheSpec("middle", 10, 200),

		new CacheSpec("iconlocal", 80, 0),
		new CacheSpec("middlelocal", 20, 0),

		/* 5 时处理的是getThumbnailByApk */
		new CacheSpec("iconbyapk",80, 600),/*apk包的图标*/

		new CacheSpec("middlebyorig",10, 200),/*本地图片文件缩略图*/
		
		new CacheSpec("middlebyvideo",10, 200),/*本地视频文件缩略图*/
		
		/* 8 时处理的是 getThumbnailByMp3*/
		new CacheSpec("smallbymp3",40, 400),/*本地音乐文件专辑封面*/
		
		new CacheSpec("tjdata", 0, 100)/*临时统计结果*/,
	};

	/**
	 * Base MediaStore URI for album art; an album id is appended with ContentUris to address one
	 * album's cover.
	 */
	private static final Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");

	/**
	 * Default thread count; the constructor only ever raises it, never lowers it.
	 */
	private int poolSize = 4;
	/**
	 * Filled in the constructor with one cache per cacheSpecs entry, at the same index.
	 */
	ThumbnailCache[] caches = new ThumbnailCache[cacheSpecs.length];
	/**
	 * Holds the shared HttpClient used by downloadResuming; onNetworkChanged resets it.
	 */
	private HttpClientHolder httpClientProvider = new HttpClientHolder();
	private ExecutorService executor;

	/**
	 * 初始化缓存文件，作各项赋值与几个对象的初始化
	 */
	public ThumbnailDownloader() {
		// 初始化缓存目录和各个对象
		float cacheFactor = DeviceUtils.getHeapModulus();
		XLog.i("ThumbnailDownloader", " thumbnailDownngloader cacheFactor is " + cacheFactor);

		// Capacities are the spec factors times the heap modulus, truncated by the int cast: with
		// a modulus of 1.5 the "icon" spec gives 120 and 900, while a zero factor stays zero.
		for (int i = 0; i < cacheSpecs.length; i++) {
			caches[i] = new ThumbnailCache(cacheSpecs[i].name, cacheSpecs[i].name,
					(int) (cacheSpecs[i].memoryFactor * cacheFactor),
					(int) (cacheSpecs[i].persistFactor * cacheFactor),
					false
			);
		}

		// Starts PersistTask on a background thread through TemporaryThreadManager, so the
		// constructor returns without waiting for it.
		initCaches();

		int tmp = DeviceUtils.getProcessExcutorSizeByDevice();
		// Pool size is the per-device factor times the processor count, but only if that exceeds
		// 4. For example, factor 2 on 4 cores gives 8 threads, while factor 1 on 2 cores gives 2,
		// so the default 4 is kept.
		if (4 < Runtime.getRuntime().availableProcessors() * tmp) {
			poolSize = tmp * Runtime.getRuntime().availableProcessors();
		}
		executor = Executors.newFixedThreadPool(poolSize);
		
	}

	/**
	 * @param url 缓存的key，含义取决于type
	 * @param type 缓存类型
	 * @return 图片的Bitmap数据，或者null
	 */
	public Bitmap getMemoryThumbnail(String url, int type) {
		// Memory lookup only: the request type is mapped to a cache index by
		// ThumbnailRequest.getCacheIndex, and nothing is loaded on a miss.
		return caches[ThumbnailRequest.getCacheIndex(type)].getThumbnail(url);
	}

	/**
	 * 读取磁盘缓存的
	 * @param url 下载地址
	 * @param type 缓存类型
	 * @return 本地图片的Bitmap数据
	 */
	public Bitmap getDiskThumbnail(String url, int type) {
		// Uses the same type-to-index mapping as getMemoryThumbnail but calls the cache's
		// removeThumbnail for the key.
		return caches[ThumbnailRequest.getCacheIndex(type)].removeThumbnail(url);
	}

	public void initCaches() {
		TemporaryThreadManager.get().start(new PersistTask(this));
	}

	public void flushCaches() {
		TemporaryThreadManager.get().start(new ScanTask(this));
	}

	public int getPoolSize() {
		return poolSize;
	}

	/**
	 * 提交一个图片主动加载的任务
	 * @param request 请求对象，里面包含了下载地址，下载缓存类型以及回调。
	 * @return 返回下载的任务句柄，有可能为null。
	 */
	public Future submitRequest(ThumbnailRequest request) {
		// The task is queued on the fixed pool; the returned Future lets the caller cancel it, and
		// it is null only when no callable was built.
		Callable call = createDownloadTask(request);
		Future future = null;
		if (call != null) {
			if (Global.isDev) {
				Log.d("GodFather", "ThumbnailDownloader fetch request.url is " + request.getUrl() + " request.type is "
						+ request.getType() + " do mDownloaderTaskExecutor.submit");
			}
			future = executor.submit(call);
		}

		return future;
	}

	/**
	 * Only states 0 and 2 are written to the request; any other value leaves the request's state
	 * unchanged.
	 */
	void updateRequestState(ThumbnailRequest request, int state) {
		switch (state) {
			case 0:
				request.setState(state);
				break;
		
			case 2:
				request.setState(state);
				break;
			default:
				
				break;
		}
	}

	private Callable createDownloadTask(ThumbnailRequest request) {
		ThumbnailLoadCall call = new ThumbnailLoadCall(this, request);
		return call;
	}

	/**
	 * 带断点续传的下载，成功返回数据，失败返回一个字节的错误码：
	 * 102 连接超时，103 读取超时，104 其他IO异常，105 协议异常，106 其他异常
	 */
	byte[] downloadResuming(String key, String url, int type) {
		// The Range header starts at the size of the partial file already held in cache 0 for this
		// key, so a key with no partial data sends "bytes=0-" and asks for the whole body.
		// Returned codes: 102 connect timeout, 103 read timeout, 104 other I/O, 105 protocol
		// error, 106 anything else, plus the codes from decodeDownloadResumingResponse.
		HttpClient httpclient = httpClientProvider.getHttpClient();
		HttpGet httpget = new HttpGet(url);
		httpget.addHeader("Accept-Language", "zh-cn");
		httpget.addHeader("User-Agent", "TMA/4.1.0");
		long downloadResumingSize = this.caches[0].getFileSizeForKey(key);
		httpget.addHeader("Range", "bytes=" + downloadResumingSize + "-");
		if(Global.isDev){
			Log.d("GodFather", "ThumbnailDownloader downloadResuming for url is " + key + " type is "
					+ type + " downloadResumingSize is " + downloadResumingSize);
		}
		try {
			HttpResponse httpResponse = httpclient.execute(httpget);
			return decodeDownloadResumingResponse(key, type, httpResponse);
		} catch (ClientProtocolException e) {
			// ClientProtocolException is a subclass of IOException, so it must be caught before
			// the IOException clause to keep code 105 distinct.
			return new byte[] { 105 };
		} catch (IOException e) {
			// ConnectTimeoutException and SocketTimeoutException are both IOExceptions; they are
			// told apart here so that connect and read timeouts get separate codes.
			if (e instanceof ConnectTimeoutException) {
				return new byte[]{102};
			} else if (e instanceof SocketTimeoutException) {
				return new byte[]{103};
			}
			return new byte[] { 104 };
		} catch (Exception e) {
			return new byte[]{106};
		}
	}

	/**
	 * Turns the response into image bytes or an error code: 111 for no response, 112 for a status,
	 * range or length mismatch, and 113 when reading the body fails. Partial data in cache 0 is
	 * kept, replaced or deleted depending on which case applies.
	 */
	private byte[] decodeDownloadResumingResponse(String key, int type, HttpResponse httpResponse) {
		if (null==httpResponse) {
			return new byte[] { 111 };
		}
		int httpStatusCode = httpResponse.getStatusLine().getStatusCode();
		// Read again so that the Content-Range start is compared with the partial size currently
		// stored.
		long downloadResumingSize = this.caches[0].getFileSizeForKey(key);
		if(Global.isDev){
			Log.d("GodFather", "ThumbnailDownloader decodeDownloadResumingResponse StatusCode is "
					+ httpStatusCode + " downloadResumingSize is " + downloadResumingSize );
		}
		// Only 200 (full body) and 206 (partial body) are accepted; any other status yields 112
		// without touching the partial file.
		if (HttpStatus.SC_OK != httpStatusCode && HttpStatus.SC_PARTIAL_CONTENT != httpStatusCode) {
			return new byte[] { 112 };
		}
		
		int serverContentLength = 0;
		int serverReponseRangeSize = 0;
		boolean serverResumingSupport = false;
		byte[] ret = null;
		HttpEntity httpEntity = null;
		InputStream inputstream = null;
		ByteArrayOutputStream baos = null;
		Header[] headers = httpResponse.getAllHeaders(); 
		for (Header header : headers) {
			if("Content-Range".equals(header.getName())){
				if(Global.isDev){
					Log.d("GodFather", "ThumbnailDownloader decodeDownloadResumingResponse downloadResumingSize is " 
							+ downloadResumingSize + " & server response Content-Range is " + header.getValue());
				}
				serverResumingSupport = true;
				// Parses the range start from a header such as "bytes 500-999/1000": the substring
				// runs from just after "bytes " up to the first "-", giving 500.
				int contentFullSize = header.getValue().indexOf("bytes ") + 6 ;
				int contentStartSize = header.getValue().indexOf("-");
				serverReponseRangeSize = Integer.valueOf(header.getValue().substring(contentFullSize, contentStartSize));
				if(Global.isDev){
					Log.d("GodFather", "ThumbnailDownloader decodeDownloadResumingResponse downloadResumingSize is " 
							+ downloadResumingSize + " & server response Content-Range is " + serverReponseRangeSize);
				}
				// If the server resumes from a different offset than the bytes held locally, the
				// partial file is discarded, so the next attempt starts from zero.
				if(serverReponseRangeSize != downloadResumingSize){
					if(Global.isDev){
						Log.d("GodFather", "ThumbnailDownloader decodeDownloadResumingResponse downloadResumingSize is "
							+ downloadResumingSize + " & server response Content-Range is " + serverReponseRangeSize
							+ " not match");
					}
					this.caches[0].deleteFileForKey(key);
					return new byte[] { 112 };
				}
			}
			if("Content-Length".equals(header.getName())){
				// Content-Length is the size of this response body only, not the whole file; the
				// completeness check below adds the range start to it.
				serverContentLength = Integer.valueOf(header.getValue());
				if(Global.isDev){
					Log.d("GodFather", "ThumbnailDownloader decodeDownloadResumingResponse downloadResumingSize is " 
						+ downloadResumingSize + " & server response Content-Lengt is " + serverContentLength);
				}
			}
		} 
		
		try {
			httpEntity = httpResponse.getEntity();
			inputstream = httpEntity.getContent();
			baos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			long downloadSize = 0; 
			// When resuming, the saved bytes are written first so that the new body is appended
			// after them. A response without Content-Range, such as a 200 carrying the full body,
			// would duplicate them, so the partial is dropped instead.
			if(0!=downloadResumingSize){//缓存 续传需要的字节数组  
				if(!serverResumingSupport){
					if(Global.isDev){
						Log.d("GodFather", "ThumbnailDownloader decodeDownloadResumingResponse server not support download resuming "
							+ key + " must reloading");
					}
					this.caches[0].deleteFileForKey(key);
					return new byte[] { 112 };
				}
				byte[] downloadResumingBuf = this.caches[0].readDataForKey(key);
				if(null == downloadResumingBuf){
					if(Global.isDev){
						Log.d("GodFather", "ThumbnailDownloader decodeDownloadResumingResponse readFromCacheFile fail");
					}
					this.caches[0].deleteFileForKey(key);
					return new byte[] { 112 };
				}
				if(Global.isDev){
					Log.d("GodFather", "ThumbnailDownloader decodeDownloadResumingResponse readDataFromCache for " 
						+ key + " downloadResumingBuf.length is " + downloadResumingBuf.length);
				}
				baos.write(downloadResumingBuf, 0, downloadResumingBuf.length);
			}
			int len = -1;
			while (-1 != (len = inputstream.read(buf, 0, buf.length))) {// 读取缓冲区
				downloadSize += len;
				baos.write(buf, 0, len);
			}
			baos.flush();
			ret = baos.toByteArray();
			// The download is complete when the stored prefix plus the body equals the range start
			// plus Content-Length. For example, 500 saved bytes, a range start of 500 and a length
			// of 500 give 1000 = 500 + 500. A fresh download has no Content-Range, so this reduces
			// to the body matching Content-Length; without a Content-Length header only an empty
			// body matches.
			if(baos.size()==serverContentLength + serverReponseRangeSize){
				// The type is used directly as the cache index here, not through
				// ThumbnailRequest.getCacheIndex. The resume buffer is deleted only after the full
				// data has been written.
				this.caches[type].writeData(key, ret);
				this.caches[0].deleteFileForKey(key);
			}else{
				if(Global.isDev){
					Log.d("GodFather", "ThumbnailDownloader decodeDownloadResumingResponse serverContentLength " 
						+ serverContentLength + " not match baos.size " + baos.size());
				}
				// On a short body, everything received, including the earlier prefix, is saved
				// back into cache 0 so the next Range request continues from its new size.
				this.caches[0].writeData(key,  baos.toByteArray());
				ret = new byte[] { 112 };
			}
		} catch (Exception e) {
			// baos is still null if getEntity or getContent failed, so there is nothing to save.
			if(null == baos){
				return new byte[] { 113 };
			}
			// Bytes read before the failure are kept as the new partial, so the next attempt
			// resumes after them.
			this.caches[0].writeData(key, baos.toByteArray());
			return new byte[] { 113 };
		} finally {
			if (inputstream != null) {
				try {
					inputstream.close();
				} catch (IOException ie) {
					ie.printStackTrace();
				}
			}
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException ie) {
					ie.printStackTrace();
				}
			}
			// consumeContent finishes the entity so the underlying connection can be released.
			if (httpEntity != null) {
				try {
					httpEntity.consumeContent();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return ret;
	}
	
	/**
	 * Dispatches local sources by request type. Types without a case (0 to 2, 9 and any other) get
	 * null here; the image-file and video cases use fixed sizes of 120x120 and 150x150.
	 */
	final Bitmap getThumbnail(ThumbnailRequest request) {
		Bitmap bitmap = null;
		switch (request.getType()) {
			default:
				break;
		case 3:
			bitmap = getThumbnailByPackage(request.getUrl(), request.getType());
			break;
		case 4:
			bitmap = getThumbnailFromCacheFile(request.getUrl(), request.getType());
			break;
		case 5:
			bitmap = getThumbnailByApk(request.getUrl(), request.getType());
			break;
		case 6:
			bitmap = getThumbnailByImageFile(request.getUrl(), request.getType(), 120, 120);
			break;
		case 7:
			bitmap = getThumbnailByVideo(request.getUrl(), request.getType(), 150, 150, 1);
			break;
		case 8:
			bitmap = getThumbnailByMp3(request.getUrl(), request.getType());
			break;
		}
		return bitmap;
	}

	/**
	 * 通过packageManager的getApplicationIcon获取应用程序图标
	 * @param packageName 应用的包名
	 * @param type 图片缓存的类型
	 * @return 返回应用程序图标
	 */
	private Bitmap getThumbnailByPackage(String packageName, int type) {
		// Only a non-null converted icon is put into the memory cache at index type. An unknown
		// package name is caught and gives null.
		Bitmap bitmap = null;
		try {
			PackageManager pm = AstApp.getInstance().getPackageManager();
			if (pm != null) {
				Drawable tmpDrawable = pm.getApplicationIcon(packageName);

				bitmap = ImageUtils.drawableToBitmap(tmpDrawable);
				if (bitmap != null) {
					if(Global.isDev){
						Log.d("GodFather", "ThumbnailDownloader getThumbnailAtPKMG url is " + packageName
								+ " from PackageManager successful");
					}
					caches[type].putThumbnail(packageName, bitmap);
				}
			}

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * 从缓存文件读取图片
	 * @param url 本地图片的存储路径
	 * @param type 缓存类型
	 * @return 缓存图片位图
	 */
	private Bitmap getThumbnailFromCacheFile(String url, int type) {
		// The url is treated as a key for the cache at index type; the stored bytes are decoded by
		// ImageUtils.getBitmap.
		return ImageUtils.getBitmap(caches[type].readDataForPath(url));
	}

	/**
	 * 传入一个本地APK文件的地址，和缓存图片的类型，传回图标的Bitmap。
	 * @param url 本地APK的地址
	 * @param type 缓存类型
	 * @return 图标位图
	 */
	private Bitmap getThumbnailByApk(String url, int type) {
		// Parses an APK that need not be installed. Pointing sourceDir and publicSourceDir at the
		// archive is what lets loadIcon read the icon resource from that file. Only a
		// BitmapDrawable, or a StateListDrawable whose current state is a BitmapDrawable, yields a
		// bitmap; other drawable kinds, and an archive that fails to parse, give null. The result
		// is not cached here.
		Bitmap bitmap = null;
		Drawable drawable = null;
		PackageInfo pinfo = null;
		try {
			pinfo = AstApp.getInstance().getPackageManager().getPackageArchiveInfo(url,
					PackageManager.GET_ACTIVITIES);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (pinfo != null) {
			ApplicationInfo appInfo = pinfo.applicationInfo;
			if (Build.VERSION.SDK_INT >= 8) {
				appInfo.sourceDir = url;
				appInfo.publicSourceDir = url;
			}
			drawable = appInfo.loadIcon(AstApp.getInstance().getPackageManager());
			if (drawable != null) {
				if (drawable instanceof BitmapDrawable) {
					bitmap = ((BitmapDrawable) (drawable)).getBitmap();
				} else if (drawable instanceof StateListDrawable) {
					Drawable current = ((StateListDrawable) drawable).getCurrent();
					if (current instanceof BitmapDrawable) {
						BitmapDrawable btd = (BitmapDrawable) current;
						bitmap = btd.getBitmap();
					}
				}
			}
		}

		return bitmap;
	}

	private Bitmap getThumbnailByImageFile(String data, int type , int width, int height) {
        // Load the thumbnail from the file
        Bitmap tempBitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        
        // First pass reads only the image size. The sample size is the smaller of the two ratios,
        // so the decoded image stays at least as large as the target. For example, 1000x600 toward
        // 120x120 gives ratios 8 and 5, sample 5, a decode of about 200x120, then a center crop to
        // 120x120; the intermediate bitmap is recycled.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(data, options);
        int w = options.outWidth;
        int h = options.outHeight;
        int ws = w / width;
        int hs = h / height;

        int candidate = ws < hs ? ws : hs;
        options.inSampleSize = candidate > 0 ? candidate : 1;
        options.inJustDecodeBounds = false;
        tempBitmap = BitmapFactory.decodeFile(data, options);
        
        // 缩放到目标尺寸
        return ThumbnailUtils.extractThumbnail(tempBitmap, width, height,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	}

	private Bitmap getThumbnailByVideo(String data, int type , int width, int height, int kind) {
		// Takes a MediaStore MINI_KIND frame from the video file and center-crops it to width by
		// height, recycling the frame.
		return ThumbnailUtils.extractThumbnail(ThumbnailUtils.createVideoThumbnail(data, MediaStore.Video.Thumbnails.MINI_KIND),
				width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	}

	private Bitmap getThumbnailByMp3(String url, int type) {
		Bitmap bitmap = null;
		// The url must be "songId|albumId". For example, "42|7" gives song 42 and album 7. Without
		// a "|" the result is null, and non-numeric parts make parseLong throw
		// NumberFormatException.
		int index = url.indexOf("|");
		if (-1 != index){
		  	long songID = Long.parseLong(url.substring(0, index));
	     	index += 1;
	      	long albumID = Long.parseLong(url.substring(index, url.length()));
	      	if(Global.isDev){
				Log.d("GodFather", "ThumbnailDownloader getThumbnailByMP3 url is " + url + " songID : " + songID + " albumID : " + albumID);
			}      	
	      	// A negative album id falls back to the song's own album-art entry, and only when the
	      	// song id is non-negative.
	      	if (albumID < 0) {
                if (songID >= 0) {
                    bitmap =  getArtworkFromFile(songID, -1);
                }
	        } else {
                ContentResolver res = AstApp.getInstance().getContentResolver();
                Uri uri = ContentUris.withAppendedId(albumArtUri, albumID);
                if(Global.isDev){
					Log.d("GodFather", "ThumbnailDownloader getThumbnailByMP3 url is " + url + " Uri is " 
								+ albumArtUri + "/" + albumID);
				}
                if (uri != null) {
                	InputStream inputStream  = null;
                    try {
                    	inputStream = res.openInputStream(uri);
                        // The first decode reads only the bounds and consumes the stream, which is
                        // why the stream is closed and reopened before the real decode with the
                        // computed sample size.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // 先制定原始大小  
                        options.inSampleSize = 1;   
                        // 只进行大小判断  
                        options.inJustDecodeBounds = true;   
                        // 调用此方法得到options得到图片的大小  
                        BitmapFactory.decodeStream(inputStream, null, options);   
                        // 我们的目标是在你N pixel的画面上显示。所以需要调用computeSampleSize得到图片缩放的比例  
                        options.inSampleSize = computeSampleSize(options, 30);   
                        // 记得要重新设置inJustDecodeBounds状态  
                        options.inJustDecodeBounds = false;  
                        options.inDither = false;   
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;   
                        // 利用得到的options 重新加载图片
                        if (null != inputStream) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        inputStream  = res.openInputStream(uri);
                        bitmap = BitmapFactory.decodeStream(inputStream, null, options);   
                       
                    } catch (FileNotFoundException e) {
                    	if(Global.isDev){
    						Log.d("GodFather", "ThumbnailDownloader getThumbnailByMP3 url is " + url + " Uri is " 
    									+ albumArtUri + "/" + albumID + " FileNotFoundException.");
    						e.printStackTrace();
    					}
                        // If the album-art stream cannot be opened, the same album is retried
                        // through a file descriptor. A bitmap with no known config is copied to
                        // RGB_565.
                        bitmap =  getArtworkFromFile(songID, albumID);
                        if (bitmap != null) {
                            if (bitmap.getConfig() == null) {
                                bitmap  = bitmap.copy(Bitmap.Config.RGB_565, false);
                            }
                        }
                    } finally{
                    	if(null != inputStream ){
                    		try {
								inputStream.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
                    	}
                    }
                }
	        }
		}
		if(Global.isDev){
			Log.d("GodFather", "ThumbnailDownloader getThumbnailByMP3 url is " + url + (null != bitmap ? " successful":" failure") );
		}
		return bitmap;
	}
	
	/**
	 * A negative albumId selects the per-song albumart URI, and otherwise the album URI is used;
	 * when both ids are negative nothing is opened and null is returned. Only
	 * FileNotFoundException is caught, and the descriptor is always closed in finally.
	 */
	private static Bitmap getArtworkFromFile(long songId, long albumId) {
        Bitmap bitmap = null;
        ParcelFileDescriptor pfd = null;
        
        if (albumId < 0 && songId < 0) {
			if (Global.isDev) {
				Log.d("GodFather",
                        "ThumbnailDownloader getArtworkFromFile Must specify an album or a song ID");
			}
        } else {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                FileDescriptor fd = null;
                if (albumId < 0) {
                    Uri uri = Uri.parse("content://media/external/audio/media/" + songId + "/albumart");
                    if (Global.isDev) {
						Log.d("GodFather", "ThumbnailDownloader getArtworkFromFile songID is "
								+ songId + " albumID is " + albumId + " Uri is " + "content://media/external/audio/media/"
                                + songId + "/albumart");
					}
                    pfd = AstApp.getInstance().getContentResolver().openFileDescriptor(uri, "r");
                    if (pfd != null) {
                        fd = pfd.getFileDescriptor();
                    }
                } else {
                    Uri uri = ContentUris.withAppendedId(albumArtUri, albumId);
                    if (Global.isDev) {
						Log.d("GodFather", "ThumbnailDownloader getArtworkFromFile songID is "
								+ songId + " albumID is " + albumId + " Uri is " + albumArtUri + "/" + albumId);
					}
                    pfd = AstApp.getInstance().getContentResolver().openFileDescriptor(uri, "r");
                    if (pfd != null) {
                        fd = pfd.getFileDescriptor();
                    }
                }
                // 先制定原始大小
                options.inSampleSize = 1;
                // 只进行大小判断
                options.inJustDecodeBounds = true;
                // 调用此方法得到options得到图片的大小
                BitmapFactory.decodeFileDescriptor(fd, null, options);
                // 根据图片大小计算缩放比例
                options.inSampleSize = computeSampleSize(options, 30);
                // 记得要重新设置inJustDecodeBounds状态
                options.inJustDecodeBounds = false;
                options.inDither = false;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                // 利用得到的options 重新加载图片
                bitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);
            } catch (FileNotFoundException e) {
				if (Global.isDev) {
					Log.i("GodFather", "ThumbnailDownloader getArtworkFromFile songID is " + songId + " albumID is "
							+ albumId + " FileNotFoundException.");
					e.printStackTrace();
				}
            } finally {
                if (pfd != null) {
                    try {
                        pfd.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
		if (Global.isDev) {
			Log.i("GodFather", "ThumbnailDownloader getArtworkFromFile songID is " + songId + " albumID is " + albumId
                    + (bitmap != null ? " successful" : " failure"));
		}
        return bitmap;
    }


    /**
     * Starts from the larger of the two size/target ratios, then lowers it by one per dimension if
     * that dimension would shrink below the target. For example, 300x200 with target 30 gives 10
     * and 6, so the candidate is 10; 300/10 = 30 keeps it, 200/10 = 20 < 30 lowers it to 9. An
     * image smaller than the target in both dimensions returns 1.
     */
    private static int computeSampleSize(BitmapFactory.Options options,
            int target) {   
        int w = options.outWidth;   
        int h = options.outHeight;   
        int candidateW = w / target;   
        int candidateH = h / target;   
        int candidate = Math.max(candidateW, candidateH);   
          
        if (candidate == 0) {   
            return 1;   
        }   
          
        if (candidate > 1) {   
            if ((w > target) && (w / candidate) < target) {   
                candidate -= 1;   
            }   
        }   
          
        if (candidate > 1) {   
            if ((h > target) && (h / candidate) < target) {   
                candidate -= 1;   
            }   
        }
        if (Global.isDev) {
			Log.d("GodFather", "ThumbnailDownloader computeSampleSize candidate is " + candidate);
        }
          
        return candidate;   
    }   

	public void onNetworkChanged(APN newapn) {
		// Drops the current client so later downloads use one created for the new network.
		httpClientProvider.resetHttpClient();
	}

	public void onMemoryWarning() {
		// Only the larger "middle" caches at indices 2, 4, 6 and 7 are cleared; the icon caches
		// keep their contents.
		caches[2].clearCache();//middle
		caches[4].clearCache();//middlelocal
		caches[6].clearCache();//middlebyorig
		caches[7].clearCache();//middlebyvideo
		
		if(Global.isDev){
			Log.d("GodFather", "ThumbnailDownloader onMemoryWarning");
		}
	}

	/**
	 * PNG is lossless, so the quality value of 100 has no effect. The result is null only if
	 * flushing or closing the stream throws; a null bitmap throws NullPointerException.
	 */
	public byte[] bitmapToBytes(Bitmap bitmap){
			byte[] img = null;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try {
				if(baos != null){
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
					baos.flush();
					baos.close();
					img = baos.toByteArray();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if(Global.isDev){
				Log.d("GodFather", "ThumbnailDownloader getBitmapToByte " + (img!=null?"successful":"failure"));
			}
			return img;
	}
}

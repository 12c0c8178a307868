/*
 * Caches thumbnail bitmaps in two memory tiers keyed by a hashed file path, and reads and writes
 * files at those same paths. The access-ordered memoryCache holds strong references. Once it
 * exceeds memoryThreshold, its least recently used entry is demoted into softCache as a
 * KeyedBitmapReference registered on referenceQueue. cleanReferenceQueue later drops entries whose
 * bitmaps the collector cleared. Lookups try memoryCache, then softCache, and record hits in
 * diskCache, which exists only after initDiskCacheLimit runs with a positive persistanceThreshold.
 * Disk reads, writes and deletes all share fileLock.
 */
package com.tencent.assistant.thumbnailCache;

import android.graphics.Bitmap;
import android.util.Log;

import com.tencent.assistant.Global;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.MD5;
import com.tencent.assistant.utils.XLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @descrption 缩略图缓存；其中memoryCache为强引用缓存，softCache为二级软引用缓存，diskCache为磁盘缓存；
 */
public class ThumbnailCache {
	protected ThumbnailCountLimitedDiskCacheLRU diskCache; // 文件磁盘缓存
	protected LinkedHashMap memoryCache; // 强引用缓存，用来放最近被引用对象
	protected LinkedHashMap softCache; // 二级缓存，memoryCache的图片在check到容积溢出时被回收存放，Reference由系统决定是否释放
	protected ReferenceQueue referenceQueue; // 用来存放已被系统自动回收的对象引用，在query二级缓存softCache时对其中被回收键值对进行清理
	protected int memoryThreshold = 0; // 当前缓存的内存阈值
	protected int persistanceThreshold = 0; // 当前缓存的本地存储的缓存阈值
	private Object fileLock = new Object(); // 数据访问锁
	private boolean useInternalStorage = false; // 是否使用Internal存储
	private String internalCacheDir; // internal storage的缓存目录
	private String commonCacheDir; // external storage的缓存目录
	String cacheName; // 当前缓存工具名

	/**
	 * @description 提供图片缩略图缓存
	 * @param cacheName
	 *            当前缓存的名称
	 * @param memoryThreshold
	 *            内存缓存大小限制,仅用于一级缓存
	 * @param persistanceThreshold
	 *            本地存储缓存图片的个数限制（<=0代表不使用本地存储缓存）.
	 * @param useInternalStorage
	 *            是否使用内部存储（参考FileUtil.getInternalCachePath()）.
	 */
	@SuppressWarnings("serial")
	public ThumbnailCache(String cacheName,String subDir, final int memoryThreshold,
			final int persistanceThreshold, boolean useInternalStorage) {
		XLog.i("ThumbnailCache", "cacheName:"+cacheName+", memoryThreshold:"+memoryThreshold+", persistanceThreshold:"+persistanceThreshold);
		// 强引用缓存定义
		memoryCache = new LinkedHashMap(memoryThreshold, 0.75f, true) {
			@Override
			protected boolean removeEldestEntry(Map.Entry eldest) {
				// With a threshold of 2, the third distinct put makes the size 3 and demotes the
				// least recently accessed entry. The field is read here; it is assigned after
				// construction but before any put can run.
				boolean mustRemove = (size() > ThumbnailCache.this.memoryThreshold);
				if (mustRemove) {
					// referenceQueue is assigned after both maps are built, yet before any put, so
					// the reference is always registered on a real queue.
					KeyedBitmapReference keyedBitmapReference = new KeyedBitmapReference(
							(String) eldest.getKey(),
							(Bitmap) eldest.getValue(), referenceQueue);
					// The caller already holds memoryCache's lock here, giving the same
					// memoryCache-then-softCache lock order that clearCache uses.
					synchronized (softCache) {
						softCache.put(eldest.getKey(), keyedBitmapReference);
					}
					if (Global.isDev) {
						Log.d("GodFather",
								"ThumbnailCache mBitmapLinkedHashMap removeEldestEntry key is "
										+ (String) eldest.getKey()
										+ " add to mBitmapSoftReferenceLinkedHashMap");
					}
				}
				return mustRemove;
			}
		};
		// 用来缓存强引用缓存中check到回收计划的Bitmap，为系统gc做准备；
		softCache = new LinkedHashMap(memoryThreshold * 2, 0.75f, true) {

			@Override
			protected boolean removeEldestEntry(Map.Entry eldest) {
				// softCache is bounded by the same memoryThreshold, not twice it; the doubled
				// capacity only sizes the table. The eldest soft entry is discarded outright.
				boolean mustRemove = (size() > ThumbnailCache.this.memoryThreshold);
				return mustRemove;
			}
		};
		referenceQueue = new ReferenceQueue();

		this.memoryThreshold = memoryThreshold;
		this.persistanceThreshold = persistanceThreshold;
		this.useInternalStorage = useInternalStorage;
		this.cacheName = cacheName;
		// Only one of the two directories is set, and getCachePath and initDiskCacheLimit branch
		// on the same flag, so the unused one is never read.
		if (this.useInternalStorage) {
			this.internalCacheDir = FileUtil.getPath(FileUtil
					.getInternalCachePath()
					+ "ThumbnailCache"
					+ File.separator + subDir,true);
		} else {
			this.commonCacheDir = FileUtil.getPath(FileUtil.getCommonRootDir()
					+ File.separator + "ThumbnailCache"
					+ File.separator + subDir,true);
		}
	}
	
	/**
	 * 
	 * @param key 图片对应的标识，例如网络请求的url
	 * @return 将删除的bitmap
	 */
	public Bitmap removeThumbnail(String key){
		Bitmap bitmap = null;
		if (key != null) {
			String dest = getCachePath(key);
			if (memoryCache != null) {
				synchronized (memoryCache) {
					// Maps are keyed by the hashed path dest, never by the raw key, so every
					// lookup converts the key first.
					bitmap = (Bitmap) memoryCache.remove(dest);
					if(Global.isDevBuild()){
						XLog.v("ThumbnailCache", "removeThumnail key is " + key + " dest is " + dest
								+ " by mBitmapLinkedHashMap " + (bitmap == null ? "missing" : "get it"));
					}
				}
			}
			// 移入二级缓存
			if(null != bitmap){
				// The removed bitmap is demoted rather than dropped, so a later getThumbnail may
				// still return it until the collector clears it.
				putIntoSoftCache(key, bitmap, dest);
			}
		}
		return bitmap;
	}

	/**
	 * @param key 图片对应的标识，例如网络图片url.
	 * @return Bitmap.
	 */
	public Bitmap getThumbnail(String key) {
		Bitmap bitmap = null;
		if (key != null) {
			String dest = getCachePath(key);
			if (Global.isDev) {
				Log.d("GodFather", "ThumbnailCache getThumbnail key is " + key
						+ " dest is " + dest);
			}
			try {
				if (memoryCache != null) {
					// 先在前级缓存查找
					synchronized (memoryCache) {
						// get on an access-ordered map moves the entry to most recently used,
						// which postpones its demotion.
						bitmap = (Bitmap) memoryCache.get(dest);
						if (Global.isDev) {
							Log.d("GodFather",
									"ThumbnailCache getThumbnail key is " + key
											+ " dest is " + dest
											+ " by mBitmapLinkedHashMap "
											+ (bitmap == null ? "missing"
													: "get it"));
						}
					}
				}
				// 从二级缓存中获取之前管理的对象
				if (bitmap == null) {
					synchronized (softCache) {
						boolean isKeyExist = softCache
								.containsKey(dest);
						if (isKeyExist) {
							// The referent may already be cleared and come back null. A soft hit
							// is returned without being promoted back into memoryCache.
							bitmap = (Bitmap) (((KeyedBitmapReference) softCache
									.get(dest)).get());
							if (null == bitmap) {
								if (Global.isDev) {
									Log.d("GodFather",
											"ThumbnailCache getThumbnail key is "
													+ key
													+ " dest is "
													+ dest
													+ " by mBitmapSoftReferenceLinkedHashMap Bitmap already released.");
								}
								// A cleared entry is removed right away instead of waiting for
								// cleanReferenceQueue.
								softCache.remove(dest);
							} else {
								if (Global.isDev) {
									Log.d("GodFather",
											"ThumbnailCache getThumbnail key is "
													+ key
													+ " dest is "
													+ dest
													+ " by mBitmapSoftReferenceLinkedHashMap Bitmap get it");
								}
							}
						} else {
							if (Global.isDev) {
								Log.d("GodFather",
										"ThumbnailCache getThumbnail key is "
												+ key + " dest is " + dest
												+ " by mBitmapSoftReferenceLinkedHashMap missing");
							}
						}
					}
				}
				
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				// Runs in finally, so a hit found before an exception is still recorded, while
				// misses never touch diskCache.
				if (bitmap != null) {
					if (diskCache != null) {
						diskCache.recordUsage(dest);
					}
				}
			}
		}
		return bitmap;
	}

	/**
	 * 
	 * @param key
	 *            图片对应的标识，例如网络请求的url
	 * @param bitmap
	 *            Bitmap图片
	 */
	public void putThumbnail(String key, final Bitmap bitmap) {
		// 参数校验
		if (bitmap == null) {
			// A null bitmap is ignored. key must be non-null, because getCachePath calls toString
			// on it outside the try.
			return;
		}
		String dest = getCachePath(key);
		// 缩略图Debug
		if (Global.isDev) {
			Log.d("GodFather", "ThumbnailCache putThumbnail key is " + key
					+ " dest is " + dest);
		}
		if (diskCache != null) {
			// Usage is recorded before the memory insert, even when the key is already cached.
			diskCache.recordUsage(dest);
		}
		try {
			// Draining the queue first removes soft entries whose bitmaps were already collected.
			cleanReferenceQueue();
			if (memoryCache != null) {
				synchronized (memoryCache) {
					// An existing entry is neither replaced nor refreshed, since containsKey does
					// not count as an access for ordering.
					if (!memoryCache.containsKey(dest)) {
						memoryCache.put(dest, bitmap);
						if (Global.isDev) {
							Log.d("GodFather",
									"ThumbnailCache putThumbnail key is " + key
											+ " dest is " + dest
											+ " add to mBitmapLinkedHashMap");
						}
					}
				}
			} else {
				// Reached only when memoryCache is null; the bitmap then goes straight to the soft
				// tier.
				putIntoSoftCache(key, bitmap, dest);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void putIntoSoftCache(String key, final Bitmap bitmap, String dest) {
		// 二级缓存
		synchronized (softCache) {
			// The reference stores dest, the same key used in the map, so cleanReferenceQueue can
			// find this entry. An existing entry is kept even if its bitmap was cleared.
			if (!softCache.containsKey(dest)) {
				KeyedBitmapReference keyedBitmapReference = new KeyedBitmapReference(
						dest, bitmap, referenceQueue);
				softCache.put(dest, keyedBitmapReference);
				if (Global.isDev) {
					Log.d("GodFather",
							"ThumbnailCache putThumbnail key is " + key
									+ " dest is " + dest
									+ " add to mBitmapSoftReferenceLinkedHashMap");
				}
			}
		}
	}
	
	private void cleanReferenceQueue() {
		// 清理二级缓存中已被系统回收的引用
		synchronized (softCache) {
			Reference reference;
			// poll never blocks; the loop drains every reference enqueued so far and removes each
			// matching key.
			while ((reference = referenceQueue.poll()) != null) {
				if (Global.isDev) {
					Log.d("GodFather",
							"ThumbnailCache cleanReferenceQueue uri is "
									+ ((KeyedBitmapReference) reference).key
									+ " remove from mBitmapSoftReferenceLinkedHashMap");
				}
				softCache.remove(((KeyedBitmapReference) reference).key);
			}
		}
	}

	/*
	 * 清除一级缓存和二级缓存
	 */
	public void clearCache() {
		// 清除缓存，同时会清理mBitmapLinkedHashMap和mBitmapSoftReferenceLinkedHashMap
		synchronized (memoryCache) {
			// Disk files and diskCache are untouched; only the two memory tiers are emptied.
			synchronized (softCache) {
				memoryCache.clear();
				softCache.clear();
			}
		}
	}

	// 本地磁盘缓存
	public void initDiskCacheLimit() {
		// With persistanceThreshold <= 0 nothing is created, so diskCache stays null and all usage
		// recording is skipped.
		if (persistanceThreshold > 0) {
			if (diskCache == null) {
				File cacheDir = new File(useInternalStorage ? internalCacheDir
						: commonCacheDir);
				if (Global.isDev) {
					Log.d("GodFather",
							"ThumbnailCache doThumbnailCacheLimit do ThumbnailCountLimitedDiskCacheLRU for "
									+ cacheDir.getPath());
				}
				diskCache = new ThumbnailCountLimitedDiskCacheLRU(cacheDir,
						persistanceThreshold);
			} else {
				// A repeated call reinitializes the existing diskCache instead of building a new
				// one.
				diskCache.initialize();
				if (Global.isDev) {
					Log.d("GodFather",
							"ThumbnailCache doThumbnailCacheLimit do ThumbnailCountLimitedDiskCacheLRU.reload for "
									+ (useInternalStorage ? internalCacheDir
											: commonCacheDir));
				}
			}
		}
	}

	public void flushDiskCache() {
		// Does nothing until initDiskCacheLimit has created diskCache.
		if (diskCache != null) {
			diskCache.persistLastUsage();
		}
	}

	/**
	 * @param key
	 *            图片对应的标识，例如网络图片url.
	 * @return 该图片对应的本地实例化路径
	 */
	public String getCachePath(String key) {
		String path = "";
		if (useInternalStorage) {
			// For example, with internal storage a key maps to internalCacheDir, a separator and
			// MD5.toMD5(key). The same key always gives the same path, which serves both as the
			// map key and as the disk file name.
			path = internalCacheDir + File.separator + hashKey(key.toString());
		} else {
			path = commonCacheDir + File.separator + hashKey(key.toString());
		}
		if (Global.isDev) {
			Log.d("GodFather", "ThumbnailCache getCachePath path is " + path);
		}
		return path;
	}

	private String hashKey(String key) {
		return MD5.toMD5(key);
	}

	/***
	 * @descript 获取该标识码对应的缓存文件大小
	 * @param key
	 *            图片对应标识码
	 * @return 文件大小.
	 */
	public long getFileSizeForKey(String key) {
		long fileSize = 0;
		// Returns 0 without touching disk when persistence is disabled.
		if (persistanceThreshold > 0) {
			String path = getCachePath(key);
			synchronized (fileLock) {
				fileSize = FileUtil.getFileSize(path);
			}
			if (Global.isDev) {
				Log.d("GodFather",
						"ThumbnailCache getFileSizeForKey key is " + key
								+ " path is " + path + " fileSize is "
								+ fileSize);
			}
		}
		return fileSize;
	}
	/***
	 * @descript 任务线程中读取该标识码指向的缓存文件
	 * @param key
	 *            图片对应的标识
	 * @return 文件数据，读取失败返回null.
	 */
	public byte[] readDataForKey(String key) {
		byte[] data = null;
		// Returns null when persistence is disabled or FileUtil.readFile reports failure; data is
		// set only on success.
		if (persistanceThreshold > 0) {
			String path = getCachePath(key);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			synchronized (fileLock) {
				if (baos != null && FileUtil.readFile(path, baos)) {
					data = baos.toByteArray();
					if (Global.isDev) {
						Log.d("GodFather",
								"ThumbnailCache readeDataForPath is "
										+ path
										+ (data != null ? " successful." : " failure."));
					}
				}
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return data;
	}

	
	/***
	 * @descript 任务线程中读取该路径指向的缓存文件
	 * @param path
	 *            缓存文件路径
	 * @return 文件数据，读取失败返回null.
	 */
	public byte[] readDataForPath(String path) {
		// Unlike readDataForKey, this ignores persistanceThreshold and reads any given path under
		// the same lock.
		byte[] data = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		synchronized (fileLock) {
			if (baos != null && FileUtil.readFile(path, baos)) {
				data = baos.toByteArray();
				if (Global.isDev) {
					Log.d("GodFather",
							"ThumbnailCache readeDataForPath is "
									+ path
									+ (data != null ? " successful." : " failure."));
				}
			}
			
			try {
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return data;
	}
	
	/**
	 * @param key
	 *            需要存储的图片对应的标识，例如网络请求的url
	 * @param data
	 *            需要存储的byte[]数据
	 * @return boolean值代表写入状态.
	 */
	public boolean writeData(String key, byte[] data) {
		boolean res = false;
		if (persistanceThreshold > 0) {
			String path = getCachePath(key);
			// The low-space check only logs, in dev builds, and never prevents the write.
			if (FileUtil.freeSpaceOnSd() < 30 && Global.isDev) {
				Log.d("GodFather",
						"ThumbnailCache writeFileForkey key is " + key
								+ " path is " + path + " SD Low Space : "
								+ FileUtil.freeSpaceOnSd());
			}
			if (data != null) {
				synchronized (fileLock) {
					// Writing under fileLock keeps it from interleaving with reads or deletes of
					// the same files through this instance.
					res = FileUtil.write2File(data, path);
					if (Global.isDev) {
						Log.d("GodFather",
								"ThumbnailCache writeFileForkey key is " + key
										+ " path is " + path
										+ (res ? " successful." : " failure."));
					}
				}
			}
		}
		return res;
	}
	
	public boolean deleteFileForKey(String key){
		boolean res = false;
		if (persistanceThreshold > 0) {
			String path = getCachePath(key);
			synchronized (fileLock) {
				// Only the file is deleted; memory entries for the same key remain cached.
				res = FileUtil.deleteFile(path);
				if (Global.isDev) {
					Log.d("GodFather",
							"ThumbnailCache deleteFileForkey key is " + key
									+ " path is " + path
									+ (res ? " successful." : " failure."));
				}
			}
		}
		return res;
	}
}

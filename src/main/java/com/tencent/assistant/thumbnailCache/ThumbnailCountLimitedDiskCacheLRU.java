/*
 * Tracks when each file in one cache directory was last used, keeps the paths ordered newest
 * first, and deletes the oldest half once the file count reaches a limit. Construction runs
 * initialize: clearAll empties state, loadLastUsage reads the saved order from .dirinfo, and
 * scanDirAndMergeLastUsageData adds files found on disk, re-sorts if any were new, evicts, marks
 * the cache ready and writes .dirinfo back. After that, recordUsage moves a path to the front with
 * the current time, and persistLastUsage saves the order. The map, list, cacheSize and ready are
 * changed only while holding the lock on lastUsageMap.
 */
package com.tencent.assistant.thumbnailCache;

import android.util.Log;

import com.tencent.assistant.Global;
import com.tencent.assistant.utils.FileUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class ThumbnailCountLimitedDiskCacheLRU 
{
	/**
	 * Maps a path to its last-use time in milliseconds. Keys are compared as strings, so a saved
	 * path and a scanned File.getPath only match when identical. The map also serves as the lock
	 * for every compound update.
	 */
	private Map lastUsageMap = Collections.synchronizedMap(new HashMap());
	
	/**
	 * Holds paths with the most recently used first, and eviction takes from the tail. As a plain
	 * ArrayList it is touched only inside synchronized(lastUsageMap).
	 */
	private ArrayList lastUsageList = new ArrayList();
	
	/**
	 * Holds the sum of fileSize over tracked files, which is a file count with the default
	 * fileSize. Eviction compares sizeLimit with lastUsageList.size(), not with this value.
	 */
	private final AtomicLong cacheSize;
	
	private final int sizeLimit ;
	
	protected File directory ;
	
	/**
	 * Stays false from clearAll until the end of scanDirAndMergeLastUsageData. While false,
	 * recordUsage ignores calls and persistLastUsage writes nothing.
	 */
	private boolean ready = false;
	
	public ThumbnailCountLimitedDiskCacheLRU(File dir,int maxCachedFileCount)
	{
		
		directory = dir ;
		
		sizeLimit = maxCachedFileCount ;
		
		cacheSize = new AtomicLong();
		
		initialize();
	}
	
	public void initialize()
	{
		 // Loading first fills the list in saved order, so the merge only has to re-sort when the
		 // scan finds paths the record file did not list.
		 clearAll() ;
		
		 loadLastUsage();
		
		//Компонует список имен файлов и дата 
		scanDirAndMergeLastUsageData();
		
	}
	
	/**
	 * Adds every directory entry not yet in lastUsageMap, using its on-disk modification time as
	 * the first last-use time, and returns true if at least one was added. The .dirinfo prefix
	 * test also skips .dirinfo_bak. cacheSize is replaced by the count made here. If listFiles
	 * returns null, nothing changes and the result is false.
	 */
	private boolean scanDirFillLastUsageData()
	{
		boolean hasModified = false;	
		
		long size = 0;
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
            	// .nomedia and the record files are never counted or evicted.
            	if( file.getPath().endsWith(".nomedia") || file.getName().startsWith(".dirinfo")){
            		continue;
            	}
                size += fileSize(file.getPath());
                //mLastUsageMap中不存在的话，就加进来
                if(( lastUsageMap.get(file.getPath()) == null )){
                	lastUsageMap.put( file.getPath(),file.lastModified());
                	hasModified = true;
                	if( Global.isDev ){
	            		Log.d("GodFather","ThumbnailCountLimitedDiskCacheLRU do scanDirFillLastUsageData have new file add " 
	            				+ file.getPath() + " lastModified is " + file.lastModified() 
	            				+ " to mLastUsageDataMap.size is " + lastUsageMap.size());
                	}
                }
            }
            
            cacheSize.set(size);
            if( Global.isDev ){
        		Log.d("GodFather","ThumbnailCountLimitedDiskCacheLRU do scanDirFillLastUsageData mCacheSize is " + cacheSize.get() );
        	}
        }
        
        //如果有modify，hasModified就会是true，然后继续处理，merge
        return hasModified;
	}
	
	
	
	/**
	 * Reads an int record count, then for each record two units. Each unit is an int key and an
	 * int length followed by its payload: key 0 carries the path bytes and key 1 a long timestamp.
	 * A bad length, an unknown key, a short read or any exception, including a missing file, stops
	 * parsing and returns false. Records added before that point stay in the map and list, but
	 * cacheSize is left untouched.
	 */
	private boolean loadLastUsage()
	{
		boolean loadResult = true ;
		
		String lastUsageStoredPath = directory + "/.dirinfo" ;
		DataInputStream ins = null;
		long size = 0;
		synchronized (lastUsageMap) {
			try {
				ins = new DataInputStream(new BufferedInputStream( new FileInputStream( lastUsageStoredPath)));
				
				int recordNum  = ins.readInt() ;
				if( Global.isDev ){
					Log.d("GodFather","ThumbnailCountLimitedDiskCacheLRU do lastUsageLoad for " + directory + " recordNum is " + recordNum );
				}
				
				String uri = null ;
				long timestamp = 0;
				
				while( recordNum != 0 && loadResult ){
					
					// each record holds a path unit and a timestamp unit
					int remainingUnits = 2;
					
					while( remainingUnits != 0 && loadResult ){
						int unitKey = ins.readInt() ;
						
						int unitLen = ins.readInt();
						
						// A zero or negative length marks the data as corrupt. The break leaves
						// the unit loop before this unit is counted.
						if( unitLen <= 0 ){
							loadResult = false ;
							if( Global.isDev ){
								Log.d("GodFather","ThumbnailCountLimitedDiskCacheLRU do lastUsageLoad for " + directory + " have problem when recordNum is " + recordNum + " unitKey is " + unitKey + " invalid unitLen is " + unitLen );
							}
							break;
						}
						
						switch( unitKey ){
						case 0:
							byte[] uriBytes = new byte[unitLen] ;
							// A read that returns fewer bytes than asked is treated as corruption
							// rather than retried.
							int unitLenByRead = ins.read(uriBytes) ;
							if( unitLen == unitLenByRead ){
								uri = new String(uriBytes);
							}
							else{
								loadResult = false;
								if( Global.isDev ){
									Log.d("GodFather","ThumbnailCountLimitedDiskCacheLRU do lastUsageLoad for " + directory + " have problem when recordNum is " + recordNum + " unitKey is " + unitKey + " unitLen is " + unitLen + " mismatch unitLenByRead" + unitLenByRead);
								}
								// This break leaves only the switch; the cleared loadResult is
								// what ends both loops.
								break;
							}
							
							break ;
							
						case 1:
							// The stored length for this unit is not used; readLong always
							// consumes eight bytes.
							timestamp = ins.readLong();
							break ;
							
						default:
							loadResult = false;
							if( Global.isDev ){
								Log.d("GodFather","ThumbnailCountLimitedDiskCacheLRU do lastUsageLoad for " + directory + " have problem when recordNum is " + recordNum + " invalid unitKey is " + unitKey);
							}
							break;
						}
						
						remainingUnits -- ;
					}
					
					//只要2条都读完整
					if( loadResult ){
						// Records for which FileUtil reports a modification time of 0 are dropped
						// and stay out of the map, the list and the size count.
						if(0 != FileUtil.getFileLastModified(uri) )
						{
							lastUsageMap.put(uri, timestamp);
							// Appending in file order restores the newest-first order that
							// persistLastUsage wrote.
							lastUsageList.add(uri) ;
							size += fileSize(uri) ;
							
							if( Global.isDev ){
								Log.d("GodFather","ThumbnailCountLimitedDiskCacheLRU do lastUsageLoad add " + uri + " last access timestamp is " + timestamp + " to mLastUsageDataMap.size is " + lastUsageMap.size());
							}
						}
					}
					
					recordNum --;
				}
				
			} catch (Exception e) {
				loadResult = false ;
				if( Global.isDev ){
					e.printStackTrace();
				}
			}finally{
				if( ins != null ){
					try {
						ins.close();
					} catch (IOException e) {
						if( Global.isDev ){
							e.printStackTrace();
						}
					}
				}
				
				if( loadResult ){
					cacheSize.set(size);
					if( Global.isDev ){
						Log.d("GodFather","ThumbnailCountLimitedDiskCacheLRU do lastUsageLoad mCacheSize is " + cacheSize.get() );
					}
				}
			}
		}
		
		return loadResult ;
	}
	
	/**
	 * If uri is already tracked, its entry is removed from both structures; then uri goes to index
	 * 0 with the current time. This updates neither cacheSize nor the file count limit, so the
	 * list can grow past sizeLimit until the next initialize. Nothing reaches disk until
	 * persistLastUsage is called.
	 */
	public void recordUsage(String uri)
	{
		if( ready ){
			long timestamp = System.currentTimeMillis() ;
			
			synchronized(lastUsageMap){
				// move the uri to the head of the list as the most recently used one
				if(lastUsageMap.get(uri)!=null){
					if( Global.isDev ){
						Log.d("GodFather","ThumbnailCountLimitedDiskCacheLRU do get for " + directory + " remove uri "+uri+" lastmodified is "+lastUsageMap.get(uri));
					}
					
					lastUsageMap.remove(uri);
					
					// ArrayList.remove(Object) scans linearly and removes the first equal path.
					lastUsageList.remove(uri) ;
				}
				
				lastUsageList.add(0,uri); 
				
				lastUsageMap.put(uri,timestamp);
				
				if( Global.isDev ){
					Log.d("GodFather","ThumbnailCountLimitedDiskCacheLRU do get for " + directory + " set uri "+uri+" lastmodified to "+timestamp);
				}
				
			}
		}
		else{
			
			if( Global.isDev ){
				Log.d("GodFather","ThumbnailCountLimitedDiskCacheLRU do get for " + directory + " uri "+uri+" for " + directory + " LRU not ready");
			}
		}
		
	}
	
	//删除map,list数据,重置缓存大小
	private void clearAll()
	{
		synchronized(lastUsageMap){
			lastUsageMap.clear();
			
			lastUsageList.clear();
			
			cacheSize.set(0);
			
			ready = false ;
		}
	}
	
	/**
	 * Each file counts as one unit, which makes cacheSize a file count. A subclass can override
	 * this to weigh files differently.
	 */
	protected int fileSize(String fabsPath)
	{
		return 1 ;
	}

	/**
	 * If the scan added paths, the list is rebuilt from every map entry, sorted by timestamp in
	 * descending order through LastUsageEntry; for example, 300, 100, 200 becomes 300, 200, 100.
	 * Otherwise the loaded order is kept. When the list holds at least sizeLimit paths, half of
	 * them, rounded down, are deleted from the tail. Then ready is set and the record file is
	 * rewritten.
	 */
	private void scanDirAndMergeLastUsageData()
	{
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss"); 
		
		synchronized(lastUsageMap){
			
			//mLastUsageDataArrayList没有排序，按照从map里面的key(就是绝对路径)转化到arraylist里面
			if( this.scanDirFillLastUsageData() ){
				
				//扫描了有修改
				
				ArrayList fileInfoList = new ArrayList();
				
				//遍历map.key
				for(Object keyObject : lastUsageMap.keySet()){
					//从map里面拿出key-value
					String file = (String)keyObject ;
					long lastModified = (Long)lastUsageMap.get(keyObject);
					
					//动态创建LastUsageEntry,并放到arrylist中
					fileInfoList.add(new LastUsageEntry(this, file, lastModified));
					
					if( Global.isDev ){
						Log.d("GodFather","ThumbnailCountLimitedDiskCacheLRU doScanDirAndMergeLastUsageData for " + directory + " file is " + file + " lastModified is " + lastModified + " date is " + formatter.format(lastModified));
					}
				}
				
				lastUsageList.clear();
				
				// newest entries first
				Collections.sort(fileInfoList);
				
				if( Global.isDev ){
					Log.d("GodFather","ThumbnailCountLimitedDiskCacheLRU doScanDirAndMergeLastUsageData for " + directory + " do Collections.sort (fileInfoList) size is " + fileInfoList.size());
				}
				
				// 遍历arraylist
				for(Object object : fileInfoList){
					LastUsageEntry entry = (LastUsageEntry) object ;
					
					if( Global.isDev )
					{
						Log.d("GodFather","ThumbnailCountLimitedDiskCacheLRU doScanDirAndMergeLastUsageData for " + directory + " after orded file is " + entry.path + " lastModified is " + entry.lastModified + " date is " + formatter.format(entry.lastModified));
					
					}
					
					lastUsageList.add(entry.path);
				}
				
				fileInfoList.clear();
			
				
			}
			
			if( Global.isDev ){
				Log.d("GodFather","ThumbnailCountLimitedDiskCacheLRU doScanDirAndMergeLastUsageData for " + directory + " mLastUsageDataArrayList.size is " + lastUsageList.size() + " mSizeLimit is "+sizeLimit);
			}

			if( sizeLimit <= lastUsageList.size() ){//超过缓存上限
				// With sizeLimit 100 and 120 paths, 60 are removed, at indices 119 down to 60,
				// which leaves the 60 newest.
				int removeFileCount = lastUsageList.size() / 2 ;
				int index = lastUsageList.size() - 1;
				
				while( index > 0 && removeFileCount > 0 ){
					if( Global.isDev )
					{
						Log.d("GodFather","ThumbnailCountLimitedDiskCacheLRU doScanDirAndMergeLastUsageData for " + directory + " delete file is " + (String)lastUsageList.get(index) + " lastModified is " + lastUsageMap.get(lastUsageList.get(index)) + " date is " + formatter.format((Long)lastUsageMap.get(lastUsageList.get(index))));
					}
					FileUtil.deleteFile((String)lastUsageList.get(index));
					
					lastUsageMap.remove(lastUsageList.get(index));
					
					cacheSize.set(cacheSize.get() - fileSize((String)lastUsageList.get(index)));
					
					if( Global.isDev )
					{
						Log.d("GodFather","ThumbnailCountLimitedDiskCacheLRU doScanDirAndMergeLastUsageData after remove file " + (String)lastUsageList.get(index) + " mCacheSize is " + cacheSize.get() );
					}
					
					// Removing from the list last keeps get(index) valid for the deletion, map
					// removal and size update above. Walking from the tail means no removal shifts
					// an index not yet visited.
					lastUsageList.remove(index);
					
					index --;
					removeFileCount --;
				}
			}
			
			ready = true ;
			
		}
		
		// This runs after the lock is released, and persistLastUsage takes the lock again itself.
		this.persistLastUsage();
	}
	
	/**
	 * Writes the list to .dirinfo_bak in the format loadLastUsage reads. If no exception occurred,
	 * it deletes .dirinfo and renames the backup to that name, so a failed write leaves the
	 * previous record file in place. Nothing is written before ready or when the map is empty, and
	 * any existing .dirinfo then stays as it was.
	 */
	public void persistLastUsage()
	{
		String lastUsageStoredPath = directory + "/.dirinfo" ;
		String persistancingLastUsageStoredPath = directory + "/.dirinfo_bak" ;
		
		if( ! ready ){
			if( Global.isDev ){
				Log.d("GodFather","ThumbnailCountLimitedDiskCacheLRU lastUsageDataPersistance for " + directory + " LRU not ready");
			}
			
			return ;
		}
		
		synchronized(lastUsageMap){
			
			if( lastUsageMap.size() == 0 ){
				if( Global.isDev ){
					Log.d("GodFather","ThumbnailCountLimitedDiskCacheLRU lastUsageDataPersistance for " + directory + " have no file");
				}
				
				return ;
			}
			
			DataOutputStream ops = null ;
			
			// the backup file only replaces the record file when writing did not fail with an exception
			boolean writeFailed = false ;
			
			try {
				ops = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(persistancingLastUsageStoredPath)));
				
				// The header counts map entries while the records follow the list. Every update in
				// this class changes both together, so the count matches the records written.
				ops.writeInt(lastUsageMap.size());
				
				for(int i = 0 ; i < lastUsageList.size(); i ++){
					
					if(lastUsageMap.get(lastUsageList.get(i))!= null ){
						
						String path = (String)lastUsageList.get(i);
						
						// getBytes here and new String in loadLastUsage both use the platform
						// default charset, so the path reads back unchanged on the same platform.
						byte[] pathBytes = path.getBytes();
						ops.writeInt(0);
	    				ops.writeInt(pathBytes.length);
	    				ops.write(pathBytes);
	    			
	    				long timeStamp = (Long) lastUsageMap.get(path);
	    				
	    				ops.writeInt(1);
	    				// The reader only checks that this length is positive, then reads the
	    				// timestamp with readLong.
	    				ops.writeInt(64);
	    				ops.writeLong(timeStamp);
	    				
	    				if( Global.isDev ){
	    					Log.d("GodFather","ThumbnailCountLimitedDiskCacheLRU lastUsageDataPersistance for " + directory + " write to " + persistancingLastUsageStoredPath + " uri is " + path + " timestamp is " + timeStamp);
	    				}
	    				
					}
				}
				
				ops.flush();
				
			} catch (Exception e) {
				writeFailed = true ;
				if( Global.isDev ){
					e.printStackTrace();
				}
				
			}finally{
				if( ! writeFailed ){
					FileUtil.deleteFile(lastUsageStoredPath);
					
					File lastUsageFile = new File(lastUsageStoredPath) ;
					
					File persistanceLastUsageFile = new File(persistancingLastUsageStoredPath);
					
					persistanceLastUsageFile.renameTo(lastUsageFile);
					
					if( Global.isDev ){
						Log.d("GodFather","ThumbnailCountLimitedDiskCacheLRU lastUsageDataPersistance for " + directory + " rename " + persistancingLastUsageStoredPath +" to " + lastUsageStoredPath);
					}
				}
				
				if( ops != null ){
					try {
						ops.close();
					} catch (IOException e) {
						if( Global.isDev ){
							e.printStackTrace();
						}
					}
				}
				
			}
		}
	}
	
}

package com.tencent.assistant.stat;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.Global;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.model.ChunkDownloadRecord;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.net.ApnInfo;
import com.tencent.assistant.protocol.JceCodec;
import com.tencent.assistant.protocol.jce.AppChunkDownlaod;
import com.tencent.assistant.protocol.jce.Reporter;
import com.tencent.assistant.protocol.jce.Speed;
import com.tencent.assistant.protocol.jce.StatAppDownlaodWithChunk;
import com.tencent.assistant.utils.CommonUtil;
import com.tencent.assistant.utils.MD5;
import com.tencent.assistant.utils.XLog;
import com.tencent.download2.DownloadListener;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.util.ByteArrayBuffer;

/**
 * Collects per-chunk download statistics for each task, keyed by uuid. It stores one encoded
 * record per task when the task succeeds, fails or pauses.
 */
public class AppDownloadStatManager extends BaseReporter implements DownloadListener{
	
	private static AppDownloadStatManager instance = null;
	
	/**
	 * Maps each task uuid to its pending record. An entry lives from prepareChunk until the task's
	 * final callback, and callbacks for an unknown uuid are ignored.
	 */
	private ConcurrentHashMap chunks = new ConcurrentHashMap();
	/**
	 * Records for all tracked tasks share this list and are told apart by chunkId plus chunk
	 * index.
	 */
	private ArrayList downloads = new ArrayList();

	private AppDownloadStatManager() {
		
	}
	
	public synchronized static AppDownloadStatManager getInstance() {
		if (instance == null) {
			instance = new AppDownloadStatManager();
		}
		return instance;
	}
	
	/**
	 * Creates or refreshes the pending record for uuid. An existing record keeps its chunk list,
	 * and every other field is overwritten from si and the report config. si must not be null.
	 */
	public void prepareChunk(long chunkId, byte chunkType, String uuid, int errorCode, StatInfo si) {
		
		StatAppDownlaodWithChunk swc = null;
		ArrayList downloadItems = null;
		if ((chunks != null) && chunks.containsKey(uuid)) {
			swc = (StatAppDownlaodWithChunk)chunks.get(uuid);
			downloadItems = swc.getChunkList();
		} else if ((chunks != null) && !chunks.containsKey(uuid)) {
			swc = new StatAppDownlaodWithChunk();
			downloadItems = new ArrayList();
		}
		
		if (swc != null) {
			swc.chunkId = chunkId;
			swc.appId = si.appId;
			swc.chunkType = chunkType;	
			
			swc.errorCode = errorCode;
			swc.apkId = si.apkId;
			swc.scene = si.scene;
			// Scene 6001 forces errorCode to the same value, overriding the errorCode argument.
			if(swc.scene == 6001){
				swc.errorCode = 6001;
			}
			swc.sourceScene = si.sourceScene;
			
			swc.slotId = si.slotId;
			swc.extraData = si.extraInfo;
			swc.recommendId = si.recommendId;
			swc.contentId = si.contentId;
			swc.pushInfo = si.pushInfo;
			swc.callerVia = si.callerVia;
			swc.callerUin = si.callerUin;
			swc.searchId = si.searchId;
			
			swc.appKey = ReportConfig.getAppKey();
			swc.lastTime = ReportConfig.getLastTime();
			
			swc.channelId = ReportConfig.getChannelId();
			swc.traceId = si.traceId;

	
			// The version name is parsed as a long. A non-numeric name leaves versionCode
			// unchanged and only prints the stack trace.
			try {
				swc.versionCode = Long.valueOf(ReportConfig.getVersionName());
			} catch (Throwable e1) {
				e1.printStackTrace();
			}

			
			Reporter rt = new Reporter();
			// For identity types other than MOBILEQ and WX, uin stays unset. identitytype must be
			// non-null because ordinal() is called on it.
			AppConst.IdentityType identitytype = LoginProxy.getInstance().getIdentityType();
			if(identitytype == AppConst.IdentityType.MOBILEQ){
			    rt.value = String.valueOf(LoginProxy.getInstance().getMobileQUin());
			}else if(identitytype == AppConst.IdentityType.WX){
			    rt.value = LoginProxy.getInstance().getWxOpenId();
			}
			rt.type = identitytype.ordinal();
			
			swc.reporter = rt;
			swc.extraInfo = Global.getExtraInfo();
			swc.chunkList = downloadItems;
			if (chunks != null) {
				chunks.put(uuid, swc);
			}
		}
	}
	
	/**
	 * Finishes the entry for one chunk index with its duration since the chunk started, state,
	 * error, exception and server IP. speed is stored as the downloaded length. Does nothing if
	 * the uuid or the chunk is not tracked.
	 */
	private void updateDownloadStatus(String uuid, long index, int errorCode, byte state, long speed, String url, Throwable e) {
		StatAppDownlaodWithChunk chunk = (StatAppDownlaodWithChunk)chunks.get(uuid);
		if (chunk == null) {
			return;
		}
		if (downloads == null) {
			return;
		}
		synchronized (downloads) {
		Iterator iterator = downloads.iterator();
		while (iterator.hasNext()) {
			ChunkDownloadRecord dl = (ChunkDownloadRecord)iterator.next();
			if ((dl.getChunkId() == chunk.chunkId) && (dl.getChunkIndex() == index)) {
				dl.getDownload().duration = (System.currentTimeMillis() - dl.getDownload().startTime);  // download task dur = System.currentTimeMilis() - startTime
				dl.getDownload().state = state;
				dl.getDownload().errorCode = errorCode;
				if (e != null) {
					dl.getDownload().exceptionName = e.getClass().getSimpleName();
					dl.getDownload().exceptionDetail = e.toString().getBytes();
				}
				// try to get IP address if download url is not empty
				if (!TextUtils.isEmpty(url)) {
					// Resolving the host is a blocking DNS lookup on the calling thread. If it
					// fails, the host name itself is kept.
					String host = resolveHostAddress(Uri.parse(url).getHost());
					dl.getDownload().serverIp = host;
				}
				dl.setDownloadedLength(speed);
				break;
			}
		}
		}
	}
	
	/**
	 * Returns the numeric address for hostname, or hostname unchanged when it cannot be resolved.
	 */
	private String resolveHostAddress(String hostname) {
		String host = hostname;
		try {
			host = InetAddress.getByName(hostname).getHostAddress();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		return host;
	}
	
	/**
	 * Adds node's bytes and duration to the Speed entry with the same network and final URL, or
	 * appends a new entry. Example: chunks of 100 and 300 bytes taking 2000 ms and 1000 ms on the
	 * same network and URL merge into one entry of 400 bytes and 3000 ms.
	 */
	private ArrayList mergeSpeedInfo(ArrayList list, ChunkDownloadRecord node) {
		if (list == null) {
			list = new ArrayList();
		}
		
		if (node == null) {
			return list;
		}
		if (node.getDownload() == null) {
			return list;
		}
		
		Speed speedInfo = null;
		Iterator iterator = list.iterator();
		while (iterator.hasNext()) {
			Speed inlist = (Speed) iterator.next();
			if (isSameSpeedItem(inlist, node)) {
				speedInfo = inlist;
				break;
			}
		}

		if (speedInfo != null) {
			//Update
			speedInfo.apnType = node.getDownload().apnType;
			speedInfo.totalLength += node.getDownloadedLength();
			speedInfo.totalTime += node.getDownload().duration;
		} else {
			//Create
			speedInfo = new Speed();
			speedInfo.apnType = node.getDownload().apnType;
			speedInfo.totalLength = node.getDownloadedLength();
			speedInfo.totalTime = node.getDownload().duration;
			speedInfo.networkOperator = node.getDownload().networkOperator;
			speedInfo.networkType = node.getDownload().networkType;
			speedInfo.url = node.getDownload().getUrl();
			speedInfo.finalUrl = node.getDownload().finalUrl;
			list.add(speedInfo);
		}
		
		return list;
		
	}
	
	/**
	 * Entries match only when APN, operator, network type and final URL are all equal.
	 * networkOperator and finalUrl on item must be non-null.
	 */
	private boolean isSameSpeedItem(Speed item, ChunkDownloadRecord node) {
		if (item == null) {
			return false;
		}
		
		if (node == null) {
			return false;
		}
		
		if (node.getDownload() == null) {
			return false;
		}
		
		return item.apnType == node.getDownload().apnType
				&& item.networkOperator.equals(node.getDownload().networkOperator)
				&& item.networkType == node.getDownload().networkType 
				&& item.finalUrl.equals(node.getDownload().finalUrl);
	}
	
	/**
	 * The stored layout is a 4-byte length from CommonUtil.intToBytes followed by the encoded
	 * record. StatReportManager strips those 4 bytes before re-storing a failed send. All records
	 * for this chunkId are then dropped.
	 */
	private void saveAndRemoveChunk(StatAppDownlaodWithChunk chunk, String uuid) {
		long chunkId = chunk.chunkId;
		byte[] contents = JceCodec.encode(chunk);
		byte[] lengthInBytes = CommonUtil.intToBytes(contents.length);
		ByteArrayBuffer buffer = new ByteArrayBuffer(contents.length + 4); 
		buffer.append(lengthInBytes, 0, lengthInBytes.length);
		buffer.append(contents, 0, contents.length);
		StatManager.getInstance().addReportItem(getType(), buffer.buffer());
		
		// remove from map
		chunks.remove(uuid);
		// remove from downloads
		ArrayList removeList = new ArrayList();
		if (downloads != null) synchronized (downloads) {
			// Matches are collected first and removed after the loop, because removing inside a
			// for-each would throw ConcurrentModificationException.
			for (ChunkDownloadRecord node : (ArrayList<ChunkDownloadRecord>) downloads) {
				if (node.getChunkId() == chunkId) {
					removeList.add(node);
				}
			}
			if (removeList.size() > 0) {
				downloads.removeAll(removeList);
			}
		}

	}

	@Override
	public void onAlreadyCompleted(int taskId, String uuid, String md5) {

	}

	@Override
	public void onStarted(int taskId, String uuid) {
		if (chunks == null) {
			return;
		}
		StatAppDownlaodWithChunk chunk = (StatAppDownlaodWithChunk)chunks.get(uuid);
		if (chunk != null) {
			// totalDuration on success, failure or pause is measured from this time.
			chunk.startTime = System.currentTimeMillis();  // startTime = now
		}
	}

	@Override
	public void onChunkResponse(int taskId, String uuid, long chunkIndex, String currentUrl, String backupUrl, long fid, long localSize, long remoteSize, ApnInfo apn) {
		StatAppDownlaodWithChunk chunk = (StatAppDownlaodWithChunk)chunks.get(uuid);
		if (chunk == null) {
			return;
		}
		if (downloads == null) {
			return;
		}
		AppChunkDownlaod node = null;
		synchronized (downloads) {
		Iterator iterator = downloads.iterator();
		while (iterator.hasNext()) {
			ChunkDownloadRecord dl = (ChunkDownloadRecord)iterator.next();
			if ((dl.getChunkId() == chunk.chunkId) && (dl.getChunkIndex() == chunkIndex)) {
				node = dl.getDownload();
				break;
			}
		}
		// The first start of a chunk index creates its record. A restart of the same index reuses
		// the record and overwrites it.
		if (node == null) {
			node = new AppChunkDownlaod();
			ChunkDownloadRecord record = new ChunkDownloadRecord();
			record.setChunkId(chunk.chunkId);
			record.setChunkIndex(chunkIndex);
			record.setDownload(node);
			downloads.add(record);
		}
		}
		
		node.url = currentUrl;
		// Without a backup URL, the final URL is the current one.
		if (backupUrl == null) {
			node.finalUrl = currentUrl;
		} else {
			node.finalUrl = backupUrl;
		}
		// apn must be non-null.
		node.apnType = apn.apn.getValue();
		node.networkOperator = apn.operator;
		node.networkType = apn.networkType;
		node.isWap = (byte)(apn.proxied ? 1 : 0);
		node.localSize = localSize;
		node.remoteSize = remoteSize;
		node.startTime = System.currentTimeMillis(); // start time
	}

	@Override
	public void onChunkInfo(int taskId, String uuid, long chunkIndex, String currentUrl, String backupUrl) {
		StatAppDownlaodWithChunk chunk = (StatAppDownlaodWithChunk)chunks.get(uuid);
		if (chunk == null) {
			return;
		}
		if (downloads == null) {
			return;
		}
		AppChunkDownlaod node = null;
		synchronized (downloads) {
		Iterator iterator = downloads.iterator();
		while (iterator.hasNext()) {
			ChunkDownloadRecord dl = (ChunkDownloadRecord)iterator.next();
			if ((dl.getChunkId() == chunk.chunkId) && (dl.getChunkIndex() == chunkIndex)) {
				node = dl.getDownload();
				break;
			}
		}
		}
		if (node != null) {
			ArrayList urlList = node.urlList;
			if (urlList == null) {
				urlList = new ArrayList();
			}
			// Each switch is appended to urlList and becomes the final URL. Switches for chunks
			// that never started are ignored.
			urlList.add(backupUrl);
			node.urlList = urlList;
			node.finalUrl = backupUrl;
		}
	}

	@Override
	public void onChunkProgress(int taskId, String uuid, long chunkIndex, String backupUrl, long fid) {
		StatAppDownlaodWithChunk chunk = (StatAppDownlaodWithChunk)chunks.get(uuid);
		if (chunk == null) {
			return;
		}
		if (downloads == null) {
			return;
		}
		AppChunkDownlaod node = null;
		synchronized (downloads) {
		Iterator iterator = downloads.iterator();
		while (iterator.hasNext()) {
			ChunkDownloadRecord dl = (ChunkDownloadRecord)iterator.next();
			if ((dl.getChunkId() == chunk.chunkId) && (dl.getChunkIndex() == chunkIndex)) {
				node = dl.getDownload();
				break;
			}			
		}
		}
		if (node != null) {
			// fid is stored as the remote size.
			node.remoteSize = fid;
		}
	}
	
	@Override
	public void onChunkComplete(int taskId, String uuid, long chunkIndex, String url, long fid) {
		// State 0 means succeeded, 1 failed and 2 paused. Only failures carry an exception.
		this.updateDownloadStatus(uuid, chunkIndex, 0, (byte)0, fid, url, null);
	}

	@Override
	public void onChunkError(int taskId, String uuid, long chunkIndex, String url, long fid, int errorCode, Throwable e) {
		this.updateDownloadStatus(uuid, chunkIndex, errorCode, (byte)1, fid, url, e);		
	}

	@Override
	public void onChunkRetry(int taskId, String uuid, long chunkIndex, String url, long fid) {
		this.updateDownloadStatus(uuid, chunkIndex, 0, (byte)2, fid, url, null);		
	}

	@Override
	public void onSizeUpdated(int taskId, String uuid, long chunkIndex) {
	}
	
	@Override
	public void onSpeedUpdated(int taskId, String uuid, long chunkIndex, long contentLength, double speed) {
		StatAppDownlaodWithChunk chunk = (StatAppDownlaodWithChunk)chunks.get(uuid);
		if (chunk != null) {
			// This is overwritten on every progress callback, so the last contentLength reported
			// wins.
			chunk.totalLength = contentLength;  // download file total 
		}
	}

	@Override
	public void onComplete(int taskId, String uuid, String fileName) {
		StatAppDownlaodWithChunk chunk = (StatAppDownlaodWithChunk)chunks.get(uuid);
		if (chunk == null) {
			return;
		}
		chunk.totalDuration = System.currentTimeMillis() - chunk.startTime;  // total download task dur
		chunk.result = 0;
		// Fresh chunk and speed lists are built from the records for this chunkId, replacing what
		// prepareChunk kept.
		ArrayList chunkList = new ArrayList();
		ArrayList speedList = new ArrayList();
		if (downloads != null) synchronized (downloads) {
		    for (ChunkDownloadRecord node : (ArrayList<ChunkDownloadRecord>) downloads) {
		        if (node.getChunkId() == chunk.chunkId) {
		            chunkList.add(node.getDownload());
		            speedList = this.mergeSpeedInfo(speedList, node);
		        }
		    }
		}
		
		// MD5 failures are ignored and leave fileMd5 unset.
		if (!TextUtils.isEmpty(fileName)) {
			try {
				File file = new File(fileName);
				chunk.fileMd5 = MD5.getFileMD5(file);
			} catch (Exception e) {}
		}

		chunk.setSpeedList(speedList);
		chunk.setChunkList(chunkList);
		
		saveAndRemoveChunk(chunk, uuid);
	}
	

	@Override
	public void onFailed(int taskId, String uuid, int resultCode, byte[] extMsg) {
		// extMsg must be non-null in dev builds, since it is turned into a String.
		if(Global.isDevBuild()){
			XLog.v("AppDownloadSTManager", "extMsg:"+new String(extMsg));
		}
		StatAppDownlaodWithChunk chunk = (StatAppDownlaodWithChunk)chunks.get(uuid);
		if (chunk == null) {
		    return;
		} 
		chunk.totalDuration = System.currentTimeMillis() - chunk.startTime;  // total download task dur
		chunk.result = 1;
		ArrayList chunkList = new ArrayList();
		ArrayList speedList = new ArrayList();
		if (downloads != null) synchronized (downloads) {
		    for (ChunkDownloadRecord node : (ArrayList<ChunkDownloadRecord>) downloads) {
		        if (node.getChunkId() == chunk.chunkId) {
		            chunkList.add(node.getDownload());
		            speedList = this.mergeSpeedInfo(speedList, node);
		        }
		    }
		}
		chunk.setSpeedList(speedList);
		chunk.setChunkList(chunkList);
		chunk.resultCode = resultCode;
		chunk.extMsg = extMsg;
		
		saveAndRemoveChunk(chunk, uuid);
	}
	
	@Override
	public void onCancelled(int taskId, String uuid) {
		StatAppDownlaodWithChunk chunk = (StatAppDownlaodWithChunk)chunks.get(uuid);
		if (chunk == null) {
		    return;
		}
		chunk.totalDuration = System.currentTimeMillis() - chunk.startTime;  // total download task dur		
		// A pause also ends tracking. Callbacks after a restart are ignored unless prepareChunk
		// runs again.
		chunk.result = 2;
		ArrayList chunkList = new ArrayList();
		ArrayList speedList = new ArrayList();
		if(downloads != null) synchronized (downloads) {
		    for (ChunkDownloadRecord node : (ArrayList<ChunkDownloadRecord>) downloads) {
		        if (node.getChunkId() == chunk.chunkId) {
		            chunkList.add(node.getDownload());
		            speedList = this.mergeSpeedInfo(speedList, node);
		        }
		    }
		}
		
		chunk.setSpeedList(speedList);
		chunk.setChunkList(chunkList);
		
		saveAndRemoveChunk(chunk, uuid);
	}
	
	@Override
	public void flush() {
		
	}
	
	@Override
	public byte getType() {
		// Must match case 14 in StatReportManager.markRetryFlag so that failed sends are re-stored
		// with the retry flag.
		return 14;
	}
}

/*
 * Holds one chunked-download statistics record as a JCE struct of 32 tagged fields and converts it
 * to and from the Jce library's tagged binary form. writeTo emits tags 0 through 31 in ascending
 * order and readFrom reads them back in that same order, so a field's tag number must agree in
 * both methods. Every field is optional on read, and nested or container fields are decoded
 * through static template objects that readFrom builds lazily. display and displaySimple render
 * the same fields as text, and equals compares all 32 of them.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/*
 * 分段下载统计
 */
public final class StatAppDownlaodWithChunk extends JceStruct implements Cloneable {

	/**
	 * Read templates, built on the first readFrom and shared by all instances.
	 */
	static Reporter cache_reporter;
	/**
	 * cache_chunkList and cache_speedList are used only by readFrom; writeTo never touches them.
	 */
	static ArrayList cache_chunkList;
	static ArrayList cache_speedList;
	static byte[] cache_extMsg;
	/**
	 * Primitive fields start at zero and writeTo always writes them, so once serialized a zero
	 * cannot be told apart from a value that was never set.
	 */
	public long chunkId = 0L;
	public byte chunkType = 0;
	public long appId = 0L;
	public long apkId = 0L;
	public int scene = 0;
	public int sourceScene = 0;
	/**
	 * String fields start as empty strings, not null, so writeTo includes their tags unless a
	 * caller sets one to null.
	 */
	public String slotId = "";
	public String extraData = "";
	public String recommendId = "";
	public String contentId = "";
	public String pushInfo = "";
	public String callerVia = "";
	public long callerUin = 0L;
	public long searchId = 0L;
	public String traceId = "";
	public String appKey = "";
	public long lastTime = 0L;
	public String channelId = "";
	public long versionCode = 0L;
	/**
	 * reporter, chunkList, speedList and extMsg start as null, so writeTo leaves out tags 19, 21,
	 * 22 and 30 until they are assigned.
	 */
	public Reporter reporter = null;
	public String extraInfo = "";
	public ArrayList chunkList = null;
	public ArrayList speedList = null;
	public long startTime = 0L;
	public long totalLength = 0L;
	public long totalDuration = 0L;
	public int result = 0;
	public int resultCode = 0;
	public int errorCode = 0;
	public String fileMd5 = "";
	public byte[] extMsg = null;
	public int isRetry = 0;

	public StatAppDownlaodWithChunk() {
	}

	/**
	 * Returns the stored list itself, not a copy, so changes the caller makes appear in the next
	 * writeTo.
	 */
	public ArrayList getChunkList() {
		return chunkList;
	}

	/**
	 * Stores the reference as given; passing null makes writeTo skip tag 21.
	 */
	public void setChunkList(ArrayList chunkList) {
		this.chunkList = chunkList;
	}

	/**
	 * Stores the reference as given; null makes writeTo skip tag 22.
	 */
	public void setSpeedList(ArrayList speedList) {
		this.speedList = speedList;
	}

	/**
	 * Compares all 32 fields pairwise with JceUtil.equals and stops at the first difference
	 * because of the chained &&; a null argument returns false.
	 */
	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		StatAppDownlaodWithChunk that = (StatAppDownlaodWithChunk) o;
		return (JceUtil.equals(this.chunkId, that.chunkId))
				&& (JceUtil.equals(this.chunkType, that.chunkType))
				&& (JceUtil.equals(this.appId, that.appId))
				&& (JceUtil.equals(this.apkId, that.apkId))
				&& (JceUtil.equals(this.scene, that.scene))
				&& (JceUtil.equals(this.sourceScene, that.sourceScene))
				&& (JceUtil.equals(this.slotId, that.slotId))
				&& (JceUtil.equals(this.extraData, that.extraData))
				&& (JceUtil.equals(this.recommendId, that.recommendId))
				&& (JceUtil.equals(this.contentId, that.contentId))
				&& (JceUtil.equals(this.pushInfo, that.pushInfo))
				&& (JceUtil.equals(this.callerVia, that.callerVia))
				&& (JceUtil.equals(this.callerUin, that.callerUin))
				&& (JceUtil.equals(this.searchId, that.searchId))
				&& (JceUtil.equals(this.traceId, that.traceId))
				&& (JceUtil.equals(this.appKey, that.appKey))
				&& (JceUtil.equals(this.lastTime, that.lastTime))
				&& (JceUtil.equals(this.channelId, that.channelId))
				&& (JceUtil.equals(this.versionCode, that.versionCode))
				&& (JceUtil.equals(this.reporter, that.reporter))
				&& (JceUtil.equals(this.extraInfo, that.extraInfo))
				&& (JceUtil.equals(this.chunkList, that.chunkList))
				&& (JceUtil.equals(this.speedList, that.speedList))
				&& (JceUtil.equals(this.startTime, that.startTime))
				&& (JceUtil.equals(this.totalLength, that.totalLength))
				&& (JceUtil.equals(this.totalDuration, that.totalDuration))
				&& (JceUtil.equals(this.result, that.result))
				&& (JceUtil.equals(this.resultCode, that.resultCode))
				&& (JceUtil.equals(this.errorCode, that.errorCode))
				&& (JceUtil.equals(this.fileMd5, that.fileMd5))
				&& (JceUtil.equals(this.extMsg, that.extMsg))
				&& (JceUtil.equals(this.isRetry, that.isRetry));
	}

	/**
	 * Always returns 0 whatever the field values; the exception is created and caught only so that
	 * each call prints its stack trace.
	 */
	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Relies on the superclass clone for the copy; if that throws CloneNotSupportedException, the
	 * assert fails only when assertions are enabled, and otherwise null is returned.
	 */
	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return o;
	}

	/**
	 * Each reference field is checked for null and skipped when null, while primitives are written
	 * unconditionally. For example, with slotId null and chunkId 0, the output has no tag 6 but
	 * does have tag 0 with value 0.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.chunkId, 0);
		_os.write(this.chunkType, 1);
		_os.write(this.appId, 2);
		_os.write(this.apkId, 3);
		_os.write(this.scene, 4);
		_os.write(this.sourceScene, 5);
		if (null != this.slotId) {
			_os.write(this.slotId, 6);
		}
		if (null != this.extraData) {
			_os.write(this.extraData, 7);
		}
		if (null != this.recommendId) {
			_os.write(this.recommendId, 8);
		}
		if (null != this.contentId) {
			_os.write(this.contentId, 9);
		}
		if (null != this.pushInfo) {
			_os.write(this.pushInfo, 10);
		}
		if (null != this.callerVia) {
			_os.write(this.callerVia, 11);
		}
		_os.write(this.callerUin, 12);
		_os.write(this.searchId, 13);
		if (null != this.traceId) {
			_os.write(this.traceId, 14);
		}
		if (null != this.appKey) {
			_os.write(this.appKey, 15);
		}
		_os.write(this.lastTime, 16);
		if (null != this.channelId) {
			_os.write(this.channelId, 17);
		}
		_os.write(this.versionCode, 18);
		if (null != this.reporter) {
			_os.write(this.reporter, 19);
		}
		if (null != this.extraInfo) {
			_os.write(this.extraInfo, 20);
		}
		if (null != this.chunkList) {
			_os.write(this.chunkList, 21);
		}
		if (null != this.speedList) {
			_os.write(this.speedList, 22);
		}
		_os.write(this.startTime, 23);
		_os.write(this.totalLength, 24);
		_os.write(this.totalDuration, 25);
		_os.write(this.result, 26);
		_os.write(this.resultCode, 27);
		_os.write(this.errorCode, 28);
		if (null != this.fileMd5) {
			_os.write(this.fileMd5, 29);
		}
		if (null != this.extMsg) {
			_os.write(this.extMsg, 30);
		}
		_os.write(this.isRetry, 31);
	}

	/**
	 * Every read passes false as the required flag, so a missing tag does not fail the read.
	 * Primitive reads pass the field's current value as the fallback, so a field whose tag is
	 * absent keeps what it held before; reusing one instance across reads can therefore carry
	 * earlier values into fields the new data lacks.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		this.chunkId = _is.read(this.chunkId, 0, false);
		this.chunkType = _is.read(this.chunkType, 1, false);
		this.appId = _is.read(this.appId, 2, false);
		this.apkId = _is.read(this.apkId, 3, false);
		this.scene = _is.read(this.scene, 4, false);
		this.sourceScene = _is.read(this.sourceScene, 5, false);
		// readString gets no fallback value, so each string field is replaced by whatever the
		// stream returns for its tag, even when that tag is absent.
		this.slotId = _is.readString(6, false);
		this.extraData = _is.readString(7, false);
		this.recommendId = _is.readString(8, false);
		this.contentId = _is.readString(9, false);
		this.pushInfo = _is.readString(10, false);
		this.callerVia = _is.readString(11, false);
		this.callerUin = _is.read(this.callerUin, 12, false);
		this.searchId = _is.read(this.searchId, 13, false);
		this.traceId = _is.readString(14, false);
		this.appKey = _is.readString(15, false);
		this.lastTime = _is.read(this.lastTime, 16, false);
		this.channelId = _is.readString(17, false);
		this.versionCode = _is.read(this.versionCode, 18, false);
		// Builds the Reporter template once; the reader uses its type to decode tag 19 as that
		// struct.
		if (cache_reporter == null) {
			cache_reporter = new Reporter();
		}
		this.reporter = ((Reporter) _is.read(cache_reporter, 19, false));
		this.extraInfo = _is.readString(20, false);
		// A one-element template list tells the reader to decode each entry of tag 21 as
		// AppChunkDownlaod.
		if (cache_chunkList == null) {
			cache_chunkList = new ArrayList();
			AppChunkDownlaod _item = new AppChunkDownlaod();
			cache_chunkList.add(_item);
		}
		this.chunkList = ((ArrayList) _is.read(cache_chunkList, 21, false));
		// Same pattern for tag 22, with Speed as the element type.
		if (cache_speedList == null) {
			cache_speedList = new ArrayList();
			Speed _item = new Speed();
			cache_speedList.add(_item);
		}
		this.speedList = ((ArrayList) _is.read(cache_speedList, 22, false));
		this.startTime = _is.read(this.startTime, 23, false);
		this.totalLength = _is.read(this.totalLength, 24, false);
		this.totalDuration = _is.read(this.totalDuration, 25, false);
		this.result = _is.read(this.result, 26, false);
		this.resultCode = _is.read(this.resultCode, 27, false);
		this.errorCode = _is.read(this.errorCode, 28, false);
		this.fileMd5 = _is.readString(29, false);
		// A one-byte array marks tag 30 as a byte array; its single zero byte serves only as a
		// type sample.
		if (cache_extMsg == null) {
			cache_extMsg = new byte[1];
			byte _e0 = 0;
			cache_extMsg[0] = _e0;
		}
		this.extMsg = ((byte[]) _is.read(cache_extMsg, 30, false));
		this.isRetry = _is.read(this.isRetry, 31, false);
	}

	/**
	 * Appends every field with its name through JceDisplayer, indented by _level, in tag order.
	 */
	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.chunkId, "chunkId");
		_ds.display(this.chunkType, "chunkType");
		_ds.display(this.appId, "appId");
		_ds.display(this.apkId, "apkId");
		_ds.display(this.scene, "scene");
		_ds.display(this.sourceScene, "sourceScene");
		_ds.display(this.slotId, "slotId");
		_ds.display(this.extraData, "extraData");
		_ds.display(this.recommendId, "recommendId");
		_ds.display(this.contentId, "contentId");
		_ds.display(this.pushInfo, "pushInfo");
		_ds.display(this.callerVia, "callerVia");
		_ds.display(this.callerUin, "callerUin");
		_ds.display(this.searchId, "searchId");
		_ds.display(this.traceId, "traceId");
		_ds.display(this.appKey, "appKey");
		_ds.display(this.lastTime, "lastTime");
		_ds.display(this.channelId, "channelId");
		_ds.display(this.versionCode, "versionCode");
		_ds.display(this.reporter, "reporter");
		_ds.display(this.extraInfo, "extraInfo");
		_ds.display(this.chunkList, "chunkList");
		_ds.display(this.speedList, "speedList");
		_ds.display(this.startTime, "startTime");
		_ds.display(this.totalLength, "totalLength");
		_ds.display(this.totalDuration, "totalDuration");
		_ds.display(this.result, "result");
		_ds.display(this.resultCode, "resultCode");
		_ds.display(this.errorCode, "errorCode");
		_ds.display(this.fileMd5, "fileMd5");
		_ds.display(this.extMsg, "extMsg");
		_ds.display(this.isRetry, "isRetry");
	}

	/**
	 * Appends values only, without names; each call passes true except the last one for isRetry,
	 * which passes false, so no separator follows the final value.
	 */
	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.chunkId, true);
		_ds.displaySimple(this.chunkType, true);
		_ds.displaySimple(this.appId, true);
		_ds.displaySimple(this.apkId, true);
		_ds.displaySimple(this.scene, true);
		_ds.displaySimple(this.sourceScene, true);
		_ds.displaySimple(this.slotId, true);
		_ds.displaySimple(this.extraData, true);
		_ds.displaySimple(this.recommendId, true);
		_ds.displaySimple(this.contentId, true);
		_ds.displaySimple(this.pushInfo, true);
		_ds.displaySimple(this.callerVia, true);
		_ds.displaySimple(this.callerUin, true);
		_ds.displaySimple(this.searchId, true);
		_ds.displaySimple(this.traceId, true);
		_ds.displaySimple(this.appKey, true);
		_ds.displaySimple(this.lastTime, true);
		_ds.displaySimple(this.channelId, true);
		_ds.displaySimple(this.versionCode, true);
		_ds.displaySimple(this.reporter, true);
		_ds.displaySimple(this.extraInfo, true);
		_ds.displaySimple(this.chunkList, true);
		_ds.displaySimple(this.speedList, true);
		_ds.displaySimple(this.startTime, true);
		_ds.displaySimple(this.totalLength, true);
		_ds.displaySimple(this.totalDuration, true);
		_ds.displaySimple(this.result, true);
		_ds.displaySimple(this.resultCode, true);
		_ds.displaySimple(this.errorCode, true);
		_ds.displaySimple(this.fileMd5, true);
		_ds.displaySimple(this.extMsg, true);
		_ds.displaySimple(this.isRetry, false);
	}
}

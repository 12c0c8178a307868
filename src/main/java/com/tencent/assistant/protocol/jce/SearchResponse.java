/*
 * Holds the reply to a search for the JCE protocol: a result code, opaque context bytes, a list of
 * CardItem cards, a correction index and a list of correction strings, a has-next flag, the search
 * id and an optional AppDetail. writeTo and readFrom use tags 0 to 6 plus tag 21 for appDetail,
 * and tags 0, 3 and 4 are required on read. readFrom decodes the list, byte-array and struct
 * fields through static prototypes built on first use and shared by all instances. writeTo skips
 * contextData, cardList and appDetail when they are null.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/*
 * 搜索响应包
 */
public final class SearchResponse extends JceStruct implements Cloneable {

	static byte[] cache_contextData;
	static ArrayList cache_cardList;
	static ArrayList cache_correctList;
	static AppDetail cache_appDetail;
	public int ret = 0;
	public byte[] contextData = null;
	public ArrayList cardList = null;
	/**
	 * Defaults to -1, but readFrom overwrites it because tag 3 is required.
	 */
	public int correctIndex = -1;
	public ArrayList correctList = null;
	public byte hasNext = 0;
	public long searchId = 0L;
	public AppDetail appDetail = null;

	public SearchResponse() {
	}

	public ArrayList getCardList() {
		return cardList;
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		SearchResponse that = (SearchResponse) o;
		return (JceUtil.equals(this.ret, that.ret))
				&& (JceUtil.equals(this.contextData, that.contextData))
				&& (JceUtil.equals(this.cardList, that.cardList))
				&& (JceUtil.equals(this.correctIndex, that.correctIndex))
				&& (JceUtil.equals(this.correctList, that.correctList))
				&& (JceUtil.equals(this.hasNext, that.hasNext))
				&& (JceUtil.equals(this.searchId, that.searchId))
				&& (JceUtil.equals(this.appDetail, that.appDetail));
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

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

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.ret, 0);
		if (null != this.contextData) {
			_os.write(this.contextData, 1);
		}
		if (null != this.cardList) {
			_os.write(this.cardList, 2);
		}
		// correctIndex and correctList are written with no null check, matching readFrom, which
		// requires tags 3 and 4.
		_os.write(this.correctIndex, 3);
		_os.write(this.correctList, 4);
		_os.write(this.hasNext, 5);
		_os.write(this.searchId, 6);
		// appDetail travels at tag 21, not 7, and writeTo and readFrom must use the same tag.
		if (null != this.appDetail) {
			_os.write(this.appDetail, 21);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(this.ret, 0, true);
		if (cache_contextData == null) {
			cache_contextData = new byte[1];
			byte _e0 = 0;
			cache_contextData[0] = _e0;
		}
		this.contextData = ((byte[]) _is.read(cache_contextData, 1, false));
		// One CardItem in the prototype list marks tag 2 as a list of CardItem.
		if (cache_cardList == null) {
			cache_cardList = new ArrayList();
			CardItem _item = new CardItem();
			cache_cardList.add(_item);
		}
		this.cardList = ((ArrayList) _is.read(cache_cardList, 2, false));
		this.correctIndex = _is.read(this.correctIndex, 3, true);
		// A one-string prototype list marks tag 4 as a list of strings.
		if (cache_correctList == null) {
			cache_correctList = new ArrayList();
			String _item = "";
			cache_correctList.add(_item);
		}
		this.correctList = ((ArrayList) _is
				.read(cache_correctList, 4, true));
		// Tags 5 and 6 are optional; when they are missing, hasNext and searchId keep their
		// current values, 0 on a new instance.
		this.hasNext = _is.read(this.hasNext, 5, false);
		this.searchId = _is.read(this.searchId, 6, false);
		if (cache_appDetail == null) {
			cache_appDetail = new AppDetail();
		}
		this.appDetail = ((AppDetail) _is.read(cache_appDetail, 21,
				false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.ret, "ret");
		_ds.display(this.contextData, "contextData");
		_ds.display(this.cardList, "cardList");
		_ds.display(this.correctIndex, "correctIndex");
		_ds.display(this.correctList, "correctList");
		_ds.display(this.hasNext, "hasNext");
		_ds.display(this.searchId, "searchId");
		_ds.display(this.appDetail, "appDetail");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.ret, true);
		_ds.displaySimple(this.contextData, true);
		_ds.displaySimple(this.cardList, true);
		_ds.displaySimple(this.correctIndex, true);
		_ds.displaySimple(this.correctList, true);
		_ds.displaySimple(this.hasNext, true);
		_ds.displaySimple(this.searchId, true);
		// The flag is false only for the last field, which closes the field list.
		_ds.displaySimple(this.appDetail, false);
	}
}

/*
 * A response with a raw cards list of CardItem, an opaque pageContext byte array, a hasNext byte,
 * a long version and a raw pages list of ColorCardItem, carried under JCE tags 0 to 4. writeTo
 * skips null references and always writes the two primitives. readFrom reads every tag as
 * optional, in the same order. The getters hand back the stored references, not copies.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/*
 * 推荐页的响应
 */
public final class GetRecommendTabPageResponse extends JceStruct implements Cloneable {

	/**
	 * Read templates, built on the first readFrom and shared by all instances.
	 */
	static ArrayList cache_cards;
	static byte[] cache_pageContext;
	static ArrayList cache_pages;
	/**
	 * cards and pages are raw lists, and their element types come only from the templates built in
	 * readFrom.
	 */
	public ArrayList cards = null;
	public byte[] pageContext = null;
	public byte hasNext = 0;
	public long version = 0L;
	public ArrayList pages = null;

	public GetRecommendTabPageResponse() {
	}

	public ArrayList getCards() {
		return cards;
	}

	public byte[] getPageContext() {
		return pageContext;
	}

	public ArrayList getPages() {
		return pages;
	}

	public long getVersion() {
		return version;
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		GetRecommendTabPageResponse that = (GetRecommendTabPageResponse) o;
		return (JceUtil.equals(this.cards, that.cards))
				&& (JceUtil.equals(this.pageContext, that.pageContext))
				&& (JceUtil.equals(this.hasNext, that.hasNext))
				&& (JceUtil.equals(this.version, that.version))
				&& (JceUtil.equals(this.pages, that.pages));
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
		// Writes tags 0 to 4 in order, leaving out cards, pageContext and pages when null.
		if (null != this.cards) {
			_os.write(this.cards, 0);
		}
		if (null != this.pageContext) {
			_os.write(this.pageContext, 1);
		}
		_os.write(this.hasNext, 2);
		_os.write(this.version, 3);
		if (null != this.pages) {
			_os.write(this.pages, 4);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// A blank CardItem in the template gives the element type for tag 0.
		if (cache_cards == null) {
			cache_cards = new ArrayList();
			CardItem _item = new CardItem();
			cache_cards.add(_item);
		}
		this.cards = ((ArrayList) _is.read(cache_cards, 0, false));
		// Built once, and it only marks tag 1 as a byte array.
		if (cache_pageContext == null) {
			cache_pageContext = new byte[1];
			byte _e0 = 0;
			cache_pageContext[0] = _e0;
		}
		this.pageContext = ((byte[]) _is.read(cache_pageContext, 1, false));
		// hasNext and version fall back to their current values when tags 2 and 3 are missing.
		this.hasNext = _is.read(this.hasNext, 2, false);
		this.version = _is.read(this.version, 3, false);
		// The template for tag 4 holds a ColorCardItem, so each element of pages is decoded as
		// one.
		if (cache_pages == null) {
			cache_pages = new ArrayList();
			ColorCardItem _item = new ColorCardItem();
			cache_pages.add(_item);
		}
		this.pages = ((ArrayList) _is.read(cache_pages, 4, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.cards, "cards");
		_ds.display(this.pageContext, "pageContext");
		_ds.display(this.hasNext, "hasNext");
		_ds.display(this.version, "version");
		_ds.display(this.pages, "pages");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Passes true after each field except pages, the last, which gets false.
		_ds.displaySimple(this.cards, true);
		_ds.displaySimple(this.pageContext, true);
		_ds.displaySimple(this.hasNext, true);
		_ds.displaySimple(this.version, true);
		_ds.displaySimple(this.pages, false);
	}
}

/*
 * Response listing app categories and colour cards together with a version number, encoded as JCE
 * tags 0 to 2. readFrom decodes the two lists through static one-element template lists, created
 * on first use and shared by all instances, which tell the stream what element type each list
 * holds. A null list is left out of the encoding.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 应用分类及分类页的色块卡片.
 */
public final class GetAppCategoryResponse extends JceStruct implements Cloneable {

	/**
	 * These static lists only describe element types; once readFrom has run, each holds one
	 * default element.
	 */
	static ArrayList<AppCategory> cache_categories;
	static ArrayList<ColorCardItem> cache_colorCards;
	public long version = 0L;
	public ArrayList<AppCategory> categories = null;
	public ArrayList<ColorCardItem> colorCards = null;

	public GetAppCategoryResponse() {
	}

	public ArrayList<AppCategory> getCategories() {
		return categories;
	}

	public ArrayList<ColorCardItem> getColorCards() {
		return colorCards;
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		GetAppCategoryResponse that = (GetAppCategoryResponse) o;
		// Lists are compared through JceUtil.equals along with the version.
		return (JceUtil.equals(this.version, that.version))
				&& (JceUtil.equals(this.categories, that.categories))
				&& (JceUtil.equals(this.colorCards, that.colorCards));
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
			// The shallow clone shares both list objects with the original, so adding to one list
			// changes the other.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// version is always written, even when 0, while each list is written only when non-null.
		_os.write(this.version, 0);
		if (null != this.categories) {
			_os.write(this.categories, 1);
		}
		if (null != this.colorCards) {
			_os.write(this.colorCards, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.version = _is.read(this.version, 0, false);
		// The first decode builds a template holding one AppCategory, so read knows how to decode
		// each element of tag 1; later decodes reuse it.
		if (cache_categories == null) {
			cache_categories = new ArrayList<AppCategory>();
			AppCategory _item = new AppCategory();
			cache_categories.add(_item);
		}
		// The result is cast back to the list type that the template declares.
		this.categories = ((ArrayList<AppCategory>) _is.read(cache_categories, 1, false));
		// Same pattern for tag 2, with a ColorCardItem as the template element.
		if (cache_colorCards == null) {
			cache_colorCards = new ArrayList<ColorCardItem>();
			ColorCardItem _item = new ColorCardItem();
			cache_colorCards.add(_item);
		}
		this.colorCards = ((ArrayList<ColorCardItem>) _is.read(cache_colorCards, 2, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.version, "version");
		_ds.display(this.categories, "categories");
		_ds.display(this.colorCards, "colorCards");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.version, true);
		_ds.displaySimple(this.categories, true);
		// The last field passes false, so no separator follows it.
		_ds.displaySimple(this.colorCards, false);
	}
}

/*
 * A category node in a tree: its own id, its parent's id, a name and a description, carried on JCE
 * tags 0 to 3. Setters exist only for id, name and description; parentId is set directly or by
 * readFrom.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 应用分类, parentId 为 0 的是根分类.
 */
public final class AppCategory extends JceStruct implements Cloneable {

	public long id = 0L;
	public long parentId = 0L;
	public String name = "";
	public String description = "";

	public AppCategory() {
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Two categories are equal only if id, parentId, name and description all match, so entries
	 * with the same id but different text differ.
	 */
	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		AppCategory that = (AppCategory) o;
		return (JceUtil.equals(this.id, that.id))
				&& (JceUtil.equals(this.parentId, that.parentId))
				&& (JceUtil.equals(this.name, that.name))
				&& (JceUtil.equals(this.description, that.description));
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

	/**
	 * Shallow copy through Object.clone; with only primitives and immutable strings, the copy is
	 * independent of the original.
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

	@Override
	public void writeTo(JceOutputStream _os) {
		// Both ids are written unconditionally, so tags 0 and 1 appear even when their value is 0;
		// name and description are skipped when null.
		_os.write(this.id, 0);
		_os.write(this.parentId, 1);
		if (null != this.name) {
			_os.write(this.name, 2);
		}
		if (null != this.description) {
			_os.write(this.description, 3);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// A missing id or parentId tag leaves the current value in place.
		this.id = _is.read(this.id, 0, false);
		this.parentId = _is.read(this.parentId, 1, false);
		this.name = _is.readString(2, false);
		this.description = _is.readString(3, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.id, "id");
		_ds.display(this.parentId, "parentId");
		_ds.display(this.name, "name");
		_ds.display(this.description, "description");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.id, true);
		_ds.displaySimple(this.parentId, true);
		_ds.displaySimple(this.name, true);
		_ds.displaySimple(this.description, false);
	}
}

/*
 * Response wrapping the single CommentDetail returned after posting a comment, encoded as a nested
 * JCE struct under tag 0. readFrom decodes it through a static CommentDetail that is created
 * lazily and serves as the type template for that tag.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 发表评论的响应.
 */
public final class CommentAppResponse extends JceStruct implements Cloneable {

	/**
	 * Static template shared by every instance; it is built on the first readFrom and only tells
	 * the stream which struct type tag 0 holds.
	 */
	static CommentDetail cache_comment;
	public CommentDetail comment = null;

	public CommentAppResponse() {
	}

	public CommentDetail getComment() {
		return comment;
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		CommentAppResponse that = (CommentAppResponse) o;
		return (JceUtil.equals(this.comment, that.comment));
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
			// The copy and the original share the same CommentDetail object, since Object.clone
			// copies only the reference.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// When comment is null nothing is written at all, so the encoded response is empty and the
		// peer sees tag 0 as absent.
		if (null != this.comment) {
			_os.write(this.comment, 0);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Creating the template only once lets later decodes reuse it instead of allocating a new
		// CommentDetail each time.
		if (cache_comment == null) {
			cache_comment = new CommentDetail();
		}
		this.comment = ((CommentDetail) _is.read(cache_comment, 0, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.comment, "comment");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.comment, false);
	}
}

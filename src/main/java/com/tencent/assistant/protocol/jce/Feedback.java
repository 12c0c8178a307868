/*
 * One feedback entry: the user's question with its time, followed by the reply text, the reply
 * author and the reply time, encoded as JCE tags 0 to 4. The String fields go out only when
 * non-null, while the two times always do, and readFrom decodes the same tags as optional fields.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 一条反馈及其回复, 时间以秒计.
 */
public final class Feedback extends JceStruct implements Cloneable {

	/**
	 * question sits at tag 0, so unlike most of these structs the first tag holds a String that
	 * may be absent.
	 */
	public String question = "";
	public long questionTime = 0L;
	public String answer = "";
	public String answerAuthor = "";
	public long answerTime = 0L;

	public Feedback() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		Feedback that = (Feedback) o;
		// All five fields, the reply included, must match for equality.
		return (JceUtil.equals(this.question, that.question))
				&& (JceUtil.equals(this.questionTime, that.questionTime))
				&& (JceUtil.equals(this.answer, that.answer))
				&& (JceUtil.equals(this.answerAuthor, that.answerAuthor))
				&& (JceUtil.equals(this.answerTime, that.answerTime));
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
			// Fields are Strings and primitives, so the shallow clone does not share anything
			// mutable.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// A null question skips tag 0 entirely, and the encoding then starts at tag 1.
		if (null != this.question) {
			_os.write(this.question, 0);
		}
		_os.write(this.questionTime, 1);
		// A null answer or answerAuthor omits tag 2 or tag 3 in the same way.
		if (null != this.answer) {
			_os.write(this.answer, 2);
		}
		if (null != this.answerAuthor) {
			_os.write(this.answerAuthor, 3);
		}
		_os.write(this.answerTime, 4);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.question = _is.readString(0, false);
		// Times keep their current value when their tag is absent, so a fresh instance gets 0.
		this.questionTime = _is.read(this.questionTime, 1, false);
		this.answer = _is.readString(2, false);
		this.answerAuthor = _is.readString(3, false);
		this.answerTime = _is.read(this.answerTime, 4, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.question, "question");
		_ds.display(this.questionTime, "questionTime");
		_ds.display(this.answer, "answer");
		_ds.display(this.answerAuthor, "answerAuthor");
		_ds.display(this.answerTime, "answerTime");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.question, true);
		_ds.displaySimple(this.questionTime, true);
		_ds.displaySimple(this.answer, true);
		_ds.displaySimple(this.answerAuthor, true);
		// The last field passes false, so no separator trails the output.
		_ds.displaySimple(this.answerTime, false);
	}
}

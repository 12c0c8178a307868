/*
 * Declares a JCE struct with no fields: writeTo writes nothing, readFrom reads nothing from the
 * stream, and both display methods append nothing.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/*
 * 相册备份统计
 */
public final class StatPhotoBackup extends JceStruct implements Cloneable {

	public StatPhotoBackup() {
	}

	/**
	 * With no fields to compare, any StatPhotoBackup instance equals any other, and null gives
	 * false.
	 */
	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		return (o instanceof StatPhotoBackup);
	}

	/**
	 * Returns 0 and prints a stack trace on each call.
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
	}

	@Override
	public void readFrom(JceInputStream _is) {
	}

	@Override
	public void display(StringBuilder _os, int _level) {
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
	}
}

/*
 * Stand-in for the JCE runtime's JceStruct (com.qq.taf.jce), which no registry serves: the base of
 * every protocol struct. Its wire format is this stand-in's own (see JceOutputStream), shared by the
 * app and the store's server stand-in.
 */
package com.qq.taf.jce;

import java.io.Serializable;

public abstract class JceStruct implements Serializable {

	public abstract void writeTo(JceOutputStream os);

	public abstract void readFrom(JceInputStream is);

	public void display(StringBuilder sb, int level) {
	}

	public void displaySimple(StringBuilder sb, int level) {
	}
}

/*
 * Receives either a pair or a triple of int values.
 */
package com.tencent.assistant.module.listener;

public interface ProgressListener extends Listener {
	public void onPair(int prefix, int key);
	public void onTriple(int x, int y, int z);
}

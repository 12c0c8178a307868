/*
 * Receives two ints and two longs through onLongPair.
 */
package com.tencent.assistant.module.listener;

public interface LongPairListener extends Listener  {
	public void onLongPair(int x, int y, long total, long cost);
}

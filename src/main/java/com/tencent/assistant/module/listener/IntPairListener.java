/*
 * Receives a pair of int values through onIntPair.
 */
package com.tencent.assistant.module.listener;

public interface IntPairListener extends Listener {
	public void onIntPair(int x, int y);
}

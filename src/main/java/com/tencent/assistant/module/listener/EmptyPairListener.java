/*
 * No-op PairListener whose onPair ignores both values.
 */
package com.tencent.assistant.module.listener;

public class EmptyPairListener implements PairListener {
	@Override
	public void onPair(int x, int y) {
	}
}

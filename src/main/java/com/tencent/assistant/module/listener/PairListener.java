/*
 * Receives a pair of int values through onPair.
 */
package com.tencent.assistant.module.listener;

public interface PairListener extends Listener {
    public void onPair(int x, int y);
}

package com.tencent.assistant;

/**
 * Holds only nested constant types; the interface itself declares nothing.
 */
public interface AppConst {
}

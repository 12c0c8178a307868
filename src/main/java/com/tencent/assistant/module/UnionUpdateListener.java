/*
 * Called with no arguments after newly received update values were saved.
 */
package com.tencent.assistant.module;

public interface UnionUpdateListener {

    void onUpdate();

}

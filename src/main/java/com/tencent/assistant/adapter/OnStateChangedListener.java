/*
 * A callback reporting whether work has completed, along with a total and a status code.
 */
package com.tencent.assistant.adapter;

public interface OnStateChangedListener {

    public void onStateChanged(boolean isCompleted, int total, int status);

}

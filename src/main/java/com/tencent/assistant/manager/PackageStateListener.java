package com.tencent.assistant.manager;

/**
 * AppStateDispatcher looks these up under type 1002, so getType should return 1002.
 */
public interface PackageStateListener extends AppStateCallback {

}

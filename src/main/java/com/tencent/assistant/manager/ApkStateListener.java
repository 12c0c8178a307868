/*
 * Marker subtype of AppStateCallback; AppStateDispatcher casts type-1000 callbacks to it.
 */
package com.tencent.assistant.manager;

public interface ApkStateListener extends AppStateCallback {

}

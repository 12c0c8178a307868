/*
 * Marker subtype of AppStateCallback; AppStateDispatcher casts type-1001 callbacks to it.
 */
package com.tencent.assistant.manager;

public interface AppStateListener extends AppStateCallback {

}

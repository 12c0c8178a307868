package com.tencent.assistant.protocol;

/**
 * A sent request waiting for its reply: the caller's callback and the task that sends it.
 */
class PendingRequest {

	ResponseCallback callback;

	NetWorkTask task;

}

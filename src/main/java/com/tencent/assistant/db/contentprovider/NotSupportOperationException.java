package com.tencent.assistant.db.contentprovider;

/**
 * Thrown by the provider for the operations it does not offer (insert, update, delete).
 */
class NotSupportOperationException extends Exception {
	NotSupportOperationException(String message) {
		super(message);
	}
}

/*
 * Keep-alive strategy that uses the server's Keep-Alive timeout when given and otherwise keeps
 * idle connections 30 seconds.
 */
package com.tencent.assistant.protocol;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultConnectionKeepAliveStrategy;
import org.apache.http.protocol.HttpContext;

final class KeepAliveStrategy extends DefaultConnectionKeepAliveStrategy {
	@Override
	public long getKeepAliveDuration(
			HttpResponse response, HttpContext context) {
		long keepAlive = super.getKeepAliveDuration(response, context);
		// The parent returns -1 when no timeout is given.
		if (keepAlive == -1) {
			keepAlive = 30 * 1000;
		}
		return keepAlive;
	}
}

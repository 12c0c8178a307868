/*
 * Retry policy for the Apache client: never once the attempt count reaches
 * HttpResponseChecker.maxRetryCount, always for no-response and protocol errors below that, and
 * otherwise only for requests without a body.
 */
package com.tencent.assistant.protocol;

import java.io.IOException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

// 如果出错，默认的重试，对Post, Put方法不会自动retry
final class HttpRetryHandler implements HttpRequestRetryHandler {
	/**
	 *
	 * 实现自定义的retryRequest
	 *
	 * @return true, 重试请求；
	 *         false, 不重试请求
	 */
	@Override
	public boolean retryRequest(IOException exception, int executionCount,
			HttpContext context) {
		if (executionCount >=  HttpResponseChecker.maxRetryCount){
			return false;
		}

		if (exception instanceof NoHttpResponseException) {
			return true;
		}

		if (exception instanceof ClientProtocolException) {
			return true;
		}

		HttpRequest request = (HttpRequest) context.getAttribute(ExecutionContext.HTTP_REQUEST);

		// A null request attribute counts as bodiless and is retried; a POST failing with a plain
		// IOException is not.
		return !(request instanceof HttpEntityEnclosingRequest);
	}
}

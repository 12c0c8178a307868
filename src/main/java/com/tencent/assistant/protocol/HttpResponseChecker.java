package com.tencent.assistant.protocol;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import java.util.concurrent.TimeUnit;

/**
 * Builds and resets the shared HTTP clients of the protocol and the thumbnails, configures the
 * download clients, and looks at responses.
 */
public class HttpResponseChecker {

	/**
	 * HttpRetryHandler gives up once a request has been tried this many times.
	 */
	public static int maxRetryCount = 3;

	private static final int TIMEOUT = 30 * 1000;

	/**
	 * RequestManager runs up to 20 requests at once on one client, so its connections are pooled.
	 */
	private static final int MAX_CONNECTIONS = 20;

	public static DefaultHttpClient createHttpClient() {
		PoolingClientConnectionManager connectionManager = new PoolingClientConnectionManager();
		connectionManager.setMaxTotal(MAX_CONNECTIONS);
		connectionManager.setDefaultMaxPerRoute(MAX_CONNECTIONS);
		DefaultHttpClient client = new DefaultHttpClient(connectionManager, new BasicHttpParams());
		configureHttpClient(client);
		return client;
	}

	/**
	 * Sets the timeouts back to their defaults and installs the retry and keep-alive handling.
	 */
	public static void configureHttpClient(DefaultHttpClient client) {
		HttpParams params = client.getParams();
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT);
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		configureClient(client);
	}

	/**
	 * Closes the idle connections, which belong to the network before a switch. Connections in use
	 * are left to finish.
	 */
	public static void clearConnections(DefaultHttpClient client) {
		client.getConnectionManager().closeExpiredConnections();
		client.getConnectionManager().closeIdleConnections(0, TimeUnit.MILLISECONDS);
	}

	/**
	 * Retries as HttpRetryHandler allows and keeps connections as KeepAliveStrategy says; the
	 * client's own parameters are left as they are.
	 */
	public static void configureClient(DefaultHttpClient client) {
		client.setHttpRequestRetryHandler(new HttpRetryHandler());
		client.setKeepAliveStrategy(new KeepAliveStrategy());
	}

	/**
	 * A download client keeps no cookies and answers no authentication challenge, so nothing of one
	 * host is sent to the host a redirect leads to.
	 */
	public static void configureClientSecurity(DefaultHttpClient client) {
		HttpParams params = client.getParams();
		params.setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.IGNORE_COOKIES);
		HttpClientParams.setAuthenticating(params, false);
	}

	/**
	 * A protocol reply is binary; an HTML or WML page in its place comes from a portal or a proxy
	 * between the phone and the server.
	 */
	public static boolean isInvalid(HttpResponse response) {
		String contentType = getHeader(response, "Content-Type");
		if (contentType == null) {
			return false;
		}
		contentType = contentType.toLowerCase();
		return contentType.startsWith("text/html") || contentType.startsWith("text/vnd.wap.wml");
	}

	/**
	 * True when the body starts at the first byte of the file (no Content-Range, or one that starts
	 * at 0), so the caller can check the file's signature.
	 */
	public static boolean isValidResponse(HttpResponse response) {
		if (response == null || response.getEntity() == null) {
			return false;
		}
		String contentRange = getHeader(response, "Content-Range");
		return contentRange == null || contentRange.trim().startsWith("bytes 0-");
	}

	/**
	 * The first header of that name, or null.
	 */
	public static String getHeader(HttpResponse response, String name) {
		if (response == null) {
			return null;
		}
		Header header = response.getFirstHeader(name);
		return header != null ? header.getValue() : null;
	}
}

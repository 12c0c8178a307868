package com.tencent.assistant.module.nac;

import com.tencent.assistant.protocol.jce.IPDataAddress;

/**
 * Where one request goes. A route of a known host is made by its NACEngine: in domain mode address
 * is null and the host name is used, otherwise the address's ip. A URL of an unknown host gets a
 * route of its own that keeps the URL as it is.
 */
public class NACRoute {

	public IPDataAddress address;
	public NACEMode type;
	public String host;
	public int port;
	public String label;
	private String url;

	public NACRoute(String url) {
		this.url = url;
	}

	public NACRoute(IPDataAddress address, NACEMode type, String host, int port, String label) {
		this.address = address;
		this.type = type;
		this.host = host;
		this.port = port;
		this.label = label;
	}

	/**
	 * For a host route: "http://" + the ip (or the host name) + ":" + port, with the port left out
	 * when it is 80, and "/". A host name that carries its own port, as "127.0.0.1:8080" does, keeps
	 * it.
	 */
	public String getUrl() {
		if (url != null) {
			return url;
		}
		String target = (address != null && address.ip != null && address.ip.length() > 0) ? address.ip : host;
		if (port > 0 && port != 80) {
			target = target + ":" + port;
		}
		return "http://" + target + "/";
	}

	/**
	 * The URL of a route made from one; for a host route, the same as getUrl.
	 */
	public String getAddress() {
		return getUrl();
	}

}

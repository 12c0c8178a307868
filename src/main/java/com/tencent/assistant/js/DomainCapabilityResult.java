package com.tencent.assistant.js;

import java.util.ArrayList;

/**
 * The JS-bridge capabilities the server grants the pages of one web domain.
 */
public class DomainCapabilityResult {

	public final ArrayList capabilities;
	public final String domain;

	public DomainCapabilityResult(ArrayList capabilities, String domain) {
		this.capabilities = capabilities;
		this.domain = domain;
	}

	/**
	 * True when the server granted the domain at least one capability.
	 */
	public boolean isAuthorized() {
		return capabilities != null && !capabilities.isEmpty();
	}
}

/*
 * Reports a domain capability query: a DomainCapabilityResult on success, only the return code on
 * failure.
 */
package com.tencent.assistant.module.listener;

import com.tencent.assistant.js.DomainCapabilityResult;

public interface DomainCapabilityListener extends Listener {
	void onGetDomainCapabilityFail(int seq, int ret);
	void onGetDomainCapabilitySuccess(int seq, int ret, DomainCapabilityResult c);
}

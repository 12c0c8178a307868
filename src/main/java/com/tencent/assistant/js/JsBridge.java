package com.tencent.assistant.js;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.assistant.module.DomainCapabilityEngine;
import com.tencent.assistant.module.listener.DomainCapabilityListener;
import com.tencent.assistant.utils.XLog;
import com.tencent.jsutil.JumpController;

/**
 * The browser's page helper: times page loads, asks the server which bridge calls a page's
 * domain may make, and runs the "jsb://" calls of authorized pages:
 * "jsb://jump?p=<json>" and "jsb://jumpSchema?p=<json>" open an activity or a scheme through
 * JumpController.
 */
public class JsBridge implements DomainCapabilityListener {

	private final Activity activity;
	private final DomainCapabilityEngine capabilityEngine = new DomainCapabilityEngine();
	private DomainCapabilityResult capability;
	private String pendingDomain;
	private int pendingSeq;
	private long startLoadTime;
	private long loadedTime;

	public JsBridge(Activity activity) {
		this.activity = activity;
		capabilityEngine.addListener(this);
	}

	public void updateStartLoadTime() {
		startLoadTime = System.currentTimeMillis();
	}

	public void updateLoadedTime() {
		loadedTime = System.currentTimeMillis();
	}

	public void doPageLoadFinished() {
		XLog.i("JsBridge", "page loaded in " + (loadedTime - startLoadTime) + " ms");
	}

	/**
	 * Asks for the capabilities of the url's domain unless they are known or already asked for.
	 */
	public void loadAuthorization(String url) {
		String domain = Uri.parse(url).getHost();
		if (TextUtils.isEmpty(domain) || domain.equals(pendingDomain)
				|| (capability != null && domain.equals(capability.domain))) {
			return;
		}
		pendingDomain = domain;
		capability = null;
		pendingSeq = capabilityEngine.requestDomainCapability(domain);
	}

	/**
	 * Runs a "jsb://" call; calls of unauthorized domains and unknown calls are dropped.
	 */
	public void invoke(String url) {
		if (capability == null || !capability.isAuthorized()) {
			XLog.i("JsBridge", "not authorized: " + url);
			return;
		}
		Uri uri = Uri.parse(url);
		String params = uri.getQueryParameter("p");
		try {
			if ("jump".equals(uri.getHost())) {
				new JumpController(activity, null).jump(params);
			} else if ("jumpSchema".equals(uri.getHost())) {
				new JumpController(activity, null).jumpSchema(params);
			}
		} catch (Exception e) {
			XLog.e("JsBridge", "invoke " + url, e);
		}
	}

	@Override
	public void onGetDomainCapabilitySuccess(int seq, int ret, DomainCapabilityResult result) {
		if (seq != pendingSeq) {
			return;
		}
		pendingDomain = null;
		capability = result;
	}

	@Override
	public void onGetDomainCapabilityFail(int seq, int ret) {
		pendingDomain = null;
	}
}

/*
 * Picks the address used to reach one host, moving between three modes: the plain host name, a
 * list of IP addresses, and a backup list. Callers read the current choice with getRoute and
 * report each request outcome through onResult. A failure steps to the next IP, then to the backup
 * list, then back to the host name. Every public method except getId is synchronized on the
 * engine, and each mode change resets the index and stamps switchTime.
 */
package com.tencent.assistant.module.nac;

import com.tencent.assistant.protocol.jce.IPData;
import com.tencent.assistant.protocol.jce.IPDataAddress;

public class NACEngine {
	
	/**
	 * The lists in this config are cleared and refilled in place by setAddresses and
	 * setAdvAddresses.
	 */
	protected NACHostConfig config;
	protected NACEMode mode;
	/**
	 * Time of the last mode change. onResult ignores failures stamped at or before it, so a
	 * request started under an earlier route cannot push the engine past the new one.
	 */
	protected long switchTime;
	/**
	 * Position in the list of the current mode; it stays 0 in host-name mode.
	 */
	protected int index;
	
	public NACEngine(NACHostConfig std) {
		this.config = std;
		this.mode = NACEMode.NACMODE_DOMAIN;
		this.switchTime = System.currentTimeMillis();
		this.index = 0;
	}
	
	public synchronized void setAddresses(IPData data) {
		if (data != null) {
			if (data.addressList.isEmpty()) {
				config.ipList.clear();
				switchMode(NACEMode.NACMODE_DOMAIN);
			} else {
				config.ipList.clear();
				config.ipList.addAll(data.addressList);
				switchMode(NACEMode.NACMODE_IPLIST);
			}
		}
	}
	
	/**
	 * Replaces only the backup list; the mode and index change only when the current backup
	 * index no longer fits the new list.
	 */
	public synchronized void setAdvAddresses(IPData data) {
		if (data != null) {
			if (data.addressList.isEmpty()) {
				config.advList.clear();
			} else {
				config.advList.clear();
				config.advList.addAll(data.addressList);
			}			
			if (mode == NACEMode.NACMODE_ADV && index >= config.advList.size()) {
				switchMode(NACEMode.NACMODE_ADV);
			}
		}
	}
	
	public synchronized NACRoute getRoute() {
		IPDataAddress current = null;
		
		// Host-name mode leaves the address null, so the route carries only host, port and label.
		switch (mode) {
			case NACMODE_ADV:
				current = (IPDataAddress) config.advList.get(index);
				break;
			case NACMODE_DOMAIN:
				break;
			case NACMODE_IPLIST:
				current = (IPDataAddress) config.ipList.get(index);
				break;
		}
		
		return new NACRoute(current, mode, config.host, config.port, config.label);
	}
	
	public synchronized void onResult(boolean succ, long timestamp) {
		if (!succ && timestamp > switchTime) {
			advance();
		}
	}
	
	public synchronized void setMode(NACEMode mode) {
		switchMode(mode);
	}
	
	private void switchMode(NACEMode newMode) {
		switch (newMode) {
			case NACMODE_ADV:
				if (config.advList != null && config.advList.size() > 0) {
					this.mode = NACEMode.NACMODE_ADV;
				} else {
					this.mode = NACEMode.NACMODE_DOMAIN;					
				}
				break;
			case NACMODE_DOMAIN:
				this.mode = NACEMode.NACMODE_DOMAIN;
				break;
			case NACMODE_IPLIST:
				if (config.ipList != null && config.ipList.size() > 0) {
					this.mode = NACEMode.NACMODE_IPLIST;
				} else {
					switchMode(NACEMode.NACMODE_ADV);
				}
				break;
		}
		
		// This runs after the target mode is chosen. When an empty IP list falls through to the
		// nested backup call, it runs once in that call and again here.
		this.index = 0;
		this.switchTime = System.currentTimeMillis();
	}
	
	/**
	 * With two IPs, a failure at index 0 moves to index 1. A failure at index 1 tries the backup
	 * list, and if that list is empty it falls back to host-name mode.
	 */
	private void advance() {
		switch (mode) {
			case NACMODE_ADV:
				if (index >= config.advList.size() - 1) {
					switchMode(NACEMode.NACMODE_DOMAIN);
				} else {
					++index;
				}
				break;
			case NACMODE_DOMAIN:
				switchMode(NACEMode.NACMODE_IPLIST);
				break;
			case NACMODE_IPLIST:
				if (index >= config.ipList.size() - 1) {
					switchMode(NACEMode.NACMODE_ADV);
				} else {
					++index;
				}
				break;
		}
	}

	public short getId() {
		return config.id;
	}
	
}

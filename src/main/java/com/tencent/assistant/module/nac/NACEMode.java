package com.tencent.assistant.module.nac;

/**
 * How a route reaches its host: by its name, by an address of the server's IP list, or by a
 * backup address. The ordinal is sent to the server as Net.hostType.
 */
public enum NACEMode {
	NACMODE_DOMAIN,
	NACMODE_IPLIST,
	NACMODE_ADV
}

/*
 * Maps host names to configs, starting with one entry for the server address with id 1, port 80
 * and empty lists. getIdByUrl looks up the host part of a URL and returns -1 when the host is
 * unknown or the URL cannot be parsed.
 */
package com.tencent.assistant.module.nac;

import com.tencent.assistant.Global;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class NACHostTable {
	
	public HashMap<String, NACHostConfig> hostConfigs;
	
	public NACHostTable() {
		hostConfigs = new HashMap<String, NACHostConfig>();
		
		NACHostConfig base = new NACHostConfig(this, (short) 1, Global.getServerAddress(), 80, null, new ArrayList(), new ArrayList());
		hostConfigs.put(Global.getServerAddress(), base);
	}
	
	public short getIdByUrl(String url) {
		try {
			URL realUrl = new URL(url);
			NACHostConfig entry = hostConfigs.get(realUrl.getHost());
			return entry == null ? -1 : entry.id;
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return -1;
		}
	}

}

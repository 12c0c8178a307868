/*
 * Holds one host's id, name, port, label and two address lists; an engine built on this config
 * changes the lists in place.
 */
package com.tencent.assistant.module.nac;

import java.util.ArrayList;

public class NACHostConfig {
	
	/**
	 * The table that created this config.
	 */
	final NACHostTable owner;
	
	public short id;
	public String host;
	public String label;
	public int port;
	
	public ArrayList ipList;
	public ArrayList advList;
	
	public NACHostConfig(NACHostTable owner, short id, String host, int port, String label, ArrayList ipList, ArrayList advList) {
		this.owner = owner;
		this.id = id;
		this.host = host;
		this.port = port;
		this.label = label;
		this.ipList = ipList;
		this.advList = advList;
	}

}

/*
 * Singleton that keeps one routing engine per configured host and feeds it address records.
 * Callers look up routes by id or URL and report request results back. applyIpData sends each
 * record to its engine, and updateIpData also caches the records so the constructor can restore
 * them on the next start.
 */
package com.tencent.assistant.module.nac;

import com.tencent.assistant.manager.JceCacheManager;
import com.tencent.assistant.protocol.jce.IPData;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Map;

public class NACManager {
	
	protected static NACManager instance = null;
	
	protected ArrayList engines;
	protected NACHostTable hostTable;
	protected ReferenceQueue refQueue = new ReferenceQueue();
	protected ArrayList pendingIps = new ArrayList();
	
	public static synchronized NACManager getInstance(){
		if(instance == null) {
			instance = new NACManager();
		}
		return instance;
	}
	
	private NACManager() {
		engines = new ArrayList();
		initEngines();

		// Cached records are applied and written back. Every engine is then put in host-name mode,
		// so routing starts from the host name while the loaded lists stay available for failover.
		ArrayList list = loadIpData();
		updateIpData(list);
		
		for (NACEngine engine : (ArrayList<NACEngine>) engines) {
			engine.setMode(NACEMode.NACMODE_DOMAIN);			
		}
	}
	
	/**
	 * Removes engine 1 and adds engines from a fresh table whose configs start with empty lists,
	 * so the new engine 1 has no addresses until data is applied again.
	 */
	public synchronized void reset() {
		NACEngine baseEngine = findEngine(1);
		engines.remove(baseEngine);
		initEngines();
	}
	
	private void initEngines() {
		hostTable = new NACHostTable();
		
		for (Map.Entry<String, NACHostConfig> e : hostTable.hostConfigs.entrySet()) {
			NACEngine engine = new NACEngine(e.getValue());
			engines.add(engine);
		}
	}
	
	public NACRoute getRouteById(int id) {
		NACEngine engine = findEngine(id);
		return engine != null ? engine.getRoute() : null;
	}
	
	public NACRoute getRouteByUrl(String url) {
		NACRoute route = getRouteById(hostTable.getIdByUrl(url));
		// An unknown host maps to id -1, which matches no engine, so the URL itself is wrapped in
		// a route.
		return route != null ? route : new NACRoute(url);
	}
	
	public void reportResult(int id, boolean succ, long timestamp) {
		NACEngine engine = findEngine(id);
		if (engine != null) {
			engine.onResult(succ, timestamp);
		}
	}
	
    public synchronized void updateIpData(ArrayList list) {
    	applyIpData(list);
    	saveIpData(list);
    }
    
    protected void applyIpData(ArrayList list) {
		if (list != null && list.size() != 0) {
			for (IPData data : (ArrayList<IPData>) list) {
				NACEngine engine = null;
				
				// 类型3为备用地址，归属于基础引擎
				if (data.type == 3) {
					engine = findEngine(1);
					if (engine != null) {
						engine.setAdvAddresses(data);
					}
				} else {
					// Any other type is used as the engine id; records with no matching engine are
					// ignored.
					engine = findEngine(data.type);
					if (engine != null) {
						engine.setAddresses(data);
					}
				}
			}
		}
    }
    
	protected synchronized NACEngine findEngine(int engineId) {
		NACEngine engine = null;
		
		for (Object eng : engines) {
			if(((NACEngine) eng).getId() == engineId) {
				engine = (NACEngine) eng;
				break;
			}
		}
		
		return engine;
	}
	
	protected void saveIpData(ArrayList data) {
		// Null or empty lists are not saved, so they never overwrite the cached data.
		if (data != null && !data.isEmpty()){
			JceCacheManager.getInstance().saveIpDataList(data);
		}
	}
	
	protected ArrayList loadIpData() {
		return (ArrayList) JceCacheManager.getInstance().getIpDataList();
	}
	
}

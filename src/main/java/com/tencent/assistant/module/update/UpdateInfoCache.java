/*
 * Holds the current updates by package name, the update type (1 to 3) each was loaded under, and a
 * side map of entries hidden after a package removal. AppUpdateEngine reloads it from a type-keyed
 * map and reads counts and lists from it.
 */
package com.tencent.assistant.module.update;

import android.text.TextUtils;

import com.tencent.assistant.protocol.jce.AppUpdateInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UpdateInfoCache {
	/**
	 * Insertion order follows load: type 1 entries, then 2, then 3. A package loaded again keeps
	 * its first position but holds the later info.
	 */
	private Map infoMap = Collections.synchronizedMap(new LinkedHashMap());
	private Map hiddenMap;
	private Map typeIndex = new Hashtable();

	private void clearAll() {
		infoMap.clear();
		if (hiddenMap != null) {
			hiddenMap.clear();
		}
	}

	private boolean isBlank(String text) {
		return TextUtils.isEmpty(text);
	}
	
	public AppUpdateInfo getInfo(String packageName) {
		return isBlank(packageName)? null : (AppUpdateInfo) infoMap.get(packageName);
	}
	
	public ArrayList getTypes(String packageName) {
		return (ArrayList) typeIndex.get(packageName);
	}
	
	public boolean contains(String packageName) {
		return TextUtils.isEmpty(packageName)? false : infoMap.containsKey(packageName);
	}
	
	public void hide(String packageName) {
		if (isBlank(packageName)) return;
		
		// The entry moves out of infoMap, so size, getAll and groupByType stop counting it.
		if (infoMap.containsKey(packageName)) {
			AppUpdateInfo info = (AppUpdateInfo) infoMap.remove(packageName);
			if (hiddenMap == null) {
				hiddenMap = Collections.synchronizedMap(new HashMap());
			}
			hiddenMap.put(packageName, info);
		}
	}
	
	public void load(Map map) {
		// clearAll empties infoMap and hiddenMap but not typeIndex. Old types stay until their
		// package is loaded again.
		clearAll();
		if (map == null || map.isEmpty()) return;
		
		for (int type = 1; type <= 3; type++) {
		    List list = (List) map.get(type);
		    if (list != null && !list.isEmpty()) {
			 for (Iterator i = list.iterator(); i.hasNext(); ) {
	               AppUpdateInfo info = (AppUpdateInfo) i.next();
	               if (!isBlank(info.getPackageName())) {
                    infoMap.put(info.packageName, info);
	                    addType(info.packageName, type);
	               }
	          }
		    }
		}
	}
	
	public List getAll() {
		return new ArrayList(infoMap.values());
	}
	
	public Map groupByType() {
		Map map = new Hashtable();
		List all = getAll();
		for (Iterator i = all.iterator(); i.hasNext();) {
			AppUpdateInfo info = (AppUpdateInfo) i.next();
			ArrayList types = (ArrayList) typeIndex.get(info.getPackageName());
			// Packages with no recorded type are skipped. Each one lands under the single type it
			// holds.
			if (types == null || types.isEmpty()) continue;
			for (Iterator j = types.iterator(); j.hasNext();) {
				Integer type = (Integer) j.next();
				List typed = (List) map.get(type);
				if (typed == null) {
					typed = new ArrayList();
					map.put(type, typed);
				}
				typed.add(info);
			}
		}
		return map;
	}
	
	public int size() {
		return infoMap.size();
	}
	
	private void addType(String packageName, int type) {
		ArrayList list;
		if (!typeIndex.containsKey(packageName)) {
			list = new ArrayList();
			typeIndex.put(packageName, list);
		}
		else {
			list = (ArrayList) typeIndex.get(packageName);
			// The list is reset on every call, so a package loaded under types 1 and 3 ends with
			// only 3.
			if (!list.isEmpty()) {
				list.clear();
			}
		}
		if (!list.contains(type)) {
			list.add(type);
		}
	}

}

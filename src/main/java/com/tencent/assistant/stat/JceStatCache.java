package com.tencent.assistant.stat;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.db.table.ReportDatabase;
import com.tencent.assistant.utils.JceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Type 3 report source. saveStructs writes straight to the report database.
 */
public class JceStatCache extends BaseReporter {
	
	private static JceStatCache instance = null; 
	
	private ArrayList items = null;
	private ReportDatabase database = null;
	

	private JceStatCache() {
		items = new ArrayList();
		database = ReportDatabase.getInstance();
	}
	
	public synchronized static JceStatCache getInstance() {
		if (instance == null) {
			instance = new JceStatCache();
		}
		return instance;
	}
	
	@Override
	public byte getType() {
		return 3;
	}

	/**
	 * Serializes each struct and inserts the non-empty results under type 3 in one call. A null or
	 * empty list writes nothing, and elements must be JceStruct.
	 */
	public static void saveStructs(List list) {
		if (list != null && list.size() > 0) {
			List newList = new ArrayList();
			for (int i=0; i<list.size(); i++) {
				byte[] data = JceUtils.jceObj2Bytes((JceStruct)list.get(i));
				if (data != null && data.length > 0) {
					newList.add(data);
				}
			}
			
			ReportDatabase.getInstance().insert((byte) 3, newList);
		}
	}
	
	@Override
	public void flush() {
		
	}
	
}

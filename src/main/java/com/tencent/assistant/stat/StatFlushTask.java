package com.tencent.assistant.stat;

import java.util.ArrayList;

/**
 * 上报数据
 */
class StatFlushTask implements Runnable {
	
	final StatReportManager owner;
	
	StatFlushTask(StatReportManager owner) {
		this.owner = owner;
	}

	/**
	 * 逐类上报数据
	 */
	@Override
	public void run() {
		
		// One package per source is sent in a single batch. All record ids go into one list, so
		// one success deletes them all.
		ArrayList reportItems = new ArrayList();
		ArrayList recordIdsArray = new ArrayList();
		for (Object thisManager : owner.managers) {
			ReportSource manager = (ReportSource) thisManager;
			ReportPackage data = manager.buildReportItem();
			
			if (data != null) {
				reportItems.add(data.item);
				recordIdsArray.addAll(data.recordIds);
			}
		}
		
        for (Object className : owner.reporterClassNames) {
            try {
                // A new instance is created on every flush. Any failure to load or build skips
                // that class without logging.
                Class<?> clazz = Class.forName((String)className);
                Object obj = clazz.newInstance();
                if (obj instanceof ReportSource) {
                    ReportPackage data = ((ReportSource)obj).buildReportItem();
                    if (data != null) {
                        reportItems.add(data.item);
                        recordIdsArray.addAll(data.recordIds);
                    }                    
                }                
            } 
            catch (ClassNotFoundException e) {

            }
            catch (IllegalAccessException e) {

            }
            catch (InstantiationException e) {

            } catch (Exception e) {

			}
        }
		
		// When no source has data, nothing is sent and no pending list is registered.
		if (reportItems.size() > 0) {			
			int sendID = owner.sender.send(reportItems);	
			owner.pendingLists.put(sendID, recordIdsArray);
		}
	}

}

/*
 * Lazily created singleton reporter of type 66. Its uploadPkgUsageStats hands a
 * PkgUsageStatUploadTask to a worker thread, and that task reads this reporter's pending count and
 * stores records under the same type.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.stat.BaseReporter;
import com.tencent.assistant.utils.TemporaryThreadManager;

public class PkgUsageStatManager extends BaseReporter {

	private static PkgUsageStatManager instance;
	public static synchronized PkgUsageStatManager getInstance() {
		if(instance == null){
			instance = new PkgUsageStatManager();
		}
		return instance;
	}
	private PkgUsageStatManager(){}
	
	@Override
	public byte getType() {
		
		return 66;
	}

	@Override
	public void flush() {
		
	}
	
	public void uploadPkgUsageStats() {
		TemporaryThreadManager.get().start(new PkgUsageStatUploadTask(this));
	}
}

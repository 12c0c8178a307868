package com.tencent.assistant.stat;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.table.ReportDatabase;
import com.tencent.assistant.event.UIEventListener;
import com.tencent.assistant.manager.PkgUsageStatManager;
import com.tencent.assistant.module.listener.IntPairListener;
import com.tencent.assistant.protocol.jce.StatAppDownlaodWithChunk;
import com.tencent.assistant.protocol.jce.StatAppInstall;
import com.tencent.assistant.protocol.jce.StatOtherCall;
import com.tencent.assistant.protocol.jce.StatReportItem;
import com.tencent.assistant.protocol.jce.StatUserAction;
import com.tencent.assistant.utils.JceUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.wifihotspot.ExchangeStats;
import qd.tencent.assistant.util.DeviceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gathers report items from the registered sources and sends them. On the send result it deletes
 * the sent rows or re-stores the failed data.
 */
public class StatReportManager implements IntPairListener{
	
	long lastFlushTime = 0;			//上次flush时间
	List managers;					//上报的数据集合
	/**
	 * These sources are instantiated by reflection on every flush. Names that fail to load are
	 * skipped.
	 */
	List reporterClassNames = new ArrayList();					//按类名加载的上报类
	StatReportManager2 sender = null;						//上报发送器
	/**
	 * Maps a send id to the database record ids of that batch, which are deleted when the send
	 * succeeds.
	 */
	Map pendingLists = null;  //发送列表
	/**
	 * Maps a send id to a directly sent item that is awaiting its result.
	 */
	private Map pendingItems = new HashMap(); 			//发送的数据
	

	protected StatReportManager() {	
		pendingLists = new HashMap();
		
		AstApp.getInstance().getConfig().addUIEventListener(1029, uiListener);
		managers = new ArrayList();
		sender = new StatReportManager2();
		sender.addListener(this);
		
		managers.add(StatReporter.getInstance());
		managers.add(JceStatCache.getInstance());
		managers.add(CommonStatReporter.getInstance());
		managers.add(UpdateManageReporter.getInstance());
		managers.add(DownloadManageReporter.getInstance());
		managers.add(AppDownloadStatManager.getInstance());
		managers.add(StatAppInstallManager.getInstance());
		managers.add(StatDiffManager.getInstance());
		managers.add(StatOtherCallManager.getInstance());
		managers.add(RecentAppReporter.getInstance());
		managers.add(ApiInvokingReporter.getInstance());
		managers.add(SelfUpdateReporter.getInstance());
		managers.add(PkgUsageStatManager.getInstance());

		reporterClassNames.add(ExchangeStats.class.getName());		// 热点分享数据上报类
		reporterClassNames.add(StatDefaultManager.class.getName());
		reporterClassNames.add(AppUninstallReporter.class.getName());	//卸载上报类
		reporterClassNames.add(StatPhotoBackupManager.class.getName());	// 相册备份上报

		registerManagers(managers);
	}
	
	/**
	 * 检查是否到达上传的条件，到达就上传
	 */
	public void flushIfDue(){
		// Flushes at most once per 120000 ms (two minutes). lastFlushTime is set before the task
		// runs, so even a failed flush waits for the next window.
		if (System.currentTimeMillis() - lastFlushTime >= 120000L) {			
			lastFlushTime = System.currentTimeMillis();
			TemporaryThreadManager.get().start(new StatFlushTask(this));
		}
	}
	
	/**
	 * 添加数据并直接上报（不缓存）
	 */
	public boolean addReportItem(byte type, byte[] data) {
		
		StatReportItem item = new StatReportItem();
		item.type = type;
		item.data = data;
		item.timestamp = 0;
		item.qimei = DeviceUtil.getQimei();
		
		ArrayList itemList = new ArrayList();
		itemList.add(item);
	
		int sendID = sender.send(itemList);
		
		if (pendingItems != null) {
			ReportPackage reportPackage = new ReportPackage();
			reportPackage.item = item;
			reportPackage.saveOnFailure = true;
					
			pendingItems.put(sendID, reportPackage);
		}
		
		// Always returns false. The real outcome arrives later through onIntPair.
		return false;
	}
	
	/**
	 * 强制刷新数据
	 */
	public void flushManagers() {
		for(ReportSource manager : (List<ReportSource>) managers){
			manager.flush();
		}
	}
	
	protected void registerManagers(List managers) {
		
	}
	
	private UIEventListener uiListener = new StatUiEventListener(this);
	
	/**
	 * 上报回调
	 */
	@Override
	public void onIntPair(int first, int second) {
		// second = 0, 上报成功
		if (second != 0) {
			// 上报失败
			ReportPackage packageToRemove = (ReportPackage) pendingItems.get(first);
			if(packageToRemove != null){
				// Only directly sent items are re-stored. A failed batch keeps its database rows
				// because nothing is deleted. The first 4 bytes are dropped before decoding,
				// matching the length prefix saveAndRemoveChunk writes.
				if (packageToRemove.saveOnFailure) {
					// 标记重试后存回数据库
					byte[] data = trimPrefix(packageToRemove.item.data, 4);
					byte type = packageToRemove.item.type;
					data = markRetryFlag(data, type);
					if (data != null && data.length > 0) {
						ReportDatabase.getInstance().insert(packageToRemove.item.type, data);
					}
				}
				pendingItems.remove(first);
			}
		}  else {
			// On success, both the direct item and any batch rows for this id are cleared.
			if (pendingItems.containsKey(first))
				pendingItems.remove(first);
			List list = (List) pendingLists.remove(first);
			if (list != null && list.size() != 0) {
				// 清理已上报的数据
				ReportDatabase.getInstance().deleteItems(list);
			}
		}

	}
	
	/**
	 * 去除前缀
	 */
	private byte[] trimPrefix(byte[] data, int prefixLength) {
		// Data no longer than the prefix is returned as is. Example: 10 bytes with a 4-byte prefix
		// give a 6-byte copy.
		byte[] newData = data;
		if (newData.length > prefixLength) {
			newData = new byte[data.length - prefixLength];
			System.arraycopy(data, prefixLength, newData, 0, newData.length);
		}
		return newData;
	}
	
	/**
	 * 标记重试标志
	 */
	private byte[] markRetryFlag(byte[] data, byte type) {
		// Only types 14, 5, 6 and 15 get isRetry set. Other types, and data that does not decode,
		// are stored unchanged.
		switch (type) {
		case 14:
			StatAppDownlaodWithChunk downloadStat = (StatAppDownlaodWithChunk)JceUtils.bytes2JceObj(data, StatAppDownlaodWithChunk.class);
			if (downloadStat != null) {
				downloadStat.isRetry = 1;
				data = JceUtils.jceObj2Bytes(downloadStat);
			}
			break;
		case 5:
			StatAppInstall installStat = (StatAppInstall)JceUtils.bytes2JceObj(data, StatAppInstall.class);
			if (installStat != null) {
				installStat.isCache = 1;
				data = JceUtils.jceObj2Bytes(installStat);
			}
			break;
		case 6:
			StatUserAction userAction = (StatUserAction)JceUtils.bytes2JceObj(data, StatUserAction.class);
			if (userAction != null) {
				userAction.isCache = 1;
				data = JceUtils.jceObj2Bytes(userAction);
			}
			break;
		case 15:
			StatOtherCall otherCall = (StatOtherCall)JceUtils.bytes2JceObj(data, StatOtherCall.class);
			if (otherCall != null) {
				otherCall.isRetry = 1;
				data = JceUtils.jceObj2Bytes(otherCall);
			}
			break;
		}

		return data;
	}
	
}

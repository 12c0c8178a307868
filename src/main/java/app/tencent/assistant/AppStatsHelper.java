/*
 * Sets up the analytics and crash-report SDKs, tags events with the channel and user ids, sends
 * caught exceptions to crash reporting, and reorders app lists so installed apps move to the
 * bottom. initStats and initStatsForced share the static initialized flag. That flag is set only
 * after every setup step has run, so a failed run is retried on the next call. setUserId is used
 * during setup and can be called again when the user changes.
 */
package app.tencent.assistant;

import android.content.Context;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.Global;
import com.tencent.assistant.login.model.TicketStore;
import com.tencent.assistant.model.AppGroupInfo;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.utils.XLog;
import com.tencent.beacon.event.UserAction;
import com.tencent.feedback.eup.CrashReport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public final class AppStatsHelper {
    private static boolean initialized = false;

    // 初始化数据分析信息
    public final static void initStats(Context c) {
        initStatsForced(c,false);
    }
    public final static void initStatsForced(Context c,boolean force) {
        try {
            // Passing force as true re-runs the whole setup even when initialized is already true.
            // Any exception is swallowed and leaves the flag false.
            if (!initialized||force) {
                UserAction.setLogAble(Global.isDevBuild(), false);
                UserAction.initUserAction(c);
                
                CrashReport.initCrashReport(AstApp.getInstance());
                // 渠道ID
                UserAction.setChannelID(Global.getChannelId());

                // 用户ID
                String uin = TicketStore.getUserId();
                setUserId(uin);
                initialized = true;
            }
        } catch (Exception e) {
        }
    }

    public static void setUserId(String uin) {
        XLog.d("uid", uin);
        // An empty or null uin falls back to the fixed id 10000, so events always carry some user
        // id.
        if (!TextUtils.isEmpty(uin))
            UserAction.setUserID(uin);
        else
            UserAction.setUserID("10000");
    }

    public static void reportException(Throwable e, String msg) {
        // A null or empty msg is replaced by a default text before the exception is handed to
        // crash reporting along with the current thread.
        CrashReport.handleCatchException(Thread.currentThread(), e,
                TextUtils.isEmpty(msg) ? "catched exception" : msg, null);
    }

    /**
     * 把每个分组中已安装的app移动到列表底部
     * 
     * @param group
     */
    public static void moveInstalledAppsToEnd(Map<AppGroupInfo, ArrayList<SimpleAppModel>> group) {
        for (Entry<AppGroupInfo, ArrayList<SimpleAppModel>> entry : group.entrySet()) {
            XLog.v("GroupList", entry.getKey().getGroupName() + "我是分界线------------------");
            ArrayList<SimpleAppModel> list = entry.getValue();
            XLog.v("GroupList", "size1 : " + list.size());
            XLog.v("GroupList", "-------------------------------");
            // This is a stable in-place partition: i points at the next unvisited item, and the
            // loop runs exactly the original size times. An installed item is removed at i and
            // appended, so the next unvisited item slides into i; otherwise i advances. Example:
            // [A installed, B, C installed] becomes [B, C, A], then [B, A, C], and each group
            // keeps its relative order.
            int i = 0;
            for (int count = 0, size = list.size(); count < size; count++) {
                SimpleAppModel item = list.get(i);
                if (AppState.INSTALLED == AppDataProcessor.getAppState(item)) {
                    list.remove(i);
                    list.add(item);
                } else {
                    i++;
                }

                XLog.v("GroupList", item.appName);
                XLog.v("GroupList", "mystate: " + AppDataProcessor.getAppState(item));
            }
        }
    }
    /**
     * 
     * 不分组的列表使用，把已安装的app移动到列表底部
     * 
     * @param list
     */
    public static void moveInstalledAppsToEnd(List<SimpleAppModel> list) {
        XLog.v("GroupList", "size1 : " + list.size());
        XLog.v("GroupList", "-------------------------------");
        // This applies the same partition as the grouped overload to one flat list. An empty list
        // passes through unchanged.
        int i = 0;
        for (int count = 0, size = list.size(); count < size; count++) {
        	SimpleAppModel item = list.get(i);
            if (AppState.INSTALLED == AppDataProcessor.getAppState(item)) {
                list.remove(i);
                list.add(item);
            } else {
                i++;
            }
            
            XLog.v("GroupList", item.appName);
            XLog.v("GroupList", "mystate: " + AppDataProcessor.getAppState(item));
        }

    }
}

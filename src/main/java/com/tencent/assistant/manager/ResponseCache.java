/*
 * Loads and saves cached server responses through JceFileCache, giving each response type a fixed
 * key and folder. Most key/folder pairs also take an optional byte key, which keyFromBytes turns
 * into text and appends to the base key, so responses for different byte keys sit side by side.
 * Saving with a null or empty byte key first clears a folder and then stores the response under
 * the bare key. Getters cast whatever JceFileCache loads to the expected type. The app update
 * lists are kept in one file per update mode.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.db.JceFileCache;
import com.tencent.assistant.protocol.jce.AppUpdateInfo;
import com.tencent.assistant.protocol.jce.GetAppCategoryResponse;
import com.tencent.assistant.protocol.jce.GetAppListResponse;
import com.tencent.assistant.protocol.jce.GetCollectionResponse;
import com.tencent.assistant.protocol.jce.GetGroupAppsResponse;
import com.tencent.assistant.protocol.jce.GetHomepageResponse;
import com.tencent.assistant.protocol.jce.GetOpRegularInfoResponse;
import com.tencent.assistant.protocol.jce.GetRecommendTabPageResponse;
import com.tencent.assistant.protocol.jce.IPData;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 消息cache管理类
 * 
 */
public class ResponseCache {

    /**
     * 返回Homepage的cache
     */
    public GetHomepageResponse getHomepageResponse(byte[] byteKey) {
        String key = "home_page";
        String folder = "home";
        if (byteKey != null && byteKey.length > 0) {
            // keyFromBytes joins the signed decimal byte values with no separator, so {1, -2, 3}
            // gives the key "home_page_1-23".
            key = key + "_" + keyFromBytes(byteKey);
        }
        Object data = JceFileCache.loadJce(key, folder, GetHomepageResponse.class);
        return (GetHomepageResponse) data;
    }

    /**
     * 保存Homepage的cache
     */
    public void saveHomepageResponse(byte[] byteKey, GetHomepageResponse res) {
        String key = "home_page";
        String folder = "home";

        // A null or empty key clears the whole folder before saving, so the bare entry replaces
        // everything stored there. A non-empty key only adds or overwrites its own entry.
        if (byteKey == null || byteKey.length == 0) {
            JceFileCache.clearCache(folder);
        } else {
            key = key + "_" + keyFromBytes(byteKey);
        }

        JceFileCache.saveJce(key, folder, res);
    }

    /**
     * 返回collection的cache
     * */
    public GetCollectionResponse getCollectionCache(byte[] byteKey) {
        String key = "collection_list";
        String folder = "collection";

        if (byteKey != null && byteKey.length > 0) {
            key = key + "_" + keyFromBytes(byteKey);
        }

        Object data = JceFileCache.loadJce(key, folder, GetCollectionResponse.class);

        return (GetCollectionResponse) data;
    }

    /**
     * 保存collection的cache
     * */
    public void saveCollectionResponse(byte[] byteKey, GetCollectionResponse res) {
        String key = "collection_list";
        String folder = "collection";

        if (byteKey == null || byteKey.length == 0) {
            JceFileCache.clearCache(folder);
        } else {
            key = key + "_" + keyFromBytes(byteKey);
        }

        JceFileCache.saveJce(key, folder, res);
    }

    /**
     * 清除collection cache
     */
    public void clearCollectionCache() {
        // Clears the same folder that saveCollectionResponse writes to, which drops the bare entry
        // and every keyed entry.
        JceFileCache.clearCache("collection");
    }

    /**
     * 返回appCategory的cache
     * */
    public GetAppCategoryResponse getAppCategoryCache() {
        String key = "category";

        // The category cache uses the overloads with no folder argument and takes no byte key.
        Object data = JceFileCache.loadJce(key, GetAppCategoryResponse.class);

        return (GetAppCategoryResponse) data;
    }

    /**
     * 保存 appCategory的cache
     * */
    public void saveAppCategoryCache(GetAppCategoryResponse res) {
        String key = "category";

        JceFileCache.saveJce(key, res);
    }

    /**
     * 返回appListView的cache
     * */
    public GetAppListResponse getAppList(long lid, int scene, byte[] byteKey) {
        // Both the key and the folder include lid and scene: lid 5 and scene 2 give folder "al5-2"
        // and key "app_list_5_2", so clearing one list leaves the other lists alone.
        String key = "app_list_" + lid + "_" + scene;
        String folder = "al" + lid + "-" + scene;

        if (byteKey != null && byteKey.length > 0) {
            key = key + "_" + keyFromBytes(byteKey);
        }

        Object data = JceFileCache.loadJce(key, folder, GetAppListResponse.class);

        return (GetAppListResponse) data;
    }

    /**
     * 保存 appListView的cache
     * */
    public void saveAppListCache(long lid, int scene, byte[] byteKey, GetAppListResponse res) {
        String key = "app_list_" + lid + "_" + scene;
        String folder = "al" + lid + "-" + scene;

        if (byteKey == null || byteKey.length == 0) {
            JceFileCache.clearCache(folder);
        } else {
            key = key + "_" + keyFromBytes(byteKey);
        }

        JceFileCache.saveJce(key, folder, res);
    }

    /**
     * 返回getAppRecommendTabList的cache
     * */
    public GetRecommendTabPageResponse getRecommendTabCache(byte[] byteKey) {
        String key = "app_recommend_tab_list";
        String folder = "al";
        if (byteKey != null && byteKey.length > 0) {
            key = key + "_" + keyFromBytes(byteKey);
        }

        Object data = JceFileCache.loadJce(key, folder, GetRecommendTabPageResponse.class);

        return (GetRecommendTabPageResponse) data;
    }

    /**
     * 保存 RecommendTab的cache
     * */
    public void saveRecommendTabCache(byte[] byteKey, GetRecommendTabPageResponse res) {
        String key = "app_recommend_tab_list";
        String folder = "al";
        if (byteKey == null || byteKey.length == 0) {
            JceFileCache.clearCache(folder);
        } else {
            key = key + "_" + keyFromBytes(byteKey);
        }

        JceFileCache.saveJce(key, folder, res);
    }

    /**
     * 返回 group appListView的cache
     * */
    public GetGroupAppsResponse getGroupAppsCache(int gid, byte[] byteKey) {
        String key = "group_app_list_" + gid;
        String folder = "group_app_list";

        if (byteKey != null && byteKey.length > 0) {
            key = key + "_" + keyFromBytes(byteKey);
        }

        Object data = JceFileCache.loadJce(key, folder, GetGroupAppsResponse.class);

        return (GetGroupAppsResponse) data;
    }

    /**
     * 保存 group appListView的cache
     * */
    public void saveGroupAppsCache(int gid, byte[] byteKey, GetGroupAppsResponse res) {
        String key = "group_app_list_" + gid;
        String folder = "group_app_list";
        if (byteKey == null || byteKey.length == 0) {
            JceFileCache.clearCache(folder + "_" + gid);
        } else {
            key = key + "_" + keyFromBytes(byteKey);
        }

        JceFileCache.saveJce(key, folder, res);
    }

    /**
     * 保存推送的排期信息
     * 
     * @param res：GetOpRegularInfoResponse类型对象
     */
    public void saveRegularPushInfo(GetOpRegularInfoResponse res) {
        String key = "op_regular_push_response";
        String folder = "op_regular_push_response";
        // Clearing the folder first leaves only the latest schedule; there is no byte key, so the
        // key never changes.
        JceFileCache.clearCache(folder);
        JceFileCache.saveJce(key, folder, res);
    }

    /**
     * 保存开屏界面的排期信息
     * 
     * @param res：GetOpRegularInfoResponse类型对象
     */
    public void saveSplashInfo(GetOpRegularInfoResponse res) {
        String key = "op_splash_response";
        String folder = "op_splash_response";
        JceFileCache.clearCache(folder);
        JceFileCache.saveJce(key, folder, res);
    }

    /**
     * 获取开屏界面的排期信息
     * 
     * @return GetOpRegularInfoResponse类型对象
     */
    public GetOpRegularInfoResponse getSplashInfo() {
        String key = "op_splash_response";
        String folder = "op_splash_response";

        Object data = JceFileCache.loadJce(key, folder, GetOpRegularInfoResponse.class);

        return (GetOpRegularInfoResponse) data;
    }

    /**
     * 获取推送的排期信息
     * 
     * @return GetOpRegularInfoResponse类型对象
     */
    public GetOpRegularInfoResponse getRegularPushInfo() {
        String key = "op_regular_push_response";
        String folder = "op_regular_push_response";

        Object data = JceFileCache.loadJce(key, folder, GetOpRegularInfoResponse.class);

        return (GetOpRegularInfoResponse) data;
    }

    /**
     * 返回IPDataList的Cache
     * */
    public List getIpDataList() {
        String key = "ip_data_list";
        // Lists are stored through JceFileCache's list methods, with no folder argument.
        List dataList = JceFileCache.loadJceList(key, IPData.class);
        return dataList;
    }

    /**
     * 返回appUpateInfoMap的cache
     * */
    public Map getAppUpdateInfoMap() {
        Map appUpdateInfoMap = new Hashtable();
        int currUpdateMode = 0;
        // Update modes 1 to 3 each have their own entry; for example, mode 2 reads
        // "app_update_info_2". The map keys are the boxed Integer modes, and a mode whose list is
        // missing or empty is left out, so an absent key means nothing is cached for it.
        for (int i = 1; i <= 3; i++) {
            currUpdateMode = i;
            String key = "app_update_info_" + currUpdateMode;
            List dataList = JceFileCache.loadJceList(key, AppUpdateInfo.class);
            if (dataList != null && !dataList.isEmpty()) {
                appUpdateInfoMap.put(currUpdateMode, dataList);
            }
        }

        return appUpdateInfoMap;
    }

    /**
     * 保存IP信息list到cache，返回保存结果
     */
    public boolean saveIpDataList(List ipDataList) {
        String key = "ip_data_list";
        // Returns the saveJceList result unchanged. Unlike saveAppUpdateInfoMap, an empty list is
        // still passed to saveJceList rather than causing a delete.
        boolean result = JceFileCache.saveJceList(key, ipDataList);
        return result;
    }

    /**
     * 遍历appUpdateInfoMap分别保存到文件中，列表为空时删除对应缓存
     * */
    public boolean saveAppUpdateInfoMap(Map appUpdateInfoMap) {
        boolean result = true;
        for (int i = 1; i <= 3; i++) {
            String key = "app_update_info_" + i;
            // get(i) autoboxes i to an Integer, so the map must be keyed by Integer. A mode that
            // is absent, null or empty has its file deleted instead of saved.
            if (appUpdateInfoMap.containsKey(i) && appUpdateInfoMap.get(i) != null && !((List) appUpdateInfoMap.get(i)).isEmpty()) {
                // The call comes before && result, so every mode is still saved or deleted after
                // an earlier failure; result ends true only if all three operations succeed.
                result = JceFileCache.saveJceList(key, (List) appUpdateInfoMap.get(i)) && result;
            } else {
                result = JceFileCache.deleteCache(key) && result;
            }
        }
        return result;
    }

    protected static String keyFromBytes(byte[] byteKey) {
        StringBuffer buf = new StringBuffer();
        // Returns "NA" for a null or empty array, but the callers above only pass non-empty
        // arrays.
        if (byteKey == null || byteKey.length <= 0) {
            return "NA";
        }

        for ( int i = 0; i < byteKey.length; i++) {
            buf.append(byteKey[i]);
        }
        return buf.toString();
    }
}

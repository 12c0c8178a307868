/*
 * Routes app deep-link URIs to screens, services or download calls by matching the URI host,
 * copying query parameters into Intent extras for the target Activity. dispatch is the central
 * switch: it first hands a non-empty "ext" parameter to LinkDispatcher, otherwise records
 * reporting parameters in ReportConfig and calls one open* handler per host, falling back to
 * LinkDispatcher.openFallback for unrouted hosts. dispatchWithFallback, handleLegacyUri and
 * openWebViewUri wrap or rewrite URIs before reaching the same handlers, and
 * buildUriWithMap/buildUriWithParam produce the rewritten URIs. canHandleIntent and isKnownHost
 * answer in advance whether a URI would be routed. Every handler starts its Activity with
 * FLAG_ACTIVITY_NEW_TASK when the Context is not an Activity.
 */
package com.tencent.assistant.link;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.assistant.activity.ApkMgrActivity;
import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.activity.AppSearchActivity;
import com.tencent.assistant.activity.AppSearchActivityIns;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.activity.BrowserActivity;
import com.tencent.assistant.activity.CategoryTabActivityBase;
import com.tencent.assistant.activity.DownloadActivity;
import com.tencent.assistant.activity.GameTabCategoryDetailAcitivity;
import com.tencent.assistant.activity.GroupListActivity;
import com.tencent.assistant.activity.HelperFeedbackActivity;
import com.tencent.assistant.activity.InstalledAppManagerActivity;
import com.tencent.assistant.activity.MainActivity;
import com.tencent.assistant.activity.SettingActivity;
import com.tencent.assistant.activity.SoftwareTabCategoryDetailActivity;
import com.tencent.assistant.activity.SpecailTopicActivity;
import com.tencent.assistant.activity.SpecailTopicDetailActivity;
import com.tencent.assistant.activity.TencentAppListActivity;
import com.tencent.assistant.activity.UpdateListActivity;
import com.tencent.assistant.activity.UpdateListActivityIns;
import com.tencent.assistant.activity.WifiTransferActivity;
import com.tencent.assistant.config.ConfigKeys;
import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistant.sdk.DownloadStateNotifier;
import com.tencent.assistant.stat.ReportConfig;
import com.tencent.assistant.utils.XLog;
import com.tencent.tmassistantsdk.openSDK.OpenSDKTool4Assistant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import qd.tencent.assistant.service.SocketService;
import qd.tencent.market.manager.ChannelInfoProxy;

public class UriRouter {
    public static final String querySuffix = "?" + ConfigKeys.IS_PRA + "=1";
    /**
     * Used instead of querySuffix when the URI already contains '?', so the IS_PRA marker is
     * joined as one more parameter with '&'.
     */
    public static final String paramSuffix = "&" + ConfigKeys.IS_PRA + "=1";

    /**
     * Returns true when a host was routed, even if the chosen handler itself reports false (the
     * handler results are ignored here); false only when openFallback says so or any exception is
     * thrown, for example a non-numeric "column" or "categoryid", a missing target Activity, or a
     * URI with no host.
     */
    protected static boolean dispatch(final Context context, final Uri uri, final Bundle extraInfo) {
        boolean result = true;

        try {
            // A non-empty "ext" parameter takes priority over the host: only that string is
            // opened, and reporting parameters are not recorded for this URI.
            String temp = uri.getQueryParameter("ext");
            if (!TextUtils.isEmpty(temp)) {
                LinkDispatcher.open(context, temp);
            } else {
                // Runs before host matching so ReportConfig already holds the caller's source data
                // when the target screen starts.
                recordSourceParams(uri);

                // getHost() can be null for opaque or host-less URIs; the equals call then throws
                // and the catch below turns it into a false result.
                String host = uri.getHost();
                if (host.equals("competitive")) {
                    openCompetitiveTab(context);
                } else if (host.equals("app")) { // 应用（软件）
                    openAppTab(context, uri);
                } else if (host.equals("game")) { // 应用（游戏）
                    openGameTab(context, uri);
                } else if (host.equals("assistant")) {
                    openAssistantTab(context);
                } else if (ChannelInfoProxy.getInstance().isCoolmartOrLite() && host.equals("details")) { // 应用详情
                    openAppDetail(context, rewriteDetailUri(uri), extraInfo);
                } else if (host.equals("appdetails")) { // 应用详情
                    openAppDetail(context, uri, extraInfo);
                } else if (host.equals("appcategory")) { // 应用分类详情（软件）
                    openAppCategory(context, uri);
                } else if (host.equals("gamecategory")) { // 应用分类详情（游戏）
                    openGameCategory(context, uri);
                } else if (host.equals("necessity")) { // 应用列表（软件必备）
                    openNecessityList(context, uri, extraInfo);
                } else if (host.equals("hot")) { // 应用列表（热门）
                    openHotList(context, uri, extraInfo);
                } else if (host.equals("grouplist")) { // 应用列表（通用）
                    openGroupList(context, uri, extraInfo);
                } else if (host.equals("specialtopic")) { // 专题列表
                    openSpecialTopic(context, uri, extraInfo);
                } else if (host.equals("appmanagement")) { // 应用管理
                    openAppManagement(context);
                } else if (host.equals("search")) { // 搜索页面
                    openSearch(context, uri);
                } else if (host.equals("transmit")) { // 文件传输
                    openTransmit(context);
                } else if (host.equals("update")) { // 应用升级
                    openUpdateList(context, uri);
                } else if (host.equals("download")) { // 列表开始下载
                    openDownload(context, uri, extraInfo);
                } else if (host.equals("optimize")) { // 一键优化
                    showOptimizeUnsupported(context);
                } else if (host.equals("publisher")) { // 同开发者应用(搜索)
                    openPublisher(context, uri);
                } else if (host.equals("webview")) { // 应用内webview(外链)
                    openBrowser(context, uri, extraInfo);
                } else if (host.equals("devsetting")) { // 手机开发者选项
                    openDevSettings(context);
                } else if (host.equals("wifisetting")) { // 手机无线网络设置
                    openWifiSettings(context);
                } else if (host.equals("topic")) { // 专题详情
                    openTopicDetail(context, uri, extraInfo);
                } else if (host.equals("feedback")) { // 帮助与反馈
                    openFeedback(context);
                } else if (host.equals("encrypt")) {
                    openEncryptedUri(context, uri, extraInfo);
                } else if (host.equals("setting")) { // 设置
                    openSettings(context);
                } else if (host.equals("selfupdatecheck")) { // 触发手机助手应用自升级
                    checkSelfUpdate(context);
                } else if (host.equals("updatedownload")) { // 更新下载
                    openUpdateDownload(context, uri, extraInfo);
                } else if (host.equals("topiclist")) { // 专题列表
                    openTopicList(context, uri, extraInfo);
                } else if (host.equals("apkmanagement")) { // APK管理
                    openApkManagement(context, uri, extraInfo);

                } else if ("awakeserver".equals(host)) {
                    startSocketService(context);
                } else if ("stopserver".equals(host)) {
                    stopSocketService(context);
                } else {
                    // Any host not matched above, including "details" on other channels, is
                    // delegated and its result becomes the return value.
                    result = LinkDispatcher.openFallback(context, uri, extraInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
     * Started by the "awakeserver" host; errors from startService are printed and ignored, so
     * dispatch still reports true.
     */
    private static void startSocketService(Context context) {
        try {
            Intent intent = new Intent(context, SocketService.class);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counterpart of startSocketService for the "stopserver" host; a failure is logged and
     * printed, never rethrown.
     */
    private static void stopSocketService(Context context) {
        try {
            Intent intent = new Intent(context, SocketService.class);

            context.stopService(intent);
        } catch (Exception e) {
            XLog.e("BaseIntentUtils", "", e);
            e.printStackTrace();
        }
    }

    /**
     * Writes caller source information into the shared ReportConfig state; it changes nothing when
     * the matching parameters are absent, so values from an earlier URI stay in place.
     */
    private static void recordSourceParams(Uri uri) {
        String param = uri.getQueryParameter(ConfigKeys.LAUNCHER_PACKAGE_NAME);
        if (!TextUtils.isEmpty(param)) {
            // Only these two launcher package names change the report level (2 and 3); any other
            // value leaves the level as it was.
            if (param.equals("com.tencent.mm")) {
                ReportConfig.setLevel((byte) 2);
            } else if (param.equals("com.tencent.mobileqq")) {
                ReportConfig.setLevel((byte) 3);
            }
        }

        String isPra = uri.getQueryParameter(ConfigKeys.IS_PRA);
        // When IS_PRA is absent or empty the app key, channel id and version are overwritten from
        // the query, set to null when missing; URIs carrying IS_PRA, such as those built by
        // openEncryptedUri, leave these values untouched.
        if (TextUtils.isEmpty(isPra)) {
            ReportConfig.setAppKey(uri.getQueryParameter(ConfigKeys.APP_KEY));
            ReportConfig.setChannelId(uri.getQueryParameter(ConfigKeys.CHANNEL_ID));
            ReportConfig.setVersionName(uri.getQueryParameter(ConfigKeys.APP_VERSION));
        }
    }

    protected static Uri buildUriWithMap(String scheme, String authority, HashMap<String, String> params) {
        StringBuffer sb = new StringBuffer();
        sb.append(scheme);
        sb.append("://");
        sb.append(authority);

        if (params != null && params.size() > 0) {
            sb.append("?");
            Set<Map.Entry<String, String>> entrys = params.entrySet();

            // HashMap iteration order is unspecified, so the parameter order in the result can
            // vary; query lookups by name are not affected.
            for (Map.Entry<String, String> entry : entrys) {
                sb.append(entry.getKey());
                sb.append("=");
                // encode the value so that '&', '=' or '#' inside it stay part of this parameter
                sb.append(Uri.encode(entry.getValue()));
                sb.append("&");
            }

        }

        String temp = sb.toString();
        // Each entry adds a trailing '&', so the last one is removed here; with no parameters the
        // string ends in the authority and nothing is deleted.
        if (temp.endsWith("&")) {
            sb.deleteCharAt(sb.length() - 1);
        }
        XLog.v("BaseIntentUtils", "uri:" + sb.toString());
        Uri uri = Uri.parse(sb.toString());
        return uri;
    }

    /**
     * Adds the single parameter only when both key and value are non-empty; the value is not
     * encoded, so a value containing '&', '#' or '=' would change how the query parses.
     */
    protected static Uri buildUriWithParam(String scheme, String authority, String paramKey, String paramValue) {
        StringBuffer sb = new StringBuffer();
        sb.append(scheme).append("://").append(authority);

        if (!TextUtils.isEmpty(paramKey) && !TextUtils.isEmpty(paramValue)) {
            sb.append("?").append(paramKey).append("=").append(paramValue);
        }

        XLog.v("BaseIntentUtils", "uri:" + sb.toString());
        Uri uri = Uri.parse(sb.toString());
        return uri;
    }

    protected static boolean openWebViewUri(Context context, Uri uri) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("url", uri.toString());

        return openBrowser(context, buildUriWithMap("tmast", "webview", params), null);
    }

    /**
     * Translates older "details?id=" and "search?q=" URIs into the current hosts and opens them
     * directly, without dispatch or source recording; any other host, empty id or empty query, or
     * any exception, gives false.
     */
    protected static boolean handleLegacyUri(Context context, Uri uri) {
        boolean result = false;

        try {
            String host = uri.getHost();
            XLog.v("BaseIntentUtils", "host:" + host);
            if (host.equals("details")) {
                String id = uri.getQueryParameter("id");
                XLog.v("BaseIntentUtils", "id:" + id + ", scheme:" + uri.getScheme());
                if (!TextUtils.isEmpty(id)) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("pname", id);

                    result = openAppDetail(context, UriRouter.buildUriWithMap("tmast", "appdetails", params),
                            null);
                }
            } else if (host.equals("search")) {
                String query = uri.getQueryParameter("q");

                if (!TextUtils.isEmpty(query)) {
                    if (query.startsWith("pname:")) {
                        // startsWith guarantees indexOf returns 0, so this is substring(6);
                        // "pname:com.example.app" yields "com.example.app".
                        String packageName = query.substring(query.indexOf("pname:") + 6);

                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("pname", packageName);

                        result = openAppDetail(context,
                                UriRouter.buildUriWithMap("tmast", "appdetails", params), null);
                    } else if (query.startsWith("pub:")) {
                        // Likewise substring(4): "pub:SomeDev" yields "SomeDev", passed on as the
                        // publisher keyword.
                        String publisher = query.substring(query.indexOf("pub:") + 4);
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("cpname", publisher);
                        result = openPublisher(context, UriRouter.buildUriWithMap("tmast", "publisher", params));
                    } else {
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("key", query);
                        // openSearch reads only the "key" parameter and launcher and full-screen
                        // flags, not the authority, so the query text still becomes the search
                        // keyword.
                        result = openSearch(context, UriRouter.buildUriWithMap("tmast", "publisher", params));
                    }
                }
            }
        } catch (Exception e) {
            result = false;
        }

        return result;
    }

    /**
     * Gives "updatedownload" URIs a second attempt when dispatch fails; this retry is outside any
     * try block, so an exception from it reaches the caller.
     */
    protected static boolean dispatchWithFallback(final Context context, final Uri uri, final Bundle extrasInfo) {
        boolean result = false;

        result = UriRouter.dispatch(context, uri, extrasInfo);
        // For every other host a false from dispatch is returned unchanged.
        if (!result && "updatedownload".equals(uri.getHost())) {
            openUpdateDownload(context, uri, extrasInfo);
            result = true;
        }

        return result;
    }

    // open a tab of main activity
    private static void startMainTab(Context context, MainActivity.TabType tabType, Bundle extraInfo) {
        // Reuses an existing MainActivity instance: CLEAR_TOP removes activities above it so it
        // comes forward and receives the tab choice.
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(Intent.ACTION_VIEW);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The tab is passed as the enum ordinal, so MainActivity.TabType order must stay in step
        // with what the receiver expects.
        intent.putExtra("com.tencent.assistant.TAB_TYPE", tabType.ordinal());
        intent.putExtra(BaseActivity.PREV_ACTIVITY_NAME, context.getClass().getSimpleName());

        if (extraInfo != null) {
            // Merged after the tab type, so a bundle entry under the same key would replace the
            // chosen tab.
            intent.putExtras(extraInfo);
        }

        // A non-Activity Context, such as a service or the application, needs NEW_TASK to start an
        // Activity; addFlags keeps the CLEAR_TOP set above.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    private static void openCompetitiveTab(Context context) {
        startMainTab(context, MainActivity.TabType.COMPETITIVE, null);
    }

    /**
     * Opens the software tab and maps the "column" query value to a sub-tab of the category
     * screen.
     */
    private static void openAppTab(Context context, Uri uri) {
        final String column = "column";

        Bundle extraInfo = new Bundle();

        String columnValue = uri.getQueryParameter(column);

        if (!TextUtils.isEmpty(columnValue)) {
            // A non-numeric column throws NumberFormatException, which dispatch catches and
            // reports as false.
            int value = Integer.valueOf(columnValue);
            extraInfo.putInt("com.tencent.assistant.CATATORY_TAB", value);

            // The raw value stored just above is always replaced: 1 maps to POPULAR, 2 to RANKING,
            // and any other number, such as 0 or 5, to CATEGORY, each stored as its ordinal.
            if (value == 1)
                extraInfo.putInt("com.tencent.assistant.CATATORY_TAB", CategoryTabActivityBase.TabType.POPULAR.ordinal());
            else if (value == 2)
                extraInfo.putInt("com.tencent.assistant.CATATORY_TAB", CategoryTabActivityBase.TabType.RANKING.ordinal());
            else
                extraInfo.putInt("com.tencent.assistant.CATATORY_TAB", CategoryTabActivityBase.TabType.CATEGORY.ordinal());
        }

        startMainTab(context, MainActivity.TabType.APP, extraInfo);

    }

    /**
     * Unlike openAppTab, the "column" number is passed through unchanged as the sub-tab index; an
     * absent column leaves the bundle empty.
     */
    private static void openGameTab(Context context, Uri uri) {
        final String column = "column";

        Bundle extraInfo = new Bundle();

        String columnValue = uri.getQueryParameter(column);

        if (!TextUtils.isEmpty(columnValue)) {
            int value = Integer.valueOf(columnValue);
            extraInfo.putInt("com.tencent.assistant.CATATORY_TAB", value);
        }

        startMainTab(context, MainActivity.TabType.GAME, extraInfo);
    }

    private static void openAssistantTab(Context context) {
        startMainTab(context, MainActivity.TabType.ASSISTANT, null);
    }

    /**
     * Opens a software category; "categoryid" is required, since Long.valueOf(null) or a
     * non-numeric id throws and dispatch returns false.
     */
    private static void openAppCategory(Context context, Uri uri) {
        final String categoryid = "categoryid";
        final String categoryname = "categoryname";
        final String column = "column";

        long tagId = Long.valueOf(uri.getQueryParameter(categoryid)).longValue();
        String tagName = uri.getQueryParameter(categoryname);
        String columnValue = uri.getQueryParameter(column);
        CategoryTabActivityBase.TabType tab = CategoryTabActivityBase.TabType.POPULAR;
        // Only column 2 selects RANKING; an empty, missing or other numeric column keeps POPULAR.
        if (!TextUtils.isEmpty(columnValue) && Integer.valueOf(columnValue).intValue() == 2) {
            tab = CategoryTabActivityBase.TabType.RANKING;
        }
        // The id -10 opens a separate list screen instead of the category detail; the chosen tab
        // is not passed there.
        if (-10 == tagId) {

            Intent intent = new Intent(context, TencentAppListActivity.class);

            intent.putExtra("preActivityTagName", 200503);
            intent.putExtra("com.tencent.assistant.CATATORY_ID", tagId);
            intent.putExtra("activityTitleName", tagName);

            // From an Activity this list is started for a result with request code 0; from any
            // other Context it is started normally in a new task.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 0);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            return;

        }

        Intent intent = new Intent(context, SoftwareTabCategoryDetailActivity.class);

        intent.putExtra("com.tencent.assistant.CATATORY_ID", tagId);
        intent.putExtra("com.tencent.assistant.CATATORY_TAB", tab.ordinal());
        intent.putExtra("activityTitleName", tagName);
        intent.putExtra(BaseActivity.PREV_ACTIVITY_NAME, context.getClass().getSimpleName());
        // setFlags replaces all flags, which is harmless here because none were set before.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * Same parameter handling as openAppCategory, without the -10 special case, and opens the game
     * category detail screen.
     */
    private static void openGameCategory(Context context, Uri uri) {
        final String categoryid = "categoryid";
        final String categoryname = "categoryname";
        final String column = "column";

        long tagId = Long.valueOf(uri.getQueryParameter(categoryid)).longValue();
        String tagName = uri.getQueryParameter(categoryname);
        String columnValue = uri.getQueryParameter(column);
        CategoryTabActivityBase.TabType tab = CategoryTabActivityBase.TabType.POPULAR;
        if (!TextUtils.isEmpty(columnValue) && Integer.valueOf(columnValue).intValue() == 2) {
            tab = CategoryTabActivityBase.TabType.RANKING;
        }
        Intent intent = new Intent(context, GameTabCategoryDetailAcitivity.class);

        intent.putExtra("com.tencent.assistant.CATATORY_ID", tagId);
        intent.putExtra("com.tencent.assistant.CATATORY_TAB", tab.ordinal());
        intent.putExtra("activityTitleName", tagName);
        intent.putExtra(BaseActivity.PREV_ACTIVITY_NAME, context.getClass().getSimpleName());
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * Copies every known app-detail query parameter into the intent and starts the detail screen;
     * it returns true whenever no exception is thrown, and a false result is never produced.
     */
    private static boolean openAppDetail(Context context, Uri uri, Bundle extraInfo) {
        // Falls back to the application Context, which is not an Activity, so the NEW_TASK branch
        // below applies.
        if (context == null) {
            context = AstApp.getInstance().getApplicationContext();
        }

        Intent intent = new Intent(context, AppDetailActivity.class);

        // Caller extras go in first, so a query parameter stored under the same key overwrites
        // them.
        if (extraInfo != null) {
            intent.putExtras(extraInfo);
        }

        final String appId = ConfigKeys.APP_ID;
        final String apkId = ConfigKeys.APK_ID;
        final String pname = ConfigKeys.PACKAGE_NAME;
        final String title = ConfigKeys.TITLE;
        final String versionCode = ConfigKeys.VERSION_CODE;
        final String appName = ConfigKeys.APP_NAME;
        final String callerUin = ConfigKeys.CALLER_UIN;
        final String via = ConfigKeys.VIA;
        final String recommendId = ConfigKeys.RECOMMEND_ID;
        final String scene = ConfigKeys.SCENE;
        final String platformId = ConfigKeys.PLATFORM_ID;
        final String channelId = ConfigKeys.CHANNEL_ID;
        final String launcherPackageName = ConfigKeys.LAUNCHER_PACKAGE_NAME;
        final String source = ConfigKeys.SOURCE;
        final String installFlag = ConfigKeys.INSTALL_FLAG;
        final String pkgId = ConfigKeys.PKG_ID;
        final String appKey = ConfigKeys.APP_KEY;
        final String isPra = ConfigKeys.IS_PRA;

        String APP_ID = uri.getQueryParameter(appId);
        String APK_ID = uri.getQueryParameter(apkId);
        String PACKAGE_NAME = uri.getQueryParameter(pname);
        String ACTIVITY_TITLE_NAME = uri.getQueryParameter(title);
        String VERSION_CODE = uri.getQueryParameter(versionCode);
        String APP_NAME = uri.getQueryParameter(appName);
        String CALLER_UIN = uri.getQueryParameter(callerUin);
        String VIA = uri.getQueryParameter(via);
        String pra = uri.getQueryParameter(isPra);
        String recommendIdValue = uri.getQueryParameter(recommendId);
        String sceneValue = uri.getQueryParameter(scene);

        String appKeyValue = uri.getQueryParameter(appKey);
        String platformIdValue = uri.getQueryParameter(platformId);
        String channelIdValue = uri.getQueryParameter(channelId);
        String isInstallFlag = uri.getQueryParameter(installFlag);
        String pkgIdValue = uri.getQueryParameter(pkgId);
        String package_name = uri.getQueryParameter(launcherPackageName);
        String sourceValue = uri.getQueryParameter(source);

        // The app key falls back to the launcher package name, then to "unknown", so an app key
        // extra is always present; for example, with no app key but a launcher package name, the
        // package name is used.
        if (TextUtils.isEmpty(appKeyValue)) {
            if (TextUtils.isEmpty(package_name)) {
                appKeyValue = "unknown";
            } else {
                appKeyValue = package_name;
            }
        }

        if (!TextUtils.isEmpty(APP_ID)) {
            // APP_ID is stored as a Long, so a non-numeric value throws and dispatch reports
            // false; openDownload stores the same parameter as a String.
            intent.putExtra("com.tencent.assistant.APP_ID", Long.valueOf(APP_ID));
        }
        if (!TextUtils.isEmpty(APK_ID)) {
            intent.putExtra("com.tencent.assistant.APK_ID", APK_ID);
        }
        if (!TextUtils.isEmpty(PACKAGE_NAME)) {
            intent.putExtra("com.tencent.assistant.PACKAGE_NAME", PACKAGE_NAME);
        }
        if (!TextUtils.isEmpty(ACTIVITY_TITLE_NAME)) {
            intent.putExtra("activityTitleName", ACTIVITY_TITLE_NAME);
        }
        if (!TextUtils.isEmpty(VERSION_CODE)) {
            intent.putExtra(versionCode, VERSION_CODE);
        }
        if (!TextUtils.isEmpty(APP_NAME)) {
            intent.putExtra(appName, APP_NAME);
        }
        if (!TextUtils.isEmpty(CALLER_UIN)) {
            intent.putExtra(callerUin, CALLER_UIN);

        }
        if (!TextUtils.isEmpty(VIA)) {
            intent.putExtra(via, VIA);
        }
        if (!TextUtils.isEmpty(pra)) {
            intent.putExtra(isPra, pra);
        }
        if (!TextUtils.isEmpty(recommendIdValue)) {
            intent.putExtra(ConfigKeys.RECOMMEND_ID, recommendIdValue);
        }
        if (!TextUtils.isEmpty(sceneValue)) {
            intent.putExtra(scene, sceneValue);
        }
        if (!TextUtils.isEmpty(platformIdValue)) {
            intent.putExtra(platformId, platformIdValue);
        }
        if (!TextUtils.isEmpty(channelIdValue)) {
            intent.putExtra(channelId, channelIdValue);
        }
        if (!TextUtils.isEmpty(isInstallFlag)) {
            intent.putExtra(installFlag, isInstallFlag);
        }
        if (!TextUtils.isEmpty(pkgIdValue)) {
            intent.putExtra(pkgId, pkgIdValue);
        }
        if (!TextUtils.isEmpty(package_name)) {
            intent.putExtra(launcherPackageName, package_name);
        }
        if (!TextUtils.isEmpty(sourceValue)) {
            intent.putExtra(source, sourceValue);
        }
        if (!TextUtils.isEmpty(appKeyValue)) {
            intent.putExtra(appKey, appKeyValue);
        }

        String scheme = uri.getScheme();
        XLog.v("BaseIntentUtils", "scheme:" + scheme);
        // Only "tpmast" URIs carry these extra parameters; for them the full URI string is also
        // stored as EXT_REQ_PARAM.
        if ("tpmast".equals(scheme)) {
            String mRegistryid = uri.getQueryParameter(ConfigKeys.REGISTRY_ID);
            String mOtherinfo = uri.getQueryParameter(ConfigKeys.OTHER_INFO);
            String mAppVersion = uri.getQueryParameter(ConfigKeys.APP_VERSION);
            String mAppSeq = uri.getQueryParameter(ConfigKeys.APP_SEQ);
            String mResCount = uri.getQueryParameter(ConfigKeys.RES_COUNT);
            String mAppLink = uri.getQueryParameter(ConfigKeys.APP_LINK);
            String extReqParam = uri.toString();

            if (!TextUtils.isEmpty(extReqParam))
                intent.putExtra(ConfigKeys.EXT_REQ_PARAM, extReqParam);

            if (!TextUtils.isEmpty(mRegistryid))
                intent.putExtra(ConfigKeys.REGISTRY_ID, mRegistryid);
            if (!TextUtils.isEmpty(mOtherinfo))
                intent.putExtra(ConfigKeys.OTHER_INFO, mOtherinfo);
            if (!TextUtils.isEmpty(mAppVersion))
                intent.putExtra(ConfigKeys.APP_VERSION, mAppVersion);
            if (!TextUtils.isEmpty(mAppSeq))
                intent.putExtra(ConfigKeys.APP_SEQ, mAppSeq);
            if (!TextUtils.isEmpty(mResCount))
                intent.putExtra(ConfigKeys.RES_COUNT, mResCount);
            if (!TextUtils.isEmpty(mAppLink))
                intent.putExtra(ConfigKeys.APP_LINK, mAppLink);
        }

        // Set on every detail intent, whether or not any of the parameters above were present.
        intent.putExtra(ConfigKeys.HAS_OPENSDK_PARAMS, true);

        intent.putExtra(BaseActivity.PREV_ACTIVITY_NAME, context.getClass().getSimpleName());
        // setFlags replaces the flags, leaving NEW_TASK as the only one for non-Activity contexts.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * Opens the group list with fixed group type 1; the URI is not read.
     */
    private static void openNecessityList(Context context, Uri uri, Bundle extraInfo) {

        Intent intent = new Intent(context, GroupListActivity.class);
        if (extraInfo != null) {
            intent.putExtras(extraInfo);
        }
        intent.putExtra("com.tencent.assistant.APP_GROUP_TYPE", 1);
        intent.putExtra(BaseActivity.PREV_ACTIVITY_NAME, context.getClass().getSimpleName());
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * Same as openNecessityList but with group type 2.
     */
    private static void openHotList(Context context, Uri uri, Bundle extraInfo) {

        Intent intent = new Intent(context, GroupListActivity.class);
        if (extraInfo != null) {
            intent.putExtras(extraInfo);
        }
        intent.putExtra("com.tencent.assistant.APP_GROUP_TYPE", 2);
        intent.putExtra(BaseActivity.PREV_ACTIVITY_NAME, context.getClass().getSimpleName());
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * Opens the group list for the "id" and "name" query parameters; both are optional.
     */
    private static void openGroupList(Context context, Uri uri, Bundle extraInfo) {

        final String id = "id";
        final String name = "name";

        Intent intent = new Intent(context, GroupListActivity.class);
        if (extraInfo != null) {
            intent.putExtras(extraInfo);
        }

        String typeIdStr = uri.getQueryParameter(id);
        if (!TextUtils.isEmpty(typeIdStr)) {
            // The group type is stored as a String here, while the fixed lists above store an int
            // under the same key.
            intent.putExtra("com.tencent.assistant.APP_GROUP_TYPE", typeIdStr);
        }
        String nameStr = uri.getQueryParameter(name);
        if (!TextUtils.isEmpty(nameStr)) {
            intent.putExtra("com.tencent.assistant.APP_GROUP_NAME", nameStr);
        }
        intent.putExtra(BaseActivity.PREV_ACTIVITY_NAME, context.getClass().getSimpleName());
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * Opens the topic list screen with caller extras and the caller name; the URI is not read.
     */
    private static void openSpecialTopic(Context context, Uri uri, Bundle extraInfo) {

        Intent intent = new Intent(context, SpecailTopicActivity.class);
        if (extraInfo != null) {
            intent.putExtras(extraInfo);
        }

        intent.putExtra(BaseActivity.PREV_ACTIVITY_NAME, context.getClass().getSimpleName());

        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the installed-app manager; no URI parameters are used.
     */
    private static void openAppManagement(Context context) {

        Intent intent = new Intent(context, InstalledAppManagerActivity.class);
        intent.putExtra(BaseActivity.PREV_ACTIVITY_NAME, context.getClass().getSimpleName());
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * Opens search, or its variant class when a launcher package name is present; always returns
     * true once the Activity starts.
     */
    private static boolean openSearch(Context context, Uri uri) {
        final String key = "key";

        Intent intent = new Intent(context, AppSearchActivity.class);
        intent.putExtra(BaseActivity.PREV_ACTIVITY_NAME, context.getClass().getSimpleName());
        // A null URI opens the search screen with no keyword or flags.
        if (uri != null) {
            String keyStr = uri.getQueryParameter(key);

            if (!TextUtils.isEmpty(keyStr)) {
                intent.putExtra("com.tencent.assistant.KEYWORD", keyStr);
            }

            // putPackageExtra returns true only when the launcher package parameter is non-empty,
            // and that switches the target class.
            if (putPackageExtra(intent, uri)) {
                intent.setClass(context, AppSearchActivityIns.class);
            }

            // Its result is not used here; it only adds the full-screen extra when requested.
            putFlagExtra(intent, uri);
        }
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
        return true;
    }

    /**
     * Opens the Wi-Fi transfer screen; no URI parameters are used.
     */
    private static void openTransmit(Context context) {

        Intent intent = new Intent(context, WifiTransferActivity.class);
        intent.putExtra(BaseActivity.PREV_ACTIVITY_NAME, context.getClass().getSimpleName());
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * Opens the in-app browser for the "url" query parameter; returns false without starting
     * anything when that parameter is missing or empty.
     */
    private static boolean openBrowser(Context context, Uri uri, Bundle extraInfo) {
        final String url = "url";

        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(BaseActivity.PREV_ACTIVITY_NAME, context.getClass().getSimpleName());

        String appUrl = uri.getQueryParameter(url);
        if (TextUtils.isEmpty(appUrl)) {
            return false;
        }

        intent.putExtra("com.tencent.assistant.BROWSER_URL", appUrl);

        // Caller extras are merged after the URL, so a bundle entry with the browser URL key would
        // replace it.
        if (extraInfo != null) {
            intent.putExtras(extraInfo);
        }

        String mode = uri.getQueryParameter("mode");
        if (!TextUtils.isEmpty(mode)) {
            // Only "0" or "1" is forwarded as the browser type; any other mode is ignored.
            if (mode.equals("0") || mode.equals("1")) {
                intent.putExtra("com.tencent.assistant.activity.BROWSER_TYPE", mode);
            }
        }
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * Opens the update list, or its variant class when a launcher package name is present.
     */
    private static void openUpdateList(Context context, Uri uri) {
        final String pushToUpdate = "pushToUpdate";
        final String preActivityTagName = "preActivityTagName";

        Intent intent = new Intent(context, UpdateListActivity.class);

        String updateApps = uri.getQueryParameter(pushToUpdate);
        if (!TextUtils.isEmpty(updateApps)) {
            intent.putExtra(pushToUpdate, updateApps);
        }

        String tmp = uri.getQueryParameter(preActivityTagName);
        if (!TextUtils.isEmpty(tmp)) {
            // A non-numeric value throws here and dispatch reports false.
            intent.putExtra(preActivityTagName, Integer.valueOf(tmp));
        }

        // Called after the other extras, so only the target class changes, not the extras already
        // set.
        if (putPackageExtra(intent, uri)) {
            intent.setClass(context, UpdateListActivityIns.class);
        }

        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Builds the download screen intent from OpenSDK-style parameters, much like openAppDetail but
     * without the "tpmast"-only fields.
     */
    private static void openDownload(Context context, Uri uri, Bundle extraInfo) {
        if (context == null) {
            context = AstApp.getInstance().getApplicationContext();
        }

        Intent intent = new Intent(context, DownloadActivity.class);

        if (extraInfo != null) {
            intent.putExtras(extraInfo);
        }

        final String appId = ConfigKeys.APP_ID;
        final String pname = ConfigKeys.PACKAGE_NAME;
        final String title = ConfigKeys.TITLE;
        final String callerUin = ConfigKeys.CALLER_UIN;
        final String versionCode = ConfigKeys.VERSION_CODE;
        final String apkId = ConfigKeys.APK_ID;
        final String isPra = ConfigKeys.IS_PRA;
        final String appVersion = ConfigKeys.APP_VERSION;

        String APP_ID = uri.getQueryParameter(appId);
        String pnameValue = uri.getQueryParameter(pname);
        String titleValue = uri.getQueryParameter(title);
        String callerUinValue = uri.getQueryParameter(callerUin);

        String versionCodeValue = uri.getQueryParameter(versionCode);
        String appNameValue = uri.getQueryParameter(ConfigKeys.APP_NAME);
        String platformIdValue = uri.getQueryParameter(ConfigKeys.PLATFORM_ID);
        String channelIdValue = uri.getQueryParameter(ConfigKeys.CHANNEL_ID);
        String installFlagValue = uri.getQueryParameter(ConfigKeys.INSTALL_FLAG);
        String pkgIdValue = uri.getQueryParameter(ConfigKeys.PKG_ID);
        String launcherPackageNameValue = uri.getQueryParameter(ConfigKeys.LAUNCHER_PACKAGE_NAME);
        String sourceValue = uri.getQueryParameter(ConfigKeys.SOURCE);
        String apkIdValue = uri.getQueryParameter(apkId);
        String appKeyValue = uri.getQueryParameter(ConfigKeys.APP_KEY);
        String downloadUrlValue = uri.getQueryParameter(ConfigKeys.DOWNLOAD_URL);
        String pra = uri.getQueryParameter(isPra);
        String appVersionValue = uri.getQueryParameter(appVersion);

        // Same app key fallback as openAppDetail: app key, else launcher package name, else
        // "unknown".
        if (TextUtils.isEmpty(appKeyValue)) {
            if (TextUtils.isEmpty(launcherPackageNameValue)) {
                appKeyValue = "unknown";
            } else {
                appKeyValue = launcherPackageNameValue;
            }
        }

        // The full URI is always stored so the download screen can read any parameter not copied
        // individually.
        String extReqParam = uri.toString();

        if (!TextUtils.isEmpty(APP_ID)) {
            // Stored as the raw String, unlike the Long used in openAppDetail.
            intent.putExtra(appId, APP_ID);
        }
        if (!TextUtils.isEmpty(pnameValue)) {
            intent.putExtra(pname, pnameValue);
        }
        if (!TextUtils.isEmpty(titleValue)) {
            intent.putExtra(title, titleValue);
        }
        if (!TextUtils.isEmpty(callerUinValue)) {
            intent.putExtra(callerUin, callerUinValue);
        }
        if (!TextUtils.isEmpty(extReqParam)) {
            intent.putExtra(ConfigKeys.EXT_REQ_PARAM, extReqParam);
        }
        if (!TextUtils.isEmpty(versionCodeValue)) {
            intent.putExtra(versionCode, versionCodeValue);
        }
        if (!TextUtils.isEmpty(appNameValue)) {
            intent.putExtra(ConfigKeys.APP_NAME, appNameValue);
        }
        if (!TextUtils.isEmpty(platformIdValue)) {
            intent.putExtra(ConfigKeys.PLATFORM_ID, platformIdValue);
        }
        if (!TextUtils.isEmpty(channelIdValue)) {
            intent.putExtra(ConfigKeys.CHANNEL_ID, channelIdValue);
        }
        if (!TextUtils.isEmpty(installFlagValue)) {
            intent.putExtra(ConfigKeys.INSTALL_FLAG, installFlagValue);
        }
        if (!TextUtils.isEmpty(pkgIdValue)) {
            intent.putExtra(ConfigKeys.PKG_ID, pkgIdValue);
        }
        if (!TextUtils.isEmpty(launcherPackageNameValue)) {
            intent.putExtra(ConfigKeys.LAUNCHER_PACKAGE_NAME, launcherPackageNameValue);
        }
        if (!TextUtils.isEmpty(sourceValue)) {
            intent.putExtra(ConfigKeys.SOURCE, sourceValue);
        }
        if (!TextUtils.isEmpty(apkIdValue)) {
            intent.putExtra(apkId, apkIdValue);
        }
        if (!TextUtils.isEmpty(appKeyValue)) {
            intent.putExtra(ConfigKeys.APP_KEY, appKeyValue);
        }
        if (!TextUtils.isEmpty(downloadUrlValue)) {
            intent.putExtra(ConfigKeys.DOWNLOAD_URL, downloadUrlValue);
        }
        if (!TextUtils.isEmpty(pra)) {
            intent.putExtra(ConfigKeys.IS_PRA, pra);
        }
        if (!TextUtils.isEmpty(appVersionValue)) {
            intent.putExtra(ConfigKeys.APP_VERSION, appVersionValue);
        }

        intent.putExtra(ConfigKeys.HAS_OPENSDK_PARAMS, true);

        intent.putExtra(BaseActivity.PREV_ACTIVITY_NAME, context.getClass().getSimpleName());
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Starts an update download through DownloadStateNotifier instead of an Activity; the Context
     * and extras are not used.
     */
    private static void openUpdateDownload(Context context, Uri uri, Bundle extraInfo) {
        String pka = ConfigKeys.APK_ID;
        String pn = ConfigKeys.PACKAGE_NAME;
        String vc = ConfigKeys.VERSION_CODE;
        String csp = ConfigKeys.RECOMMEND_ID;
        String pi = ConfigKeys.PLATFORM_ID;
        String ln = ConfigKeys.LAUNCHER_PACKAGE_NAME;
        String sr = ConfigKeys.SOURCE;
        String isf = ConfigKeys.INSTALL_FLAG;

        String apkId = uri.getQueryParameter(pka);
        String pkgName = uri.getQueryParameter(pn);
        String versionCode = uri.getQueryParameter(vc);
        String client_svr_param = uri.getQueryParameter(csp);
        String platformId = uri.getQueryParameter(pi);
        String launcherName = uri.getQueryParameter(ln);
        String srcs = uri.getQueryParameter(sr);
        String install_flag = uri.getQueryParameter(isf);

        int version = 0;
        byte cspid = 0;

        // Both values are parsed in one try block: if the version code fails, the byte is not
        // parsed and both stay 0; if only the byte fails, the version is kept. A byte outside
        // -128..127, such as "200", also fails and leaves 0.
        try {
            version = Integer.parseInt(versionCode);
            cspid = Byte.parseByte(client_svr_param);
        } catch (Exception e) {
        }
        // Missing string parameters are passed on as null.
        DownloadStateNotifier.getInstance().startUpdateDownload(apkId, pkgName, version, cspid, platformId,
                launcherName, srcs, install_flag);
    }

    /**
     * The "optimize" host only shows a short toast; no screen is opened.
     */
    private static void showOptimizeUnsupported(Context context) {
        String msg = "一键优化  暂不支持";
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Searches by publisher: the "cpname" name is used when present, otherwise the "cpid" id
     * becomes the keyword; with neither, search opens empty.
     */
    private static boolean openPublisher(Context context, Uri uri) {
        final String publisher = "cpname";
        final String publisherId = "cpid";

        Intent intent = new Intent(context, AppSearchActivity.class);
        intent.putExtra(BaseActivity.PREV_ACTIVITY_NAME, context.getClass().getSimpleName());
        String publisherStr = uri.getQueryParameter(publisher);

        if (!TextUtils.isEmpty(publisherStr)) {
            intent.putExtra("com.tencent.assistant.KEYWORD", publisherStr);
        } else {
            String publisherIdStr = uri.getQueryParameter(publisherId);
            if (!TextUtils.isEmpty(publisherIdStr)) {
                intent.putExtra("com.tencent.assistant.KEYWORD", publisherIdStr);
            }
        }

        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
        return true;
    }

    /**
     * Opens the settings screen; unlike the other handlers it adds no caller name extra.
     */
    private static void openSettings(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the system Wi-Fi picker by action, always in a new task.
     */
    private static void openWifiSettings(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
        try {
            // A device without a matching screen only prints the error, so dispatch still returns
            // true.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Targets the system developer settings component directly; it always uses NEW_TASK, and a
     * missing component is printed and ignored.
     */
    private static void openDevSettings(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.DevelopmentSettings"));
        intent.setAction("android.intent.action.VIEW");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens topic detail with the optional topic id, banner id and topic name, each stored as a
     * String.
     */
    private static void openTopicDetail(Context context, Uri uri, Bundle extraInfo) {
        final String topicid = "topicid";
        final String topicname = "topicname";
        final String bannerId = "bannerId";

        Intent intent = new Intent(context, SpecailTopicDetailActivity.class);
        if (extraInfo != null) {
            intent.putExtras(extraInfo);
        }
        String topicId = uri.getQueryParameter(topicid);
        if (!TextUtils.isEmpty(topicId)) {
            intent.putExtra("com.tencent.assistant.TOPICID", topicId);
        }
        String idStr = uri.getQueryParameter(bannerId);
        if (!TextUtils.isEmpty(idStr)) {
            intent.putExtra("com.tencent.assistant.BANNERID", idStr);
        }
        String topicName = uri.getQueryParameter(topicname);
        if (!TextUtils.isEmpty(topicName)) {
            intent.putExtra("com.tencent.assistant.TOPICNAME", topicName);
        }

        intent.putExtra(BaseActivity.PREV_ACTIVITY_NAME, context.getClass().getSimpleName());
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * Opens help and feedback; no URI parameters are used.
     */
    private static void openFeedback(Context context) {
        Intent intent = new Intent(context, HelperFeedbackActivity.class);
        intent.putExtra(BaseActivity.PREV_ACTIVITY_NAME, context.getClass().getSimpleName());
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * Same intent as openSpecialTopic, reached through the "topiclist" host.
     */
    private static void openTopicList(Context context, Uri uri, Bundle extraInfo) {
        Intent intent = new Intent(context, SpecailTopicActivity.class);
        if (extraInfo != null) {
            intent.putExtras(extraInfo);
        }
        intent.putExtra(BaseActivity.PREV_ACTIVITY_NAME, context.getClass().getSimpleName());

        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the APK manager with caller extras; the URI is not read.
     */
    private static void openApkManagement(Context context, Uri uri, Bundle extraInfo) {
        Intent intent = new Intent(context, ApkMgrActivity.class);
        if (extraInfo != null) {
            intent.putExtras(extraInfo);
        }
        intent.putExtra(BaseActivity.PREV_ACTIVITY_NAME, context.getClass().getSimpleName());
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * Decrypts the CALLEE_URI parameter into a new URI and opens it with the same extras.
     */
    private static void openEncryptedUri(Context context, Uri uri, Bundle extraInfo) {
        String calleeUri = ConfigKeys.CALLEE_URI;
        String isPra = ConfigKeys.IS_PRA;

        String encryptedUri = uri.getQueryParameter(calleeUri);
        String additionParams = uri.getQueryParameter(isPra);
        String decryptedUri = OpenSDKTool4Assistant.decryptUri(encryptedUri);

        String param = decryptedUri;

        // Any IS_PRA parameter, even an empty one, marks the decrypted URI; the check is for null,
        // not emptiness.
        if (additionParams != null) {
            if (!TextUtils.isEmpty(param)) {
                param += param.indexOf('?') < 0 ? querySuffix : paramSuffix;
            }
        }

        // An empty or null decryption result opens nothing, and dispatch still reports true.
        if (!TextUtils.isEmpty(param)) {
            LinkDispatcher.open(context, Uri.parse(param), extraInfo);
        }
    }

    /**
     * Delegates to SelfUpdateManager; the Context is not used.
     */
    private static void checkSelfUpdate(Context context) {
        SelfUpdateManager.getInstance().checkSelfUpdate(true);
    }

    /**
     * For "tmast" URIs the answer comes only from isKnownHost; any other intent, including
     * "tpmast" URIs, is checked by asking the PackageManager whether some Activity resolves it.
     */
    protected static boolean canHandleIntent(final Context context, final Intent intent) {
        Uri data = intent.getData();
        if (null != data) {
            String scheme = data.getScheme();
            if (null != scheme && scheme.equals("tmast")) {
                return isKnownHost(data.getHost());
            }
        }

        List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent,
                PackageManager.GET_META_DATA);

        // True when at least one Activity matches; a null or empty list means nothing can handle
        // the intent.
        return (null != activities && activities.size() > 0);
    }

    /**
     * Lists the hosts dispatch routes to its own handlers; "awakeserver" and "stopserver" are
     * routed by dispatch but not listed, so canHandleIntent reports false for them.
     */
    protected static boolean isKnownHost(final String host) {
        // The "details" term mirrors dispatch and is accepted only when the channel check is true.
        return host.equals("competitive")
                || host.equals("app")
                || host.equals("game")
                || host.equals("assistant")
                || host.equals("appdetails")
                || host.equals("appcategory")
                || host.equals("gamecategory")
                || host.equals("necessity")
                || host.equals("hot")
                || host.equals("specialtopic")
                || host.equals("appmanagement")
                || host.equals("search")
                || host.equals("transmit")
                || host.equals("update")
                || host.equals("download")
                || host.equals("optimize")
                || host.equals("publisher")
                || host.equals("webview")
                || host.equals("devsetting")
                || host.equals("wifisetting")
                || host.equals("topic")
                || host.equals("feedback")
                || host.equals("encrypt")
                || host.equals("setting")
                || host.equals("selfupdatecheck")
                || host.equals("updatedownload")
                || host.equals("grouplist")
                || host.equals("topiclist")
                || host.equals("apkmanagement")
                || (ChannelInfoProxy.getInstance().isCoolmartOrLite() && host.equals("details"));
    }

    protected static int parseVersionCode(final String url) {
        int versionCode = -1;
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String param = uri.getQueryParameter("versioncode");
            if (null != param) {
                try {
                    versionCode = Integer.parseInt(param);
                } catch (NumberFormatException e) {
                }
            }
        }
        return versionCode;
    }

    /**
     * Copies the launcher package name into the intent and returns true when it was present, which
     * callers use to choose the variant Activity class.
     */
    protected static boolean putPackageExtra(Intent intent, Uri uri) {
        XLog.i("BaseIntentUtils", "uri = " + uri);

        boolean isPra = false;

        String mLauncherPackageName = uri.getQueryParameter(ConfigKeys.LAUNCHER_PACKAGE_NAME);
        if (!TextUtils.isEmpty(mLauncherPackageName)) {
            intent.putExtra(ConfigKeys.LAUNCHER_PACKAGE_NAME, mLauncherPackageName);
            isPra = true;
        }

        return isPra;
    }

    /**
     * Adds the full-screen extra only for the values "true" or "1"; any other value, or none, adds
     * nothing and returns false.
     */
    protected static boolean putFlagExtra(Intent intent, Uri uri) {
        XLog.i("BaseIntentUtils", "uri = " + uri);

        boolean isPra = false;

        String isFullScreen = uri.getQueryParameter(ConfigKeys.FULL_SCREEN);
        if ("true".equals(isFullScreen) || "1".equals(isFullScreen)) {
            intent.putExtra(ConfigKeys.FULL_SCREEN, true);
            isPra = true;
        }

        return isPra;
    }

    /**
     * Turns a "details?id=<package>" URI into an "appdetails" URI keeping the scheme, with the
     * package name and a fixed channel id; all other query parameters are dropped.
     */
    private static Uri rewriteDetailUri(Uri uri) {
        String pname;

        if (null != uri) {
            XLog.i("BaseIntentUtils", "before : " + uri.toString());
            pname = uri.getQueryParameter("id");
            // With an empty or missing id the URI is returned unchanged, still with the "details"
            // host.
            if (!TextUtils.isEmpty(pname)) {
                Uri.Builder builder = new Uri.Builder();
                builder.scheme(uri.getScheme()).authority("appdetails").appendQueryParameter(ConfigKeys.PACKAGE_NAME, pname).appendQueryParameter(
                        ConfigKeys.CHANNEL_ID, "coolmart");

                uri = builder.build();
            }
            XLog.i("BaseIntentUtils", "then : " + uri.toString());
        }

        return uri;
    }
}

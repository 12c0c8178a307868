package com.tencent.assistant.config;

/**
 * Names of link query parameters and intent extras. A link's parameters are copied into the
 * extras under the same names, so a constant names both. Constants for the same piece of data
 * share one value, e.g. VIA and KEY_VIA, so a value passed in a link reaches the reader of the
 * extra.
 */
public class ConfigKeys {

    // Parameters of tmast:// and tpmast:// links, e.g. "tmast://appdetails?appid=10910&pname=com.tencent.mm".
    public static final String APP_ID = "appid";
    public static final String APK_ID = "apkid";
    public static final String PACKAGE_NAME = "pname";
    public static final String TITLE = "title";
    public static final String VERSION_CODE = "versioncode";
    public static final String APP_NAME = "appname";
    public static final String CALLER_UIN = "uin";
    public static final String VIA = "via";
    public static final String RECOMMEND_ID = "recommendid";
    public static final String SCENE = "scene";
    public static final String PLATFORM_ID = "platformid";
    public static final String CHANNEL_ID = "channelid";
    /**
     * Package of the app that opened the link; a link with it opens the "Ins" variant of a page.
     */
    public static final String LAUNCHER_PACKAGE_NAME = "hostpname";
    public static final String SOURCE = "source";
    public static final String INSTALL_FLAG = "installflag";
    public static final String PKG_ID = "pkgid";
    public static final String APP_KEY = "appkey";
    /**
     * A link that carries it does not record the caller's app key, channel and version.
     */
    public static final String IS_PRA = "ispra";
    public static final String DOWNLOAD_URL = "downloadurl";
    public static final String CALLEE_URI = "calleeuri";
    public static final String FULL_SCREEN = "fullscreen";
    public static final String URL_PARAM_KEY = "urlparam";
    public static final String APP_ID_PARAM = APP_ID;
    public static final String PACKAGE_NAME_PARAM = PACKAGE_NAME;
    public static final String DOWNLOAD_PARAM = "downloadparam";

    // Extra parameters of tpmast:// links from the open SDK.
    public static final String REGISTRY_ID = "registryid";
    public static final String OTHER_INFO = "otherinfo";
    public static final String APP_VERSION = "hostversion";
    public static final String APP_SEQ = "appseq";
    public static final String RES_COUNT = "rescount";
    public static final String APP_LINK = "applink";
    /**
     * Extra holding the whole link an SDK call came in with.
     */
    public static final String EXT_REQ_PARAM = "extreqparam";
    /**
     * Boolean extra: the page was opened by a link and its extras carry the link's parameters.
     */
    public static final String HAS_OPENSDK_PARAMS = "hasopensdkparams";

    // Parameters of the links that SDK requests become (OperateDownloadTaskResolver).
    public static final String KEY_HOST_PACKAGE_NAME = LAUNCHER_PACKAGE_NAME;
    public static final String KEY_HOST_VERSION = APP_VERSION;
    public static final String KEY_SNG_APP_ID = "sngappid";
    public static final String KEY_TASK_APP_ID = APP_ID;
    public static final String KEY_TASK_PACKAGE_NAME = PACKAGE_NAME;
    public static final String KEY_TASK_VERSION = VERSION_CODE;
    public static final String KEY_ACTION_FLAG = "actionflag";
    public static final String KEY_VIA = VIA;
    public static final String KEY_UIN_TYPE = "uintype";
    public static final String KEY_UIN = CALLER_UIN;
    public static final String KEY_CHANNEL_ID = CHANNEL_ID;
    public static final String KEY_EXTRA_DATA = "extradata";
    public static final String KEY_EXTRA_INFO = "extrainfo";

    // Extras of the app detail page.
    public static final String KEY_PACKAGE_NAME = PACKAGE_NAME;
    public static final String KEY_APP_ID_TEXT = "appidtext";
    /**
     * Boolean extra: the page was opened by another app.
     */
    public static final String KEY_FROM_EXTERNAL = "fromexternal";
    public static final String KEY_PAGE_SOURCE = "pagesource";
    public static final String KEY_SOURCE_SCENE = "sourcescene";
    public static final String KEY_APP_TYPE = "apptype";
    public static final String KEY_APK_TYPE = "apktype";
    public static final String KEY_OTHER_CALL_PARAM = "othercallparam";
    public static final String KEY_ARTICLE_ID = "articleid";
    public static final String KEY_SHARE_EXTRA_ACTION = "shareaction";
    public static final String KEY_SHARE_EXTRA_SOURCE = "sharesource";
    public static final String KEY_SHARE_EXTRA_SCENE = "sharescene";
    public static final String KEY_SHARE_EXTRA_SLOT = "shareslot";
    public static final String KEY_ACTION_FLAGS = "actionflags";
    public static final String KEY_SECONDARY_FLAGS = "secondaryflags";
    public static final String KEY_SCENE = SCENE;
    public static final String KEY_AD_ID = "adid";
    public static final String KEY_DECLARED_FLAGS = "declaredflags";
    public static final String KEY_USER_FLAGS = "userflags";
    public static final String KEY_SOURCE_ID = "sourceid";
    public static final String KEY_AUTH_CODE = "authcode";
    public static final String KEY_AUTH_TYPE = "authtype";
    public static final String KEY_KEEP_ACTIVITY = "keepactivity";
    public static final String KEY_WX_CODE = "wxcode";
    public static final String KEY_TICKET = "ticket";
    public static final String KEY_PERMISSION = "permission";
    public static final String KEY_SOURCE_TYPE = "sourcetype";
    public static final String PARAM_AUTH_FLAGS = "authflags";
    public static final String PARAM_AUTH_MODE = "authmode";
    public static final String PARAM_AUTH_VALUE = "authvalue";
    public static final String PARAM_AUTH_TYPE = KEY_AUTH_TYPE;
    public static final String PARAM_EXTRA_DATA = KEY_EXTRA_DATA;
    public static final String PARAM_FINISH_ACTION = "finishaction";

    // Extras of the download page; the KEY_EXTRA_* ones bind a task to a host app.
    public static final String FILTER_TYPE = "filtertype";
    public static final String APK_TYPE = KEY_APK_TYPE;
    public static final String CHANNEL = "channel";
    /**
     * Boolean extra: the page was opened by an automatic update.
     */
    public static final String AUTO_UPDATE = "autoupdate";
    public static final String TAG_FLAG = "tagflag";
    public static final String REFER = "refer";
    public static final String SOURCE_TAG = "sourcetag";
    public static final String EXTRA_TAG = "extratag";
    public static final String SOURCE_ID = KEY_SOURCE_ID;
    public static final String TASK_ID = "taskid";
    public static final String KEY_EXTRA_PKG = "extrapkg";
    public static final String KEY_EXTRA_NAME = "extraname";
    public static final String KEY_EXTRA_TITLE = "extratitle";
    public static final String KEY_EXTRA_DESC = "extradesc";
    public static final String KEY_EXTRA_ICON = "extraicon";
    public static final String KEY_EXTRA_URL = "extraurl";
    public static final String KEY_EXTRA_TOKEN = "extratoken";

    // Extras of the search and update pages.
    /**
     * Package of the app that opened the page; pages opened by another app count it as external.
     */
    public static final String FROM_PACKAGE = "frompname";
    public static final String KEY_FROM_PACKAGE = FROM_PACKAGE;
    /**
     * Boolean extra: the search was started from a suggestion.
     */
    public static final String KEY_SEARCH_FROM_SUGGEST = "searchfromsuggest";
}

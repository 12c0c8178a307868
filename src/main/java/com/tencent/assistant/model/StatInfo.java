package com.tencent.assistant.model;

import java.io.Serializable;

/**
 * Statistics context of an app shown on a page: the page (scene) it appears on, where it came
 * from, its slot on the page and extra data for the reports. It travels in intents as the
 * "statInfo" extra and is copied into download tasks, whose reports carry its fields.
 */
public class StatInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    // The app and version the statistics are about.
    public long appId;
    public long apkId;
    public long appVersionId;
    public long versionCode;
    public int patchVersion;
    public String channelId;
    public long categoryId;

    // Where the app is shown and where the user came from.
    public int scene;
    public int sceneId;
    public int sourceScene;
    public String sceneType;
    public String sceneKey;
    public int pageId;
    public int prePageId;
    public String statPage;
    public long sourceVersion;
    public long sourceId;
    public long sourceTag;
    public long sourceTime;
    public String sourceSlotId;
    public long contextId;
    public String callFrom;

    // Position on the page.
    public String slotId;
    public String slotTag;
    public String statPosition;
    public String label;
    public String groupId;
    public int count;

    // Recommendation, push, ad and caller data passed through to the reports.
    public String recommendId;
    public String contentId;
    public long searchId;
    public long adId;
    public long pushId;
    public String pushInfo;
    public long callerUin;
    public String callerVia;
    public String callerVersion;
    public String refer;
    public String traceId;
    public long authAccountId;
    public long authCodeValue;
    public int actionId;
    public int reportFlag;
    /**
     * The app's extra data from the server, passed back unchanged in reports.
     */
    public byte[] extraData;
    public String extraInfo;
    public long extraParam;
    public long extra;
    public byte[] abTestData;

    public StatInfo() {
    }

    /**
     * Context of an app shown on the page with this scene id.
     */
    public StatInfo(int sceneId) {
        this.sceneId = sceneId;
        this.sourceScene = sceneId;
    }

    /**
     * Context of an app shown on the page with this scene id. sourceVersion and searchId
     * identify the list response the app came from; extraInfo is passed through to the reports.
     */
    public StatInfo(long versionCode, int sceneId, long sourceVersion, String extraInfo, long searchId) {
        this(sceneId);
        this.versionCode = versionCode;
        this.sourceVersion = sourceVersion;
        this.extraInfo = extraInfo;
        this.searchId = searchId;
    }

    /**
     * As the five-argument form, with the app's slot on the page.
     */
    public StatInfo(long versionCode, int sceneId, long sourceVersion, String extraInfo, long searchId, String slotId) {
        this(versionCode, sceneId, sourceVersion, extraInfo, searchId);
        this.slotId = slotId;
    }
}

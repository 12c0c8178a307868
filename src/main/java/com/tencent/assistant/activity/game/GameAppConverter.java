/*
 * Turns mini-game protocol objects into SimpleAppModel instances for the app lists. toAppModels
 * walks a list of GameAppInfo and converts each one through gameInfoToModel, which delegates to
 * cardToModel. It then overlays data about an installed copy from LocalResManager's cache, and
 * update data from AppUpdateEngine when an update applies. Every model then gets its save path
 * filled before it is collected. getUrlsOfType pulls the URL list for one type out of an
 * ApkDownUrl list.
 */
package com.tencent.assistant.activity.game;

import com.tencent.assistant.activity.protocol.jce.MiniGame.ApkDownUrl;
import com.tencent.assistant.activity.protocol.jce.MiniGame.CardItem;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameAppInfo;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.SimpleAppModel.CARD_TYPE;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.module.update.AppUpdateEngine;
import com.tencent.assistant.protocol.jce.ActionUrl;
import com.tencent.assistant.protocol.jce.AppUpdateInfo;

import java.util.ArrayList;
import java.util.Iterator;

public class GameAppConverter {

    /**
     * Never returns null; a null or empty input yields a new empty list, and entries whose
     * conversion gives null are skipped.
     */
    public static ArrayList toAppModels(ArrayList gameAppInfos) {
        ArrayList localapps = new ArrayList();
        if (gameAppInfos == null || gameAppInfos.size() == 0) {
            return localapps;
        }

        Iterator it = gameAppInfos.iterator();
        while (it.hasNext()) {
            SimpleAppModel model = null;
            GameAppInfo gameapp = (GameAppInfo) it.next();
            model = gameInfoToModel(gameapp);
            if (model == null)
                continue;
            // Local and update data are applied only when the package is in the local APK cache;
            // packages that are not installed keep just the card data.
            LocalApkInfo localapkInfo = LocalResManager.getInstance().getCachedApkInfo(model.packageName);
            if (localapkInfo != null) {
                fillLocalInfo(LocalResManager.getInstance().getCachedApkInfo(model.packageName), model);
                AppUpdateInfo updateInfo = AppUpdateEngine.notifyUpdate().getUpdateInfo(model.packageName);
                // checked becomes true only when an update record exists and the model's apkType
                // is greater than the cached versionCode; for example, apkType 12 against
                // versionCode 10 gives true, and 10 against 10 gives false.
                model.checked = (updateInfo == null || model.apkType <= localapkInfo.versionCode) ? false : true;
                // Only a model flagged for update has its developer, file, size, tip, flag and
                // hint fields replaced by the update record's values.
                if (model.checked) {
                    model.developerName = updateInfo.developerName;
                    model.categoryName = updateInfo.categoryName;
                    model.filePath = updateInfo.filePath;
                    // Update download entries of type 1 fill tagList, and entries of type 2 fill
                    // permissionList.
                    model.tagList = AppDataProcessor.getUrlsByType((byte) 1, updateInfo.apkDownUrls);
                    model.fileSize = updateInfo.fileSize;
                    model.tipText = updateInfo.tipText;
                    model.permissionList = AppDataProcessor.getUrlsByType((byte) 2, updateInfo.apkDownUrls);
                    model.flags = updateInfo.flags;
                    model.hintText = updateInfo.hintText;
                }
            }
            // Runs for every converted model, whether or not it is installed or has an update.
            AppDataProcessor.fillSavePath(model);
            localapps.add(model);
        }
        return localapps;


    }

    /**
     * Copies the card's display fields and, when present, its embedded app info into a new model;
     * cardType is derived from the card's numeric type.
     */
    public static SimpleAppModel cardToModel(CardItem gcard) {
        if (gcard == null)
            return null;
        SimpleAppModel simple = new SimpleAppModel();
        simple.cardTitle = gcard.title;
        simple.bannerUrl = gcard.bannerUrl;
        simple.subtitle = gcard.subtitle;
        // The card's action URL string is wrapped in a new ActionUrl built with a second argument
        // of 0.
        simple.actionUrl = new ActionUrl(gcard.actionUrl.url, 0);
        if (gcard.appInfo != null) {
            simple.appId = gcard.appInfo.appId;
            simple.versionCode = gcard.appInfo.versionCode;
            simple.appName = gcard.appInfo.appName;
            simple.packageName = gcard.appInfo.packageName;
            simple.apkType = gcard.appInfo.apkType;
            simple.versionName = gcard.appInfo.versionName;
            simple.apkStatus = gcard.appInfo.apkStatus;
            simple.signature = gcard.appInfo.signature;
            simple.fileSize = gcard.appInfo.fileSize;
            simple.filePath = gcard.appInfo.filePath;
            simple.tagList = getUrlsOfType((byte) 1, gcard.appInfo.apkDownUrls);
            simple.downloadCount = gcard.appInfo.downloadCount;
            simple.createTime = gcard.appInfo.createTime;
            // Score and ratio are copied only when their info objects exist, so otherwise the
            // model keeps its default values.
            if (gcard.appInfo.scoreInfo != null) {
                simple.score = gcard.appInfo.scoreInfo.value;
            }
            if (gcard.appInfo.ratioInfo != null) {
                simple.ratio = gcard.appInfo.ratioInfo.value;
            }
            simple.attrFlags = gcard.appInfo.attrFlags;
            simple.permission = gcard.appInfo.permission;
            simple.channel = gcard.appInfo.channel;
            simple.apkFlag = gcard.appInfo.apkFlag;
        }
        // Types 1, 2 and 3 map to NORMAL, QUALITY and SIMPLE; any other value, such as 0 or 4,
        // maps to UNKNOWN.
        switch (gcard.type) {
            case 1:
                simple.cardType = CARD_TYPE.NORMAL;
                break;
            case 2:
                simple.cardType = CARD_TYPE.QUALITY;
                break;
            case 3:
                simple.cardType = CARD_TYPE.SIMPLE;
                break;
            default:
                simple.cardType = CARD_TYPE.UNKNOWN;
                break;
        }
        return simple;
    }

    /**
     * Returns null for a null input; otherwise it builds the model from the embedded card and adds
     * the game's screenshot URL.
     */
    public static SimpleAppModel gameInfoToModel(GameAppInfo gameapp) {
        if (gameapp == null)
            return null;
        SimpleAppModel model = cardToModel(gameapp.card);
        model.screenshotUrl = gameapp.screenshotUrl;
        return model;
    }
    

    /**
     * Returns the URLs of the first entry whose type matches and never returns null. A null or
     * empty list, or no match, gives an empty list.
     */
    public static ArrayList getUrlsOfType(byte type, ArrayList list) {
        ArrayList urls = new ArrayList();
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                ApkDownUrl apkdownUrl = (ApkDownUrl) list.get(i);
                if (apkdownUrl.getType() != type)
                    continue;
                if (apkdownUrl.getUrls() != null && !apkdownUrl.getUrls().isEmpty()) {
                    urls.addAll(apkdownUrl.getUrls());
                }
                // The loop stops at the first entry of the matching type even if its URL list is
                // empty. For example, with entries [type 1: none, type 1: [b]], asking for type 1
                // returns an empty list.
                break;
            }
        }
        return urls;
    }
    
    /**
     * Copies the installed APK's name, version, flags, paths, signature, times and size into the
     * model's local fields, and overwrites packageName with the cached one. It does nothing if
     * either argument is null.
     */
    private static void fillLocalInfo(LocalApkInfo apkInfo, SimpleAppModel model) {
        if (apkInfo == null || model == null) {
            return;
        }
        model.packageName = apkInfo.packageName;
        model.localName = apkInfo.appName;
        model.localVersionCode = apkInfo.versionCode;
        model.localFlag = apkInfo.flags;
        model.localPath = apkInfo.filePath;
        model.localSignature = apkInfo.signature;
        model.localInstallTime = apkInfo.installTime;
        model.localModifyTime = apkInfo.lastModified;
        model.localPathName = apkInfo.pathName;
        model.localSize = apkInfo.size;
    }
}

/*
 * Keeps two built-in sets of three apps each in parallel arrays and turns them into model lists on
 * request. getDefaultRecommendApps builds RecommendAppInfo entries, and getDefaultRelatedApps
 * builds SimpleAppModel entries. Each returns at most count items, in array order, as a new list
 * on every call.
 */
package com.tencent.assistant.component.appdetail;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.protocol.jce.RecommendAppInfo;

import java.util.ArrayList;
import java.util.List;

// Built-in fallback lists of recommended and related apps.
class RecommendAppDataProvider {
    final AppdetailRelatedView relatedView;
    /**
     * Index i across recommendNames, recommendAppIds, recommendPackages, recommendDescriptions and
     * recommendIcons describes one app. Only recommendNames bounds the loop, so the other four
     * must be at least as long.
     */
    private String[] recommendNames;
    private int[] recommendAppIds;
    private String[] recommendPackages;
    private String[] recommendDescriptions;
    private String[] recommendIcons;
    /**
     * The same parallel-array rule holds for the related arrays, with relatedNames as the bound.
     */
    private String[] relatedNames;
    private int[] relatedAppIds;
    private String[] relatedPackages;
    private int[] relatedAppTypes;
    private String[] relatedIcons;

    RecommendAppDataProvider(AppdetailRelatedView appdetailRelatedView) {
        this.relatedView = appdetailRelatedView;
        // The arrays are filled once per instance here, and nothing in this class changes them
        // afterwards.
        this.recommendNames = new String[]{"安全卫士", "QQ浏览器", "搜狗手机输入法"};
        this.recommendAppIds = new int[]{5284, 11384, 6866};
        this.recommendPackages = new String[]{"com.tencent.qqpimsecure", "com.tencent.mtt", "com.sohu.inputmethod.sogou"};
        this.recommendDescriptions = new String[]{"1.8亿人下载", "80%的人会下载", "7000万人下载"};
        this.recommendIcons = new String[]{"http://icons.example/ma_icon/0/6ba4a36ffbfa0bb43fd76d601e6645d9/48", "http://images.example/android/49367/17939159/icon_72.png", "http://images.example/android/43276/17126662/icon_72.png"};
        this.relatedNames = new String[]{"微信", "手机QQ", "QQ空间"};
        this.relatedAppIds = new int[]{10910, 6633, 9959};
        this.relatedPackages = new String[]{"com.tencent.mm", "com.tencent.mobileqq", "com.qzone"};
        this.relatedAppTypes = new int[]{4, 4, 4};
        this.relatedIcons = new String[]{"http://icons.example/ma_icon/0/636fd67826555a9b0d543f0c8f8bbe37/48", "http://images.example/android/45592/18059855/icon_72.png", "http://images.example/android/48810/18054133/icon_72.png"};
    }

    public List getDefaultRecommendApps(int count) {
        List apps = new ArrayList();
        int i = 0;
        // The loop stops at whichever is smaller, count or the array length. Count 5 yields 3
        // apps, and count 0 or a negative count yields an empty list.
        while (i < count && i < this.recommendNames.length) {
            RecommendAppInfo recommendAppInfo = new RecommendAppInfo();
            recommendAppInfo.appName = this.recommendNames[i];
            recommendAppInfo.appId = this.recommendAppIds[i];
            recommendAppInfo.pkgName = this.recommendPackages[i];
            recommendAppInfo.desc = this.recommendDescriptions[i];
            recommendAppInfo.iconUrl = this.recommendIcons[i];
            apps.add(recommendAppInfo);
            i++;
        }
        return apps;
    }

    public List getDefaultRelatedApps(int count) {
        List apps = new ArrayList();
        int i = 0;
        // The bound works the same as for recommendations. Fields not set below, such as
        // extraData, keep whatever SimpleAppModel's constructor gives them.
        while (i < count && i < this.relatedNames.length) {
            SimpleAppModel simpleAppModel = new SimpleAppModel();
            simpleAppModel.appName = this.relatedNames[i];
            simpleAppModel.appId = this.relatedAppIds[i];
            simpleAppModel.packageName = this.relatedPackages[i];
            simpleAppModel.apkType = this.relatedAppTypes[i];
            simpleAppModel.iconUrl = this.relatedIcons[i];
            apps.add(simpleAppModel);
            i++;
        }
        return apps;
    }
}

package com.tencent.assistant.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.protocol.jce.ActionUrl;
import com.tencent.assistant.protocol.jce.ApkInfo;
import com.tencent.assistant.protocol.jce.AppDetailEx;
import com.tencent.assistant.protocol.jce.AppDetailWithComment;
import com.tencent.assistant.utils.TextUtil;

import java.util.ArrayList;

/**
 * App model built from server detail and/or local APK info. Its parcel layout is shared with
 * SimpleAppModelCreator field by field.
 */
public class SimpleAppModel
  implements Parcelable
{
  public static final Parcelable.Creator CREATOR = new SimpleAppModelCreator();

  /**
   * Card layout of an app row; the server's card types 1, 2 and 3 map to NORMAL, QUALITY and SIMPLE.
   */
  public enum CARD_TYPE
  {
    UNKNOWN, NORMAL, QUALITY, SIMPLE
  }

  public int apkFlag;
  public String appName;
  public long appId = 0L;
  public long apkId;
  public String developerName;
  public long downloadCount;
  public ArrayList tagList;
  public String filePath;
  public AppDetailEx appDetailEx;
  public String iconUrl;
  public String packageName;
  public byte permission;
  public String screenshotUrl;
  public long updateTime;
  public long versionCode;
  public String versionName;
  public String tipText;
  public long fileSize;
  public double score;
  public long createTime;
  public ArrayList permissionList;
  public double ratio;
  public long flags;
  public String hintText;
  public boolean disabled;
  public byte[] extraData;
  public String localPath;
  public int localVersionCode;
  public String localName;
  public int localFlag;
  public String categoryName;
  public String localSignature;
  public long localInstallTime;
  public long localModifyTime;
  public String localPathName;
  // The installed app's last launch time (LocalApkInfo.lastLaunchTime); the app manager groups by it.
  public long cacheSize;
  public long cacheTime;
  public long cacheFlag;
  public byte cacheType;
  public byte rank;
  public long localSize;
  public String channel;
  public SimpleAppModel.CARD_TYPE cardType;
  public String cardTitle;
  public String label;
  public AppConst.AppState state;
  public String signature;
  public int apkStatus;
  public int position;
  public long attrFlags;
  public int apkType;
  public String bannerUrl;
  public String subtitle;
  public ActionUrl actionUrl;
  public boolean checked;
  
  /**
   * fillFromComment sets versionName, apkType, versionCode, updateTime and the other APK fields
   * only when apkList is non-empty. Otherwise they keep these defaults, for example versionCode
   * -99 and apkType -1.
   */
  public SimpleAppModel()
  {
    this.versionCode = -99L;
    this.apkType = -1;
    this.updateTime = -1L;
    this.downloadCount = -1L;
    this.score = -1.0D;
    this.createTime = 0L;
    this.ratio = 0.0D;
    this.tipText = null;
    this.disabled = false;
    this.label = "";
    this.localPath = null;
    this.localVersionCode = 0;
    this.localName = null;
    this.localFlag = -1;
    this.localSignature = "";
    this.localInstallTime = 0L;
    this.localModifyTime = -1L;
    this.localPathName = null;
    this.cacheSize = 0L;
    this.cacheTime = 0L;
    this.cacheFlag = 0L;
    this.cacheType = 1;
    this.permission = 0;
    this.rank = 0;
    this.cardType = SimpleAppModel.CARD_TYPE.NORMAL;
    this.cardTitle = "";
    this.screenshotUrl = "";
    this.bannerUrl = "";
    this.subtitle = "";
    this.actionUrl = null;
    this.checked = false;
    this.position = 0;
  }
  
  public SimpleAppModel(LocalApkInfo paramLocalApkInfo)
  {
    this();
    fillFromLocal(paramLocalApkInfo);
  }
  
  public SimpleAppModel(AppDetailWithComment paramAppDetailWithComment)
  {
    this();
    fillFromComment(paramAppDetailWithComment);
  }
  
  /**
   * A null argument leaves the model unchanged. appDetail and baseInfo are dereferenced without
   * checks, and only the first apkList entry is used.
   */
  public SimpleAppModel fillFromComment(AppDetailWithComment paramAppDetailWithComment)
  {
    if (paramAppDetailWithComment == null) {
      return this;
    }
    this.appId = paramAppDetailWithComment.appDetail.baseInfo.appId;
    this.packageName = paramAppDetailWithComment.appDetail.baseInfo.packageName;
    this.appName = paramAppDetailWithComment.appDetail.baseInfo.appName;
    if (!paramAppDetailWithComment.appDetail.apkList.isEmpty()) {
      // The signature stays null when the first APK has no signatureInfo.
      this.signature = extractSignature((ApkInfo)paramAppDetailWithComment.appDetail.apkList.get(0));
    }
    this.downloadCount = paramAppDetailWithComment.appDetail.baseInfo.downloadCount;
    this.score = paramAppDetailWithComment.appDetail.baseInfo.ratingInfo.averageRating;
    if (!paramAppDetailWithComment.appDetail.apkList.isEmpty()) {
      this.apkFlag = ((ApkInfo)paramAppDetailWithComment.appDetail.apkList.get(0)).apkFlag;
    }
    if (!paramAppDetailWithComment.appDetail.apkList.isEmpty())
    {
      ApkInfo localApkInfo = (ApkInfo)paramAppDetailWithComment.appDetail.apkList.get(0);
      this.apkId = localApkInfo.apkId;
      this.versionName = localApkInfo.versionName;
      this.apkType = localApkInfo.apkType;
      this.versionCode = localApkInfo.versionCode;
      this.filePath = localApkInfo.filePath;
      this.tagList = AppDataProcessor.getUrlsByType((byte)1, localApkInfo.tags);
      this.fileSize = localApkInfo.fileSize;
      this.iconUrl = localApkInfo.iconUrl;
      this.screenshotUrl = localApkInfo.screenshotUrl;
      this.developerName = localApkInfo.developerName;
      this.updateTime = localApkInfo.updateTime;
      this.attrFlags = localApkInfo.attrFlags;
      this.permission = localApkInfo.permission;
      this.channel = localApkInfo.channel;
      this.position = localApkInfo.position;
    }
    this.appDetailEx = paramAppDetailWithComment.appDetail.detailEx;
    return this;
  }
  
  /**
   * A null argument is a no-op. It overwrites appName and packageName even if fillFromComment
   * already set them.
   */
  public SimpleAppModel fillFromLocal(LocalApkInfo paramLocalApkInfo)
  {
    if (paramLocalApkInfo != null)
    {
      this.appName = paramLocalApkInfo.appName;
      this.packageName = paramLocalApkInfo.packageName;
      this.localVersionCode = paramLocalApkInfo.versionCode;
      this.localName = paramLocalApkInfo.appName;
      this.localFlag = paramLocalApkInfo.flags;
      this.localSignature = paramLocalApkInfo.signature;
      this.localInstallTime = paramLocalApkInfo.installTime;
      this.localModifyTime = paramLocalApkInfo.lastModified;
      this.localPathName = paramLocalApkInfo.pathName;
      this.localSize = paramLocalApkInfo.size;
      this.localPath = paramLocalApkInfo.filePath;
      this.cacheSize = paramLocalApkInfo.lastLaunchTime;
      this.cacheTime = paramLocalApkInfo.cacheTime;
      this.cacheFlag = paramLocalApkInfo.cacheFlag;
      this.cacheType = paramLocalApkInfo.cacheType;
      this.position = paramLocalApkInfo.position;
    }
    return this;
  }
  
  /**
   * True only when hasTextInfo holds and the model is not disabled.
   */
  public boolean isAvailable()
  {
    return (hasTextInfo()) && (!this.disabled);
  }
  
  /**
   * Either a permissionList accepted by TextUtil.listStringNotNull or a non-empty tipText is
   * enough.
   */
  public boolean hasTextInfo()
  {
    return (TextUtil.listStringNotNull(this.permissionList)) || (!TextUtils.isEmpty(this.tipText));
  }
  
  public String extractSignature(ApkInfo paramApkInfo)
  {
    if (paramApkInfo.signatureInfo != null) {
      return paramApkInfo.signatureInfo.signature;
    }
    return null;
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  /**
   * Every write here has a matching read in SimpleAppModelCreator in the same position. Adding,
   * removing or moving a field must be done on both sides.
   */
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeLong(this.appId);
    paramParcel.writeLong(this.versionCode);
    paramParcel.writeString(this.packageName);
    paramParcel.writeString(this.appName);
    paramParcel.writeString(this.signature);
    paramParcel.writeLong(this.downloadCount);
    paramParcel.writeDouble(this.score);
    paramParcel.writeString(this.versionName);
    paramParcel.writeInt(this.apkType);
    paramParcel.writeString(this.filePath);
    // A presence byte, 1 or 0, precedes each list so that null survives the round trip as null,
    // not as an empty list.
    if (this.tagList != null)
    {
      paramParcel.writeByte((byte)1);
      paramParcel.writeStringList(this.tagList);
    }
    else
    {
      paramParcel.writeByte((byte)0);
    }
    paramParcel.writeLong(this.fileSize);
    paramParcel.writeString(this.iconUrl);
    paramParcel.writeString(this.screenshotUrl);
    paramParcel.writeString(this.developerName);
    paramParcel.writeLong(this.updateTime);
    paramParcel.writeString(this.tipText);
    if (this.permissionList != null)
    {
      paramParcel.writeByte((byte)1);
      paramParcel.writeStringList(this.permissionList);
    }
    else
    {
      paramParcel.writeByte((byte)0);
    }
    paramParcel.writeLong(this.flags);
    paramParcel.writeString(this.hintText);
    paramParcel.writeInt(this.disabled ? 1 : 0);
    paramParcel.writeLong(this.attrFlags);
    paramParcel.writeString(this.localPath);
    paramParcel.writeInt(this.localVersionCode);
    paramParcel.writeString(this.localName);
    paramParcel.writeInt(this.localFlag);
    paramParcel.writeString(this.localSignature);
    paramParcel.writeLong(this.localInstallTime);
    paramParcel.writeLong(this.localModifyTime);
    paramParcel.writeString(this.localPathName);
    paramParcel.writeLong(this.localSize);
    paramParcel.writeLong(this.cacheSize);
    paramParcel.writeLong(this.cacheTime);
    paramParcel.writeLong(this.cacheFlag);
    paramParcel.writeByte(this.cacheType);
    paramParcel.writeInt(this.checked ? 1 : 0);
    paramParcel.writeByte(this.permission);
    paramParcel.writeString(this.channel);
    paramParcel.writeInt(this.position);
    paramParcel.writeByte(this.rank);
    // A null or empty extraData is written as length 0 and read back as null. Otherwise the length
    // comes first so the reader can size the array before readByteArray.
    if ((this.extraData != null) && (this.extraData.length > 0))
    {
      paramParcel.writeInt(this.extraData.length);
      paramParcel.writeByteArray(this.extraData);
    }
    else
    {
      paramParcel.writeInt(0);
    }
  }
  
  public boolean hasFlagTen()
  {
    boolean bool = false;
    if (((int)(this.attrFlags >> 10) & 1) == 1) {
      bool = true;
    }
    return bool;
  }
  
  /**
   * Needs bit 11 of attrFlags and a positive permission. permission is a byte, so any value from
   * -128 to 0 blocks it.
   */
  public boolean isGiftAvailable()
  {
    boolean bool = false;
    if ((((int)(this.attrFlags >> 11) & 1) == 1) && (this.permission > 0)) {
      bool = true;
    }
    return bool;
  }
  
  /**
   * Same rule as isGiftAvailable, but on bit 12.
   */
  public boolean isCouponAvailable()
  {
    boolean bool = false;
    if ((((int)(this.attrFlags >> 12) & 1) == 1) && (this.permission > 0)) {
      bool = true;
    }
    return bool;
  }
  
  /**
   * Because of the mask with 1, >>> and >> give the same result here.
   */
  public boolean isSpecial()
  {
    return ((int)(this.attrFlags >>> 13) & 1) == 1;
  }
  
  /**
   * Always returns false.
   */
  public boolean isNeverShown()
  {
    return false;
  }
  
  /**
   * True when bit 8 or bit 9 is set. Every model for which isUpdateFlag is true is therefore also
   * a patch here.
   */
  public boolean isPatchFlag()
  {
    if ((((int)(this.attrFlags >> 8) & 1) == 1) || (((int)(this.attrFlags >> 9) & 1) == 1)) {
      return true;
    }
    return false;
  }
  
  public boolean isUpdateFlag()
  {
    return ((int)(this.attrFlags >> 9) & 1) == 1;
  }
  
  /**
   * The versionCode string is the key when DownloadProxy already holds a task under it. Otherwise
   * the key is looked up by packageName, apkType and position. If nothing is found, it stays the
   * versionCode string, for example "-99" on an unfilled model.
   */
  public String getDownloadKey()
  {
    String str = String.valueOf(this.versionCode);
    if (!DownloadProxy.getInstance().containsTask(str))
    {
      DownloadInfo localDownloadInfo = DownloadProxy.getInstance().findTask(this.packageName, this.apkType, this.position);
      if (localDownloadInfo != null) {
        str = localDownloadInfo.appName;
      }
    }
    return str;
  }
  
  public boolean isStateNew()
  {
    // Bits 56 to 59 form a 4-bit state. For example, attrFlags 0x0200000000000000 gives 2, which
    // is downloading. The mask excludes the sign bit, so >> cannot smear in ones. Values other
    // than 1 to 4 match none of these checks.
    long l = (15L << 56 & this.attrFlags) >> 56;
    return l == 1L;
  }
  
  public boolean isDownloading()
  {
    long l = (15L << 56 & this.attrFlags) >> 56;
    return l == 2L;
  }
  
  public boolean isPaused()
  {
    long l = (15L << 56 & this.attrFlags) >> 56;
    return l == 4L;
  }
  
  public boolean isInstalled()
  {
    long l = (15L << 56 & this.attrFlags) >> 56;
    return l == 3L;
  }
}

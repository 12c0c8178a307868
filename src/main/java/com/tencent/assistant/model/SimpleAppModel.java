/*
 * Models one app as shown in lists, merging server detail (AppDetailWithComment, through
 * fillFromComment) with a locally installed package (LocalApkInfo, through fillFromLocal) into one
 * set of public fields. Both fill methods return this so they can be chained, and the later call
 * overwrites the appName and packageName set by the earlier one. Packed bits in attrFlags,
 * together with the permission byte, drive the flag and state queries. getDownloadKey asks
 * DownloadProxy for a matching task. writeToParcel defines the field order SimpleAppModelCreator
 * reads back.
 */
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
  /**
   * Signed byte; the gift and coupon checks need it above zero, so stored values of 128 and up,
   * which read as negative, turn both off.
   */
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
  /**
   * Packed server attributes: bits 8 and 9 feed isPatchFlag, bit 9 feeds isUpdateFlag, bit 10
   * hasFlagTen, bit 11 the gift check, bit 12 the coupon check and bit 13 isSpecial. Bits 56 to 59
   * hold a four-bit state read by isStateNew, isDownloading, isInstalled and isPaused.
   */
  public long attrFlags;
  public int apkType;
  public String bannerUrl;
  public String subtitle;
  public ActionUrl actionUrl;
  public boolean checked;
  
  /**
   * Starts every listed field at a fixed default, such as versionCode -99, score -1.0, localFlag
   * -1, cacheType 1 and cardType NORMAL. The other constructors and SimpleAppModelCreator build on
   * this one, so any field not filled, or not in the parcel, keeps these values.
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
  
  public SimpleAppModel(LocalApkInfo localApkInfo)
  {
    this();
    fillFromLocal(localApkInfo);
  }
  
  public SimpleAppModel(AppDetailWithComment detail)
  {
    this();
    fillFromComment(detail);
  }
  
  /**
   * Copies ids, names, download count and rating from baseInfo, and apk fields from the first
   * entry of apkList. An empty apkList leaves signature, apkFlag and all apk fields at their
   * defaults. A null detail returns this unchanged; a non-null one must have appDetail, baseInfo
   * and ratingInfo set, or a NullPointerException is thrown.
   */
  public SimpleAppModel fillFromComment(AppDetailWithComment detail)
  {
    if (detail == null) {
      return this;
    }
    this.appId = detail.appDetail.baseInfo.appId;
    this.packageName = detail.appDetail.baseInfo.packageName;
    this.appName = detail.appDetail.baseInfo.appName;
    if (!detail.appDetail.apkList.isEmpty()) {
      this.signature = extractSignature(detail.appDetail.apkList.get(0));
    }
    this.downloadCount = detail.appDetail.baseInfo.downloadCount;
    this.score = detail.appDetail.baseInfo.ratingInfo.averageRating;
    if (!detail.appDetail.apkList.isEmpty()) {
      this.apkFlag = detail.appDetail.apkList.get(0).apkFlag;
    }
    if (!detail.appDetail.apkList.isEmpty())
    {
      ApkInfo apkInfo = detail.appDetail.apkList.get(0);
      this.apkId = apkInfo.apkId;
      this.versionName = apkInfo.versionName;
      this.apkType = apkInfo.apkType;
      this.versionCode = apkInfo.versionCode;
      this.filePath = apkInfo.filePath;
      this.tagList = AppDataProcessor.getUrlsByType((byte)1, apkInfo.tags);
      this.fileSize = apkInfo.fileSize;
      this.iconUrl = apkInfo.iconUrl;
      this.screenshotUrl = apkInfo.screenshotUrl;
      this.developerName = apkInfo.developerName;
      this.updateTime = apkInfo.updateTime;
      this.attrFlags = apkInfo.attrFlags;
      this.permission = apkInfo.permission;
      this.channel = apkInfo.channel;
      this.position = apkInfo.position;
    }
    this.appDetailEx = detail.appDetail.detailEx;
    return this;
  }
  
  /**
   * Overlays local install data. appName and packageName are overwritten, while versionCode is
   * left alone because the local version goes into localVersionCode. A null argument leaves the
   * model unchanged.
   */
  public SimpleAppModel fillFromLocal(LocalApkInfo localApkInfo)
  {
    if (localApkInfo != null)
    {
      this.appName = localApkInfo.appName;
      this.packageName = localApkInfo.packageName;
      this.localVersionCode = localApkInfo.versionCode;
      this.localName = localApkInfo.appName;
      this.localFlag = localApkInfo.flags;
      this.localSignature = localApkInfo.signature;
      this.localInstallTime = localApkInfo.installTime;
      this.localModifyTime = localApkInfo.lastModified;
      this.localPathName = localApkInfo.pathName;
      this.localSize = localApkInfo.size;
      this.localPath = localApkInfo.filePath;
      this.cacheSize = localApkInfo.lastLaunchTime;
      this.cacheTime = localApkInfo.cacheTime;
      this.cacheFlag = localApkInfo.cacheFlag;
      this.cacheType = localApkInfo.cacheType;
      this.position = localApkInfo.position;
    }
    return this;
  }
  
  /**
   * The model is usable only when there is some text to show and it is not disabled.
   */
  public boolean isAvailable()
  {
    return (hasTextInfo()) && (!this.disabled);
  }
  
  /**
   * True when TextUtil.listStringNotNull accepts permissionList or tipText is neither null nor
   * empty.
   */
  public boolean hasTextInfo()
  {
    return (TextUtil.listStringNotNull(this.permissionList)) || (!TextUtils.isEmpty(this.tipText));
  }
  
  /**
   * Returns null when the apk has no signatureInfo; apkInfo itself must not be null.
   */
  public String extractSignature(ApkInfo apkInfo)
  {
    if (apkInfo.signatureInfo != null) {
      return apkInfo.signatureInfo.signature;
    }
    return null;
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  /**
   * The order here is the wire format that SimpleAppModelCreator.readFromParcel follows step for
   * step. Lists go out behind a presence byte, booleans as ints, and extraData behind its length.
   * apkId, apkFlag, appDetailEx, cardType, label, actionUrl, bannerUrl and subtitle are not
   * written, so a parcelled copy has their constructor defaults.
   */
  public void writeToParcel(Parcel dest, int writeFlags)
  {
    dest.writeLong(this.appId);
    dest.writeLong(this.versionCode);
    dest.writeString(this.packageName);
    dest.writeString(this.appName);
    dest.writeString(this.signature);
    dest.writeLong(this.downloadCount);
    dest.writeDouble(this.score);
    dest.writeString(this.versionName);
    dest.writeInt(this.apkType);
    dest.writeString(this.filePath);
    // A null list writes only the 0 byte, and the reader then leaves its list null.
    if (this.tagList != null)
    {
      dest.writeByte((byte)1);
      dest.writeStringList(this.tagList);
    }
    else
    {
      dest.writeByte((byte)0);
    }
    dest.writeLong(this.fileSize);
    dest.writeString(this.iconUrl);
    dest.writeString(this.screenshotUrl);
    dest.writeString(this.developerName);
    dest.writeLong(this.updateTime);
    dest.writeString(this.tipText);
    if (this.permissionList != null)
    {
      dest.writeByte((byte)1);
      dest.writeStringList(this.permissionList);
    }
    else
    {
      dest.writeByte((byte)0);
    }
    dest.writeLong(this.flags);
    dest.writeString(this.hintText);
    dest.writeInt(this.disabled ? 1 : 0);
    dest.writeLong(this.attrFlags);
    dest.writeString(this.localPath);
    dest.writeInt(this.localVersionCode);
    dest.writeString(this.localName);
    dest.writeInt(this.localFlag);
    dest.writeString(this.localSignature);
    dest.writeLong(this.localInstallTime);
    dest.writeLong(this.localModifyTime);
    dest.writeString(this.localPathName);
    dest.writeLong(this.localSize);
    dest.writeLong(this.cacheSize);
    dest.writeLong(this.cacheTime);
    dest.writeLong(this.cacheFlag);
    dest.writeByte(this.cacheType);
    dest.writeInt(this.checked ? 1 : 0);
    dest.writeByte(this.permission);
    dest.writeString(this.channel);
    dest.writeInt(this.position);
    dest.writeByte(this.rank);
    // A zero length stands for both null and empty, and the reader creates the array only for a
    // positive length.
    if ((this.extraData != null) && (this.extraData.length > 0))
    {
      dest.writeInt(this.extraData.length);
      dest.writeByteArray(this.extraData);
    }
    else
    {
      dest.writeInt(0);
    }
  }
  
  /**
   * Tests bit 10 of attrFlags; for example, attrFlags 1024 gives true and 2048 gives false.
   */
  public boolean hasFlagTen()
  {
    boolean flagSet = false;
    if (((int)(this.attrFlags >> 10) & 1) == 1) {
      flagSet = true;
    }
    return flagSet;
  }
  
  /**
   * Needs bit 11 of attrFlags and a positive permission; for example, attrFlags 2048 with
   * permission 0 gives false.
   */
  public boolean isGiftAvailable()
  {
    boolean available = false;
    if ((((int)(this.attrFlags >> 11) & 1) == 1) && (this.permission > 0)) {
      available = true;
    }
    return available;
  }
  
  public boolean isCouponAvailable()
  {
    boolean available = false;
    if ((((int)(this.attrFlags >> 12) & 1) == 1) && (this.permission > 0)) {
      available = true;
    }
    return available;
  }
  
  public boolean isSpecial()
  {
    return ((int)(this.attrFlags >>> 13) & 1) == 1;
  }
  
  public boolean isNeverShown()
  {
    return false;
  }
  
  /**
   * True when bit 8 or bit 9 is set, so every model for which isUpdateFlag is true is also a patch
   * model.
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
   * Starts with versionCode as a string, so 120 gives "120". Only when DownloadProxy has no task
   * under that key does it look one up by packageName, apkType and position. If that lookup finds
   * a task, its appName becomes the key; otherwise the version string is returned.
   */
  public String getDownloadKey()
  {
    String key = String.valueOf(this.versionCode);
    if (!DownloadProxy.getInstance().containsTask(key))
    {
      DownloadInfo downloadInfo = DownloadProxy.getInstance().findTask(this.packageName, this.apkType, this.position);
      if (downloadInfo != null) {
        key = downloadInfo.appName;
      }
    }
    return key;
  }
  
  /**
   * The mask 15L << 56 keeps bits 56 to 59 and clears the sign bit, so the shifted value is always
   * 0 to 15. For example, attrFlags 1L << 56 gives 1 and makes this true.
   */
  public boolean isStateNew()
  {
    long l = (15L << 56 & this.attrFlags) >> 56;
    return l == 1L;
  }
  
  public boolean isDownloading()
  {
    long l = (15L << 56 & this.attrFlags) >> 56;
    return l == 2L;
  }
  
  /**
   * State value 4. All four state checks read the same field, so at most one of them is true, and
   * a state of 0 or 5 to 15 makes all of them false.
   */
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

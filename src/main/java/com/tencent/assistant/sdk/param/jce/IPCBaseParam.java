/*
 * Bundles twelve strings that describe a task and its caller, carried as JCE tags 0 to 11 in
 * declaration order. Every field is an optional string: writeTo drops nulls and readFrom tolerates
 * missing tags. GetDownloadProgressResponse, GetDownloadStateResponse and
 * OperateDownloadTaskRequest each nest it at their own tag 0, so changing its layout changes all
 * three messages.
 */
package com.tencent.assistant.sdk.param.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * IPC请求的任务与调用方参数.
 */
public final class IPCBaseParam extends JceStruct implements Cloneable {

    /**
     * The field holds tag 0. Each later field takes the next tag, up to versionCode at 11, and the
     * tag numbers must match the peer's.
     */
    public String taskPackageName = "";
    public String taskVersion = "";
    public String taskAppId = "";
    public String sngAppId = "";
    public String channelId = "";
    public String via = "";
    public String uin = "";
    public String uinType = "";
    public String loginType = "";
    public String loginValue = "";
    public String packageName = "";
    public String versionCode = "";

    public IPCBaseParam() {
    }

    /**
     * Compares all twelve strings in tag order through JceUtil.equals and returns false at the
     * first mismatch.
     */
    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        IPCBaseParam that = (IPCBaseParam) o;
        if (!JceUtil.equals(this.taskPackageName, that.taskPackageName)) {
            return false;
        }
        if (!JceUtil.equals(this.taskVersion, that.taskVersion)) {
            return false;
        }
        if (!JceUtil.equals(this.taskAppId, that.taskAppId)) {
            return false;
        }
        if (!JceUtil.equals(this.sngAppId, that.sngAppId)) {
            return false;
        }
        if (!JceUtil.equals(this.channelId, that.channelId)) {
            return false;
        }
        if (!JceUtil.equals(this.via, that.via)) {
            return false;
        }
        if (!JceUtil.equals(this.uin, that.uin)) {
            return false;
        }
        if (!JceUtil.equals(this.uinType, that.uinType)) {
            return false;
        }
        if (!JceUtil.equals(this.loginType, that.loginType)) {
            return false;
        }
        if (!JceUtil.equals(this.loginValue, that.loginValue)) {
            return false;
        }
        if (!JceUtil.equals(this.packageName, that.packageName)) {
            return false;
        }
        if (!JceUtil.equals(this.versionCode, that.versionCode)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * A shallow copy is still independent here, because every field is an immutable String;
     * reassigning a field in the copy leaves the source object untouched.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert (false);
        }
        return o;
    }

    /**
     * Fields are written in ascending tag order, the same order readFrom reads them in.
     * Renumbering or reordering a tag breaks decoding by any peer that uses the old numbers.
     */
    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (null != this.taskPackageName) {
            jceOutputStream.write(this.taskPackageName, 0);
        }
        if (null != this.taskVersion) {
            jceOutputStream.write(this.taskVersion, 1);
        }
        if (null != this.taskAppId) {
            jceOutputStream.write(this.taskAppId, 2);
        }
        if (null != this.sngAppId) {
            jceOutputStream.write(this.sngAppId, 3);
        }
        if (null != this.channelId) {
            jceOutputStream.write(this.channelId, 4);
        }
        if (null != this.via) {
            jceOutputStream.write(this.via, 5);
        }
        if (null != this.uin) {
            jceOutputStream.write(this.uin, 6);
        }
        if (null != this.uinType) {
            jceOutputStream.write(this.uinType, 7);
        }
        if (null != this.loginType) {
            jceOutputStream.write(this.loginType, 8);
        }
        if (null != this.loginValue) {
            jceOutputStream.write(this.loginValue, 9);
        }
        if (null != this.packageName) {
            jceOutputStream.write(this.packageName, 10);
        }
        if (null != this.versionCode) {
            jceOutputStream.write(this.versionCode, 11);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Each read is optional, so a message from a peer that sends fewer fields still decodes.
        // For example, a stream carrying only tags 0 and 10 sets taskPackageName and packageName,
        // and the other ten fields come back without the "" defaults.
        this.taskPackageName = jceInputStream.readString(0, false);
        this.taskVersion = jceInputStream.readString(1, false);
        this.taskAppId = jceInputStream.readString(2, false);
        this.sngAppId = jceInputStream.readString(3, false);
        this.channelId = jceInputStream.readString(4, false);
        this.via = jceInputStream.readString(5, false);
        this.uin = jceInputStream.readString(6, false);
        this.uinType = jceInputStream.readString(7, false);
        this.loginType = jceInputStream.readString(8, false);
        this.loginValue = jceInputStream.readString(9, false);
        this.packageName = jceInputStream.readString(10, false);
        this.versionCode = jceInputStream.readString(11, false);
    }

    @Override
    public void display(StringBuilder stringBuilder, int indentLevel) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, indentLevel);
        jceDisplayer.display(this.taskPackageName, "taskPackageName");
        jceDisplayer.display(this.taskVersion, "taskVersion");
        jceDisplayer.display(this.taskAppId, "taskAppId");
        jceDisplayer.display(this.sngAppId, "sngAppId");
        jceDisplayer.display(this.channelId, "channelId");
        jceDisplayer.display(this.via, "via");
        jceDisplayer.display(this.uin, "uin");
        jceDisplayer.display(this.uinType, "uinType");
        jceDisplayer.display(this.loginType, "loginType");
        jceDisplayer.display(this.loginValue, "loginValue");
        jceDisplayer.display(this.packageName, "packageName");
        jceDisplayer.display(this.versionCode, "versionCode");
    }

    @Override
    public void displaySimple(StringBuilder stringBuilder, int indentLevel) {
        // Every field but versionCode passes true, so a separator follows each value except the
        // last.
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, indentLevel);
        jceDisplayer.displaySimple(this.taskPackageName, true);
        jceDisplayer.displaySimple(this.taskVersion, true);
        jceDisplayer.displaySimple(this.taskAppId, true);
        jceDisplayer.displaySimple(this.sngAppId, true);
        jceDisplayer.displaySimple(this.channelId, true);
        jceDisplayer.displaySimple(this.via, true);
        jceDisplayer.displaySimple(this.uin, true);
        jceDisplayer.displaySimple(this.uinType, true);
        jceDisplayer.displaySimple(this.loginType, true);
        jceDisplayer.displaySimple(this.loginValue, true);
        jceDisplayer.displaySimple(this.packageName, true);
        jceDisplayer.displaySimple(this.versionCode, false);
    }
}

/*
 * Heads each SDK IPC message: action selects the operation, and the host fields carry the calling
 * package and version, at JCE tags 0, 1 and 2. ParamCodec.decodeBody reads action to choose the
 * body struct, mapping 1 to OperateDownloadTaskRequest, 4 to QueryDownloadTaskRequest and 5 to
 * URIActionRequest. ParamCodec.buildResponse puts a given head into the reply.
 */
package com.tencent.assistant.sdk.param.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * IPC协议头: action 1 操作, 2 状态, 3 进度, 4 查询, 5 URI.
 */
public final class IPCHead extends JceStruct implements Cloneable {

    /**
     * Any value other than 1, 4 or 5 makes ParamCodec.decodeBody return null. The value is 0 when
     * tag 0 was never set or read.
     */
    public int action = 0;
    public String hostPackageName = "";
    public String hostVersion = "";

    public IPCHead() {
    }

    /**
     * Returns hostPackageName under this accessor name. getValue below pairs it with hostVersion.
     */
    public String getName() {
        return this.hostPackageName;
    }

    public String getValue() {
        return this.hostVersion;
    }

    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        IPCHead that = (IPCHead) o;
        if (!JceUtil.equals(this.action, that.action)) {
            return false;
        }
        if (!JceUtil.equals(this.hostPackageName, that.hostPackageName)) {
            return false;
        }
        if (!JceUtil.equals(this.hostVersion, that.hostVersion)) {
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

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // action is an int and is always written, even when 0. The two strings are skipped when
        // null.
        jceOutputStream.write(this.action, 0);
        if (null != this.hostPackageName) {
            jceOutputStream.write(this.hostPackageName, 1);
        }
        if (null != this.hostVersion) {
            jceOutputStream.write(this.hostVersion, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // A missing tag 0 leaves action at its current value. On a fresh head that is 0, which
        // ParamCodec.decodeBody maps to no body.
        this.action = jceInputStream.read(this.action, 0, false);
        this.hostPackageName = jceInputStream.readString(1, false);
        this.hostVersion = jceInputStream.readString(2, false);
    }

    @Override
    public void display(StringBuilder stringBuilder, int indentLevel) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, indentLevel);
        jceDisplayer.display(this.action, "action");
        jceDisplayer.display(this.hostPackageName, "hostPackageName");
        jceDisplayer.display(this.hostVersion, "hostVersion");
    }

    @Override
    public void displaySimple(StringBuilder stringBuilder, int indentLevel) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, indentLevel);
        jceDisplayer.displaySimple(this.action, true);
        jceDisplayer.displaySimple(this.hostPackageName, true);
        jceDisplayer.displaySimple(this.hostVersion, false);
    }
}

/*
 * Records one user action for JCE transport in seventeen fields: scene, action, time, slot, app
 * id, caller fields, push id, a cache flag, an opaque byte payload and a nested Reporter struct,
 * among others. writeTo emits tags 0 to 14 in field order, then jumps to tags 88 and 89 for
 * advType and advId. readFrom reads the same tags, all optional. Two static prototypes, a one-byte
 * array and an empty Reporter, are created lazily on the first decode and tell the JCE reader
 * which types to build for tags 8 and 9.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class StatUserAction extends JceStruct implements Cloneable {

    /**
     * Both prototypes are static and shared by every instance. Only their types matter to the
     * reader, and they are never written out.
     */
    static byte[] cacheOtherData;
    static Reporter cacheReporter;
    public int scene = 0;

    public int action = 0;

    public String extraData = "";

    public long time = 0;

    public int sourceScene = 0;

    public String slot = "";

    public long appId = 0;

    public byte type = 0;

    /**
     * otherData and reporter default to null rather than an empty value, so a new action leaves
     * tags 8 and 9 out of writeTo's output until they are set.
     */
    public byte[] otherData = null;

    public Reporter reporter = null;

    public String cfr = "";

    public long callerUin = 0;

    public String callerVia = "";

    public long pushId = 0;

    public int isCache = 0;

    public String advType = "";

    public String advId = "";

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        StatUserAction statUserAction = (StatUserAction) o;
        return JceUtil.equals(this.scene, statUserAction.scene) && JceUtil.equals(this.action, statUserAction.action) && JceUtil.equals(this.extraData, statUserAction.extraData) && JceUtil.equals(this.time, statUserAction.time) && JceUtil.equals(this.sourceScene, statUserAction.sourceScene) && JceUtil.equals(this.slot, statUserAction.slot) && JceUtil.equals(this.appId, statUserAction.appId) && JceUtil.equals(this.type, statUserAction.type) && JceUtil.equals(this.otherData, statUserAction.otherData) && JceUtil.equals(this.reporter, statUserAction.reporter) && JceUtil.equals(this.cfr, statUserAction.cfr) && JceUtil.equals(this.callerUin, statUserAction.callerUin) && JceUtil.equals(this.callerVia, statUserAction.callerVia) && JceUtil.equals(this.pushId, statUserAction.pushId) && JceUtil.equals(this.isCache, statUserAction.isCache) && JceUtil.equals(this.advType, statUserAction.advType) && JceUtil.equals(this.advId, statUserAction.advId);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception exception) {
            exception.printStackTrace();
            return 0;
        }
    }

    /**
     * Object.clone copies shallowly, so a clone shares otherData and the Reporter with the
     * original, and changes made to either through one object show in the other.
     */
    @Override
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    /**
     * Numbers are always written, even when 0, while strings, otherData and reporter are written
     * only when non-null. The jump from tag 14 to tag 88 is allowed by JCE; what matters is that
     * readFrom uses the same numbers.
     */
    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.scene, 0);
        jceOutputStream.write(this.action, 1);
        if (this.extraData != null) {
            jceOutputStream.write(this.extraData, 2);
        }
        jceOutputStream.write(this.time, 3);
        jceOutputStream.write(this.sourceScene, 4);
        if (this.slot != null) {
            jceOutputStream.write(this.slot, 5);
        }
        jceOutputStream.write(this.appId, 6);
        jceOutputStream.write(this.type, 7);
        if (this.otherData != null) {
            jceOutputStream.write(this.otherData, 8);
        }
        if (this.reporter != null) {
            // The nested Reporter is written as a JCE struct under tag 9, through its own writeTo.
            jceOutputStream.write(this.reporter, 9);
        }
        if (this.cfr != null) {
            jceOutputStream.write(this.cfr, 10);
        }
        jceOutputStream.write(this.callerUin, 11);
        if (this.callerVia != null) {
            jceOutputStream.write(this.callerVia, 12);
        }
        jceOutputStream.write(this.pushId, 13);
        jceOutputStream.write(this.isCache, 14);
        if (this.advType != null) {
            jceOutputStream.write(this.advType, 88);
        }
        if (this.advId != null) {
            jceOutputStream.write(this.advId, 89);
        }
    }

    /**
     * Reads proceed in ascending tag order, matching writeTo. When a tag is missing, numeric
     * fields fall back to their current values and string fields to null.
     */
    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.scene = jceInputStream.read(this.scene, 0, false);
        this.action = jceInputStream.read(this.action, 1, false);
        this.extraData = jceInputStream.readString(2, false);
        this.time = jceInputStream.read(this.time, 3, false);
        this.sourceScene = jceInputStream.read(this.sourceScene, 4, false);
        this.slot = jceInputStream.readString(5, false);
        this.appId = jceInputStream.read(this.appId, 6, false);
        this.type = jceInputStream.read(this.type, 7, false);
        // Lazy creation happens on the first decode in the process, and later decodes in any
        // instance reuse the same array.
        if (cacheOtherData == null) {
            cacheOtherData = new byte[1];
            cacheOtherData[0] = 0;
        }
        this.otherData = jceInputStream.read(cacheOtherData, 8, false);
        // The Reporter prototype lets the reader decode tag 9 into a Reporter, and the cast on the
        // next line relies on that.
        if (cacheReporter == null) {
            cacheReporter = new Reporter();
        }
        this.reporter = (Reporter) jceInputStream.read(cacheReporter, 9, false);
        this.cfr = jceInputStream.readString(10, false);
        this.callerUin = jceInputStream.read(this.callerUin, 11, false);
        this.callerVia = jceInputStream.readString(12, false);
        this.pushId = jceInputStream.read(this.pushId, 13, false);
        this.isCache = jceInputStream.read(this.isCache, 14, false);
        this.advType = jceInputStream.readString(88, false);
        this.advId = jceInputStream.readString(89, false);
    }

    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.scene, "scene");
        jceDisplayer.display(this.action, "action");
        jceDisplayer.display(this.extraData, "extraData");
        jceDisplayer.display(this.time, "time");
        jceDisplayer.display(this.sourceScene, "sourceScene");
        jceDisplayer.display(this.slot, "slot");
        jceDisplayer.display(this.appId, "appId");
        jceDisplayer.display(this.type, "type");
        jceDisplayer.display(this.otherData, "otherData");
        jceDisplayer.display(this.reporter, "reporter");
        jceDisplayer.display(this.cfr, "cfr");
        jceDisplayer.display(this.callerUin, "callerUin");
        jceDisplayer.display(this.callerVia, "callerVia");
        jceDisplayer.display(this.pushId, "pushId");
        jceDisplayer.display(this.isCache, "isCache");
        jceDisplayer.display(this.advType, "advType");
        jceDisplayer.display(this.advId, "advId");
    }

    /**
     * Every value but advId is followed by a separator, so the 17 values yield 16 separators.
     */
    @Override
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.scene, true);
        jceDisplayer.displaySimple(this.action, true);
        jceDisplayer.displaySimple(this.extraData, true);
        jceDisplayer.displaySimple(this.time, true);
        jceDisplayer.displaySimple(this.sourceScene, true);
        jceDisplayer.displaySimple(this.slot, true);
        jceDisplayer.displaySimple(this.appId, true);
        jceDisplayer.displaySimple(this.type, true);
        jceDisplayer.displaySimple(this.otherData, true);
        jceDisplayer.displaySimple(this.reporter, true);
        jceDisplayer.displaySimple(this.cfr, true);
        jceDisplayer.displaySimple(this.callerUin, true);
        jceDisplayer.displaySimple(this.callerVia, true);
        jceDisplayer.displaySimple(this.pushId, true);
        jceDisplayer.displaySimple(this.isCache, true);
        jceDisplayer.displaySimple(this.advType, true);
        jceDisplayer.displaySimple(this.advId, false);
    }
}

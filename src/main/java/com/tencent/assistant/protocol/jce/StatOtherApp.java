/*
 * Holds one package record, made of three strings, two longs and an int, and serializes it to and
 * from JCE tags 0 to 4 plus tag 10. writeTo and readFrom must agree on these tags. Strings are
 * skipped on write when null and come back through readString, which takes no fallback value.
 * StatOtherAppList in this package uses an instance of this class as the element prototype when it
 * decodes its item list.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class StatOtherApp extends JceStruct implements Cloneable {

    public String packageName = "";

    public String versionName = "";

    public long versionCode = 0;

    /**
     * Defaults to 1 rather than 0, so a record built without setting it, or decoded into a fresh
     * instance from a stream missing tag 3, reports 1.
     */
    public int isbuiltin = 1;

    public long updateTime = 0;

    public String appName = "";

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        StatOtherApp statOtherApp = (StatOtherApp) o;
        return JceUtil.equals(this.packageName, statOtherApp.packageName) && JceUtil.equals(this.versionName, statOtherApp.versionName) && JceUtil.equals(this.versionCode, statOtherApp.versionCode) && JceUtil.equals(this.isbuiltin, statOtherApp.isbuiltin) && JceUtil.equals(this.updateTime, statOtherApp.updateTime) && JceUtil.equals(this.appName, statOtherApp.appName);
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
     * Strings are written only when non-null, so a null name leaves its tag out of the stream,
     * while numeric fields are always written. appName jumps from tag 4 to tag 10; JCE allows the
     * gap as long as the reader uses the same number.
     */
    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.packageName != null) {
            jceOutputStream.write(this.packageName, 0);
        }
        if (this.versionName != null) {
            jceOutputStream.write(this.versionName, 1);
        }
        jceOutputStream.write(this.versionCode, 2);
        jceOutputStream.write(this.isbuiltin, 3);
        jceOutputStream.write(this.updateTime, 4);
        if (this.appName != null) {
            jceOutputStream.write(this.appName, 10);
        }
    }

    /**
     * readString takes no fallback, so an absent tag 0, 1 or 10 leaves that field null instead of
     * the "" default. versionCode, isbuiltin and updateTime keep their current values when their
     * tags are missing.
     */
    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.packageName = jceInputStream.readString(0, false);
        this.versionName = jceInputStream.readString(1, false);
        this.versionCode = jceInputStream.read(this.versionCode, 2, false);
        this.isbuiltin = jceInputStream.read(this.isbuiltin, 3, false);
        this.updateTime = jceInputStream.read(this.updateTime, 4, false);
        this.appName = jceInputStream.readString(10, false);
    }

    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.packageName, "packageName");
        jceDisplayer.display(this.versionName, "versionName");
        jceDisplayer.display(this.versionCode, "versionCode");
        jceDisplayer.display(this.isbuiltin, "isbuiltin");
        jceDisplayer.display(this.updateTime, "updateTime");
        jceDisplayer.display(this.appName, "appName");
    }

    /**
     * The flag is true for every field but the last, so a separator follows each value except
     * appName.
     */
    @Override
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.packageName, true);
        jceDisplayer.displaySimple(this.versionName, true);
        jceDisplayer.displaySimple(this.versionCode, true);
        jceDisplayer.displaySimple(this.isbuiltin, true);
        jceDisplayer.displaySimple(this.updateTime, true);
        jceDisplayer.displaySimple(this.appName, false);
    }
}

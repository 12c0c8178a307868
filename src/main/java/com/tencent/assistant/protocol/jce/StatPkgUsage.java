/*
 * Records usage of one package, with its name, a launch count, a usage time and an optional map of
 * per-component resume times, serialized with JCE under tags 0 to 3. Unlike the other records
 * here, readFrom marks tags 0, 1 and 2 as required, so the JCE reader rejects a stream lacking any
 * of them. The map at tag 3 stays optional.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class StatPkgUsage extends JceStruct implements Cloneable {

    /**
     * Static prototype map with a single String key and a Long value, built lazily on the first
     * readFrom. It only tells the JCE reader the key and value types for tag 3.
     */
    static Map cacheComponentResumeTimes;
    public String packageName = "";

    public int launchCount = 0;

    public long usageTime = 0;

    public Map componentResumeTimes = null;

    public StatPkgUsage() {
    }

    /**
     * Stores the given map reference as is, so later changes to that map show up in this object
     * and in what writeTo emits.
     */
    public StatPkgUsage(String packageName, int launchCount, long usageTime, Map componentResumeTimes) {
        this.packageName = packageName;
        this.launchCount = launchCount;
        this.usageTime = usageTime;
        this.componentResumeTimes = componentResumeTimes;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        StatPkgUsage statPkgUsage = (StatPkgUsage) o;
        return JceUtil.equals(this.packageName, statPkgUsage.packageName) && JceUtil.equals(this.launchCount, statPkgUsage.launchCount) && JceUtil.equals(this.usageTime, statPkgUsage.usageTime) && JceUtil.equals(this.componentResumeTimes, statPkgUsage.componentResumeTimes);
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
     * The map is written only when non-null, so a record without component data omits tag 3
     * entirely.
     */
    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.packageName, 0);
        jceOutputStream.write(this.launchCount, 1);
        jceOutputStream.write(this.usageTime, 2);
        if (this.componentResumeTimes != null) {
            jceOutputStream.write(this.componentResumeTimes, 3);
        }
    }

    /**
     * The three required reads come first. If one of them throws, the fields read before it are
     * already replaced and the map is not decoded.
     */
    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.packageName = jceInputStream.readString(0, true);
        this.launchCount = jceInputStream.read(this.launchCount, 1, true);
        this.usageTime = jceInputStream.read(this.usageTime, 2, true);
        if (cacheComponentResumeTimes == null) {
            cacheComponentResumeTimes = new HashMap();
            cacheComponentResumeTimes.put("", 0L);
        }
        this.componentResumeTimes = (Map) jceInputStream.read(cacheComponentResumeTimes, 3, false);
    }

    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.packageName, "packageName");
        jceDisplayer.display(this.launchCount, "aunchCount");
        jceDisplayer.display(this.usageTime, "usageTime");
        jceDisplayer.display(this.componentResumeTimes, "componentResumeTimes");
    }

    @Override
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.packageName, true);
        jceDisplayer.displaySimple(this.launchCount, true);
        jceDisplayer.displaySimple(this.usageTime, true);
        jceDisplayer.displaySimple(this.componentResumeTimes, false);
    }
}

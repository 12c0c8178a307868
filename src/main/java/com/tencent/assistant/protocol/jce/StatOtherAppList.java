/*
 * Wraps a list of StatOtherApp records together with an int size and an int reportType for JCE
 * transport, under tags 0, 1 and 10. Decoding relies on a shared static prototype list that tells
 * the JCE reader which element type to build.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class StatOtherAppList extends JceStruct implements Cloneable {

    /**
     * Prototype shared by all instances: a one-element list holding an empty StatOtherApp. It is
     * created lazily on the first readFrom and serves only to describe the element type.
     */
    static ArrayList cacheItemList;
    public ArrayList itemList = null;

    /**
     * Written and read independently of itemList; nothing here keeps it equal to the list's
     * length.
     */
    public int size = 0;

    public int reportType = 0;

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        StatOtherAppList statOtherAppList = (StatOtherAppList) o;
        return JceUtil.equals(this.itemList, statOtherAppList.itemList) && JceUtil.equals(this.size, statOtherAppList.size) && JceUtil.equals(this.reportType, statOtherAppList.reportType);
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
     * Object.clone makes a shallow copy, so the clone shares the same itemList object with the
     * original.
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

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.itemList != null) {
            jceOutputStream.write(this.itemList, 0);
        }
        jceOutputStream.write(this.size, 1);
        jceOutputStream.write(this.reportType, 10);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The prototype is built once, and every later call in any instance reuses it, because
        // only its element type matters to the reader.
        if (cacheItemList == null) {
            cacheItemList = new ArrayList();
            cacheItemList.add(new StatOtherApp());
        }
        this.itemList = (ArrayList) jceInputStream.read(cacheItemList, 0, false);
        this.size = jceInputStream.read(this.size, 1, false);
        this.reportType = jceInputStream.read(this.reportType, 10, false);
    }

    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.itemList, "itemList");
        jceDisplayer.display(this.size, "size");
        jceDisplayer.display(this.reportType, "reportType");
    }

    @Override
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.itemList, true);
        jceDisplayer.displaySimple(this.size, true);
        jceDisplayer.displaySimple(this.reportType, false);
    }
}

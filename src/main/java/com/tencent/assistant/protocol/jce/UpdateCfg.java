/*
 * Wraps one required list of UpdateItemCfg entries as a JCE struct under tag 0. On first use,
 * readFrom builds a static one-element template so the decoder knows the element type, then reads
 * the list. writeTo writes the list back under the same tag.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class UpdateCfg extends JceStruct implements Cloneable {

    /**
     * Shared by all instances; its single UpdateItemCfg only tells the decoder what to build for
     * each element.
     */
    static ArrayList updateItemCfgTemplate;
    public ArrayList updateItemCfgList = null;

    public UpdateCfg() {
    }

    public ArrayList getUpdateItemCfgList() {
        return this.updateItemCfgList;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Equality depends only on the list; the argument is cast directly, so it must be an
        // UpdateCfg.
        return JceUtil.equals(this.updateItemCfgList, ((UpdateCfg) obj).updateItemCfgList);
    }

    /**
     * Always returns 0 after printing a stack trace.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * super.clone copies the list reference, so the clone and the original share one list.
     */
    public Object clone() {
        try {
            return (UpdateCfg) super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.updateItemCfgList, 0);
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (updateItemCfgTemplate == null) {
            updateItemCfgTemplate = new ArrayList();
            updateItemCfgTemplate.add(new UpdateItemCfg());
        }
        // Required is true, so tag 0 must be present in the stream.
        this.updateItemCfgList = (ArrayList) jceInputStream.read(updateItemCfgTemplate, 0, true);
    }

    public void display(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).display(this.updateItemCfgList, "updateItemCfgList");
    }

    public void displaySimple(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).displaySimple(this.updateItemCfgList, false);
    }
}

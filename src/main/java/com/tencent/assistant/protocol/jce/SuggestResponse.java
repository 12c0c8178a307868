/*
 * Holds a suggestion reply as a JCE struct: a status code, a list of keyword strings and an
 * optional list of CardItem entries, under tags 0, 1 and 2. readFrom fills the fields from a
 * stream and writeTo emits them under the same tags. The display methods render the fields for
 * logging. The two static templates are built on the first read and then shared by every instance,
 * so the decoder knows each list's element type.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SuggestResponse extends JceStruct implements Cloneable {

    /**
     * Its single empty-string element only marks the element type as String for decoding; it is
     * never returned to callers.
     */
    static ArrayList keywordsTemplate;
    static ArrayList hitAppListTemplate;
    public int ret = 0;
    public ArrayList keywords = null;
    public ArrayList hitAppList = null;

    public SuggestResponse() {
    }

    public boolean equals(Object obj) {
        boolean z = true;
        if (obj == null) {
            return false;
        }
        // The argument is cast without a type check, so it must be a SuggestResponse.
        SuggestResponse suggestResponse = (SuggestResponse) obj;
        if (!JceUtil.equals(this.ret, suggestResponse.ret) || !JceUtil.equals(this.keywords, suggestResponse.keywords) || !JceUtil.equals(this.hitAppList, suggestResponse.hitAppList)) {
            return false;
        }
        return z;
    }

    /**
     * Always prints a stack trace and returns 0, so every instance hashes to the same bucket.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            return (SuggestResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        jceOutputStream.write(this.keywords, 1);
        // Tag 2 is skipped when null, which matches readFrom reading tag 2 as not required.
        if (this.hitAppList != null) {
            jceOutputStream.write(this.hitAppList, 2);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // ret and keywords are read as required (true), while hitAppList at tag 2 may be absent.
        this.ret = jceInputStream.read(this.ret, 0, true);
        if (keywordsTemplate == null) {
            keywordsTemplate = new ArrayList();
            keywordsTemplate.add("");
        }
        this.keywords = (ArrayList) jceInputStream.read(keywordsTemplate, 1, true);
        if (hitAppListTemplate == null) {
            hitAppListTemplate = new ArrayList();
            hitAppListTemplate.add(new CardItem());
        }
        this.hitAppList = (ArrayList) jceInputStream.read(hitAppListTemplate, 2, false);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.ret, "ret");
        jceDisplayer.display(this.keywords, "keywords");
        jceDisplayer.display(this.hitAppList, "hitAppList");
    }

    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.ret, true);
        jceDisplayer.displaySimple(this.keywords, true);
        // The flag is true for every field but the last, the same pattern the other structs here
        // use.
        jceDisplayer.displaySimple(this.hitAppList, false);
    }
}

/*
 * Describes one colored card as a JCE struct: an image, an action link, a title, a background
 * color, a display type, a card id and a floating image. writeTo and readFrom move these fields
 * under tags 0 to 6 and must agree on them. Four getters expose some of the fields, and display
 * and displaySimple render all seven.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ColorCardItem extends JceStruct implements Cloneable {

    /**
     * Template for tag 1. It is built on the first read and shared by all instances, and it tells
     * the stream to decode that tag as an ActionUrl.
     */
    static ActionUrl defaultActionUrl;
    public String imageUrl = "";
    public ActionUrl actionUrl = null;
    public String title = "";
    public String backgroundColor = "";
    public int showType = 0;
    public int cardId = 0;
    public String floatImageUrl = "";

    public ColorCardItem() {
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public ActionUrl getActionUrl() {
        return this.actionUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public int getShowType() {
        return this.showType;
    }

    /**
     * Equal only when all seven fields match under JceUtil.equals; actionUrl is compared through
     * its own equals.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        ColorCardItem other = (ColorCardItem) obj;
        if (JceUtil.equals(this.imageUrl, other.imageUrl) && JceUtil.equals(this.actionUrl, other.actionUrl) && JceUtil.equals(this.title, other.title) && JceUtil.equals(this.backgroundColor, other.backgroundColor) && JceUtil.equals(this.showType, other.showType) && JceUtil.equals(this.cardId, other.cardId) && JceUtil.equals(this.floatImageUrl, other.floatImageUrl)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    /**
     * Tags 0 to 5 are always written. floatImageUrl at tag 6 is written only when it is not null,
     * matching its optional read.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.imageUrl, 0);
        _os.write(this.actionUrl, 1);
        _os.write(this.title, 2);
        _os.write(this.backgroundColor, 3);
        _os.write(this.showType, 4);
        _os.write(this.cardId, 5);
        if (this.floatImageUrl != null) {
            _os.write(this.floatImageUrl, 6);
        }
    }

    /**
     * imageUrl, actionUrl, title and backgroundColor are required. showType and cardId fall back
     * to their current values when absent, which are 0 on a fresh instance.
     */
    public void readFrom(JceInputStream _is) {
        this.imageUrl = _is.readString(0, true);
        if (defaultActionUrl == null) {
            defaultActionUrl = new ActionUrl();
        }
        this.actionUrl = (ActionUrl) _is.read(defaultActionUrl, 1, true);
        this.title = _is.readString(2, true);
        this.backgroundColor = _is.readString(3, true);
        this.showType = _is.read(this.showType, 4, false);
        this.cardId = _is.read(this.cardId, 5, false);
        this.floatImageUrl = _is.readString(6, false);
    }

    /**
     * Labels each value, in tag order, for readable output.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.imageUrl, "imageUrl");
        _ds.display(this.actionUrl, "actionUrl");
        _ds.display(this.title, "titile");
        _ds.display(this.backgroundColor, "backgroundColor");
        _ds.display(this.showType, "showType");
        _ds.display(this.cardId, "cardId");
        _ds.display(this.floatImageUrl, "floatImageUrl");
    }

    /**
     * Passes false only for the last value, so no separator follows floatImageUrl.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.imageUrl, true);
        _ds.displaySimple(this.actionUrl, true);
        _ds.displaySimple(this.title, true);
        _ds.displaySimple(this.backgroundColor, true);
        _ds.displaySimple(this.showType, true);
        _ds.displaySimple(this.cardId, true);
        _ds.displaySimple(this.floatImageUrl, false);
    }
}

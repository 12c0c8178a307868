/*
 * Describes one card entry: a type byte, a title, image and video URLs, editor text, an optional
 * app summary, an optional action link and an opaque byte array, serialized in the JCE tagged
 * format. Only the type at tag 0 is required. writeTo writes every other field only when it is
 * non-null, and readFrom reads them as optional, so a card may carry any subset of them. Tag 7 is
 * unused: extraData sits at tag 8 in both directions.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CardItem extends JceStruct implements Cloneable {
    /**
     * Created lazily on the first readFrom and shared by all instances as templates for decoding
     * the structs at tags 6 and 5.
     */
    static ActionUrl actionUrlCache;
    static SimpleAppInfo simpleAppInfoCache;
    /**
     * A one-byte zero array, created on the first readFrom and shared by every instance. It is
     * passed as the template that makes the stream decode a byte array at tag 8.
     */
    static byte[] defaultExtraData;
    public byte type = 0;
    public String title = "";
    public String imageUrl = "";
    public String videoUrl = "";
    public String editorIntro = "";
    public SimpleAppInfo app = null;
    public ActionUrl actionUrl = null;
    public byte[] extraData = null;

    public CardItem() {
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        CardItem other = (CardItem) obj;
        if (!JceUtil.equals(this.type, other.type) || !JceUtil.equals(this.title, other.title) || !JceUtil.equals(this.imageUrl, other.imageUrl) || !JceUtil.equals(this.videoUrl, other.videoUrl) || !JceUtil.equals(this.editorIntro, other.editorIntro) || !JceUtil.equals(this.app, other.app) || !JceUtil.equals(this.actionUrl, other.actionUrl) || !JceUtil.equals(this.extraData, other.extraData)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            // Object.clone copies shallowly, so the clone shares the app, actionUrl and extraData
            // objects with this one.
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream _os) {
        // type is written unconditionally because readFrom requires tag 0.
        _os.write(this.type, 0);
        if (this.title != null) {
            _os.write(this.title, 1);
        }
        if (this.imageUrl != null) {
            _os.write(this.imageUrl, 2);
        }
        if (this.videoUrl != null) {
            _os.write(this.videoUrl, 3);
        }
        if (this.editorIntro != null) {
            _os.write(this.editorIntro, 4);
        }
        if (this.app != null) {
            _os.write(this.app, 5);
        }
        if (this.actionUrl != null) {
            _os.write(this.actionUrl, 6);
        }
        if (this.extraData != null) {
            // Tag 8 here must match the tag readFrom uses for extraData.
            _os.write(this.extraData, 8);
        }
    }

    public void readFrom(JceInputStream _is) {
        // The only required read, so a stream lacking tag 0 makes decoding throw.
        this.type = _is.read(this.type, 0, true);
        this.title = _is.readString(1, false);
        this.imageUrl = _is.readString(2, false);
        this.videoUrl = _is.readString(3, false);
        this.editorIntro = _is.readString(4, false);
        if (simpleAppInfoCache == null) {
            simpleAppInfoCache = new SimpleAppInfo();
        }
        this.app = (SimpleAppInfo) _is.read(simpleAppInfoCache, 5, false);
        if (actionUrlCache == null) {
            actionUrlCache = new ActionUrl();
        }
        this.actionUrl = (ActionUrl) _is.read(actionUrlCache, 6, false);
        // Built once with a single zero byte, and only used as the type template for the read
        // below.
        if (defaultExtraData == null) {
            defaultExtraData = new byte[1];
            defaultExtraData[0] = 0;
        }
        this.extraData = (byte[]) _is.read(defaultExtraData, 8, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.type, "type");
        _ds.display(this.title, "title");
        _ds.display(this.imageUrl, "imageUrl");
        _ds.display(this.videoUrl, "videoUrl");
        _ds.display(this.editorIntro, "editorIntro");
        _ds.display(this.app, "app");
        _ds.display(this.actionUrl, "actionUrl");
        _ds.display(this.extraData, "extraData");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.title, true);
        _ds.displaySimple(this.imageUrl, true);
        _ds.displaySimple(this.videoUrl, true);
        _ds.displaySimple(this.editorIntro, true);
        _ds.displaySimple(this.app, true);
        _ds.displaySimple(this.actionUrl, true);
        // The flag is false only for the last field, so no separator follows extraData.
        _ds.displaySimple(this.extraData, false);
    }
}

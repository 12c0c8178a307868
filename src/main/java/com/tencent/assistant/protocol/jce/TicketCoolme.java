/*
 * Holds four string fields (userId, serverId, session, nickName) as a JCE struct under tags 0 to
 * 3, all optional. Fields start as empty strings. readFrom replaces each with what readString
 * yields for its tag, and writeTo leaves out any field that is null. The getters return the fields
 * as stored, and equals compares all four.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TicketCoolme extends JceStruct implements Cloneable {

    public String userId = "";
    public String serverId = "";
    public String session = "";
    public String nickName = "";

    public TicketCoolme() {
    }

    public String getUserId() {
        return this.userId;
    }

    public String getServerId() {
        return this.serverId;
    }

    public String getSession() {
        return this.session;
    }

    public String getNickName() {
        return this.nickName;
    }

    public boolean equals(Object obj) {
        boolean z = true;
        if (obj == null) {
            return false;
        }
        TicketCoolme ticketCoolme = (TicketCoolme) obj;
        // All four fields must match. The argument is cast directly, so it must be a TicketCoolme.
        if (!JceUtil.equals(this.userId, ticketCoolme.userId) || !JceUtil.equals(this.serverId, ticketCoolme.serverId) || !JceUtil.equals(this.session, ticketCoolme.session) || !JceUtil.equals(this.nickName, ticketCoolme.nickName)) {
            return false;
        }
        return z;
    }

    /**
     * Always returns 0 after printing a stack trace, regardless of field contents.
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
     * super.clone copies the four references, which is enough because strings are immutable.
     */
    public Object clone() {
        try {
            return (TicketCoolme) super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    /**
     * A field set to null is simply not written. readFrom reads every tag as optional, so a stream
     * missing any of tags 0 to 3 still decodes.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.userId != null) {
            jceOutputStream.write(this.userId, 0);
        }
        if (this.serverId != null) {
            jceOutputStream.write(this.serverId, 1);
        }
        if (this.session != null) {
            jceOutputStream.write(this.session, 2);
        }
        if (this.nickName != null) {
            jceOutputStream.write(this.nickName, 3);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Each tag is read with required false and overwrites the field, including its
        // empty-string default.
        this.userId = jceInputStream.readString(0, false);
        this.serverId = jceInputStream.readString(1, false);
        this.session = jceInputStream.readString(2, false);
        this.nickName = jceInputStream.readString(3, false);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.userId, "userId");
        jceDisplayer.display(this.serverId, "serverId");
        jceDisplayer.display(this.session, "session");
        jceDisplayer.display(this.nickName, "nickName");
    }

    /**
     * The flag is true for the first three fields and false for the last.
     */
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.userId, true);
        jceDisplayer.displaySimple(this.serverId, true);
        jceDisplayer.displaySimple(this.session, true);
        jceDisplayer.displaySimple(this.nickName, false);
    }
}

/*
 * Holds one reply linked to a parent record by consultid, with content, replier id and name, and
 * reply time. The getters and setters are direct field accessors with no validation.
 */
package com.welvotec.law.bean;

import java.io.Serializable;

/**
 * With no serialVersionUID, the runtime computes one from the members, so changing the fields
 * changes the serialized identity.
 */
public class ConsultReplyBean implements Serializable {

    /**
     * consultid is an int, so a reply not yet attached to a parent holds 0.
     */
    private int consultid;
    private String content;
    private int id;
    private String isdelete;
    private String mtime;
    private int replierid;
    private String repliername;
    /**
     * replytime and mtime are raw strings; no parsing or ordering is applied.
     */
    private String replytime;

    public int getConsultid() {
        return consultid;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public String getIsdelete() {
        return isdelete;
    }

    public String getMtime() {
        return mtime;
    }

    public int getReplierid() {
        return replierid;
    }

    public String getRepliername() {
        return repliername;
    }

    public String getReplytime() {
        return replytime;
    }

    public void setConsultid(int consultid) {
        this.consultid = consultid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsdelete(String isdelete) {
        this.isdelete = isdelete;
    }

    public void setMtime(String mtime) {
        this.mtime = mtime;
    }

    public void setReplierid(int replierid) {
        this.replierid = replierid;
    }

    public void setRepliername(String repliername) {
        this.repliername = repliername;
    }

    public void setReplytime(String replytime) {
        this.replytime = replytime;
    }
}

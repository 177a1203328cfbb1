/*
 * Stores one record that links a creator to a target by id, with a title, type and content link,
 * as plain mutable data. Getters and setters copy values in and out unchanged and keep no state in
 * common. A fixed serialVersionUID keeps its serialized form readable across recompiles.
 */
package com.welvotec.law.bean;

import java.io.Serializable;

public class CollectBean implements Serializable {
    /**
     * Keeps serialized instances readable after the class changes in compatible ways; altering it
     * rejects copies written before.
     */
    private static final long serialVersionUID = -1476531430898445510L;
    /**
     * Stored as a plain string; nothing checks that it is a well-formed URL.
     */
    private String contenturl;
    private int createrid;
    private String ctime;
    private String ftype;
    private int id;
    private String isdelete;
    private String mtime;
    /**
     * An int like createrid and id, so it reads 0 until a setter assigns it.
     */
    private int targetId;
    private String title;

    public String getContenturl() {
        return contenturl;
    }

    public int getCreaterid() {
        return createrid;
    }

    public String getCtime() {
        return ctime;
    }

    public String getFtype() {
        return ftype;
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

    public int getTargetId() {
        return targetId;
    }

    public String getTitle() {
        return title;
    }

    public void setContenturl(String contenturl) {
        this.contenturl = contenturl;
    }

    public void setCreaterid(int createrid) {
        this.createrid = createrid;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setFtype(String ftype) {
        this.ftype = ftype;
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

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

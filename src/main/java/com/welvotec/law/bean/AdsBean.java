/*
 * Holds one record of title, link, picture, type and creator data as plain mutable state. Each
 * private field has one getter and one setter that read or write it directly, with no validation,
 * conversion or link between fields. Serializable lets the whole object be written out and read
 * back as one value.
 */
package com.welvotec.law.bean;

import java.io.Serializable;

public class AdsBean implements Serializable {
    /**
     * Fixed so that a serialized instance still reads back after the class is recompiled; changing
     * this number makes copies written earlier fail to deserialize.
     */
    private static final long serialVersionUID = 4161406086264936157L;

    /**
     * createrid and id are primitives, so a field never set stays 0 rather than null, and callers
     * cannot tell an absent value from zero.
     */
    private int createrid;
    private String creatername;
    /**
     * ctime and mtime are kept as raw text; nothing here parses them or checks their format.
     */
    private String ctime;
    private String ftype;
    private int id;
    private String isdelete;
    private String linkurl;
    private String mtime;
    private String pic;
    private String title;

    public int getCreaterid() {
        return createrid;
    }

    public String getCreatername() {
        return creatername;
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

    public String getLinkurl() {
        return linkurl;
    }

    public String getMtime() {
        return mtime;
    }

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public void setCreaterid(int createrid) {
        this.createrid = createrid;
    }

    public void setCreatername(String creatername) {
        this.creatername = creatername;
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

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public void setMtime(String mtime) {
        this.mtime = mtime;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

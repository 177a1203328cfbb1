/*
 * Holds one document or case record with title, content, label, type, creator and publish state as
 * plain mutable data. Getters and setters are direct field accessors. Flags and times stay as
 * strings, so nothing here interprets or checks them. A fixed serialVersionUID keeps the
 * serialized form stable.
 */
package com.welvotec.law.bean;

import java.io.Serializable;

public class DocCaseBean implements Serializable {

    /**
     * Keeps earlier serialized copies readable; changing it makes them fail to deserialize.
     */
    private static final long serialVersionUID = 1579826480806358189L;

    private String content;
    /**
     * createrid is an int defaulting to 0; creatername is set separately and is not derived from
     * it.
     */
    private int createrid;
    private String creatername;
    private String ctime;
    private String ftype;
    private int id;
    /**
     * isdelete and ispublish are free strings; any value passed to the setter is kept unchanged.
     */
    private String isdelete;
    private String ispublish;
    /**
     * labelcode and labelname are independent; nothing keeps the name in step with the code.
     */
    private String labelcode;
    private String labelname;
    private String mtime;
    /**
     * ptime is text like ctime and mtime, and nothing ties it to ispublish, so a record can hold a
     * publish time whatever that flag says.
     */
    private String ptime;
    private String title;

    public String getContent() {
        return content;
    }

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

    public String getIspublish() {
        return ispublish;
    }

    public String getLabelcode() {
        return labelcode;
    }

    public String getLabelname() {
        return labelname;
    }

    public String getMtime() {
        return mtime;
    }

    public String getPtime() {
        return ptime;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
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

    public void setIspublish(String ispublish) {
        this.ispublish = ispublish;
    }

    public void setLabelcode(String labelcode) {
        this.labelcode = labelcode;
    }

    public void setLabelname(String labelname) {
        this.labelname = labelname;
    }

    public void setMtime(String mtime) {
        this.mtime = mtime;
    }

    public void setPtime(String ptime) {
        this.ptime = ptime;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

/*
 * Holds one record with title, content, label and the ids and names of a creator and a target, as
 * plain mutable data. Every field moves in and out through a direct getter and setter with no
 * checks. Paired id and name fields are stored separately, so keeping them consistent is up to
 * whoever fills the object.
 */
package com.welvotec.law.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class's members; adding,
 * removing or retyping a field changes it, and copies serialized before such a change will not
 * read back.
 */
public class ConsultBean implements Serializable {
    private String content;
    /**
     * createrid and creatername are independent fields: setting one never updates the other.
     */
    private int createrid;
    private String creatername;
    private String ctime;
    private int id;
    private String isdelete;
    /**
     * labelcode and labelname are likewise set separately; a code with no matching name is stored
     * as given.
     */
    private String labelcode;
    private String labelname;
    private String mtime;
    /**
     * targetid is an int and reads 0 when unset, while targetname stays null until a setter fills
     * it.
     */
    private int targetid;
    private String targetname;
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

    public int getId() {
        return id;
    }

    public String getIsdelete() {
        return isdelete;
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

    public int getTargetid() {
        return targetid;
    }

    public String getTargetname() {
        return targetname;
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

    public void setId(int id) {
        this.id = id;
    }

    public void setIsdelete(String isdelete) {
        this.isdelete = isdelete;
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

    public void setTargetid(int targetid) {
        this.targetid = targetid;
    }

    public void setTargetname(String targetname) {
        this.targetname = targetname;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

/*
 * Holds one help or service request together with display data about a person: two area levels,
 * photo, role and what they belong to. It also carries the request's title, content, label,
 * creator, type and reply status. All access goes through direct getters and setters. Related
 * fields such as ids and names, codes and names, and the reply flag and reply count are stored
 * independently. Keeping them consistent is up to whoever fills the object. A fixed
 * serialVersionUID keeps the serialized form stable.
 */
package com.welvotec.law.bean;

import java.io.Serializable;

public class HelpServBean implements Serializable {

    /**
     * Keeps serialized copies readable after recompilation; changing it makes earlier ones fail to
     * deserialize.
     */
    private static final long serialVersionUID = -2997487631410408093L;
    /**
     * Area codes and names come in two level pairs, each field set on its own.
     */
    private String areacode1;
    private String areacode2;
    private String areaname1;
    private String areaname2;
    private String belongto;
    private String content;
    /**
     * createrid and empid are separate ints, each 0 when unset; creatername and empname are not
     * derived from them.
     */
    private int createrid;
    private String creatername;
    private String ctime;
    private int empid;
    private String empname;
    private String ftype;
    private int id;
    private String isdelete;
    /**
     * isreply is a string flag and replycnt an int count, and nothing links them: an object can
     * hold replycnt 3 with isreply null.
     */
    private String isreply;
    /**
     * labelcode and labelname are independent; the name is not looked up from the code.
     */
    private String labelcode;
    private String labelname;
    private String mtime;
    /**
     * photo is a plain string stored as supplied, with no check of its form.
     */
    private String photo;
    /**
     * Defaults to 0 when never set.
     */
    private int replycnt;
    /**
     * roletype and belongto are free text, kept exactly as given.
     */
    private String roletype;
    private String title;

    public String getAreacode1() {
        return areacode1;
    }

    public String getAreacode2() {
        return areacode2;
    }

    public String getAreaname1() {
        return areaname1;
    }

    public String getAreaname2() {
        return areaname2;
    }

    public String getBelongto() {
        return belongto;
    }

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

    public int getEmpid() {
        return empid;
    }

    public String getEmpname() {
        return empname;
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

    public String getIsreply() {
        return isreply;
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

    public String getPhoto() {
        return photo;
    }

    public int getReplycnt() {
        return replycnt;
    }

    public String getRoletype() {
        return roletype;
    }

    public String getTitle() {
        return title;
    }

    public void setAreacode1(String areacode1) {
        this.areacode1 = areacode1;
    }

    public void setAreacode2(String areacode2) {
        this.areacode2 = areacode2;
    }

    public void setAreaname1(String areaname1) {
        this.areaname1 = areaname1;
    }

    public void setAreaname2(String areaname2) {
        this.areaname2 = areaname2;
    }

    public void setBelongto(String belongto) {
        this.belongto = belongto;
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

    public void setEmpid(int empid) {
        this.empid = empid;
    }

    public void setEmpname(String empname) {
        this.empname = empname;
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

    public void setIsreply(String isreply) {
        this.isreply = isreply;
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

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setReplycnt(int replycnt) {
        this.replycnt = replycnt;
    }

    public void setRoletype(String roletype) {
        this.roletype = roletype;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

/*
 * Models a person's profile: contact details, two area levels, organisation, role, label, scores
 * and free-text background, as plain mutable data. Gson fills it from JSON, and two fields accept
 * alternate key names so that payloads using either spelling land in the same field. All other
 * members are direct getters and setters with no checks or derived values. toString prints a
 * chosen subset for logs, and a fixed serialVersionUID keeps the serialized form stable.
 */
package com.welvotec.law.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EmpBean implements Serializable {
    /**
     * Pinned so that serialized profiles still read back after recompilation; changing it rejects
     * older copies.
     */
    private static final long serialVersionUID = -5355758594460909625L;

    /**
     * areacode1/areaname1 and areacode2/areaname2 form two pairs, each stored as separate strings;
     * nothing ties a code to its name.
     */
    private String areacode1;
    private String areacode2;
    private String areaname1;
    private String areaname2;
    private String birthday;
    private String ctime;
    private String email;
    /**
     * Held as a string, not a number, so any arithmetic needs the caller to parse it.
     */
    private String evaluatecnt;
    private int empid;
    /**
     * During deserialization Gson fills this field from either the "empname" key or the
     * "operatorname" key; serialization always writes "empname".
     */
    @SerializedName(value = "empname", alternate = "operatorname")
    private String empname;
    private String gender;
    private String labelcode;
    private String labelname;
    private String linktel;
    private String photo;
    private String roletype;
    /**
     * Accepts the "empcode" key or the "userid" key when read from JSON, and writes "empcode" when
     * serialized.
     */
    @SerializedName(value = "empcode", alternate = "userid")
    private String empcode;
    /**
     * operatorid and empid are separate ints, each 0 when absent from the input, and neither is
     * copied into the other.
     */
    private int operatorid;
    private int orgid;
    private String orgname;
    private String qq;
    private String weixin;
    private String seleintroduction;

    /**
     * The four point values and totalpoints are doubles defaulting to 0.0.
     */
    private double points1;
    private double points2;
    private double points3;
    private double points4;
    /**
     * totalpoints is stored as supplied; nothing here computes it from points1 to points4.
     */
    private double totalpoints;

    private String belongto;
    private String workyear;
    private String licno;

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

    public String getBirthday() {
        return birthday;
    }

    public String getCtime() {
        return ctime;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Returns whatever value the JSON carried under "empcode" or "userid", or null if neither key
     * was present.
     */
    public String getEmpcode() {
        return empcode;
    }

    public int getEmpid() {
        return empid;
    }

    /**
     * Returns the value read from either "empname" or "operatorname".
     */
    public String getEmpname() {
        return empname;
    }

    public String getEvaluatecnt() {
        return evaluatecnt;
    }

    public String getGender() {
        return gender;
    }

    public String getLabelcode() {
        return labelcode;
    }

    public String getLabelname() {
        return labelname;
    }

    public String getLicno() {
        return licno;
    }

    public String getLinktel() {
        return linktel;
    }

    public int getOperatorid() {
        return operatorid;
    }

    public int getOrgid() {
        return orgid;
    }

    public String getOrgname() {
        return orgname;
    }

    public String getPhoto() {
        return photo;
    }

    public double getPoints1() {
        return points1;
    }

    public double getPoints2() {
        return points2;
    }

    public double getPoints3() {
        return points3;
    }

    public double getPoints4() {
        return points4;
    }

    public String getQq() {
        return qq;
    }

    public String getRoletype() {
        return roletype;
    }

    public String getSeleintroduction() {
        return seleintroduction;
    }

    public double getTotalpoints() {
        return totalpoints;
    }

    public String getWeixin() {
        return weixin;
    }

    public String getWorkyear() {
        return workyear;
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

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmpcode(String empcode) {
        this.empcode = empcode;
    }

    public void setEmpid(int empid) {
        this.empid = empid;
    }

    public void setEmpname(String empname) {
        this.empname = empname;
    }

    public void setEvaluatecnt(String evaluatecnt) {
        this.evaluatecnt = evaluatecnt;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLabelcode(String labelcode) {
        this.labelcode = labelcode;
    }

    public void setLabelname(String labelname) {
        this.labelname = labelname;
    }

    public void setLicno(String licno) {
        this.licno = licno;
    }

    public void setLinktel(String linktel) {
        this.linktel = linktel;
    }

    public void setOperatorid(int operatorid) {
        this.operatorid = operatorid;
    }

    public void setOrgid(int orgid) {
        this.orgid = orgid;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPoints1(double points1) {
        this.points1 = points1;
    }

    public void setPoints2(double points2) {
        this.points2 = points2;
    }

    public void setPoints3(double points3) {
        this.points3 = points3;
    }

    public void setPoints4(double points4) {
        this.points4 = points4;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setRoletype(String roletype) {
        this.roletype = roletype;
    }

    public void setSeleintroduction(String seleintroduction) {
        this.seleintroduction = seleintroduction;
    }

    public void setTotalpoints(double totalpoints) {
        this.totalpoints = totalpoints;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public void setWorkyear(String workyear) {
        this.workyear = workyear;
    }

    /**
     * Omits evaluatecnt, qq, weixin, seleintroduction, belongto, workyear and licno, so those
     * never appear in log output. totalpoints is quoted like a string even though it is a double:
     * 4.5 prints as totalpoints='4.5', while points1 through points4 print bare.
     */
    @Override
    public String toString() {
        return "EmpBean{" +
                "areacode1='" + areacode1 + '\'' +
                ", areacode2='" + areacode2 + '\'' +
                ", areaname1='" + areaname1 + '\'' +
                ", areaname2='" + areaname2 + '\'' +
                ", birthday='" + birthday + '\'' +
                ", ctime='" + ctime + '\'' +
                ", email='" + email + '\'' +
                ", empid=" + empid +
                ", empname='" + empname + '\'' +
                ", gender='" + gender + '\'' +
                ", labelcode='" + labelcode + '\'' +
                ", labelname='" + labelname + '\'' +
                ", linktel='" + linktel + '\'' +
                ", photo='" + photo + '\'' +
                ", points1=" + points1 +
                ", points2=" + points2 +
                ", points3=" + points3 +
                ", points4=" + points4 +
                ", roletype='" + roletype + '\'' +
                ", totalpoints='" + totalpoints + '\'' +
                ", empcode='" + empcode + '\'' +
                ", operatorid=" + operatorid +
                ", orgid=" + orgid +
                ", orgname='" + orgname + '\'' +
                '}';
    }
}

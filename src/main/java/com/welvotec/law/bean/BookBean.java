/*
 * Carries one book-like record of author, press, picture, introduction, title and sort number as
 * plain mutable data. Getters and setters pass values straight through, and toString renders every
 * field for logging or debugging. The class is Serializable with a fixed version id, so instances
 * can be written out and restored as a unit.
 */
package com.welvotec.law.bean;

import java.io.Serializable;

public class BookBean implements Serializable {

    /**
     * Pinned so that serialized copies stay readable after recompilation; changing it breaks
     * reading of any copies stored earlier.
     */
    private static final long serialVersionUID = -1363375016911594708L;

    private String author;
    /**
     * ctime and mtime are stored as text exactly as supplied; no date parsing or format check
     * happens here.
     */
    private String ctime;
    /**
     * id and sortno are ints, so an unset value is 0, never null.
     */
    private int id;
    private String isdelete;
    private String mtime;
    private String picture;
    private String introduction;
    private String press;
    private int sortno;
    private String title;

    public String getAuthor() {
        return author;
    }

    public String getCtime() {
        return ctime;
    }

    public int getId() {
        return id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getIsdelete() {
        return isdelete;
    }

    public String getMtime() {
        return mtime;
    }

    public String getPicture() {
        return picture;
    }

    public String getPress() {
        return press;
    }

    public int getSortno() {
        return sortno;
    }

    public String getTitle() {
        return title;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIsdelete(String isdelete) {
        this.isdelete = isdelete;
    }

    public void setMtime(String mtime) {
        this.mtime = mtime;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setPress(String press) {
        this.press = press;
    }

    public void setSortno(int sortno) {
        this.sortno = sortno;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Prints all ten fields, quoting the string ones and leaving the ints bare. A null string
     * still appears inside quotes: an untouched instance gives author='null' and id=0.
     */
    @Override
    public String toString() {
        return "BookBean{" +
                "author='" + author + '\'' +
                ", ctime='" + ctime + '\'' +
                ", id=" + id +
                ", isdelete='" + isdelete + '\'' +
                ", mtime='" + mtime + '\'' +
                ", picture='" + picture + '\'' +
                ", introduction='" + introduction + '\'' +
                ", press='" + press + '\'' +
                ", sortno=" + sortno +
                ", title='" + title + '\'' +
                '}';
    }
}

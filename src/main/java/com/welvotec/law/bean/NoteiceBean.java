/*
 * Plain serializable record of one notice message: id, title, content, message type, delete flag,
 * creator, and creation and modification times. Each field is reached through an unchecked getter
 * and setter.
 */
package com.welvotec.law.bean;

import java.io.Serializable;

public class NoteiceBean implements Serializable {

	/**
	 * The fixed serialVersionUID keeps older serialized notices readable after compatible changes
	 * to the class.
	 */
	private static final long serialVersionUID = 2399181707139970718L;
	private String content; // 内容,
	private int createrid; // 创建人Id,
	private String creatername; // 创建人姓名,
	private String ctime; // 创建时间:2014-10-27,
	/**
	 * ftype holds the message type as text such as "0", so compare it with equals rather than as a
	 * number.
	 */
	private String ftype; // 消息类型:0,
	/**
	 * id and createrid read 0 until their setters run.
	 */
	private int id; // 3638
	private String isdelete; // 删除标记,
	private String mtime; // 修改时间,
	private String title; // 标题:关于加强驾丰案件证据工作的意见,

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

	public String getMtime() {
		return mtime;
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

	public void setMtime(String mtime) {
		this.mtime = mtime;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}

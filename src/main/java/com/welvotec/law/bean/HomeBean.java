/*
 * Holds the fields of one home-page entry, with plain getters and setters. getType turns the qtype
 * and ftype pair into a display label drawn from HomeListBean constants, passing ftype to a
 * private helper for each qtype that needs one. A value no branch matches yields an empty string.
 * The fixed serialVersionUID keeps the serialized form's identity stable.
 */
package com.welvotec.law.bean;

import java.io.Serializable;

/**
 * 首页中数据
 *
 */
public class HomeBean implements Serializable {

	private static final long serialVersionUID = -7985916686494214959L;
	private int id;// 1,
	private String qtype;// law,
	private String ftype;
	private String labelname;
	private String title;
	private String ctime;
	private int cnt;// 22
	private int newCount;
	/**
	 * Starts false; only setRead changes it.
	 */
	private boolean read=false;

	public int getCnt() {
		return cnt;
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

	public String getLabelname() {
		return labelname;
	}

	public int getNewCount() {
		return newCount;
	}

	public String getQtype() {
		return qtype;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Equality is tested constant-first, so a null qtype or ftype falls through to "" instead of
	 * throwing. For example, "emp" with "volunteer" gives TYPE_VOLUNTEER, while "law" and
	 * "judicial" ignore ftype.
	 */
	public String getType() {
		if ("helpserv".equals(qtype)) {
			return getHelpservStr(ftype);
		} else if ("emp".equals(qtype)) {
			return getEmpStr(ftype);
		} else if ("doccase".equals(qtype)) {
			return getDocCaseStr(ftype);
		} else if ("law".equals(qtype)) {
			return HomeListBean.TYPE_LAW;
		} else if ("judicial".equals(qtype)) {
			return HomeListBean.TYPE_JUDICIAL;
		} else {
			return "";
		}
	}

	public boolean isRead() {
		return read;
	}

	public void setCnt(int cnt) {
		this.cnt = cnt;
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

	public void setLabelname(String labelname) {
		this.labelname = labelname;
	}

	public void setNewCount(int newCount) {
		this.newCount = newCount;
	}

	public void setQtype(String qtype) {
		this.qtype = qtype;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Only the exact strings "1" and "2" match, so "01" or " 1" returns "".
	 */
	private String getDocCaseStr(String ftype) {
		if ("1".equals(ftype)) {
			return HomeListBean.TYPE_DOCCASE1;
		} else if ("2".equals(ftype)) {
			return HomeListBean.TYPE_DOCCASE2;
		} else {
			return "";
		}
	}

	private String getEmpStr(String ftype) {
		if ("lawyer".equals(ftype)) {
			return HomeListBean.TYPE_LAWER;
		} else if ("volunteer".equals(ftype)) {
			return HomeListBean.TYPE_VOLUNTEER;
		} else if ("lawaidinst".equals(ftype)) {
			return HomeListBean.TYPE_LAWAIDINST;
		} else if ("lawoffice".equals(ftype)) {
			return HomeListBean.TYPE_LAWOFFICE;
		} else if ("person".equals(ftype)) {
			// Unlike the other branches, this label is a literal rather than a HomeListBean
			// constant.
			return "个人";
		} else {
			return "";
		}
	}

	private String getHelpservStr(String ftype) {
		if ("1".equals(ftype)) {
			return HomeListBean.TYPE_HELP_SERV1;
		} else if ("2".equals(ftype)) {
			return HomeListBean.TYPE_HELP_SERV2;
		} else {
			return "";
		}
	}

}

/*
 * Carries one list entry: a type label, an unread count, the newest content text and its time,
 * plus a separate count and an optional HomeBean. Callers pass one of the string constants as
 * typeStr and fill the other fields through the two constructors or the setters. None of these
 * methods validate or copy what they receive.
 */
package com.welvotec.law.bean;

import java.io.Serializable;

public class HomeListBean implements Serializable {
	/**
	 * Several labels contain \n, which splits them onto two lines wherever the text is shown as
	 * is.
	 */
	public static final String TYPE_LAWER = "找律师";
	public static final String TYPE_VOLUNTEER = "法律援助\n自愿者";
	public static final String TYPE_LAWAIDINST = "法律援助\n机构";
	public static final String TYPE_LAWOFFICE = "律师事务\n所";
	public static final String TYPE_HELP_SERV1 = "法律求助";
	public static final String TYPE_HELP_SERV2 = "法律服务";
	public static final String TYPE_DOCCASE1 = "文集共享";
	public static final String TYPE_DOCCASE2 = "案例共享";
	public static final String TYPE_LAW = "法律法规\n库";
	public static final String TYPE_JUDICIAL = "司法解释";
	private int count;
	private HomeBean homeBean;
	private String newContent;
	private String time;
	private String typeStr;// 法律法规,
	private int unReadCount;

	/**
	 * Leaves unReadCount and count at 0, and newContent, time and homeBean null, until they are
	 * set.
	 */
	public HomeListBean(String typeStr) {
		this.typeStr = typeStr;
	}

	public HomeListBean(String typeStr, int unReadCount, String newContent,
			String time) {
		this.typeStr = typeStr;
		this.unReadCount = unReadCount;
		this.newContent = newContent;
		this.time = time;
	}

	public int getCount() {
		return count;
	}

	public HomeBean getHomeBean() {
		return homeBean;
	}

	public String getNewContent() {
		return newContent;
	}

	public String getTime() {
		return time;
	}

	public String getTypeStr() {
		return typeStr;
	}

	public int getUnReadCount() {
		return unReadCount;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setHomeBean(HomeBean homeBean) {
		this.homeBean = homeBean;
	}

	public void setNewContent(String newContent) {
		this.newContent = newContent;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTypeStr(String typeStr) {
		this.typeStr = typeStr;
	}

	public void setUnReadCount(int unReadCount) {
		this.unReadCount = unReadCount;
	}

}

/*
 * Plain serializable record of one judicial interpretation entry: identity, author, file number,
 * two-level category codes and names, a hot-word category, publish and delete flags, timestamps
 * and the full text. Each field is read and written through its own getter and setter, with no
 * checks, so any value, including null, is stored as given.
 */
package com.welvotec.law.bean;

import java.io.Serializable;

public class JudicialBean implements Serializable {

	/**
	 * A fixed serialVersionUID keeps instances serialized before a compatible class change
	 * readable; changing the number makes them fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 8621950982988305372L;
	private String content; // 内容,
	private int createrid; // 创建人Id,
	private String creatername; // 创建人姓名,
	/**
	 * All times are raw strings, so they must be parsed before date arithmetic; plain text
	 * ordering only works for zero-padded forms like 2014-10-27.
	 */
	private String ctime; // 创建时间:2014-10-27,
	private String fileno; // 文号:宁法发200号,
	/**
	 * The int id reads 0 until setId runs, so 0 cannot be told apart from an unset id.
	 */
	private int id; // 3638
	/**
	 * Both flags are strings, so tests must compare text with equals, not numbers, booleans or ==.
	 */
	private String isdelete; // 删除标记,
	private String ispublish; // 发布标记,
	/**
	 * Codes and names come in pairs for each level (judicialcode1 with judicialname1,
	 * judicialcode2 with judicialname2). Nothing keeps a pair consistent, so update both together.
	 */
	private String judicialcode1; // 司法解释一级分类索引编号:采集下来的,
	private String judicialcode2; // 司法解释二级分类索引编号:001,
	private String judicialname1; // 司法解释一级分类索引名称:采集下来的,
	private String judicialname2; // 司法解释二级分类索引名称,
	private String mtime; // 修改时间,
	/**
	 * promulgatetime is held apart from ptime and ctime, and no conversion links them.
	 */
	private String promulgatetime;
	private String ptime; // 发布时间:2014-10-27,
	private String puborgname; // 发布机构:安全委员会;宁夏,
	private String searchhotkcode1; // 热词一级索引编号,
	private String searchhotkname1; // 热词一级索引名称,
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

	public String getFileno() {
		return fileno;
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

	public String getJudicialcode1() {
		return judicialcode1;
	}

	public String getJudicialcode2() {
		return judicialcode2;
	}

	public String getJudicialname1() {
		return judicialname1;
	}

	public String getJudicialname2() {
		return judicialname2;
	}

	public String getMtime() {
		return mtime;
	}

	public String getPromulgatetime() {
		return promulgatetime;
	}

	public String getPtime() {
		return ptime;
	}

	public String getPuborgname() {
		return puborgname;
	}

	public String getSearchhotkcode1() {
		return searchhotkcode1;
	}

	public String getSearchhotkname1() {
		return searchhotkname1;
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

	public void setFileno(String fileno) {
		this.fileno = fileno;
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

	public void setJudicialcode1(String judicialcode1) {
		this.judicialcode1 = judicialcode1;
	}

	public void setJudicialcode2(String judicialcode2) {
		this.judicialcode2 = judicialcode2;
	}

	public void setJudicialname1(String judicialname1) {
		this.judicialname1 = judicialname1;
	}

	public void setJudicialname2(String judicialname2) {
		this.judicialname2 = judicialname2;
	}

	public void setMtime(String mtime) {
		this.mtime = mtime;
	}

	public void setPromulgatetime(String promulgatetime) {
		this.promulgatetime = promulgatetime;
	}

	public void setPtime(String ptime) {
		this.ptime = ptime;
	}

	public void setPuborgname(String puborgname) {
		this.puborgname = puborgname;
	}

	public void setSearchhotkcode1(String searchhotkcode1) {
		this.searchhotkcode1 = searchhotkcode1;
	}

	public void setSearchhotkname1(String searchhotkname1) {
		this.searchhotkname1 = searchhotkname1;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}

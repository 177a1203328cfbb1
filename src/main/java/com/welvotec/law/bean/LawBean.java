/*
 * Plain serializable record of one law or regulation: title, full text, issuing body, document
 * number, effect level, search attribute and category codes and names, publish and delete flags,
 * and creation, modification, promulgation and publication times. Each field is read and written
 * through a plain getter and setter with no checking or conversion. Nulls and any text are stored
 * as given, and all reading of codes and flags is left to callers.
 */
package com.welvotec.law.bean;

import java.io.Serializable;

public class LawBean implements Serializable {
	/**
	 * A fixed serialVersionUID keeps instances serialized before a compatible class change
	 * readable; altering the number makes old data fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -8179358955156265976L;
	private String content; // 法规内容:第一条为保护个体工商户的合法权益，发挥个体经济在社会主义经济中的补充作用，促进经济发展，方便人民生活，有利于社会安定团结，根据宪法和有关法律规定，制定本条例。,
	/**
	 * createrid reads 0 until setCreaterid runs.
	 */
	private int createrid; // 创建人,
	private String creatername; // 创建人姓名,
	private String ctime; // 创建时间,
	/**
	 * The getter and setter use this exact spelling, so renaming the field also renames the bean
	 * property earchattrcode3.
	 */
	private String earchattrcode3; // effectcode,
	private String fileno; // 发文字号:国发督[2010]11号,
	/**
	 * Codes such as ftype 00011 or impbranchcode 002 are kept as strings so that leading zeros
	 * survive. Parsing 00011 to an int gives 11, which no longer matches the stored text.
	 */
	private String ftype; // 是否有正文类型:00011,
	/**
	 * id is an int that reads 0 before setId runs, so 0 cannot be told apart from a missing id.
	 */
	private int id; // ID:1,
	private String impbranch; // 规范性文件效力级别名称:行政法规,
	private String impbranchcode; // 规范性文件效力级别编号:002,
	/**
	 * The 0 and 1 flag values are text, so check them with string equality, for example
	 * "1".equals(getIspublish()) for a published entry; == compares references.
	 */
	private String isdelete; // 是否删除(0正常|1删除):0,
	private String ispublish; // 是否发布(0未发布|1发布):1,
	private String mtime; // 修改时间,
	/**
	 * promulgatetime carries a date and a time (1980-07-14 00:00:00) while ptime carries a date
	 * only (1980-07-14), so each needs its own pattern when parsed.
	 */
	private String promulgatetime; // 颁布时间:1980-07-14 00:00:00,
	private String ptime; // 发布时间:1980-07-14,
	private String puborgname; // 颁布机构名称:全国人民代表大会,
	/**
	 * The searchattr code and name fields are independent strings; setting one leaves its
	 * counterpart untouched, so keep them in step when editing.
	 */
	private String searchattrcode1; // 规范性文件效力级别名称:行政法规,
	private String searchattrcode2; // 规范性文件事项分类编号:002,
	private String searchattrname1; // 属性名称:effectcode,
	private String searchattrname2; // 属性值:行政法规,
	private String searchattrname3; // 属性值:有效,
	private String searchhotkcode1; // 一级分类索引编号:001,
	private String searchhotkname1; // 一级分类索引名称:行政类,
	private String searchorgcode1; // 颁布机构,
	private String searchorgname1;
	private String title; // 标题:个体工商户条例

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

	public String getEarchattrcode3() {
		return earchattrcode3;
	}

	public String getFileno() {
		return fileno;
	}

	public String getFtype() {
		return ftype;
	}

	public int getId() {
		return id;
	}

	public String getImpbranch() {
		return impbranch;
	}

	public String getImpbranchcode() {
		return impbranchcode;
	}

	public String getIsdelete() {
		return isdelete;
	}

	public String getIspublish() {
		return ispublish;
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

	public String getSearchattrcode1() {
		return searchattrcode1;
	}

	public String getSearchattrcode2() {
		return searchattrcode2;
	}

	public String getSearchattrname1() {
		return searchattrname1;
	}

	public String getSearchattrname2() {
		return searchattrname2;
	}

	public String getSearchattrname3() {
		return searchattrname3;
	}

	public String getSearchhotkcode1() {
		return searchhotkcode1;
	}

	public String getSearchhotkname1() {
		return searchhotkname1;
	}

	public String getSearchorgcode1() {
		return searchorgcode1;
	}

	public String getSearchorgname1() {
		return searchorgname1;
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

	public void setEarchattrcode3(String earchattrcode3) {
		this.earchattrcode3 = earchattrcode3;
	}

	public void setFileno(String fileno) {
		this.fileno = fileno;
	}

	public void setFtype(String ftype) {
		this.ftype = ftype;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImpbranch(String impbranch) {
		this.impbranch = impbranch;
	}

	public void setImpbranchcode(String impbranchcode) {
		this.impbranchcode = impbranchcode;
	}

	public void setIsdelete(String isdelete) {
		this.isdelete = isdelete;
	}

	public void setIspublish(String ispublish) {
		this.ispublish = ispublish;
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

	public void setSearchattrcode1(String searchattrcode1) {
		this.searchattrcode1 = searchattrcode1;
	}

	public void setSearchattrcode2(String searchattrcode2) {
		this.searchattrcode2 = searchattrcode2;
	}

	public void setSearchattrname1(String searchattrname1) {
		this.searchattrname1 = searchattrname1;
	}

	public void setSearchattrname2(String searchattrname2) {
		this.searchattrname2 = searchattrname2;
	}

	public void setSearchattrname3(String searchattrname3) {
		this.searchattrname3 = searchattrname3;
	}

	public void setSearchhotkcode1(String searchhotkcode1) {
		this.searchhotkcode1 = searchhotkcode1;
	}

	public void setSearchhotkname1(String searchhotkname1) {
		this.searchhotkname1 = searchhotkname1;
	}

	public void setSearchorgcode1(String searchorgcode1) {
		this.searchorgcode1 = searchorgcode1;
	}

	public void setSearchorgname1(String searchorgname1) {
		this.searchorgname1 = searchorgname1;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}

/*
 * Tag record stored through LitePal: extending DataSupport lets instances be saved and queried as
 * table rows. Each tag refers to its parent through the parentCode string.
 */
package com.welvotec.law.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class TagsBean extends DataSupport implements Serializable {

	private String tagId; // 标签Id
	private String title; // 标签名称 二级标签 如民事
	private String parentCode; // 标签父级编号
	
	/**
	 * LitePal builds instances by reflection when it loads rows, which relies on this no-argument
	 * constructor.
	 */
	public TagsBean() {
	}
	
	public TagsBean(String tagId,String title, String parentCode) {
		this.tagId = tagId;
		this.title = title;
		this.parentCode = parentCode;
	}
	
	public String getParentCode() {
		return parentCode;
	}

	public String getTagId() {
		return tagId;
	}

	public String getTitle() {
		return title;
	}

	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}

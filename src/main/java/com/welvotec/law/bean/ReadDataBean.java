/*
 * Holds a count, two type strings and a read flag, each reached through an unchecked getter and
 * setter. A new instance has cnt 0, both strings null and read false.
 */
package com.welvotec.law.bean;

import java.io.Serializable;

public class ReadDataBean implements Serializable {
	private int cnt;
	private String ftype;
	private String qtype;
	private boolean read;

	public int getCnt() {
		return cnt;
	}

	public String getFtype() {
		return ftype;
	}

	public String getQtype() {
		return qtype;
	}

	public boolean getRead() {
		return read;
	}

	public void setCnt(int cnt) {
		this.cnt = cnt;
	}

	public void setFtype(String ftype) {
		this.ftype = ftype;
	}

	public void setQtype(String qtype) {
		this.qtype = qtype;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

}

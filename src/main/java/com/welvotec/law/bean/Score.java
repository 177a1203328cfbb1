/*
 * Holds four integer scores, read and written through plain getters and setters.
 */
package com.welvotec.law.bean;

import java.io.Serializable;

public class Score implements Serializable {
	/**
	 * Each score starts at 1, so a fresh Score reports 1, not 0; the setters accept any int,
	 * including values below 1.
	 */
	private int shuiping = 1; // 水平得分
	private int taidu = 1; // 态度得分
	private int zhiliang = 1; // 质量得分
	private int guifan = 1; // 规范得分
	public int getGuifan() {
		return guifan;
	}
	public int getShuiping() {
		return shuiping;
	}
	public int getTaidu() {
		return taidu;
	}
	public int getZhiliang() {
		return zhiliang;
	}
	public void setGuifan(int guifan) {
		this.guifan = guifan;
	}
	public void setShuiping(int shuiping) {
		this.shuiping = shuiping;
	}
	public void setTaidu(int taidu) {
		this.taidu = taidu;
	}

	public void setZhiliang(int zhiliang) {
		this.zhiliang = zhiliang;
	}


}

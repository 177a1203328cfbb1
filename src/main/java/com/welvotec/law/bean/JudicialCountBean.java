/*
 * Wraps a single int count in a serializable object; it reads 0 until set.
 */
package com.welvotec.law.bean;

import java.io.Serializable;

/**
 *司法解释数
 *
 */
public class JudicialCountBean implements Serializable {
	
	private int judicial;
	
	public int getJudicial() {
		return judicial;
	}

	public void setJudicial(int judicial) {
		this.judicial = judicial;
	}

}

package com.renladex.data.bean;

/**
 * Result of sending feedback; only status and msg are read.
 */
public class FeedbackBean extends BaseCall {

	/**
	 * Stays null until set; the bean neither trims nor checks it.
	 */
	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}

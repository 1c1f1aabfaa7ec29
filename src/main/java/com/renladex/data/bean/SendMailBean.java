package com.renladex.data.bean;

/**
 * Result of sending a mail code; only status and msg are read.
 */
public class SendMailBean extends BaseCall {

	/**
	 * Stays null until set; the bean does not parse or check it.
	 */
	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}

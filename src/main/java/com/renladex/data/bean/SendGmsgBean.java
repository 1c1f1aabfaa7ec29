package com.renladex.data.bean;

/**
 * Result of sending an SMS code; only status and msg are read.
 */
public class SendGmsgBean extends BaseCall {

	/**
	 * Null until setData runs; its content is never checked here.
	 */
	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}

package com.renladex.data.bean;

/**
 * Server time; data is a timestamp in seconds as the server sends it.
 */
public class ServiceTimeBean extends BaseCall {

	/**
	 * Kept as the server's text; nothing here parses it into a number.
	 */
	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}

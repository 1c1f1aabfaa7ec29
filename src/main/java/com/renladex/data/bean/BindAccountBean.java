package com.renladex.data.bean;

/**
 * Result of the second bind step (phone or email); only status and msg are read.
 */
public class BindAccountBean extends BaseCall {

	/**
	 * Null until setData runs; nothing in this class checks its content.
	 */
	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}

package com.renladex.data.bean;

/**
 * Result of a login request; only status and msg are read.
 */
public class LoginBean extends BaseCall {

	/**
	 * Raw text, never parsed here; null until setData is called.
	 */
	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}

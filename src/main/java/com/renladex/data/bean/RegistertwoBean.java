package com.renladex.data.bean;

/**
 * Result of the second registration step; data is the text shown on success.
 */
public class RegistertwoBean extends BaseCall {

	/**
	 * Held exactly as set; this class does no trimming or checks.
	 */
	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}

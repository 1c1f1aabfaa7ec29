package com.renladex.data.bean;

/**
 * Result of the first password-recovery step.
 */
public class FindPassWordBean extends BaseCall {

	/**
	 * Kept as raw text; any meaning is left to the caller.
	 */
	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}

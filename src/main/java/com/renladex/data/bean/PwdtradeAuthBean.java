package com.renladex.data.bean;

/**
 * Result of the trade password check.
 */
public class PwdtradeAuthBean extends BaseCall {

	/**
	 * Held unparsed as raw text; null until setData is called.
	 */
	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}

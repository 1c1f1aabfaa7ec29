package com.renladex.data.bean;

/**
 * Result of cancelling a withdrawal; only status and msg are read.
 */
public class CancelOutBean extends BaseCall {

	/**
	 * Null until setData is called; no checks or parsing happen here.
	 */
	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}

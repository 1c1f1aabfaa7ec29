package com.renladex.data.bean;

/**
 * Result of a withdrawal request; only status and msg are read.
 */
public class CoinOutBean extends BaseCall {

	/**
	 * Raw text, untouched by this class; null until setData runs.
	 */
	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}

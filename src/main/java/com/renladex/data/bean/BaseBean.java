package com.renladex.data.bean;

/**
 * Envelope whose payload is a plain message string.
 */
public class BaseBean extends BaseCall {

	/**
	 * Payload kept as raw text and never parsed here; null until setData is called.
	 */
	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}

package com.renladex.data.bean;

/**
 * The server's RSA public key as a bare Base64 string, for the ResponseObserver callers; RpKeyBean is the same reply for the Kotlin callers.
 */
public class RpkeyBean extends BaseCall {

	/**
	 * Must be Base64-decoded into bytes before a key object can be built from it.
	 */
	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}

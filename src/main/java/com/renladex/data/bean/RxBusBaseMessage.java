package com.renladex.data.bean;

/**
 * Event carried on RxBus: a code that tells the receivers what happened, and its payload.
 */
public class RxBusBaseMessage {

	private int code;
	/**
	 * Null after the one-argument constructor; receivers should check code before casting object.
	 */
	private Object object;

	public RxBusBaseMessage(int code) {
		this.code = code;
	}

	public RxBusBaseMessage(int code, Object object) {
		this.code = code;
		this.object = object;
	}

	public int getCode() {
		return code;
	}

	public Object getObject() {
		return object;
	}
}

package com.renladex.data.bean;

import java.io.Serializable;

/**
 * Common part of every server reply: status (1 success, 0 failure, 461/462/403/400 session
 * states) and msg. msg is also read directly as a field.
 */
public class BaseCall implements Serializable {

	/**
	 * Defaults to 0, the failure value, until set, so an unfilled bean never reads as success.
	 */
	private int status;
	public String msg;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}

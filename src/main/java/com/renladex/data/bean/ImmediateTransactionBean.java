package com.renladex.data.bean;

import java.util.List;

/**
 * Coins that can be traded at once; data lists the coin names.
 */
public class ImmediateTransactionBean extends BaseCall {

	/**
	 * The getter hands out this same list, so edits by callers change the bean.
	 */
	private List<String> data;

	public List<String> getData() {
		return data;
	}

	public void setData(List<String> data) {
		this.data = data;
	}
}

/*
 * Carries the stored selections in data as a single String, beside status and msg.
 */
package com.renladex.data.bean;

/**
 * The user's stored selections.
 */
public class SelectedBean extends BaseCall {

	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}

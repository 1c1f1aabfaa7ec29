/*
 * Wraps the list of offered languages under data, each entry a name, a code and a selected value;
 * the list is null when it was never set.
 */
package com.renladex.data.bean;

import java.util.List;

/**
 * Languages the app offers; selected is 1 for the current one.
 */
public class LangueSetupBean extends BaseCall {

	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean {

		private String language;
		private String code;
		/**
		 * This is an int, not a boolean, and it reads 0 when never set, which is not the value 1
		 * that marks the current language.
		 */
		private int selected;

		public String getLanguage() {
			return language;
		}

		public void setLanguage(String language) {
			this.language = language;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public int getSelected() {
			return selected;
		}

		public void setSelected(int selected) {
			this.selected = selected;
		}
	}
}

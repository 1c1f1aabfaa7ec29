/*
 * Holds the reply for an authenticator secret: BaseCall gives status and msg, and data nests the
 * key and the QR text, both null until set.
 */
package com.renladex.data.bean;

/**
 * Google authenticator secret and the text for its QR image.
 */
public class GetGoogleKeyBean extends BaseCall {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {

		private String key;
		/**
		 * The QR text is kept as a plain string, unchanged by the accessors.
		 */
		private String qrimages;

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public String getQrimages() {
			return qrimages;
		}

		public void setQrimages(String qrimages) {
			this.qrimages = qrimages;
		}
	}
}

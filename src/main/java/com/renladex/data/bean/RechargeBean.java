/*
 * Holds the deposit target under data as wallet and label, two plain strings that are set and
 * returned as given.
 */
package com.renladex.data.bean;

/**
 * Deposit address (wallet) and its label/memo.
 */
public class RechargeBean extends BaseCall {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {

		private String wallet;
		/**
		 * label may be null or empty, and nothing here ties it to wallet.
		 */
		private String label;

		public String getWallet() {
			return wallet;
		}

		public void setWallet(String wallet) {
			this.wallet = wallet;
		}

		public String getLabel() {
			return label;
		}

		public void setLabel(String label) {
			this.label = label;
		}
	}
}

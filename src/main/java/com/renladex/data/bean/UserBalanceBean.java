/*
 * Holds a response extending BaseCall whose DataBean carries four strings in lock and over pairs
 * for btc and dob, with no logic beyond getters and setters.
 */
package com.renladex.data.bean;

public class UserBalanceBean extends BaseCall {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	/**
	 * Same lock/over layout as TrustCancelBean.DataBean but with dob fields in place of eos, so
	 * the two types are not interchangeable.
	 */
	public static class DataBean {

		private String btc_lock;
		private String btc_over;
		private String dob_lock;
		private String dob_over;

		public String getBtc_lock() {
			return btc_lock;
		}

		public String getBtc_over() {
			return btc_over;
		}

		public String getDob_lock() {
			return dob_lock;
		}

		public String getDob_over() {
			return dob_over;
		}

		public void setBtc_lock(String btc_lock) {
			this.btc_lock = btc_lock;
		}

		public void setBtc_over(String btc_over) {
			this.btc_over = btc_over;
		}

		public void setDob_lock(String dob_lock) {
			this.dob_lock = dob_lock;
		}

		public void setDob_over(String dob_over) {
			this.dob_over = dob_over;
		}
	}
}

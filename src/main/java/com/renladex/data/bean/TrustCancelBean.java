/*
 * Holds a response extending BaseCall whose DataBean carries four strings in lock and over pairs
 * for btc and eos, exposed only through getters and setters.
 */
package com.renladex.data.bean;

public class TrustCancelBean extends BaseCall{

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	/**
	 * Values stay as text with no parsing here; the pairs cover btc and eos, unlike
	 * UserBalanceBean, which pairs btc with dob.
	 */
	public static class DataBean {

		private String btc_lock;
		private String btc_over;
		private String eos_lock;
		private String eos_over;

		public String getBtc_lock() {
			return btc_lock;
		}

		public String getBtc_over() {
			return btc_over;
		}

		public String getEos_lock() {
			return eos_lock;
		}

		public String getEos_over() {
			return eos_over;
		}

		public void setBtc_lock(String btc_lock) {
			this.btc_lock = btc_lock;
		}

		public void setBtc_over(String btc_over) {
			this.btc_over = btc_over;
		}

		public void setEos_lock(String eos_lock) {
			this.eos_lock = eos_lock;
		}

		public void setEos_over(String eos_over) {
			this.eos_over = eos_over;
		}
	}
}

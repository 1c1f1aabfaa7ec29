/*
 * Holds a response extending BaseCall whose DataBean mixes string fields, including a phone and an
 * mcc_dob lock/over pair, with two int fields; nothing is validated or derived.
 */
package com.renladex.data.bean;

public class UserInfoBean extends BaseCall {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {

		private String mcc_dob_lock;
		private String mcc_dob_over;
		private String phone;
		/**
		 * Primitive int, like realInfo, so an unset value reads 0 and cannot be told apart from an
		 * explicit 0, whereas the String fields stay null.
		 */
		private int cancoinout;
		private String pwdtrade;
		private int realInfo;

		public String getMcc_dob_lock() {
			return mcc_dob_lock;
		}

		public String getMcc_dob_over() {
			return mcc_dob_over;
		}

		public String getPhone() {
			return phone;
		}

		public int getCancoinout() {
			return cancoinout;
		}

		public String getPwdtrade() {
			return pwdtrade;
		}

		public int getRealInfo() {
			return realInfo;
		}

		public void setMcc_dob_lock(String mcc_dob_lock) {
			this.mcc_dob_lock = mcc_dob_lock;
		}

		public void setMcc_dob_over(String mcc_dob_over) {
			this.mcc_dob_over = mcc_dob_over;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public void setCancoinout(int cancoinout) {
			this.cancoinout = cancoinout;
		}

		public void setPwdtrade(String pwdtrade) {
			this.pwdtrade = pwdtrade;
		}

		public void setRealInfo(int realInfo) {
			this.realInfo = realInfo;
		}
	}
}

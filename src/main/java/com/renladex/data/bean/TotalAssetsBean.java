/*
 * Holds a response with a status code, a message and a DataBean of asset totals, all read and
 * written through plain getters and setters. Unlike the other response beans in this package, it
 * declares msg and status itself instead of extending BaseCall. No method validates or converts
 * anything, so callers must parse the string amounts and check status themselves.
 */
package com.renladex.data.bean;

public class TotalAssetsBean {

	private DataBean data;
	private String msg;
	/**
	 * Primitive int, so it reads 0 when never set, and that cannot be told apart from an explicit
	 * 0.
	 */
	private int status;

	public DataBean getData() {
		return data;
	}

	public String getMsg() {
		return msg;
	}

	public int getStatus() {
		return status;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Keeps every amount as a String, so the exact text sent is preserved and any field never set
	 * stays null.
	 */
	public static class DataBean {

		private String btctotal;
		private String moneytotal;
		private String currencyCode;
		private String currencySymbol;
		private String dobibtc;
		private String dobimoney;
		private String yibibtc;
		private String yibimoney;

		public String getBtctotal() {
			return btctotal;
		}

		public String getMoneytotal() {
			return moneytotal;
		}

		public String getCurrencyCode() {
			return currencyCode;
		}

		public String getCurrencySymbol() {
			return currencySymbol;
		}

		public String getDobibtc() {
			return dobibtc;
		}

		public String getDobimoney() {
			return dobimoney;
		}

		public String getYibibtc() {
			return yibibtc;
		}

		public String getYibimoney() {
			return yibimoney;
		}

		public void setBtctotal(String btctotal) {
			this.btctotal = btctotal;
		}

		public void setMoneytotal(String moneytotal) {
			this.moneytotal = moneytotal;
		}

		public void setCurrencyCode(String currencyCode) {
			this.currencyCode = currencyCode;
		}

		public void setCurrencySymbol(String currencySymbol) {
			this.currencySymbol = currencySymbol;
		}

		public void setDobibtc(String dobibtc) {
			this.dobibtc = dobibtc;
		}

		public void setDobimoney(String dobimoney) {
			this.dobimoney = dobimoney;
		}

		public void setYibibtc(String yibibtc) {
			this.yibibtc = yibibtc;
		}

		public void setYibimoney(String yibimoney) {
			this.yibimoney = yibimoney;
		}
	}
}

/*
 * Holds order book depth under data as two separate lists, buy and sale, and each entry is a p and
 * n string pair.
 */
package com.renladex.data.bean;

import java.util.List;

/**
 * Order book depth: price and number per level.
 */
public class MarketTrustBean extends BaseCall {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {

		/**
		 * The two sides are kept in separate lists, with no order or length relation enforced
		 * here, and either list may be null.
		 */
		private List<BuyBean> buy;
		private List<SaleBean> sale;

		public List<BuyBean> getBuy() {
			return buy;
		}

		public void setBuy(List<BuyBean> buy) {
			this.buy = buy;
		}

		public List<SaleBean> getSale() {
			return sale;
		}

		public void setSale(List<SaleBean> sale) {
			this.sale = sale;
		}

		public static class BuyBean {

			private String p;
			private String n;

			public String getP() {
				return p;
			}

			public void setP(String p) {
				this.p = p;
			}

			public String getN() {
				return n;
			}

			public void setN(String n) {
				this.n = n;
			}
		}

		/**
		 * SaleBean repeats BuyBean field for field but is a distinct type, so a list of one cannot
		 * be assigned to a field of the other.
		 */
		public static class SaleBean {

			private String p;
			private String n;

			public String getP() {
				return p;
			}

			public void setP(String p) {
				this.p = p;
			}

			public String getN() {
				return n;
			}

			public void setN(String n) {
				this.n = n;
			}
		}
	}
}

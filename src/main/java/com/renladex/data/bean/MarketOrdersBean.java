/*
 * Nests the trades two levels deep: data holds d, and each DBean in d is one trade with four
 * one-letter string fields.
 */
package com.renladex.data.bean;

import java.util.List;

/**
 * Latest trades of a market: time, price, number and side ("buy" or "sale").
 */
public class MarketOrdersBean extends BaseCall {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {

		private List<DBean> d;

		public List<DBean> getD() {
			return d;
		}

		public void setD(List<DBean> d) {
			this.d = d;
		}

		public static class DBean {

			/**
			 * All four values are strings copied unchanged by the accessors, so any parsing of
			 * numbers or comparing of text is left to the reader.
			 */
			private String t;
			private String p;
			private String n;
			private String s;

			public String getT() {
				return t;
			}

			public void setT(String t) {
				this.t = t;
			}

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

			public String getS() {
				return s;
			}

			public void setS(String s) {
				this.s = s;
			}
		}
	}
}

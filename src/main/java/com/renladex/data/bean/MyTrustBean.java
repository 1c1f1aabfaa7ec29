/*
 * Wraps one page of the user's orders: data carries totalPage and a list of ListBean rows, and
 * each row is a set of short-named string fields that are copied in and out unchanged.
 */
package com.renladex.data.bean;

import java.util.List;

/**
 * A page of the user's orders: id, price, status, time, coins, flag, number, dealt, left and average price.
 */
public class MyTrustBean extends BaseCall {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {

		/**
		 * Because it is an int, it reads 0 when never set, the same value as an empty result, and
		 * list can be null at the same time.
		 */
		private int totalPage;
		private List<ListBean> list;

		public int getTotalPage() {
			return totalPage;
		}

		public void setTotalPage(int totalPage) {
			this.totalPage = totalPage;
		}

		public List<ListBean> getList() {
			return list;
		}

		public void setList(List<ListBean> list) {
			this.list = list;
		}

		public static class ListBean {

			/**
			 * Every row value is a String, including the ones that look numeric; callers convert
			 * them and must handle null, since no field has a default.
			 */
			private String i;
			private String p;
			private String s;
			private String t;
			private String cf;
			private String ct;
			private String f;
			private String n;
			private String d;
			private String o;
			/**
			 * avg is plain text like the other fields, and it is not computed from them here.
			 */
			private String avg;

			public String getI() {
				return i;
			}

			public void setI(String i) {
				this.i = i;
			}

			public String getP() {
				return p;
			}

			public void setP(String p) {
				this.p = p;
			}

			public String getS() {
				return s;
			}

			public void setS(String s) {
				this.s = s;
			}

			public String getT() {
				return t;
			}

			public void setT(String t) {
				this.t = t;
			}

			public String getCf() {
				return cf;
			}

			public void setCf(String cf) {
				this.cf = cf;
			}

			public String getCt() {
				return ct;
			}

			public void setCt(String ct) {
				this.ct = ct;
			}

			public String getF() {
				return f;
			}

			public void setF(String f) {
				this.f = f;
			}

			public String getN() {
				return n;
			}

			public void setN(String n) {
				this.n = n;
			}

			public String getD() {
				return d;
			}

			public void setD(String d) {
				this.d = d;
			}

			public String getO() {
				return o;
			}

			public void setO(String o) {
				this.o = o;
			}

			public String getAvg() {
				return avg;
			}

			public void setAvg(String avg) {
				this.avg = avg;
			}
		}
	}
}

/*
 * Wraps the valuation currencies under data: a list of ListBean entries with code, symbol and
 * logo, plus a selected field on each of the two levels.
 */
package com.renladex.data.bean;

import java.util.List;

/**
 * Currencies for valuation; selected holds the code of the current one.
 */
public class ValuationBean extends BaseCall {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {

		/**
		 * The outer selected is a String that holds a code, while each entry's selected is an int,
		 * and nothing here keeps the two in agreement.
		 */
		private String selected;
		private List<ListBean> list;

		public String getSelected() {
			return selected;
		}

		public void setSelected(String selected) {
			this.selected = selected;
		}

		public List<ListBean> getList() {
			return list;
		}

		public void setList(List<ListBean> list) {
			this.list = list;
		}

		public static class ListBean {

			private String code;
			private String symbol;
			private String logo;
			/**
			 * This int reads 0 when never set, unlike the outer String selected; code is the entry
			 * field that lines up with that outer value.
			 */
			private int selected;

			public String getCode() {
				return code;
			}

			public void setCode(String code) {
				this.code = code;
			}

			public String getSymbol() {
				return symbol;
			}

			public void setSymbol(String symbol) {
				this.symbol = symbol;
			}

			public String getLogo() {
				return logo;
			}

			public void setLogo(String logo) {
				this.logo = logo;
			}

			public int getSelected() {
				return selected;
			}

			public void setSelected(int selected) {
				this.selected = selected;
			}
		}
	}
}
